/*
 * Contact entry extending Contacts with sort data. The number is normalized once at construction,
 * and two entries are equal when their names and normalized numbers match.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

import com.valtavan.port.model.Contacts;

/**
 * 通讯录联系人，带排序字母和拼音，按姓名和号码判等。
 */
public class SortModel extends Contacts {
    private static final long serialVersionUID = 1L;

    public String sortKey;
    /** 显示数据拼音的首字母 */
    public String sortLetters;
    /** 去掉 "-" 和空格的号码 */
    public String simpleNumber;
    public SortToken sortToken = new SortToken();

    public SortModel(String name, String phoneNumber, String sortKey) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.sortKey = sortKey;
        if (phoneNumber != null) {
            // Strips hyphens and whitespace, so 12-34 56 becomes 123456; a null number leaves
            // simpleNumber null.
            this.simpleNumber = phoneNumber.replaceAll("\\-|\\s", "");
        }
    }

    public String getFormatName() {
        return TextUtils.isEmpty(name) ? "未知" : name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SortModel)) return false;
        SortModel other = (SortModel) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(simpleNumber, other.simpleNumber);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, with nulls hashing to 0, so equal entries get
        // equal hash codes.
        return (name == null ? 0 : name.hashCode()) * 31 + (simpleNumber == null ? 0 : simpleNumber.hashCode());
    }
}
