/*
 * Two-wheel dialog for picking an area and one of its sub-areas. Its builder passes three lists
 * and optional start positions in the arguments. initDialogListener fills the wheels and refills
 * the sub-area wheel whenever the area wheel moves. On OK it reports the chosen pair to every
 * registered WheelPickerTwoListener, and on Cancel it reports only the request code.
 * subAreaDataList is the field shared between the reload and the OK handler, so it mirrors what
 * the sub-area wheel shows.
 */
package com.valtavan.erp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.AllDistrictBean;
import com.valtavan.erp.model.DistrictBean;

import java.util.List;

import briledex.com.avast.android.dialogs.core.BaseDialogFragment;
import briledex.com.avast.android.dialogs.core.WheelPickerTwoBuilder;
import briledex.com.avast.android.dialogs.core.WheelPickerTwoListener;

public class CityAreaFragment extends BaseDialogFragment {

    List<DistrictBean> subAreaDataList;
    public static WheelPickerTwoBuilder createBuilder(Context contex, FragmentManager fragmentManager) {

        return new WheelPickerTwoBuilder(contex, fragmentManager, CityAreaFragment.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_area;
    }

    protected List<WheelPickerTwoListener> getDialogListeners() {
        return getDialogListeners(WheelPickerTwoListener.class);
    }

    @Override
    public void initDialogListener(Dialog dialog) {
        final WheelPicker areaWheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_area);
        final WheelPicker subAreaWheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_sub_area);


        Bundle args = getArguments();
        // districtList and areaDataList are expected to share the same order, since the area
        // wheel's position indexes both lists.
        final List<AllDistrictBean> districtList = (List<AllDistrictBean>) args.getSerializable("alldistrict_datalist");
        final List<AllDistrictBean> areaDataList = (List<AllDistrictBean>) args.getSerializable("area_datalist");
        this.subAreaDataList= (List<DistrictBean>) args.getSerializable("sub_area_datalist");

        areaWheelPicker.setData(areaDataList);
        subAreaWheelPicker.setData(this.subAreaDataList);

        // Missing position keys default to -1, which leaves that wheel at its own default.
        int bedroomCurrent = args.getInt("area_current", -1);
        int livingroomCurrent = args.getInt("sub_area_current", -1);
        if(bedroomCurrent != -1){
            areaWheelPicker.setSelectedItemPosition(bedroomCurrent);
        }
        if(livingroomCurrent != -1){
            subAreaWheelPicker.setSelectedItemPosition(livingroomCurrent);
        }
        areaWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Reads the wheel's current position rather than the callback's position argument;
                // with district lists [A, B], moving to index 1 loads B's subArea.
                AllDistrictBean allDistrictBean = districtList.get(areaWheelPicker.getCurrentItemPosition());
                subAreaDataList = allDistrictBean.subArea;
                subAreaWheelPicker.setData(allDistrictBean.subArea);
            }
        });

        Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WheelPickerTwoListener listener : getDialogListeners()) {
                    // Selections are looked up inside the loop, once per listener, and the
                    // sub-area comes from the most recently loaded list, so it belongs to the area
                    // shown.
                    AllDistrictBean area = areaDataList.get(areaWheelPicker.getCurrentItemPosition());
                    DistrictBean subArea = subAreaDataList.get(subAreaWheelPicker.getCurrentItemPosition());
                    listener.onTwoWheelOk(mRequestCode, area,subArea);
                }
                // The dialog is dismissed only after all listeners have been notified, for both
                // buttons.
                dismiss();

            }
        });

        Button btnCance = (Button)dialog.findViewById(R.id.btnCancel);
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WheelPickerTwoListener listener : getDialogListeners()) {
                    listener.onTwoWheelCancel(mRequestCode);
                }
                dismiss();
            }
        });
    }
}
