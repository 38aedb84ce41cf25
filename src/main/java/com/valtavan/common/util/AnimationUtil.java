/*
 * Shows and hides views with animations loaded from resource ids. The show methods make the parent
 * and the view visible before attaching the animation. The hide method makes the view gone at once
 * and hides its parent when the animation ends, and setAnimation starts an animation immediately
 * and reports its end through AnimationListner.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AnimationUtil {

    /**
     * These hold only the most recently loaded animations; each call overwrites them.
     */
    private static Animation show, hide;


    /**
     * 执行添加进出Animation
     */
    public static void setTranslateShow(Context context, final View view, int animId) {
        ((LinearLayout) view.getParent()).setVisibility(View.VISIBLE);

        // The parent was cast to LinearLayout above, so any other parent type throws
        // ClassCastException.
        show = AnimationUtils.loadAnimation(context, animId);
        view.setVisibility(View.VISIBLE);
        // setAnimation schedules the animation for the view's next draw rather than starting it
        // here, unlike startAnimation.
        view.setAnimation(show);
    }
    /**
     * 执行添加进出Animation RelativeLayout
     */
    public static void setTranslateShowRelativeLayout(Context context, final View view, int animId) {
        ((RelativeLayout)view.getParent()).setVisibility(View.VISIBLE);

        // Same steps as setTranslateShow, for a view whose parent must be a RelativeLayout.
        show = AnimationUtils.loadAnimation(context, animId);
        view.setVisibility(View.VISIBLE);
        view.setAnimation(show);
    }

    /**
     * 执行添加进出Animation
     */
    public static void setTranslateHide(Context context, final View view, int animId) {
        hide = AnimationUtils.loadAnimation(context, animId);
        view.setVisibility(View.GONE);
        view.setAnimation(hide);
        hide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The parent is hidden only if it still exists at the end, since the view may have
                // been detached while the animation ran.
                if(view.getParent()!=null) {
                    ((View) view.getParent()).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 执行单独Animation
     */
    public static void setAnimation(Context context,View view,int resId,final AnimationListner listner){
        Animation anim = AnimationUtils.loadAnimation(context, resId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // listner may be null, in which case the end is ignored.
                if(listner!=null){
                    listner.endAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startAnimation begins playing now, unlike the setAnimation calls above.
        view.startAnimation(anim);
    }

    /**
     * Callback invoked once the animation started by setAnimation ends.
     */
    public interface AnimationListner{
        public void endAnimation();
    }
}
