/*
 * Seven relation types, each pairing a key equal to its constant name with a Chinese label;
 * getJsonStr turns all of them, in declaration order, into one array string.
 */
package com.valtavan.erp.qenum;

public enum CustomerRelationEnum {
    // 业主0,亲属1,朋友2,其他3,

    SELF("SELF", "业主"),
    KIN("KIN", "亲属"),
    FRIEND("FRIEND", "朋友"),
    OTHER("OTHER", "其他"),
    CUSTOMER("CUSTOMER","租客"),
    DRIVER("DRIVER","司机"),
    RENT_CUSTOMER("RENT_CUSTOMER","包租客");

    private String key;
    private String descript;

    CustomerRelationEnum() {
    }
    CustomerRelationEnum(String key, String descript) {
        this.key = key;
        this.descript = descript;
    }

    public String getKey() {
        return this.key;
    }

    public String getDescript() {
        return this.descript;
    }

    public static String getJsonStr(){
        CustomerRelationEnum[] enums = CustomerRelationEnum.values();
        StringBuffer jsonStr = new StringBuffer("[");
        for(CustomerRelationEnum enumTemp : enums){
            // The buffer equals "[" only before the first element is written, so a comma goes
            // before every element except the first.
            if(!"[".equals(jsonStr.toString())){
                jsonStr.append(",");
            }
            // Keys are unquoted and values single-quoted, a JavaScript object literal rather than
            // strict JSON; SELF, for example, yields {id:'SELF',name:'业主',value:'SELF'}.
            jsonStr.append("{id:'");
            jsonStr.append(enumTemp.getKey());
            jsonStr.append("',name:'");
            jsonStr.append(enumTemp.getDescript());
            jsonStr.append("',value:'");
            // Appending the constant calls toString, which this enum does not override, so it
            // writes the constant name, the same text as the key.
            jsonStr.append(enumTemp);
            jsonStr.append("'}");
        }
        jsonStr.append("]");
        return jsonStr.toString();
    }
}
