/*
 * Dialog with one wheel listing the display names of an IDisplay list passed in its arguments. OK
 * sends the selected item to every registered WheelPickerOneListener, Cancel sends a cancel, and
 * both then dismiss. createBuilder hands this class to WheelPickerOneBuilder, which builds the
 * dialog. The arguments are the serializable "dataList" and an optional "current" index.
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
import com.valtavan.callback.IDisplay;

import java.util.ArrayList;
import java.util.List;

import briledex.com.avast.android.dialogs.core.BaseDialogFragment;
import briledex.com.avast.android.dialogs.core.WheelPickerOneBuilder;
import briledex.com.avast.android.dialogs.core.WheelPickerOneListener;

public class RelationFragment extends BaseDialogFragment {


    public static WheelPickerOneBuilder createBuilder(Context contex, FragmentManager fragmentManager) {
        return new WheelPickerOneBuilder(contex, fragmentManager, RelationFragment.class);
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_relation;
    }

    protected List<WheelPickerOneListener> getDialogListeners() {
        return getDialogListeners(WheelPickerOneListener.class);
    }

    @Override
    public void initDialogListener(Dialog dialog) {
        // Wheel positions match dataList indices because the names are added in list order. That
        // lets the OK handler map the selected position back to the item.
        final WheelPicker wheelPicker = (WheelPicker) dialog.findViewById(R.id.wp_relation);

        Bundle args = getArguments();

        final List<IDisplay> dataList = (List<IDisplay>) args.getSerializable("dataList");
        List<String> dataNameList = new ArrayList<String>();
        for (IDisplay item : dataList) {
            dataNameList.add(item.getDisplayName());
        }
        wheelPicker.setData(dataNameList);
        // A "current" of -1, the default when absent, leaves the wheel at its own default
        // position.
        int current = args.getInt("current", -1);
        if (current != -1) {
            wheelPicker.setSelectedItemPosition(current);
        }
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WheelPickerOneListener listener : getDialogListeners()) {
                    // mRequestCode lets a listener tell which picker dialog answered.
                    listener.onSingleWheelOk(mRequestCode, dataList.get(wheelPicker.getCurrentItemPosition()));
                }
                RelationFragment.this.dismiss();
            }
        });
        Button btnCance = (Button) dialog.findViewById(R.id.btnCancel);
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WheelPickerOneListener listener : getDialogListeners()) {
                    listener.onSingleWheelCancel(mRequestCode);
                }
                RelationFragment.this.dismiss();

            }
        });
    }
}
