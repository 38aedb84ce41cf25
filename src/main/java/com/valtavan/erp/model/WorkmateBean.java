/*
 * Colleague profile read from JSON by Gson and shown as a display item through its name.
 * Formatting helpers turn raw counts and amounts into labelled text. Most of them fall back to a
 * fixed label when the value is empty or not positive. Level, score and upgrade fields are public
 * and read or written directly.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtavan.callback.IDisplay;
import com.valtavan.common.util.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkmateBean implements Serializable, IDisplay {

    private static final long serialVersionUID = -7133264687775386531L;

    private String title;// 职位，普通员工为实际职位，管理人员为管理自己下面所有人的称呼

    private String bizType;// 通勤职位，二手和一手，用二手职位来统一，只用一个职位

    private String shortNumber;// 短号

    private String id;// 记录ID

    private String positionName;// 实际职位
    
    private String orgName;//分店名称

    private String name;// 姓名

    private String number;// 工号

    private String bizServices;// 业务

    private String cell;// 手机号码

    private String photo;// 头像

    private String nativ;// 籍贯

    /**
     * The JSON key "msn" fills this field; the public msn field is transient, as Gson refuses two
     * fields of one name.
     */
    @SerializedName("msn")
    private String qq;

    private String wexin;// 微信

    private String sign;// 名片签名

    private String mainHouse;// 主营楼盘

    private String goodAt;// 擅长业务

    private String villageName;// 楼盘名称

    private String recentlyVillageName;// 最近接待楼盘名称
    private String number400; // 400号码
    private String virtualNumber; // 虚拟号码
    /**
     * Whole years as an int; getFormatWorkYear turns it into display text.
     */
    private int workYear;// 在公司的工作年限
    /**
     * Nothing here assigns this list, so it stays null until filled by deserialization.
     */
    private ArrayList<PersonImageBean> personImages;
    private String city;//所属城市

    private String performance;//业绩额

    /**
     * Bill count as text; getFormatSumBill parses it as a double.
     */
    public String sumBill;//业绩单量

    public String sumAmount;//排名的业绩总额

    public transient String msn;

    /**
     * A workYear of 3 gives "3年"; 0 or a negative value gives the "刚刚加入" label.
     */
    public String getFormatWorkYear() {
        StringBuffer sb = new StringBuffer();
        if (workYear > 0) {
            sb.append(workYear);
            sb.append("年");
        } else {
            sb.append("刚刚加入");
        }
        return sb.toString();
    }

    /**
     * Kept as a string and parsed as an int only when getFormaRank formats it.
     */
    private String rank;

    public String getRank(){
        return rank;
    }

    /**
     * A rank of "5" gives "5位"; empty, null, "0" or a negative value gives the no-ranking label. A
     * non-integer string throws NumberFormatException, since nothing catches it.
     */
    public String getFormaRank(){
        if (!TextUtils.isEmpty(rank)) {
            if (Integer.parseInt(rank)>0) {
                return rank+"位";
            }
            return "暂无排名";
        } else {
            return "暂无排名";
        }
    }
    /**
     * Values of 10000 and up are shown in units of ten thousand: "25000" becomes 2.5, which is
     * passed to plainDescDouble with two decimals and suffixed 万. Values above 0 and below 10000
     * stay in yuan with the suffix 元. Zero, negative values, empty text and unparseable text all
     * leave the "0元" default, because the exception is swallowed.
     */
    public String getFormaSumAmount(){
        String ret="0元";
        if (!TextUtils.isEmpty(sumAmount)) {
            try {
                double tmp = Double.parseDouble(sumAmount);
                if (tmp>=10000) {
                    ret= MathUtils.plainDescDouble(tmp/10000,2)+"万";
                }else if (tmp>0){
                    ret= MathUtils.plainDescDouble(tmp,2)+"元";
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public String getPerformance(){
        return performance;
    }

    /**
     * Appends 元 to the raw string without reformatting it, so "1500.50" gives "1500.50元". Unlike
     * getFormaSumAmount, a non-numeric value throws NumberFormatException.
     */
    public String getPerFormatformance(){
        if (!TextUtils.isEmpty(performance)) {
            if (Double.parseDouble(performance)>0) {
                return performance+"元";
            }else {
                return "0元";
            }
        } else {
            return "0元";
        }
    }

    /**
     * Any parseable number, negative values included, is formatted with zero decimals and suffixed
     * 单; only empty or unparseable text yields "0单".
     */
    public String getFormatSumBill(){
        String ret="0单";
        if (!TextUtils.isEmpty(sumBill)) {
            try {
                double tmp = Double.parseDouble(sumBill);
                ret= MathUtils.plainDescDouble(tmp,0)+"单";
            } catch (Exception e) {
            }
        }
        return ret;
    }


    public int level;  //珍盘等级  B C D
    public String levelName;

    public int oldLevel;

    public int addScore; //新珍盘中认购

    public int addTask;

    public int score;

    public int branchRank;

    public boolean upgrade;
    public boolean evaluationSwitch;   //开关

    public String getVillageName() {
        return villageName;
    }

    public String getRecentlyVillageName() {
        return recentlyVillageName;
    }

    public String getTitle() {
        return title;
    }

    public String getBizType() {
        return bizType;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public String getId() {
        return id;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getBizServices() {
        return bizServices;
    }

    public String getCell() {
        return cell;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQq() {
        return qq;
    }

    public String getNativ() {
        return nativ;
    }

    public String getWexin() {
        return wexin;
    }

    public String getSign() {
        return sign;
    }

    public String getMainHouse() {
        return mainHouse;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public int getWorkYear() {
        return workYear;
    }

    public ArrayList<PersonImageBean> getPersonImages() {
        return personImages;
    }

    /**
     * Supplies name as the IDisplay label.
     */
    @Override
    public String getDisplayName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNumber400() {
        return number400;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

}
