/*
 * Defines eight shortcut entries, each bundling a short display name, a small icon, a longer help
 * text, a large icon and a background image. The three images are Android drawable resource ids
 * taken from the imported R class. Getters read these values per constant. Because enum constants
 * are singletons, any setter call changes the value for every holder of that constant for the rest
 * of the process.
 */
package com.valtavan.erp.qenum;

import com.zenrorex.redpoint.R;

public enum ShortCutEnum {
    ST_SALE("二手房",R.drawable.launcher_sale,
            "我能帮助你查看和管理权限范围内二手房房源的详细信息、小区信息。通过短信、微信好友、微信朋友圈推广盘源，直接通过手机联系业主（限安卓手机），录入和查看跟进信息。",
            R.drawable.plug_sale,R.drawable.launcher_sale_bg),
    TYPE_RENT("出租房",R.drawable.launcher_rent,
            "我能帮助你查看和管理权限范围内出租房房源的详细信息、小区信息。通过短信、微信好友、微信朋友圈推广盘源，直接通过手机联系业主（限安卓手机），录入和查看跟进信息。",
            R.drawable.plug_rent,R.drawable.launcher_rent_bg),
    TYPE_ENTRYDISH("盘源录入",R.drawable.launcher_entrydish,
            "我可以帮助你快速录入房源，添加房源图片。",
            R.drawable.plug_house_add,R.drawable.launcher_dish_add_bg),
    TYPE_CUSTOMER("客户",R.drawable.launcher_customer,
            "我可以帮助你新增、查看、修改客户信息，通过电话、短信联系客户，录入和查看跟进信息。",
            R.drawable.plug_customer,R.drawable.launcher_customer_bg),
    /**
     * Background ids are shared between entries: this one reuses TYPE_CUSTOMER's background, and
     * launcher_dish_add_bg appears on both TYPE_ENTRYDISH and TYPE_CONTACTLIST. A background id
     * therefore cannot identify an entry.
     */
    TYPE_ENTRYCUSTOMER("Q房网端口",R.drawable.launcher_entrycustomer,
            "我可以帮助你快速发布管理Q房网房源。",
            R.drawable.plug_customer_add,R.drawable.launcher_customer_bg),
    TYPE_CONTACTLIST("通讯录", R.drawable.launcher_contactlist,
            "我可以帮助你查看各区域、分行同事的通讯资料及联系同事。",
            R.drawable.plug_workmate,R.drawable.launcher_dish_add_bg),
    TYPE_NOTIFICATION("开单战报", R.drawable.launcher_clinch_record,
            "即时分享、推送开单战报，激励每个业务人员",
            R.drawable.plug_clinch_record,R.drawable.launcher_rent_bg),
    TYPE_CALC("房贷计算", R.drawable.launcher_calc,
            "计算商业贷款、公积金贷款、组合贷款选择等额本金和等额本息的还款方式时，每月的月供、利息总额和还款总额",
            R.drawable.plug_calc,R.drawable.launcher_sale_bg);

    private String name; // 短名
    /**
     * Resource ids are plain ints, so nothing stops a value from being swapped with plugResId or
     * bgId. resId is the small launcher icon, and plugResId is the large one.
     */
    private int resId; // 图标资源
    private String description; // 描述
    private int plugResId; // 大图标
    private int bgId; // 背景图

    ShortCutEnum(String name, int resId, String description, int plugResId, int bgId){
        this.name = name;
        this.resId = resId;
        this.description = description;
        this.plugResId = plugResId;
        this.bgId = bgId;
    }

    public int getPlugResId() {
        return plugResId;
    }

    /**
     * Like the other setters, this mutates shared constant state rather than a copy, so the change
     * is seen everywhere this constant is used.
     */
    public void setPlugResId(int plugResId) {
        this.plugResId = plugResId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
