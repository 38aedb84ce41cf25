/*
 * Wraps the Umeng MobclickAgent event call and holds the string ids of the custom analytics events
 * the app reports. Callers either pass one of the public constants straight to an onEvent
 * overload, or first map a business type ("SALE" or "RENT") to an id with one of the
 * getPort...EventId helpers. Those helpers return null for an empty, unknown or differently-cased
 * type. Every onEvent overload drops a null or empty id without calling the SDK, so a helper's
 * result can be passed on without its own null check. Every declared member is static and the
 * class keeps no mutable state, so no call order is required.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * umeng自定义事件参数集合
 */
public class UmengAnalysisUtil {

    /**
     * Records an event with no attributes. The id is checked because the port getters below can
     * return null, and passing their result here then becomes a no-op instead of an SDK call with
     * a missing id.
     */
    public static void onEvent(Context context, String eventId) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either skips the
        // report; a blank string such as " " has length one and is still sent.
        if (!TextUtils.isEmpty(eventId)) {
            // Only the id is guarded; the context is forwarded as given.
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * Same id guard as the overload above, with one string value attached to the event. The value
     * itself is not checked, so a null or empty value still reaches the SDK whenever the id is
     * non-empty.
     */
    public static void onEvent(Context context, String eventId, String value) {
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId, value);
        }
    }

    /**
     * Variant that attaches a map of attribute names to values, matching the key= and value= notes
     * on several constants below. The parameter type is HashMap, so a caller holding some other
     * Map implementation must copy it into a HashMap first.
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> values) {
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId, values);
        }
    }

    /**
     * 获取发布速递上架操作的UmengEventId
     */
    public static String getPortShelveEventId(String bizTypeInfo) {
        // Starts as null so that every path not matched below returns null, which the onEvent
        // overloads then ignore.
        String result = null;
        // A null or empty type leaves at once; the exact comparisons below would also reject it,
        // so the outcome is the same null either way.
        if (TextUtils.isEmpty(bizTypeInfo)) {
            return result;
        }
        // TextUtils.equals is exact and case-sensitive: "SALE" gives port_saleOnShelve and "RENT"
        // gives port_rentOnShelve, while "sale" or "LEASE" falls through both tests and leaves
        // result null.
        if (TextUtils.equals("SALE", bizTypeInfo))
            result = port_saleOnShelve;
        else if (TextUtils.equals("RENT", bizTypeInfo))
            result = port_rentOnShelve;
        // Null here means "no event"; a caller that chains this into onEvent records nothing for
        // an unmatched type.
        return result;
    }

    /**
     * 获取发布速递手动下架操作的UmengEventId
     */
    public static String getPortDownEventId(String bizTypeInfo) {
        // Same structure as getPortShelveEventId but selecting the manual take-down ids: "SALE"
        // maps to port_saleDownShelve, "RENT" to port_rentDownShelve, and anything else to null.
        String result = null;
        if (TextUtils.isEmpty(bizTypeInfo)) {
            return result;
        }
        // Exact match only, so a lower-case "rent" yields null and the following onEvent call
        // records nothing.
        if (TextUtils.equals("SALE", bizTypeInfo))
            result = port_saleDownShelve;
        else if (TextUtils.equals("RENT", bizTypeInfo))
            result = port_rentDownShelve;
        return result;
    }

    /**
     * 获取删除发布房源的UmengEventId
     */
    public static String getPortDelEventId(String bizTypeInfo) {
        // Third getter with the same guard-then-compare shape, choosing between the two delete
        // ids.
        String result = null;
        if (TextUtils.isEmpty(bizTypeInfo)) {
            return result;
        }
        // For example "RENT" returns port_rentDelete, while "" returns null from the guard above
        // without reaching this comparison.
        if (TextUtils.equals("SALE", bizTypeInfo))
            result = port_saleDelete;
        else if (TextUtils.equals("RENT", bizTypeInfo))
            result = port_rentDelete;
        return result;
    }

    /**
     * 获取发布速递添加房源行为的UmengEventId
     */
    public static String getPortAddHouseEventId(String bizTypeInfo, boolean isEdit, boolean isJoin) {
        // Unlike the three getters above, this one chooses by the two flags first and by type
        // second. Its branches treat the type differently: the edit branch accepts any non-empty
        // type, the share branch needs one of two spellings, and the final branch ignores the
        // type.
        String result = null;
        // The type must be non-empty even for the plain add case, which otherwise never reads it:
        // ("", false, false) returns null, not port_addNewHouseInfo.
        if (TextUtils.isEmpty(bizTypeInfo)) {
            return result;
        }
        // isEdit takes precedence over isJoin. If both are true, the edit id is returned and the
        // share branch is never reached. This branch returns port_rentEdit for "RENT" and
        // port_saleEdit for any other type.
        if (isEdit) {
            // Worked cases: ("RENT", true, false) gives port_rentEdit. ("SALE", true, true) gives
            // port_saleEdit. ("rent", true, false) also gives port_saleEdit, because
            // TextUtils.equals is case-sensitive.
            result = TextUtils.equals("RENT", bizTypeInfo) ? port_rentEdit : port_saleEdit;
        } else if (isJoin) {//从共享入口进入
            // The "SALE" match ignores case, so "sale" or "Sale" also maps to sale_exportToValtavan.
            // The "RENT" check below is exact, so "rent" leaves the result null.
            if ("SALE".equalsIgnoreCase(bizTypeInfo)) {
                result = sale_exportToValtavan;
            } else if ("RENT".equals(bizTypeInfo)) {
                // An unmatched type in this branch, such as "LEASE", leaves result null rather
                // than falling back to port_addNewHouseInfo.
                result = rent_exportToValtavan;
            }
        } else {
            // Reached only when both flags are false; any non-empty type, whether "SALE", "RENT"
            // or other text, maps to this one id.
            result = port_addNewHouseInfo;
        }
        // The result may be null from the guard or from an unmatched share type; the onEvent
        // overloads treat that as nothing to record.
        return result;
    }


    //速递页面监听
    /**
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String port_main = "port_main";
    /**
     * 添加新房房源
     */
    public static final String port_addNewHouseInfo = "port_addNewHouseInfo";
    /**
     * 从 微信 / QQ / 短信 入口的新房自动上架
     */
    public static final String join_speechSearchGarden = "join_speechSearchGarden";
    /**
     * 从二手房入口添加的房源自动上架
     */
    public static final String port_addHouseInfoFromSec = "port_addHouseInfoFromSec";
    /**
     * 从出租房入口添加的房源自动上架
     */
    public static final String port_addHouseInfoFromRent = "port_addHouseInfoFromRent";
    /**
     * key=SALE/新房房源至/推向门户；RENT/出租房房源至/推向门户
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String port_speechAddHouseTitle = "port_speechAddHouseTitle";
    /**
     * Has no doc note of its own; its value is identical to its field name, so the field name is
     * also the id that is sent.
     */
    public static final String port_speechAddHouseComment = "port_speechAddHouseComment";
    /**
     * 二手房手动上架
     */
    public static final String port_saleOnShelve = "port_saleOnShelve";
    /**
     * 二手房手动下架
     */
    public static final String port_saleDownShelve = "port_saleDownShelve";
    /**
     * 二手房删除房源
     */
    public static final String port_saleDelete = "port_saleDelete";
    /**
     * 二手批量刷新
     */
    public static final String port_saleBatchRefresh = "port_saleBatchRefresh";
    /**
     * 二手编辑
     */
    public static final String port_saleEdit = "port_saleEdit";
    /**
     * 租房手动上架
     */
    public static final String port_rentOnShelve = "port_rentOnShelve";
    /**
     * 租房手动下架
     */
    public static final String port_rentDownShelve = "port_rentDownShelve";
    /**
     * 租房删除房源
     */
    public static final String port_rentDelete = "port_rentDelete";
    /**
     * 租房批量刷新
     */
    public static final String port_rentBatchRefresh = "port_rentBatchRefresh";
    /**
     * 租房编辑
     */
    public static final String port_rentEdit = "port_rentEdit";
    /**
     * 二手房速递刷新
     */
    public static final String port_saleRefresh = "port_saleRefresh";
    /**
     * 出租房速递刷新
     */
    public static final String port_rentRefresh = "port_rentRefresh";

    //二手房速递
    /**
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String sale_myHouseList = "sale_myHouseList";
    /**
     * 二手房速递进入所有房源页
     */
    public static final String sale_allHouseList = "sale_allHouseList";
    /**
     * 二手房速递进入维护房源页
     */
    public static final String sale_maintainHouseList = "sale_maintainHouseList";
    /**
     * 二手房速递进入我的收藏页
     */
    public static final String sale_favoriteHouseList = "sale_favoriteHouseList";
    /**
     * 二手房速递进入跟进维护页
     */
    public static final String sale_saledHouseList = "sale_saledHouseList";
    /**
     * 二手房速递进入随身资料库（未上架）
     */
    public static final String sale_ziliaoHouseList = "sale_ziliaoHouseList";
    /**
     * 二手房速递抢维护
     */
    public static final String sale_grabHouseMaintenance = "sale_grabHouseMaintenance";
    /**
     * key=房源类型；source=是否跟进中
     */
    public static final String sale_houseDetail = "sale_houseDetail";
    /**
     * 二手房房源详情点击“维护”
     */
    public static final String sale_followList = "sale_followList";
    /**
     * 二手房房源详情点击“添加跟进”
     */
    public static final String sale_saveFollow = "sale_saveFollow";
    /**
     * 二手房房源详情点击“取消收藏”
     */
    public static final String sale_cancelFavorite = "sale_cancelFavorite";
    /**
     * 二手房房源详情点击“收藏”
     */
    public static final String sale_favorite = "sale_favorite";
    /**
     * 二手房房源详情点击“修改持有人”
     */
    public static final String sale_editHouseHolder = "sale_editHouseHolder";
    /**
     * 二手房房源详情点击“编辑房源信息”
     */
    public static final String sale_editHouseInfo = "sale_editHouseInfo";
    /**
     * 二手房房源详情点击“编辑钥匙”
     */
    public static final String sale_editHouseKeyHolder = "sale_editHouseKeyHolder";
    /**
     * 二手房房源详情点击“编辑房源状态”
     */
    public static final String sale_editHouseStatus = "sale_editHouseStatus";
    /**
     * 二手房房源详情点击“导出至企房客”
     */
    public static final String sale_exportToValtavan = "sale_exportToValtavan";
    /**
     * 二手房房源详情添加钥匙
     */
    public static final String sale_addHouseKey = "sale_addHouseKey";
    /**
     * The eight ids from here to sale_speechSearch have no doc notes. Each one has a rent_
     * counterpart with the same suffix, in the same order, in the rent block below.
     */
    public static final String sale_shareToMMS = "sale_shareToMMS";
    public static final String sale_shareToQQ = "sale_shareToQQ";
    public static final String sale_shareToWechat = "sale_shareToWechat";
    public static final String sale_shareToCircleOfFriends = "sale_shareToCircleOfFriends";
    /**
     * The capital C in ContactYezhu is part of both the field name and the value. Changing that
     * casing would change the id string that is sent.
     */
    public static final String sale_ContactYezhu = "sale_ContactYezhu";
    public static final String sale_houseAlbum = "sale_houseAlbum";
    public static final String sale_followListenRecording = "sale_followListenRecording";
    public static final String sale_speechSearch = "sale_speechSearch";

    //出租房
    /**
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String rent_myHouseList = "rent_myHouseList";
    /**
     * 出租房速递进入所有房源页
     */
    public static final String rent_allHouseList = "rent_allHouseList";
    /**
     * 出租房速递进入维护房源页
     */
    public static final String rent_maintainHouseList = "rent_maintainHouseList";
    /**
     * 出租房速递进入我的收藏页
     */
    public static final String rent_favoriteHouseList = "rent_favoriteHouseList";
    /**
     * 出租房速递进入跟进维护页
     */
    public static final String rent_saledHouseList = "rent_saledHouseList";
    /**
     * 出租房速递进入随身资料库（未上架）
     */
    public static final String rent_ziliaoHouseList = "rent_ziliaoHouseList";
    /**
     * key=房源类型；source=是否跟进中
     */
    public static final String rent_houseDetail = "rent_houseDetail";
    /**
     * 出租房房源详情点击“维护”
     */
    public static final String rent_followList = "rent_followList";
    /**
     * 出租房房源详情点击“添加跟进”
     */
    public static final String rent_saveFollow = "rent_saveFollow";
    /**
     * 出租房房源详情点击“取消收藏”
     */
    public static final String rent_cancelFavorite = "rent_cancelFavorite";
    /**
     * 出租房房源详情点击“收藏”
     */
    public static final String rent_favorite = "rent_favorite";
    /**
     * 出租房房源详情点击“修改持有人”
     */
    public static final String rent_editHouseHolder = "rent_editHouseHolder";
    /**
     * 出租房房源详情点击“编辑房源信息”
     */
    public static final String rent_editHouseInfo = "rent_editHouseInfo";
    /**
     * 出租房房源详情点击“编辑钥匙”
     */
    public static final String rent_editHouseKeyHolder = "rent_editHouseKeyHolder";
    /**
     * 出租房房源详情点击“编辑房源状态”
     */
    public static final String rent_editHouseStatus = "rent_editHouseStatus";
    /**
     * 出租房房源详情点击“导出至企房客”
     */
    public static final String rent_exportToValtavan = "rent_exportToValtavan";
    /**
     * 出租房房源详情添加钥匙
     */
    public static final String rent_addHouseKey = "rent_addHouseKey";
    /**
     * Rent counterparts of the eight sale ids that follow sale_addHouseKey, in matching order with
     * the rent_ prefix in place of sale_.
     */
    public static final String rent_shareToMMS = "rent_shareToMMS";
    public static final String rent_shareToQQ = "rent_shareToQQ";
    public static final String rent_shareToWechat = "rent_shareToWechat";
    public static final String rent_shareToCircleOfFriends = "rent_shareToCircleOfFriends";
    public static final String rent_ContactYezhu = "rent_ContactYezhu";
    public static final String rent_houseAlbum = "rent_houseAlbum";
    public static final String rent_followListenRecording = "rent_followListenRecording";
    public static final String rent_speechSearch = "rent_speechSearch";

    //调价评房
    public static final String evaluation_price_query = "evaluation_price_query";

    //新房模块addbook
    /**
     * key=邀请码
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String addbook_list = "addbook_list";
    /**
     * These three addbook ids carry no key or value notes, unlike addbook_list above and the two
     * contact ids below.
     */
    public static final String addbook_detail = "addbook_detail";
    public static final String addbook_searchWithKeywords = "addbook_searchWithKeywords";
    public static final String addbook_searchWithOrg = "addbook_searchWithOrg";
    /**
     * key=通讯录人员手机号；邀请码
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String addbook_contactWithPhone = "addbook_contactWithPhone";
    /**
     * key=通讯录人员手机号；邀请码
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String addbook_contactWithMMS = "addbook_contactWithMMS";

    //微店模块
    /**
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String microshop_main = "microshop_main";
    /**
     * Edit and share ids for the microshop group, each value equal to its field name and without
     * attribute notes.
     */
    public static final String microshop_edit = "microshop_edit";
    public static final String microshop_shareToWechatFriends = "microshop_shareToWechatFriends";
    public static final String microshop_shareToWechatCircleOfFriends = "microshop_shareToWechatCircleOfFriends";
    public static final String microshop_shareToQQ = "microshop_shareToQQ";

    //签约房新房操作
    /**
     * key=库存表id
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String newhouse_fxyj = "newhouse_fxyj";

    //小房淘新房楼盘的操作
    public static final String xf_lpxq_lpdt = "newhouse_lpxq_lpdt";

    //销房美帐
    /**
     * value=用户标识、用户姓名、组织名称、用户角色
     */
    public static final String XFFDCalculate = "XF-FDCalculate";
    /**
     * The value is hyphenated as "XF-SFCalculate" while the field name has no hyphen. Analytics
     * data is keyed by the value, not the field name.
     */
    public static final String XFSFCalculate = "XF-SFCalculate";

    //销房分享
    /**
     * value=手机号、是否客户、企房客入口
     */
    public static final String XFShareFriend = "XF-ShareFriend";
    /**
     * Like XFShareFriend, these three values carry an "XF-" prefix with a hyphen that the field
     * names lack.
     */
    public static final String XFShareMessage = "XF-ShareMessage";
    public static final String XFShareTimeline = "XF-ShareTimeline";
    public static final String XFShareQQ = "XF-ShareQQ";
    /**
     * key=标题文案；房源类型
     * value=企房客卖点；
     */
    public static final String addHouseInfo = "addHouseInfo";

    //驾录口袋
    /**
     * 点击客户400    demo=微信/QQ；
     * value=用户标识、用户姓名、组织名称、用户角色; 初始传值customer_contact_400
     */
    public static final String customer_contact_400 = "customer_contact_400";

    /**
     * value=用户标识、用户姓名、组织名称、用户角色
     * Way=微信/QQ/短信 源头：客户/组织
     */
    public static final String customer_to_private_400 = "customer_to_private_400";

    //随机数代替的 customerId_目前只分享房源详情（行名：路径=物业_ucenter）
    public static final String poster_share = "poster_share_";
    /**
     * The value ends with an underscore, as does poster_share above, so text appended to it stays
     * separated from the rest of the id. Passed on its own, it records an id that ends in "_".
     */
    public static final String poster_save = "poster_save_";

    //一起学吧 路径QF（行名：物业名）
    public static final String qf_timeline_download = "qf_timeline_download";

    //随机数+的HouseId_楼盘表 路径 QF_客户圈客户统计_楼盘表名（行名：路径）
    public static final String qf_hbook_share = "qf_hbook_share_";
    /**
     * Same trailing-underscore form as qf_hbook_share. The two ids declared just below have no
     * trailing underscore, so they are complete ids rather than prefixes.
     */
    public static final String qf_hbook_save = "qf_hbook_save_";
    //我的楼盘表 路径QF（行名：物业名）
    public static final String qf_hbool_my_share = "qf_hbool_my_share";
    /**
     * Ends without an underscore, so unlike qf_hbook_save it is sent as a whole id with nothing
     * appended.
     */
    public static final String qf_hbool_my_save = "qf_hbool_my_save";

    //速递
    /**
     * 新增房源入口来源，key=进入新增房源页的入口房源类型  新房  租房  二手房
     */
    public static final String QF_TimeLine_Enter = "QF_TimeLine_Enter";
    /**
     * 跟进上传页的房源，引导设置跟进规则的事件
     */
    public static final String QF_TimeLine_Rule_Follow = "QF_TimeLine_Rule_Follow";
    /**
     * 速递时间轴下房源操作的统计, behavior=买/点赞/不感兴趣/审核/保留/删除/收藏房源/取消收藏/点击房源标题/点击地址
     */
    public static final String QF_TimeLine_Operate = "QF_TimeLine_Operate";

    //搜索
    //速递 搜索按钮
    public static final String QF_Search_Home = "QF_Search_Home";
    //搜索页面 搜索前
    public static final String QF_Search_Lastest_Cnt = "QF_Search_Lastest_Cnt";
    /**
     * Two more ids in the group that starts with QF_Search_Lastest_Cnt; each value equals its
     * field name.
     */
    public static final String QF_Search_HouseNum_Cnt = "QF_Search_HouseNum_Cnt";
    public static final String QF_Search_Build_Cnt = "QF_Search_Build_Cnt";
    //搜索页面 搜索后
    /**
     * key=quick/time/housenum/build/history/co/
     * 点击历史搜索  快速搜索 点击小区搜索 点击房源号搜索 点击全局搜索
     */
    public static final String QF_Search_Local_Cnt = "QF_Search_Local_Cnt";
    /**
     * key=recommend/mine/history/customer/
     * 推荐列表 我的列表 历史搜索 客户圈列表(显示在顶部)
     */
    public static final String QF_Search_Sale_Cnt = "QF_Search_Sale_Cnt";
    /**
     * These two ids sit next to QF_Search_Sale_Cnt, but only that one documents its key list.
     */
    public static final String QF_Search_Rent_Cnt = "QF_Search_Rent_Cnt";
    /**
     * Last id under the search-result heading; later QF_Search_ ids appear again further down
     * under no heading.
     */
    public static final String QF_Search_Speech_Cnt = "QF_Search_Speech_Cnt";

    //出租    ---- 全部房源 全部端口~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //  筛选
    public static final String QF_Filter_Rent = "QF_Filter_Rent";
    //  排序
    public static final String QF_HouseList_Sort_Rent = "QF_HouseList_Sort_Rent";
    //  房源详情 显示楼盘表
    public static final String QF_HouseDetail_Garden = "QF_HouseDetail_Garden";
    //  房源详情 增加维护   其实事件名是 跟进
    public static final String QF_HouseDetail_AddFollow = "QF_HouseDetail_AddFollow";
    //  查看跟进记录
    public static final String QF_HouseDetail_History = "QF_HouseDetail_History";
    //  房源详情打开房本成功
    public static final String QF_HouseDetail_Key = "QF_HouseDetail_Key";
    //  房源详情 添加钥匙
    public static final String QF_HouseDetail_AddKey = "QF_HouseDetail_AddKey";
    //  客户圈     维护列表的筛选
    public static final String QF_Filter_Qf = "QF_Filter_Qf";

    //出租    ---- 我的房源 我的端口===============================================================
    public static final String QF_HouseDetail_SendToPort = "QF_HouseDetail_SendToPort";

    //出租    ---- 抢维护
    public static final String QF_HouseDetail_GrabMaintenance = "QF_HouseDetail_GrabMaintenance";
    /**
     * Paired with QF_HouseDetail_GrabMaintenance under the same heading; each value equals its
     * field name.
     */
    public static final String QF_HouseDetail_AbandonMaintenance = "QF_HouseDetail_AbandonMaintenance";

    //出租    ---- 门户端新增租房
    public static final String QF_AddHouse_Rent = "QF_AddHouse_Rent";
    //房源详情 房贷
    public static final String QF_HouseDetail_Loan = "QF_HouseDetail_Loan";

    //销售
    //筛选
    public static final String QF_Filter_Sale = "QF_Filter_Sale";
    //排序
    public static final String QF_HouseList_Sort_Sale = "QF_HouseList_Sort_Sale";
    //房源详情-点击地址
    public static final String QF_HouseDetail_Owner = "QF_HouseDetail_Owner";
    //房源详情-点击编辑
    public static final String QF_HouseDetail_Edit = "QF_HouseDetail_Edit";
    //房源详情-截客
    public static final String QF_HouseDetail_Report = "QF_HouseDetail_Report";
    //房源详情-关注
    public static final String QF_HouseDetail_Attention = "QF_HouseDetail_Attention";
    //房源详情-分享
    public static final String QF_HouseDetail_Share = "QF_HouseDetail_Share";
    //房源详情-分享海报+消息
    public static final String QF_HouseDetail_Share_Poster = "QF_HouseDetail_Share_Poster";
    /**
     * The save id sits beside QF_HouseDetail_Share_Poster under that heading, with its value equal
     * to its field name.
     */
    public static final String QF_HouseDetail_Poster_Save = "QF_HouseDetail_Poster_Save";
    /**
     * Another QF_HouseDetail_Share_ id under the poster heading, with no note of its own.
     */
    public static final String QF_HouseDetail_Share_DelScholl = "QF_HouseDetail_Share_DelScholl";

    //房源详情-维护
    public static final String QF_HouseDetail_Follow = "QF_HouseDetail_Follow";
    //房源详情-领取任务
    public static final String QF_HouseDetail_Receive = "QF_HouseDetail_Receive";
    //房源详情-抢单
    public static final String QF_HouseDetail_Maintenance = "QF_HouseDetail_Maintenance";
    //房源详情-查看报告
    public static final String QF_HouseDetail_Survey = "QF_HouseDetail_Survey";
    //房源详情-完成委托
    public static final String QF_HouseDetail_FinishEntrust = "QF_HouseDetail_FinishEntrust";
    //房源详情-委托他人
    public static final String QF_HouseDetail_Entrust = "QF_HouseDetail_Entrust";

    //添加房源
    public static final String QF_AddHouse_Sale = "QF_AddHouse_Sale";
    //租售费用计算器
    public static final String QF_HouseDetail_Tax = "QF_HouseDetail_Tax";
    /**
     * Follows the tax id under the fee-calculator heading, with no note of its own.
     */
    public static final String QF_HouseDetail_Contact = "QF_HouseDetail_Contact";

    /**
     * These two ids stand alone with no heading or note; each value equals its field name.
     */
    public static final String QF_Search_Workmate = "QF_Search_Workmate";
    public static final String QF_HouseDetail_EntrustMan = "QF_HouseDetail_EntrustMan";

    /**
     * Eight QF_Search_ ids, from here through QF_Search_Rent, each value equal to its field name
     * and without attribute notes.
     */
    public static final String QF_Search_FromRecommend = "QF_Search_FromRecommend";
    public static final String QF_Search_FromMyHouse = "QF_Search_FromMyHouse";
    public static final String QF_Search_FromHistory = "QF_Search_FromHistory";
    public static final String QF_Search_FromAddress = "QF_Search_FromAddress";
    public static final String QF_Search_FromCustomer = "QF_Search_FromCustomer";
    public static final String QF_Search_Customer = "QF_Search_Customer";
    public static final String QF_Search_Sale = "QF_Search_Sale";
    public static final String QF_Search_Rent = "QF_Search_Rent";

    /**
     * The QF_Message_ ids from here down to QF_Message_Appointment have no doc notes; each value
     * equals its field name.
     */
    public static final String QF_Message_Bottom = "QF_Message_Bottom";
    public static final String QF_Message_HouseReport = "QF_Message_HouseReport";

    /**
     * Blank lines separate these message ids into small clusters, but the clusters carry no
     * headings.
     */
    public static final String QF_Message_CustomerTrends = "QF_Message_CustomerTrends";
    public static final String QF_Message_HouseTrends = "QF_Message_HouseTrends";

    /**
     * Single id in its cluster; its value equals its field name.
     */
    public static final String QF_Message_HouseList = "QF_Message_HouseList";

    /**
     * Single id in its cluster; its value equals its field name.
     */
    public static final String QF_Message_HouseDetail = "QF_Message_HouseDetail";

    /**
     * Last of the QF_Message_ ids.
     */
    public static final String QF_Message_Appointment = "QF_Message_Appointment";

    /**
     * Three QF_My_ ids with no notes, each value equal to its field name.
     */
    public static final String QF_My_ShareQRCode = "QF_My_ShareQRCode";
    public static final String QF_My_SaveShareQRCode = "QF_My_SaveShareQRCode";
    public static final String QF_My_Logout = "QF_My_Logout";

    //统计
    // customer_detail 客户详情 customer_add 新增客户 customer_follow_list 跟进记录列表  customer_add_follow 添加跟进
    //用户登录退出  打开app来看看，顶部没有跟进时展示、打开app信息中心/历史记录、打开app中我的
    //1、客户列表 规则跟进类型
    public static final String CustomerList = "CustomerList";
    //2、CustomerListFragment 跟进中的会有一个合作规则跟进按钮  CustomerCooperateAdd合作规则跟进  CustomerAdd新增客户按钮
    public static final String CustomerAdd = "CustomerAdd";
    /**
     * Declared next to CustomerAdd under the same numbered note; both values equal their field
     * names.
     */
    public static final String CustomerCooperateAdd = "CustomerCooperateAdd";
    //3、CustomerDetailActivity 客户详情、客户编辑入口
    public static final String CustomerDetail = "CustomerDetail";
    /**
     * Shares the numbered note above with CustomerDetail.
     */
    public static final String CustomerEdit = "CustomerEdit";
    //4、CustomerFollowListActivity 跟进记录列表 规则跟进
    public static final String CustomerFollowList = "CustomerFollowList";
    /**
     * Declared next to CustomerFollowList under the fourth numbered note.
     */
    public static final String CustomerAddFollow = "CustomerAddFollow";
    //5、客户详情 message the customer
    public static final String ContactCustomerCall = "ContactCustomerCall";
    /**
     * Declared next to ContactCustomerCall under the fifth numbered note.
     */
    public static final String ContactCustomerMms = "ContactCustomerMms";
    //6、customer_detail 客户详情（新增改成 成单记录tab） 新增成单记录页面 成单记录列表 成单记录详情页 完成评论
    public static final String ClinchRecord = "ClinchRecord";
    /**
     * The two ids after ClinchRecord share its numbered note and its ClinchRecord prefix.
     */
    public static final String ClinchRecordDetail = "ClinchRecordDetail";
    public static final String ClinchRecordAddComment = "ClinchRecordAddComment";
    //7、MyCenter ucenter_my 我的
    public static final String MyCenter = "MyCenter";


    //个人中心
    /**
     * key= ucenter_setting
     * ucenter_myRecord_15day 我的记录（查看近15天）
     * ucenter_myEarning 我的佣金
     */
    public static final String ucenter_my = "ucenter_my";
    /**
     * 我的收益 ucenter_setting
     */
    public static final String ucenter_myMoney = "ucenter_myMoney";
    /**
     * 我的记录 	ucenter_setting
     * key＝ince_1w
     */

    public static final String ucenter_myRecord = "ucenter_myRecord";

    /**
     * 点击个人资料签名
     */

    public static final String ucenter_editMotto = "ucenter_editMotto";

    /**
     * 设置：  （个人中心）
     */
    public static final String ucenter_setting = "ucenter_setting";
    /**
     * 新房 隐藏佣金
     */
    public static final String ucenter_set_hideNewHouseBrokerage="ucenter_set_hideNewHouseBrokerage";
    /**
     * 新房 显示佣金
     */
    public static final String ucenter_set_showNewHouseBrokerage="ucenter_set_showNewHouseBrokerage";
    /**
     * key= 开启 Wi-Fi 联网自动下载
     */
    public static final String ucenter_set_openPush = "ucenter_set_openPush";
    /**
     * key= 关闭 Wi-Fi 联网自动下载
     */
    public static final String ucenter_set_closePush = "ucenter_set_closePush";
    /**
     * 清理缓存
     */
    public static final String ucenter_set_clearCache = "ucenter_set_clearCache";

    //小区
    public static final String village_detail = "village_detail";
    /**
     * The three ids from here down extend the village_ prefix of village_detail. Each value equals
     * its field name, and none carries attribute notes.
     */
    public static final String village_album = "village_album";
    public static final String village_secondHouseList = "village_secondHouseList";
    public static final String village_rentHouseList = "village_rentHouseList";
}
