/*
 * Two intention types, BUY and RENT, with Chinese labels as display names, plus helpers that build
 * a picker list and find an entry's position in a list.
 */
package com.valtavan.erp.qenum;

import com.valtavan.callback.IDisplay;

import java.util.ArrayList;
import java.util.List;

public enum IntentionTypeEnum implements IDisplay {

    BUY("买房"), RENT("租房");

    private String desc;

    private IntentionTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getDisplayName() {
        return desc;
    }

    /**
     * Builds a new mutable list on every call, in the order BUY, RENT.
     */
    public static ArrayList<IntentionTypeEnum> getIntentionTypeCategory() {
        ArrayList<IntentionTypeEnum> retList = new ArrayList<IntentionTypeEnum>();
        retList.add(IntentionTypeEnum.BUY);
        retList.add(IntentionTypeEnum.RENT);
        return retList;
    }

    /**
     * 在list中找到指定枚举成员的下标
     */
    public static int findIndex(List<IntentionTypeEnum> list, IntentionTypeEnum current) {
        // Matches by identity, which is exact for enum constants; a null or empty list, a null
        // current or no match all give -1, while RENT in getIntentionTypeCategory() gives 1.
        if (list != null && list.size() != 0 && current != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == current) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }
}
