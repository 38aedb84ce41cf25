/*
 * Shows a share panel with four targets and a close button. Creating the view queues a message on
 * mHandler, whose handleMessage plays an overshooting entrance animation on the four share views.
 * A tap on a target posts the matching SHARE_MEDIA constant on the default EventBus for whichever
 * subscriber does the sharing, then pops the back stack to close the panel. The close button only
 * pops.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.xinpantong.util.ViewUtility;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

/**
 * 分享的的展示
 */
public class ShareFragment extends Xpt_BaseFragment implements View.OnClickListener {
    TextView pengyouquan_tv;
    TextView qq_tv;
    TextView weixin_tv;
    TextView btn_sms;

    /**
     * A Handler made at field initialisation uses the creating thread's looper; the animation runs
     * when the queued message arrives, after onViewCreated has assigned the four views it uses.
     */
    Handler      mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                                                               R.anim.dock_bottom_enter);
            // A tension of 1 gives a slight overshoot past the end position before settling; one
            // Animation object is shared by all four views so they move together.
            OvershootInterpolator overshoot = new OvershootInterpolator(1);
            animation.setInterpolator(overshoot);
            pengyouquan_tv.startAnimation(animation);
            weixin_tv.startAnimation(animation);
            qq_tv.startAnimation(animation);
            btn_sms.startAnimation(animation);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xpt_fragment_share, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each id is handed to ViewUtility together with this fragment; onClick below switches on
        // those same ids, including close_iv, which has no field.
        ViewUtility.findViewById(view, R.id.qq_tv, this);
        ViewUtility.findViewById(view, R.id.pengyouquan_tv, this);
        ViewUtility.findViewById(view, R.id.weixin_tv, this);
        ViewUtility.findViewById(view, R.id.btn_sms, this);
        ViewUtility.findViewById(view, R.id.close_iv, this);

        pengyouquan_tv = (TextView) ViewUtility.findViewById(view, R.id.pengyouquan_tv);
        qq_tv = (TextView) ViewUtility.findViewById(view, R.id.qq_tv);
        weixin_tv = (TextView) ViewUtility.findViewById(view, R.id.weixin_tv);
        btn_sms = (TextView) ViewUtility.findViewById(view, R.id.btn_sms);

        // The message is sent after the field assignments above, because handleMessage
        // dereferences those views.
        mHandler.sendEmptyMessage(0);

    }

    public void qqSharp() {
        EventBus.getDefault().post(SHARE_MEDIA.QQ);
        // Each share method posts first and then calls closeSharp, so the panel closes after every
        // choice.
        closeSharp();
    }

    public void pengyouquanSharp() {
        EventBus.getDefault().post(SHARE_MEDIA.WEIXIN_CIRCLE);
        closeSharp();
    }

    public void weixinSharp() {
        EventBus.getDefault().post(SHARE_MEDIA.WEIXIN);
        closeSharp();
    }

    public void smsShare() {
        EventBus.getDefault().post(SHARE_MEDIA.SMS);
        closeSharp();
    }

    public void closeSharp() {
        getFragmentManager().popBackStack();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        // Ids not listed below fall through the switch and do nothing.
        int vId = v.getId();
        switch (vId) {
            case R.id.pengyouquan_tv:
                pengyouquanSharp();
                break;
            case R.id.weixin_tv:
                weixinSharp();
                break;
            case R.id.qq_tv:
                qqSharp();
                break;
            case R.id.btn_sms:
                smsShare();
                break;
            case R.id.close_iv:
                closeSharp();
                break;
        }
    }
}
