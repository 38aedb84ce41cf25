/*
 * Names the SharedPreferences file and the string keys stored in it. Most keys are final, but
 * SWITCH_TAX_XDT, SWITCH_LOAN_XDT and SELECT_LOU_CENG are not, so code can reassign them at
 * runtime. Changing the text of any key makes values already saved under the old key unreachable.
 */
package com.valtavan.constant;

/**
 * SharedPreferences添加key
 * 
 */
public class Preferences {
    // 登录
    public static final String PREFS_NAME = "prefs";
    public static final String UNAME = "uname";
    public static final String PWD = "pwd";
    public static final String USER_TYPE = "userType";// 用户类型新院通login返回的用户类型
    public static final String LOGIN_DATA = "login_data";
    public static final String LOAD_IMG_ONLY_WIFI = "load_img_only_wifi";
    public static final String PUSH = "push";
    public static final String PORT_LOGIN_RESPONSE = "port_login_response";
    public static final String IS_FIRST_INSTALL = "firstInstall";
    
    public static String SWITCH_TAX_XDT = "tax_swith_wantong";
    public static String SWITCH_LOAN_XDT = "loan_swith_wantong";
    
    public static final String CHAT_WIDOW = "chat_widow"; //消息窗口

    public static final String INFO_DETAIL = "info_detail";// 资讯详情
    //新手引导
    public static final String SHOW_GUIDE = "_guide_";
    public static final String GUIDE_SHARE_POSTERV4 = "guide_share_posterv4";
    public static final String GUIDE_COMPLAIN_ACCUSATION = "guide_complain_accusation";
    //ERP列表和详情引导
    public static final String GUIDE_ERP_HOUSE_LIST = "guideERPHouselist_3.12";
    public static final String GUIDE_ERP_HOUSE_DETAIL = "guide_erp_detail_4.01";
    public static final String IMAGE_SHOW = "image_show";// 显示照片美化版提示
    public static String SELECT_LOU_CENG = "select_lou_ceng";
    public static final String GUIDE_ERP_MAINE = "guide_erp_main_4.05";
    
    //----------------- XPT----------------------------
    public static final String XPT_SHOW_COMMISIO = "XPTCommision";
    public static final String XPT_SHOW_DKJ = "XPTDaiKanJang";
}
