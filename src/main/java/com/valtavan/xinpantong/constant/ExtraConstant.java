/*
 * Gathers string keys as compile-time constants, so the code that puts a value under a key and the
 * code that reads it share the same text. Some values are upper-case and others lower- or
 * mixed-case. Only the string value matters for matching, so changing a value breaks any reader or
 * writer that still uses the old text.
 */
package com.valtavan.xinpantong.constant;

public interface ExtraConstant {
    String HOUSE_ID = "HOUSE_ID";
    String NEED_SEARCH = "NEED_SEARCH";
    String INVALIDATE_TYPE = "INVALIDATE_TYPE";//估价无效原因列表
    String IS_INVALIDATE_RENT = "IS_INVALIDATE_RENT";
    String IS_INVALIDATE_SALE = "IS_INVALIDATE_SALE";
    String HAS_MATAIN_PERSON = "HAS_MATAIN_PERSON";
    String RENT_SALE_TYPE = "RENT_SALE_TYPE";

    String MAP_DATA = "map_data";
    String NEED_FILTER = "NEED_FILTER";

    /**
     * Several values differ from their constant names, such as BAOBEI_ID_EXTRA being "baobei_id",
     * so always refer to the constant rather than retyping the key.
     */
    String BAOBEI_ID_EXTRA = "baobei_id";
    String DYNAMICID="dynamicid";
    String FULLNAME_EXTRA = "fullname";
    String ADDRESS_EXTRA = "address";
    String ORIGINS_EXTRA = "origins";
    String TIP_EXTRA = "tip";
    String PROPORTION_EXTRA = "proportion";
    String HOUSELAYOUT_EXTRA = "houselayout";
    String AREA_CHILD_EXTRA = "area_child";
    /**
     * AREA_ID_EXTRA holds "city_id", which differs from CITYID_EXTRA's "cityid", so the two keys
     * are not interchangeable.
     */
    String AREA_ID_EXTRA = "city_id";
    String AREA_EXTRA = "area";
    String CUSTOMERINFO_EXTRA = "CustomerInfo";
    String CUSTOMERINFO_ID_EXTRA = "CustomerInfo_id";
    String CUSTOMERINFO_MOBILE_EXTRA = "CustomerInfo_mobile";
    String CUSTOMERINFO_NAME_EXTRA = "CustomerInfo_name";
    String LOUPANINFO_EXTRA = "LouPanInfo";
    String FENXIAO_EXTRA = "fenxiao";
    String PRICEINFO_EXTRA = "priceinfo";
    String COMPLAINT_ENTRUST_DATA = "complainEntrustData";
    String COMPLAINT_KEY_DATA = "complainKeyData";

    String SEARCH_TEXT_EXTRA = "searchtext";
    String LOUPAN_NAME_EXTRA="loupan_name";
    String USERINFO_EXTRA = "userinfo";

    String BILLINGDETAILS_ID_EXTRA = "billingdetails_id";
    String BILLINGDETAILS_TRANSACTIONTYPECODE_EXTRA = "billingdetails_transactiontypecode";

    String BANKCARDCOUNT_EXTRA = "BankCardCount";
    String APPLYMONEY_KEY ="ApplyMoney";
    String BILLINGDETAILSLISTITEMINFO_EXTRA="BillingDetailsListItemInfo";

    /**
     * These three mixed-case constants have values equal to their own names.
     */
    String Appointment = "Appointment";
    String AppointmentDetail = "AppointmentDetail";
    String AppointmentList = "AppointmentList";

    String WEBVIEW_URL = "webviewurl";
    String IMAGEFRAGMENT_URL_EXTRA = "imagefragment_url";
    String CITYINFO_EXTRA = "cityInfo";
    String LONGITUDE_EXTRA = "longitude";
    String LATITUDE_EXTRA = "latitude";
    String CITYID_EXTRA = "cityid";
    String CURRENTCITY_EXTRA="currentcity";

    String EXPAND_ID_EXTRA = "expandId";
    String LOADERID = "loaderid";
    /**
     * The value is spelled "listpositon" exactly like the constant name, and any reader must match
     * it letter for letter.
     */
    String LISTPOSITON = "listpositon";

    String IS_COMPANY_HOUSE = "is_company_house";
    String TRANSACTION_REPORT_ID="TRANSACTION_REPORT_ID";
    String TRADEREPORT = "TRADEREPORT";
    String COMPLAIN_FOLLOW="COMPLAIN_FOLLOW";
    String COMPLAIN_TYPE = "COMPLAIN_TYPE";
    String COMPLAIN_MAN_LIST = "COMPLAIN_MAN_LIST";
    String COMPLAIN_HOUSE = "COMPLAIN_HOUSE";
    String COMPLAIN_LAYOUT_PIC_LIST = "COMPLAIN_LAYOUT_PIC_LIST";
    String COMPLAIN_INDOOR_PIC_LIST = "COMPLAIN_INDOOR_PIC_LIST";

    String EntrustList = "EntrustList";

    String CONFIRM_LOGIN = "confirm_login";
}
