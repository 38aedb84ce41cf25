/*
 * Wheel picker fragment for choosing one name from a SourceBean list, hosted by an activity that
 * implements OnCompanyClickLinstner. newInstance writes the activity, the current name and the
 * list into static fields, and every instance reads them in onCreateView. A later newInstance call
 * therefore changes what earlier instances show when they are rebuilt. The wheel lists the beans'
 * names and the text view mirrors the current one; OK reports the selected index, while Cancel
 * reports only the cancel.
 */
package com.valtavan.erp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.AnalyticsFragment;
import com.valtavan.erp.adatper.WheelAdapter;
import com.valtavan.erp.model.SourceBean;

import java.util.ArrayList;
import java.util.Arrays;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class CompanyFragment extends AnalyticsFragment {
    static Activity mActivity;
    static ArrayList<SourceBean> mlist;
    static String mArea;
    private String[] nameList;
    OnCompanyClickLinstner listner;
    public interface  OnCompanyClickLinstner {
        void onCompanyOkClick(int index);
        void onCompanyCanceClick();
    }
    public static Fragment newInstance(Activity acticvity, String area, ArrayList<SourceBean> list){
        mActivity = acticvity;
        mArea = area;
        mlist = list;
        Fragment dd = new CompanyFragment();
        return dd;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whell, null);
        final TextView tvValue = (TextView)view.findViewById(R.id.tvValue);
        if (!TextUtils.isEmpty(mArea)){
            tvValue.setText(mArea);
        }

        final WheelView wv = (WheelView)view.findViewById(R.id.wv);
        // Starts empty so the wheel and indexOf still work when mlist is null.
        nameList = new String[0];
        if (mlist != null) {
            int size = mlist.size();
            nameList = new String[size];
            for (int i = 0; i < mlist.size(); i++) {
                String name = mlist.get(i).getName();
                nameList[i] = name;
            }
        }
        // Starts on the entry equal to mArea, else the first one. With mlist null, nameList is
        // left empty.
        int index = Arrays.asList(nameList).indexOf(mArea);
        if (index == -1) {
            index = 0;
        }
        // The start index goes to the adapter as well as to the wheel, and onChanged later passes
        // each new index to setCurrentValue.
        wv.setViewAdapter(new WheelAdapter(getActivity(), nameList, index));
        wv.setCurrentItem(index);
        wv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tvValue.setText(nameList[wv.getCurrentItem()]);
                WheelAdapter adapter = (WheelAdapter) wv.getViewAdapter();
                adapter.setCurrentValue(newValue);
                // Redraws the wheel so its rows reflect the new current value; false keeps the
                // cached item views.
                wv.invalidateWheel(false);
            }
        });
        // Guarded because nameList[0] does not exist when the list is empty.
        if (nameList.length > 0) {
            tvValue.setText(nameList[wv.getCurrentItem()]);
        }


        Button btnOk = (Button)view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index into the SourceBean list, not the name.
                listner.onCompanyOkClick(wv.getCurrentItem());
            }
        });

        Button btnCance = (Button)view.findViewById(R.id.btnCance);
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onCompanyCanceClick();
            }
        });
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnCompanyClickLinstner; otherwise attaching fails
            // with a ClassCastException that names the activity.
            listner = (OnCompanyClickLinstner) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnCompanyClickLinstner");
        }
    }
}
