/*
 * Integer identifiers, each a distinct multiple of ten. They are declared out of numeric order, so
 * check the whole list for a free value before adding one.
 */
package com.valtavan.xinpantong.constant;

public interface LoaderConstant {

    int HASLOOK = 0;
    int HASDEAL = 10;
    int HASEXPIRE = 20;
    int PENDING = 30;
    int OPERATERECORD = 40;
    int FEEDBACK = 280;
    int GETVERIFICATION = 380;
    int CHECKVERIFICATION = 390;
    int LOUPANLIST = 50;
    int CUSTOMERLIST = 60;
    int LOUPANDETAILS = 70;
    int LOUPANPARAMS = 80;
    int LOUPANSELLINGPOINT = 90;
    int SELECTAREA = 100;
    int SELECTAREA_CHILD = 110;
    int SELECTTYPEHOUSE=120;
    int SELECTORIGIN=130;
    int CUSTOMERADDOREDIT = 140;
    int CUSTOMERDETAILS = 150;
    int MAIN_AD = 160;
    int BAOBEIDETAIL = 170;
    int SELECTCITY = 180;
    int ALLMESSAGE = 190;
    int HAVEREAD = 200;
    int UNREAD = 210;

    int PHOTOTYPEINFOLIST = 220;
    /**
     * 420 sits among the 200-range values but is the highest value in the list.
     */
    int RECENTCONTACTPERSON = 420;
    int VIEWPAGERIMAGE = 230;
    int SPLASH = 240;
    int LOGIN = 250;
    int GENJINLIST = 260;
    int COMMISSION = 270;
    int UPLOADIMAGE = 290;
    int FOOTBTN = 350;

    int INDEXAD = 300;
    int HOTSEARCH = 310;
    int LOUPANSEARCH = 320;
    int HISTORYSEARCH = 340;
    int BAOBEICUSTOMER = 330;

    int CUSTOMERSEARCHHISTORY = 400;//客户浏览记录
    int CUSTOMERSEARCH =410 ; //客户搜索
    int SHOUCANG = 370;
    int CHANGPASSWORD = 360;
}
