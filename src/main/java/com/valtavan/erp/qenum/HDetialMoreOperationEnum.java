/*
 * Six operations, each pairing a Chinese caption with a drawable resource id; getEnumById maps a
 * constant identifier back to its entry.
 */
package com.valtavan.erp.qenum;

import com.zenrorex.redpoint.R;

/**
 * 房源详情页右上方更多可执行枚举类
 *
 */
public enum HDetialMoreOperationEnum {
    //上传图片
    UPLOAD("上传图片", R.drawable.icon_upload_pic),
    //更改盘源状态
    CHANGESTATE("改盘源状态", R.drawable.icon_turn_house),
    //改收钥匙人
    CHANGEKEYPERSON("改钥匙人", R.drawable.icon_change_key_person),
    //改接盘人
    CHANGEPERSON("改接盘人", R.drawable.icon_change_receive),
    //盘源投诉
    COMPLAIN("举报投诉", R.drawable.icon_house_complaint),
    //房源实勘
    APPOINTMENT("预约实勘", R.drawable.icon_house_apointment);

    //更多操作中的名称
    private String desc;
    //更多操作中的图片id
    private int imgResId;

    /**
     * Both fields are fixed here and have no setters.
     */
    private HDetialMoreOperationEnum(String desc, int imgResId) {
        this.desc = desc;
        this.imgResId = imgResId;
    }

    public String getDesc() {
        return desc;
    }

    public int getImgResId() {
        return imgResId;
    }


    /**
     * Compares against name(), the identifier such as CHANGESTATE, not the caption; an unknown or
     * null id yields null.
     */
    public static HDetialMoreOperationEnum getEnumById(String id) {
        for (HDetialMoreOperationEnum roleEnum : HDetialMoreOperationEnum.values()) {
            if (roleEnum.name().equals(id)) {
                return roleEnum;
            }
        }

        return null;
    }

}
