/*
 * Four-wheel dialog for choosing a house layout from bedroom, living room, bathroom and kitchen
 * values. Its builder supplies four string lists and optional start positions in the arguments.
 * initDialogListener fills the wheels, applies the positions and wires OK and Cancel. OK joins the
 * four selected strings with commas and sends them with the request code to every
 * WheelPickerFourListener, while Cancel sends only the request code. Both buttons then dismiss the
 * dialog.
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

import java.util.List;

import briledex.com.avast.android.dialogs.core.BaseDialogFragment;
import briledex.com.avast.android.dialogs.core.WheelPickerFourBuilder;
import briledex.com.avast.android.dialogs.core.WheelPickerFourListener;

public class HouseTypeFragment extends BaseDialogFragment {

    public static WheelPickerFourBuilder createBuilder(Context contex, FragmentManager fragmentManager) {

        return new WheelPickerFourBuilder(contex, fragmentManager, HouseTypeFragment.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_type;
    }

    protected List<WheelPickerFourListener> getDialogListeners() {
        return getDialogListeners(WheelPickerFourListener.class);
    }

    @Override
    public void initDialogListener(Dialog dialog) {
        final WheelPicker bedroomWheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_bedroom);
        final WheelPicker livingroomWheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_livingroom);
        final WheelPicker bathroomWheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_bathroomroom);
        final WheelPicker kitchenWheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_kitchen);


        Bundle args = getArguments();
        // Each list must be present and match the wheel it fills, since OK indexes it with that
        // wheel's current position.
        final List<String> bedroomDataList = (List<String>) args.getSerializable("bedroom_datalist");
        final List<String> livingroomDataList = (List<String>) args.getSerializable("livingroom_datalist");
        final List<String> bathroomDataList = (List<String>) args.getSerializable("bathroom_datalist");
        final List<String> kitchenDataList = (List<String>) args.getSerializable("kitchen_datalist");

        bedroomWheelPicker.setData(bedroomDataList);
        livingroomWheelPicker.setData(livingroomDataList);
        bathroomWheelPicker.setData(bathroomDataList);
        kitchenWheelPicker.setData(kitchenDataList);

        // An absent key yields -1, which keeps that wheel at its default position.
        int bedroomCurrent = args.getInt("bedroom_current", -1);
        int livingroomCurrent = args.getInt("livingroom_current", -1);
        int batnroomCurrent = args.getInt("bathroom_current", -1);
        int kitchenCurrent = args.getInt("kitchen_current", -1);
        if(bedroomCurrent != -1){
            bedroomWheelPicker.setSelectedItemPosition(bedroomCurrent);
        }
        if(livingroomCurrent != -1){
            livingroomWheelPicker.setSelectedItemPosition(livingroomCurrent);
        }
        if(batnroomCurrent != -1){
            bathroomWheelPicker.setSelectedItemPosition(batnroomCurrent);
        }
        if(kitchenCurrent != -1){
            kitchenWheelPicker.setSelectedItemPosition(kitchenCurrent);
        }


        Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is rebuilt inside the loop for each listener from the same current
                // positions, so all listeners get the same value.
                for (WheelPickerFourListener listener : getDialogListeners()) {
                    String bedroom = bedroomDataList.get(bedroomWheelPicker.getCurrentItemPosition());
                    String livingroom = livingroomDataList.get(livingroomWheelPicker.getCurrentItemPosition());
                    String bathroom = bathroomDataList.get(bathroomWheelPicker.getCurrentItemPosition());
                    String kitchen = kitchenDataList.get(kitchenWheelPicker.getCurrentItemPosition());
                    // The order is fixed as bedroom, living room, bathroom, kitchen: selecting
                    // "3", "2", "1", "1" sends "3,2,1,1".
                    String houseType = bedroom+","+livingroom+","+bathroom+","+kitchen;
                    listener.onFourWheelOk(mRequestCode, houseType);
                }
                dismiss();

            }
        });

        Button btnCance = (Button)dialog.findViewById(R.id.btnCancel);
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports no selection, only the request code of this dialog.
                for (WheelPickerFourListener listener : getDialogListeners()) {
                    listener.onFourWheelCancel(mRequestCode);
                }
                dismiss();
            }
        });

    }
}
