/*
 * Twelve home-screen entries, each tying a Chinese caption to a layout view id, a drawable id and
 * a visibility flag, all fixed at construction with no setters.
 */
package com.valtavan.erp.qenum;

import com.zenrorex.redpoint.R;

/**
 * 首页上的图标枚举
 */
public enum MainItemEnum {
    SALE("二手房", R.id.rl_sale, R.drawable.main_sale, true),
    RETN("出租房", R.id.rl_rent, R.drawable.main_rent, true),
    XPT("新房通", R.id.rl_xpt, R.drawable.main_xpt, true),
    PORT("Q房网端口", R.id.rl_port, R.drawable.main_port, true),
    CUSTOMER("客户管理", R.id.rl_customer, R.drawable.main_customer, true),
    MISCROSHOP("营销工具", R.id.rl_microshop, R.drawable.main_microshop, true),
    REDPKG("我的微店", R.id.rl_redpkg, R.drawable.main_redpkg, true),
    ADDRESSBOOKS("通讯录",R.id.rl_addressbook,R.drawable.main_address_book,true),
    KAIDAN("开单战报",R.id.rl_kaidan_report,R.drawable.main_kaidan_report,true),
    COMPLAINAPPEAL("举报投诉",R.id.rl_complaint,R.drawable.main_complain_appeal,true),
    /**
     * Reuses the same drawable as KAIDAN.
     */
    CALLSERVICE("致电客服",R.id.rl_call_service,R.drawable.main_kaidan_report,true),
    /**
     * The only entry whose drawable is -1 instead of a resource id, so code reading getDrawId must
     * check for it before any resource lookup.
     */
    PLACEHOLDER("空白", R.id.rl_red_placeholder, -1, true);

    private String name;

    private int viewId;

    private int drawId;

    /**
     * True for every entry declared here; isVisiable is the only reader.
     */
    private boolean visiable;

    private MainItemEnum(String name, int viewId, int drawId, boolean visiable) {
        this.name = name;
        this.viewId = viewId;
        this.drawId = drawId;
        this.visiable = visiable;
    }

    public String getName() {
        return name;
    }

    public int getViewId() {
        return viewId;
    }

    public int getDrawId() {
        return drawId;
    }

    public boolean isVisiable() {
        return visiable;
    }

}
