/*
 * Builds the relative endpoint paths the app calls on its backend. Most paths are static strings
 * formed at class load by joining one of three prefixes (from getProjectName, getNewProjectName or
 * getO2OProjectName, each ending in "/") with an endpoint suffix. The port_person_* entries carry
 * no prefix, and LOGIN and LOGOUT use UrlConstant.URL_PREFIX instead. The other static methods
 * build GET paths with query strings: each starts from the getProjectName prefix, collects values
 * through addParms, which drops empty ones, and hands the list to genrateGetUrl for UTF-8 form
 * encoding. Every field except CHARENCODE is public and non-final, so any code can reassign it.
 */
package com.valtavan.constant;

import android.text.TextUtils;

import com.valtavan.xinpantong.constant.UrlConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class PortUrls {
    
    /**
     * Not part of any path built in this class; every path here is relative and has no host.
     */
    public static String  BASE_URL = "agentapp.example";
    /**
     * Set once at class load from getPortContentUrl, so it holds "/" unless some code reassigns it
     * later.
     */
    public static String PORT_CONTEXT_URL = getPortContentUrl();
    
    /**
     * Charset passed to URLEncodedUtils.format, so non-ASCII values such as Chinese names are
     * percent-encoded from their UTF-8 bytes.
     */
    private static final String CHARENCODE = "UTF-8";
    
    /**
     * Initialised during class loading by calling getProjectName. That method returns a literal
     * and reads no field, so the textual order of these static initialisers does not affect their
     * values.
     */
    public static String get_request_enumInfo = getProjectName()+"baseenum/personalguest/needenums";//枚举
    public static String get_origin_enumInfo = getProjectName()+"baseenum/resouceenums";//枚举
    public static String get_intention_enumInfo = getProjectName()+"baseenum/personalguest/typeenums";//枚举
    public static String get_roomtype = getProjectName()+"baseenum/layoutnums";//枚举
    public static String get_area_enum = getProjectName()+"baseenum/areaenums";
    
    // 服务 获取区域
    public static String get_area_ByParentAreaId = getProjectName()+"area/parent";
    
    /**
     * These profile paths have no project prefix, unlike the entries around them, so they are used
     * exactly as written.
     */
    public static String port_person_picture = "center/editHeadImage";
    public static String port_person_sign = "center/editSignature";
    public static String port_person_name = "center/editName";
    public static String port_person_authentication = "center/editIDCard";
    public static String port_person_company = "center/editCompany";
    public static String port_person_info = "center/getMyInfo";
    //增值服务接口start
    //查询土豪服务
    public static  String query_tyrant_service = getProjectName()+"addservice/getMyAddservice";
    //查询完成的 拒绝的
    public static  String query_complete_service = getProjectName()+"addservice/getCompleteAddservice";
    //查询服务类别
    public static String query_buy_service = getProjectName()+"addservice/selectType";
    //查询返利玩抵
    public static String query_rebate_discount = getProjectName()+"addservice/queryRebateDiscount";
    //创建 订单
    public static String tyrant_create_order = getProjectName()+"addservice/createOrder";
    //查询待确认 /账户支付
    public static String tyrant_confirm_order = getProjectName()+"addservice/queryOrderForConfirm";
    //取消 billcode 的订单
    public static String tyrant_cancel_order = getProjectName()+"addservice/cancelOrder";
    //查询用户的微信和支付宝账户及手续费
    public static String tyrant_get_pay_info = getProjectName()+"addservice/getPayInfo";
    
    //查询返利邀请
    public static String tyrant_rebate_invite = getProjectName()+"addservice/getShareInfo";
    
    //vip返利信息
    public static String get_vip_rebate_info = getProjectName()+"addservice/getVipRebateInfo";
    //增值服务接口end
    
    //查询楼盘点评
    public static String get_house_comment = getProjectName()+"o2o/room/listComment";
    /**
     * Same kind of data as get_house_comment but under the publish prefix, giving
     * valtavan-agent-api/api/publish/baseenum/room/comments.
     */
    public static String get_house_comment_o2o = getO2OProjectName()+"baseenum/room/comments";
    //点评点赞
    public static String get_room_comment_info = getO2OProjectName()+"RoomCommentInfo";
    // 创建楼盘，发布o2o
    public static String insert_house = getProjectName()+"o2o/room/insert";
    public static String insert_house_o2o = getO2OProjectName()+"room/publish";
    
    // 修改楼盘，发布o2o
    public static String save_house = getProjectName()+"o2o/room/edit";
    public static String save_house_o2o = getO2OProjectName()+"room/roomSave";
    
    //提交意见和反馈
    public static String port_feedback_o2o = getNewProjectName()+"feedBack/addFeedBack";
    //注销登录
    public static String jpush_logout = getNewProjectName()+"unified/logout";
    
    //房源列表
    public static String get_roomlist_sale_url = getProjectName()+"room/list";
    public static String get_roomlist_rent_url = getProjectName()+"room/list/rent";
    //房源查询
    public static String get_search_roomlist_sale_url = getProjectName()+"room/list/sale";
    /**
     * Resolves to the same path as get_roomlist_rent_url, app/broker/room/list/rent. The two are
     * separate fields, so editing one does not change the other.
     */
    public static String get_search_roomlist_rent_url = getProjectName()+"room/list/rent";
    //o2o房源列表
    public static String get_roomlist_url_o2o = getO2OProjectName()+"room/list";
    
    //亮点枚举值
    public static String get_brightspotn_enum_url = getProjectName()+"baseenum/sellingpointenums";
    /**
     * Pairs like this share a suffix and differ only in prefix:
     * app/broker/baseenum/sellingpointenums versus
     * valtavan-agent-api/api/publish/baseenum/sellingpointenums.
     */
    public static String get_brightspotn_enum_url_o2o = getO2OProjectName()+"baseenum/sellingpointenums";
    //亮点文案
    public static String get_brightspotn_url = getProjectName()+"room/sellingpoint";
    public static String get_brightspotn_url_o2o = getO2OProjectName()+"baseenum/room/sellingComments";
    //租售推广文案
    public static String get_rent_template_url = getProjectName()+"room/query/template/rent";
    public static String get_sale_template_url = getProjectName()+"room/query/template/sale";
    //标签枚举值
    public static String get_sale_roomlabel_url = getProjectName()+"baseenum/roomLabel/sale";
    public static String get_sale_roomlabel_url_o2o = getO2OProjectName()+"baseenum/roomLabel/sale";
    public static String get_sale_roomlabel_url_building_o2o = getO2OProjectName()+"baseenum/roomLabel/buildingSale";
    public static String get_rent_roomlabel_url = getProjectName()+"baseenum/roomLabel/rent";
    public static String get_rent_roomlabel_url_o2o = getO2OProjectName()+"baseenum/roomLabel/rent";
    public static String get_rent_roomlabel_url_building_o2o = getO2OProjectName()+"baseenum/roomLabel/buildingRent";
    //房源的枚举值
    public static String get_shinei_pic_type_url_o2o = getO2OProjectName()+"baseenum/picturetypeenums";
    public static String get_shinei_pic_type_url = getProjectName()+"baseenum/picturetypeenums";
    public static String get_chaoxiang_url = getProjectName()+"baseenum/directionenums";
    public static String get_chaoxiang_url_o2o = getO2OProjectName()+"baseenum/directionenums";
    public static String get_zhuangxiu_url = getProjectName()+"baseenum/decorationenums";
    public static String get_zhuangxiu_url_o2o = getO2OProjectName()+"baseenum/decorationenums";
    public static String get_roomtype_url = getProjectName()+"baseenum/roomtypeenums";
    public static String get_lease_url = getProjectName()+"baseenum/housingConditions";
    public static String get_lease_url_o2o = getO2OProjectName()+"baseenum/housingConditions";
    public static String get_shesi_url = getProjectName()+"baseenum/facilityEnums";
    public static String get_shesi_url_o2o = getO2OProjectName()+"baseenum/facilityEnums";
    public static String get_renttype_url = getProjectName()+"baseenum/rentTypeEnums";
    public static String get_renttype_url_o2o = getO2OProjectName()+"baseenum/rentTypeEnums";
    //房源曝光
    public static String get_exposure_url = getProjectName()+"join/room/exposure/index";
    public static String rush_exposure_url = getProjectName()+"join/room/exposure/save";
    public static String recommend_room_url = getProjectName()+"join/room/exposure/recommend";
    /**
     * Uses the getNewProjectName prefix, unlike the exposure entries just above it.
     */
    public static String quser_looked_history_url = getNewProjectName()+"qchat/recentSee";
    //注册
    public static String reg_city_url = getProjectName() + "register/canRegisterCities";
    public static String query_company_url = getProjectName() + "register/queryCompanies";
    public static String query_areas_url = getProjectName() + "register/areas";
    public static String query_modules_url = getProjectName() + "register/modules";
    public static String query_branchs_url = getProjectName() + "register/queryCompanyBranchs";
    public static String legalize_url = getProjectName() + "register/legalize";
    //新房利率
    public static String GET_RATE = getNewProjectName()+"housingLoan/getNewest";
    //新房筛房
    public static String GET_FLY_INDEX = getProjectName()+"sfFly/index";
    //赚家钱包余额
    public static String GET_MONEY_BLANCE = getProjectName()+"money/balance";
    //筛房榜
    public static String GET_SF_LIST = getProjectName()+"sfFly/sfRank";
    //筛房到访排行
    public static String GET_TD_LIST = getProjectName()+"sfFly/tdList";
    //获取交易明细
    public static String GET_TRADE_DETAIL = getProjectName()+"money/dealDetailList";
    //获取银行列表
    public static String GET_BANK_LIST = getProjectName()+"money/bankList";
    //获取开通提现城市
    public static String GET_OPEN_CITY = getProjectName()+"money/cityCons";
    //申请提现
    public static String GET_WITHDRAW = getProjectName()+"money/withdraw";
    //获取未读消息数
    public static String GET_NEW_NOTIFY = getProjectName()+"appnotify/newnotify";
    //读取通知
    public static String READ_NOTIFY = getProjectName()+"appnotify/readnotify";
    //注册
    public static String REGISTER = getProjectName()+"unified/register";
    //登陆
    public static String LOGIN = UrlConstant.URL_PREFIX+"/info/login";
    //退出
    public static String LOGOUT = UrlConstant.URL_PREFIX+"/info/logout";
    //修改密码
    public static String FORGET_PWD = getNewProjectName()+"unified/updatePassword";
    //开通城市
    public static String CAN_REGISTER_CITIES = getProjectName()+"unified/register/cities";
    //发送验证码
    public static String SEND_ValidateCode = getNewProjectName()+"verify/sendValidateCode";
    //获取图片验证码
    public static String IMG_ValidateCode = getNewProjectName()+"verify/image";
    //获取首页广告
    public static String GET_HOMEPAE_AD = getNewProjectName()+"ad/getNewAd";
    //获取活动信息
    public static String GET_ACTIVITY_INFO = getProjectName()+"commoninfo/list";
    //反馈及评分
    public static String FEEDBACK_USERSCORE = getProjectName()+"feedback/commit";
    //活动奖励金额
    public static String GET_ROOM_PRICE = getProjectName()+"roomPrice/getRoomPrice";
    //获取微信分享的图片
    public static String GET_PUBLIC_PICTURE = getO2OProjectName()+"publicImage";
    
    // 取消预约
    public static String CANCEL_BOOTH = getO2OProjectName()+"room/cancelBooth";
    // 抢一下
    public static String ROB_BOOTH = getO2OProjectName()+"room/robGroom";
    // 上传类型外的图片类型枚举
    public static String get_image_enums_other = getO2OProjectName()+"baseenum/picturetypeenums/other";
    // 获取待审核图片类型枚举
    public static String get_house_image_types = getNewProjectName()+"house/getHouseImageTypes";
    // 获取上传权限提示
    public static String get_publish_tips = getO2OProjectName()+"publishTips";
    // 上架检查权限
    public static String get_pre_publish = getO2OProjectName()+"prePublish";
    /**
     * Called from the PORT_CONTEXT_URL initialiser at class load. Later calls return the same "/"
     * but do not update that field.
     */
    public static String getPortContentUrl(){
        return "/";
    }

    /**
     * Ends in "/" so that suffixes such as "room/list" can be joined by plain concatenation.
     * Without it the last segment would fuse with each suffix, as in app/brokerroom/list.
     */
    public static String getProjectName(){
        return "app/broker/";
    }
    
    /**
     * Also ends in "/", which every field built from it relies on.
     */
    public static String getNewProjectName(){
        return "valtavan-agent-api/api/mobile/";
    }
    /**
     * Prefix for the publish (o2o) endpoints. It shares the root "valtavan-agent-api/api/" with
     * getNewProjectName but differs in the last segment.
     */
    public static String getO2OProjectName(){
        return "valtavan-agent-api/api/publish/";
    }
    
    /**
     * Returns url untouched when params is null or empty, so no bare "?" is added. Otherwise it
     * appends "?" and the pairs as name=value joined by "&", form-encoded in UTF-8. Example:
     * app/broker/area/child with one pair parentId=12 gives app/broker/area/child?parentId=12, and
     * a space inside a value is encoded as "+".
     */
    public static String genrateGetUrl(String url, List<NameValuePair> params) {
        if(params!=null && params.size()>0){
            url = url + "?" + URLEncodedUtils.format(params, CHARENCODE);
        }
        return url;
    }

    /**
     * Path for the children of one area. A null, empty or "BUXIAN" areaId is dropped by addParms,
     * and the result is then just app/broker/area/child with no query.
     */
    public static String getChildAreaByParentAreaId(String areaId){
        StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("area/child");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"parentId", areaId);
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
    }
    
    /**
     * Adds a pair only when value is non-empty and not the literal "BUXIAN"; TextUtils.isEmpty
     * also covers null. Skipped keys are left out of the query rather than sent blank. Pairs keep
     * insertion order, and that order becomes their order in the query string.
     */
    private static void addParms(List<NameValuePair> params, String key,String value) {
        if(!TextUtils.isEmpty(value)){
          //参数不选
            if(!"BUXIAN".equals(value)){
                params.add(new BasicNameValuePair(key, value));
            }
            
        }
    }

    /**
     * With bizType "1" the result is app/broker/baseenum/priceenums?bizType=1. Without a usable
     * bizType the query part is left off.
     */
    public static String getPriceEnumInfo(String bizType){
        StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("baseenum/priceenums");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"bizType", bizType);
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
    }

    /**
     * 删除客户信息
     */
	public static String delGuest(String customerId) {
        // customerId is sent as fid. An empty id yields the bare path with no fid at all.
        StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("personalguest/deletecountPerson");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"fid", customerId);
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
		
	}
	/**
     * 添加跟进
     */
	public static String addGenJing(String customerId,String content) {
        // Both values pass through addParms, so an empty content leaves out fmessage rather than
        // sending it blank. Chinese text in content is percent-encoded in UTF-8 by genrateGetUrl.
        StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("personalguest/saveOrUpdateFollowup");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"fkguestId", customerId);
        addParms(params,"fmessage", content);
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
		
	}

	/**
     * 客户信息
     */
	public static String getCustomerInfo(String customerId) {
        // Same fid handling as delGuest, but against personalguest/getpersonalguest.
        StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("personalguest/getpersonalguest");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"fid", customerId);
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
		
	}

	/**
	 * Note the mapping: require is sent as fintention and intentionType as fdemand. Pairs appear
	 * in the order added, and each is left out if empty or "BUXIAN". For example, require "2",
	 * pageSize "20" and currentPage "1" with the rest empty give
	 * app/broker/personalguest/getList?fintention=2&pageSize=20&page=1.
	 */
	public static String getTKBCustomerList(String require, String intentionType,
			String resource,String pageSize,String currentPage) {
        StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("personalguest/getList");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"fintention", require);
        addParms(params,"fdemand", intentionType);
        addParms(params,"fdatasource", resource);
        
        addParms(params,"pageSize", pageSize);
        addParms(params,"page", currentPage);
        
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
	}
	
	/**
	 * Builds the save path with one pair per non-empty argument, in parameter order, ending with
	 * fareaId. The two area arguments are folded into that single fareaId value before any pair is
	 * added.
	 */
	public  static String savePrivateCustomer (
	            String fid,
	            String fname,
	            String fdemand,
	            String fintention,
	            String fdatasource,
	            String fphone,
	            String femail,
	            String froomtype,
	            String fpricefrom,
	            String fpriceto,
	            String facreagefrom,
	            String facreageto,
	            String parentArea,
	            String childArea){
	        // The child area is used when set; an empty or "不限" child falls back to parentArea.
	        // Example: childArea "" and parentArea "310100" give fareaId=310100. The fallback
	        // still passes through addParms, so an empty or "BUXIAN" parentArea leaves fareaId
	        // out. The "不限" test applies only to childArea.
	        if(TextUtils.isEmpty(childArea)||"不限".equals(childArea)){
	            childArea = parentArea;
	        }
		 StringBuilder urlSb = new StringBuilder(getProjectName());
		 urlSb.append("personalguest/saveOrUpdate");
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		 // An empty fid leaves the key out entirely, so the request then carries no id.
		 addParms(params,"fid", fid);
		 addParms(params,"fname", fname);
		 addParms(params,"fdemand", fdemand);
		 addParms(params,"fintention", fintention);
		 addParms(params,"fdatasource", fdatasource);
		 addParms(params,"fphone", fphone);
		 addParms(params,"femail", femail);
		 addParms(params,"froomtype", froomtype);
		 addParms(params,"fpricefrom", fpricefrom);
		 addParms(params,"fpriceto", fpriceto);
		 addParms(params,"facreagefrom", facreagefrom);
		 addParms(params,"facreageto", facreageto);
		 addParms(params,"fareaId", childArea);
		
		 String url = genrateGetUrl(urlSb.toString(), params);
		 return url;
	}
	
	/**
	 * A null or empty name gives app/broker/personalguest/getNameList with no query string.
	 */
	public static String searchTKBCustomerList(String name){
	    StringBuilder urlSb = new StringBuilder(getProjectName());
        urlSb.append("personalguest/getNameList");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addParms(params,"fname", name);
        String url = genrateGetUrl(urlSb.toString(), params);
        return url;
	}
	
}
