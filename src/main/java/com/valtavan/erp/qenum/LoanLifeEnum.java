/*
 * Thirty loan terms from one to thirty years, each holding a label with the month count (years
 * times 12, so 25 years shows 300期) and the year count as a string. The label is used for toString
 * and display; getHouseSaleCategory builds a list of terms, findIndex finds a term's position in
 * such a list, and getEnumByYears maps a year string back to its term.
 */
package com.valtavan.erp.qenum;

import com.valtavan.callback.IDisplay;

import java.util.ArrayList;
import java.util.List;

public enum LoanLifeEnum implements IDisplay{

    ONE("1年 (12期)","1"),TWO("2年 (24期)","2"),THREE("3年 (36期)","3"),FOUR("4年 (48期)","4"),FIVE("5年 (60期)","5"),
    SIX("6年 (72期)","6"),SEVEN("7年 (84期)","7"),EIGHT("8年 (96期)","8"),NINE("9年 (108期)","9"),TEN("10年 (120期)","10"),
    ELEVEN("11年 (132期)","11"),TWELVE("12年 (144期)","12"),THIRTEEN("13年 (156期)","13"),FOURTEEN("14年 (168期)","14"),FIFTEEN("15年 (180期)","15"),
    SIXTEEN("16年 (192期)","16"),SEVENTEEN("17年 (204期)","17"),EIGHTEEN("18年 (216期)","18"),NINETEEN("19年 (228期)","19"),TWENTY("20年 (240期)","20"),
    TWENTY_ONE("21年 (252期)","21"),TWENTY_TWO("22年 (264期)","22"),TWENTY_THREE("23年 (276期)","23"),TWENTY_FOUR("24年 (288期)","24"),TWENTY_FIVE("25年 (300期)","25"),
    TWENTY_SIX("26年 (312期)","26"),TWENTY_SEVEN("27年 (324期)","27"),TWENTY_EIGHT("28年 (336期)","28"),TWENTY_NINE("29年 (348期)","29"),THIRTY("30年 (360期)","30");

    /**
     * Public and mutable; this field holds the label such as 3年 (36期) and is separate from
     * Enum.name(), which still returns THREE.
     */
    public String name;
    /**
     * Year count as an unpadded decimal string, from 1 to 30.
     */
    public String value;

    private LoanLifeEnum(String name, String value){
        this.name = name;
        this.value = value;
    }

    /**
     * Overridden so any code that calls toString, string concatenation included, gets the label
     * rather than the constant identifier.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * Adds all thirty terms in ascending order, the same order as values(), to a new list on each
     * call, so a caller may modify its copy.
     */
    public static ArrayList<LoanLifeEnum> getHouseSaleCategory(){
        ArrayList<LoanLifeEnum> retList = new ArrayList<LoanLifeEnum>();
        retList.add(LoanLifeEnum.ONE);
        retList.add(LoanLifeEnum.TWO);
        retList.add(LoanLifeEnum.THREE);
        retList.add(LoanLifeEnum.FOUR);
        retList.add(LoanLifeEnum.FIVE);
        retList.add(LoanLifeEnum.SIX);
        retList.add(LoanLifeEnum.SEVEN);
        retList.add(LoanLifeEnum.EIGHT);
        retList.add(LoanLifeEnum.NINE);
        retList.add(LoanLifeEnum.TEN);
        retList.add(LoanLifeEnum.ELEVEN);
        retList.add(LoanLifeEnum.TWELVE);
        retList.add(LoanLifeEnum.THIRTEEN);
        retList.add(LoanLifeEnum.FOURTEEN);
        retList.add(LoanLifeEnum.FIFTEEN);
        retList.add(LoanLifeEnum.SIXTEEN);
        retList.add(LoanLifeEnum.SEVENTEEN);
        retList.add(LoanLifeEnum.EIGHTEEN);
        retList.add(LoanLifeEnum.NINETEEN);
        retList.add(LoanLifeEnum.TWENTY);
        retList.add(LoanLifeEnum.TWENTY_ONE);
        retList.add(LoanLifeEnum.TWENTY_TWO);
        retList.add(LoanLifeEnum.TWENTY_THREE);
        retList.add(LoanLifeEnum.TWENTY_FOUR);
        retList.add(LoanLifeEnum.TWENTY_FIVE);
        retList.add(LoanLifeEnum.TWENTY_SIX);
        retList.add(LoanLifeEnum.TWENTY_SEVEN);
        retList.add(LoanLifeEnum.TWENTY_EIGHT);
        retList.add(LoanLifeEnum.TWENTY_NINE);
        retList.add(LoanLifeEnum.THIRTY);
        return retList;
    }



    /**
     * 在list中找到指定枚举成员的下标
     */
    public static int findIndex(List<LoanLifeEnum> list, LoanLifeEnum current) {
        // Identity comparison is exact for enum constants; a null or empty list, a null current or
        // an absent term return -1, and TWO in getHouseSaleCategory() gives 1.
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

    /**
     * Exact string match on value: "5" gives FIVE, while "05", "5.0", "31" or null give null.
     */
    public static LoanLifeEnum getEnumByYears(String years){
        for(LoanLifeEnum loanLifeEnum : LoanLifeEnum.values()){
            if(loanLifeEnum.value.equals(years)){
                return loanLifeEnum;
            }
        }
        return null;
    }


}
