/*
 * Twelve main-screen icons, each holding a type string equal to its constant name, a Chinese
 * caption and a drawable resource id; getEnumById turns a stored identifier back into its icon.
 */
package com.valtavan.erp.qenum;

import android.text.TextUtils;

import com.zenrorex.redpoint.R;

public enum MainIconEnum {
    RESOLD_HOUSE("RESOLD_HOUSE", "二手房", R.drawable.main_sale_v400),
    RENT_HOUSE("RENT_HOUSE", "租房", R.drawable.main_rent_v400),
    NEW_HOUSE("NEW_HOUSE", "新房", R.drawable.main_xpt_v400),
    VALTAVAN_WEB("VALTAVAN_WEB", "Q房网", R.drawable.main_port_v400),
    CUSTOMER_MANAGER("CUSTOMER_MANAGER", "客户管理", R.drawable.main_customer_v400),
    ADDRESS_BOOK("ADDRESS_BOOK", "通讯录", R.drawable.main_workmate_v400),
    REPORT_COMPLAINTS("REPORT_COMPLAINTS", "举报投诉", R.drawable.main_complaint_v400),
    HOUSE_TOOLS("HOUSE_TOOLS", "房产工具", R.drawable.main_marktool_v400),
    HOME_PAGE("HOME_PAGE", "首页", R.drawable.icon_main_pressed_v400),
    HOUSE_DYNAMIC("HOUSE_DYNAMIC", "房源动态", R.drawable.icon_house_circle_v400),
    MESSAGE("MESSAGE", "消息", R.drawable.icon_notification_v400),
    MYSELF("MYSELF", "我", R.drawable.icon_my_center_v400);

    private String type;
    private String text;
    private int drawId;

    private MainIconEnum(String type, String text, int drawId) {
        this.type = type;
        this.text = text;
        this.drawId = drawId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getDrawId() {
        return drawId;
    }

    /**
     * TextUtils.equals accepts a null id without throwing. Every type equals name(), so matching
     * on name() is the same as matching on type. The match is case-sensitive: "MESSAGE" gives
     * MESSAGE, while "message", an unknown id or null give null.
     */
    public static MainIconEnum getEnumById(String id) {
        for (MainIconEnum icon : MainIconEnum.values()) {
            if (TextUtils.equals(id, icon.name())) {
                return icon;
            }
        }
        return null;
    }
}
