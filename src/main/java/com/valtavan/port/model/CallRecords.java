/*
 * Call-log entry built on Contacts: it adds a long date, an int type and a text callDate, and
 * formats the inherited name and phoneNumber for display.
 */
package com.valtavan.port.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CallRecords extends Contacts implements Serializable {

    private static final long serialVersionUID = 9092228546920253652L;

    public long date;
    // 通话类型 {1=来电, 2=已拨, 3=未接}
    public int type;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give "未知".
     */
    public String getFormatName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return "未知";
        }
    }

    /**
     * Example: name "A" with phoneNumber "123" gives "A-123"; an empty name gives the phone number
     * alone, which may itself be null.
     */
    public String getFormatName1() {
        if (TextUtils.isEmpty(name)) {
            return phoneNumber;
        } else {
            return name + "-" + phoneNumber;
        }
    }

    public String getTypeText() {
        String strType = "未知";
        switch (type) {
            case 1:
                strType = "来电";
                break;
            case 2:
                strType = "已拨";
                break;
            case 3:
                strType = "未接";
                break;
            // Any other value, including the default 0, leaves "未知".
            default:
                break;
        }
        return strType;
    }

    public int getType() {
        return type;
    }

    // 拨打时间
    public String callDate;

    /**
     * callDate is separate text and is not derived from the long date.
     */
    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    /**
     * Prints name, phoneNumber and callDate only; date and type are left out.
     */
    @Override
    public String toString() {
        return "CallRecords [name=" + name + ", phoneNumber=" + phoneNumber
                + ", callDate=" + callDate + "]";
    }

}
