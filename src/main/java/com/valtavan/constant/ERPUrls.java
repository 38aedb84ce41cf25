/*
 * Holds the backend endpoint paths the app calls. Each is a public static String built once,
 * during class initialization, by appending a path suffix to the literal returned by
 * getProjectName(), or for four fields by getProjectName1(). The results carry no scheme or host,
 * so they are relative paths. UPDATE_APP alone is a full address written out without either
 * prefix. Both prefix methods return fixed literals and read no state, so the textual order of the
 * static initializers does not matter, and editing one method's literal moves every path built on
 * it together.
 */
package com.valtavan.constant;

/**
 * @ClassName: ERPUrls.java
 * @Description: erp服务地址
 */
public class ERPUrls {


    /**
     * project name
     */
    public static String getProjectName() {
        // The prefix ends with a slash, so appending a suffix such as "query" yields
        // "valtavan-agent-api/api/mobile/query" with no separator added in between.
        return "valtavan-agent-api/api/mobile/";
    }

    /**
     * Second prefix, for paths outside the mobile segment. PORT_INDEX_HOUSE_COUNT,
     * CHECK_SENSITIVE, CHECK_APPOINTMENT and VALIDATEA_PPOINTMENT are the fields built on it.
     */
    public static String getProjectName1() {
        // This is exactly getProjectName() without its trailing "mobile/", so getProjectName1() +
        // "mobile/" and getProjectName() produce the same string.
        return "valtavan-agent-api/api/";
    }

    /**
     * The concatenation runs once when the class initializes, so reading the field afterwards
     * never calls getProjectName() again.
     */
    public static String query_uri = getProjectName() + "query";// 跟进情况查询接口地址

    /**
     * Resolves to "valtavan-agent-api/api/mobile/house/getReceivePersons". Every other
     * getProjectName() field is built the same way, with only the suffix changing.
     */
    public static String query_sale_person = getProjectName() + "house/getReceivePersons";// 获取接收人

    /**
     * Resolves to "valtavan-agent-api/api/mobile/JPushInfo/sendJPushInfo", where the controller
     * segment and the method segment share the same stem.
     */
    public static String send_JPushInfo = getProjectName() + "JPushInfo/sendJPushInfo";// 设置当前登入经纪人接受推送的id

    /**
     * Differs from get_MobileNotify_Counts below only by the trailing "s" in the method segment,
     * so the two fields name separate paths that are easy to swap by mistake.
     */
    public static String get_MobileNotify_Count = getProjectName() + "MobileNotify/getMobileNotifyCount";//获取消息通知数目

    public static String get_MobileNotify_Counts = getProjectName() + "MobileNotify/getMobileNotifyCounts";//获取消息通知数目

    /**
     * Shows the same singular/plural split as the count pair above: get_MobileNotify and
     * get_MobileNotifys are distinct "MobileNotify/" paths.
     */
    public static String get_MobileNotify = getProjectName() + "MobileNotify/getMobileNotify";// 获取消息通知

    public static String get_MobileNotifys = getProjectName() + "MobileNotify/getMobileNotifys";//消息通知用户列表

    /**
     * Shares the "MobileNotify/" segment with the four fields above. No helper builds that
     * segment, so renaming it means editing all five suffixes.
     */
    public static String read_MobileNotifys = getProjectName() + "MobileNotify/readMobileNotifys";//点击消息后更改用户已读

    /**
     * Goes through "house/", separate from garden_uri and garden_detail_uri, which use the
     * "garden/" segment.
     */
    public static String save_MainGarden_uri = getProjectName() + "house/saveMainGarden";// 修改住宅小区名字

    /**
     * Built on getProjectName1(), so this resolves to "valtavan-agent-api/api/publish/valtavanIndex",
     * outside the mobile prefix.
     */
    public static String PORT_INDEX_HOUSE_COUNT = getProjectName1() + "publish/valtavanIndex";// 门户 首页 渠道房源数



    /**
     * Resolves to "valtavan-agent-api/api/mobile/house/getImageEnums".
     */
    public static String get_image_enums = getProjectName() + "house/getImageEnums";// 获取图片枚举

    /**
     * House_edit_save_pic below sits under "house/", but this upload path sits under
     * "image/roomImage/". GET_COMPLAIN_UPLOAD_EVIDENT uses the sibling
     * "image/complaintImage/upload".
     */
    public static String house_edit_picture_upload = getProjectName() + "image/roomImage/upload";// 房源修改上传图片

    public static String house_edit_save_pic = getProjectName() + "house/saveImages";// 房源修改保存图片
    /**
     * Add and edit point at different "customer/" methods, addLeadAppointment and
     * editLeadAppointment.
     */
    public static String add_appointment = getProjectName() + "customer/addLeadAppointment";// 添加 预约
    public static String edit_appointment = getProjectName() + "customer/editLeadAppointment";// 查看 预约

    /**
     * Ends in "customer/saveLead", while EDIT_APPOINTMENT_SEE ends in "platCustomerLead/saveLead".
     * The same last segment under two controllers gives two different paths.
     */
    public static String record_appointment = getProjectName() + "customer/saveLead";// 看房记录

    public static String complete_appointment = getProjectName() + "customer/completeLeadAppointment";// 完成 预约

    public static String edit_feedBack = getProjectName() + "customer/editFeedBack";// 记录反馈

    public static String change_customer = getProjectName() + "customer/toPrivate";// 转到客户池

    public static String invaild_appointment = getProjectName() + "customer/invaildAppointment";// 无效预约

    /**
     * Resolves to "valtavan-agent-api/api/mobile/customer/transferAppointment". The appointment
     * fields around it all share the "customer/" segment.
     */
    public static String change_other = getProjectName() + "customer/transferAppointment";// 转交预约

    public static String cancel_appointment = getProjectName() + "customer/cancelLeadAppointment";// 取消预约

    public static String arrive = getProjectName() + "customer/arriveDestination";// 到达目的地

    /**
     * Dial_appoint_customer and get_call_state are adjacent "customer/" paths. Nothing in this
     * class links one request to the other.
     */
    public static String dial_appoint_customer = getProjectName() + "customer/dialAppointCustomer";// 拨打预约客户电话

    public static String get_call_state = getProjectName() + "customer/getCallState";// 获取通话状态

    public static String get_reserva = getProjectName() + "customer/getReservaById";// 获取 预约

    /**
     * Resolves to "valtavan-agent-api/api/mobile/appInfo/sendYunInfo". Its description sits on the
     * line after the declaration rather than beside it.
     */
    public static String bind_valtavan_user_uri = getProjectName() + "appInfo/sendYunInfo";
    // 绑定奇房云用户

    public static String accept_uri = getProjectName() + "customer/accept";// 接单
    /**
     * Paired with accept_uri, and both sit under "customer/". The transCooperation/ fields further
     * down use a separate controller segment.
     */
    public static String refuseTransCooperation_uri = getProjectName() + "customer/refuseTransCooperation";// 拒绝单
    public static String examineApply_uri = getProjectName() + "house/examineApply";// 待完成详情
    public static String approverImages_uri = getProjectName() + "house/approverImages";// 图片审核记录
    /**
     * Holds the same path as changeLogo_uri further down, "house/changeLogo". Both fields contain
     * equal strings.
     */
    public static String house_update_uri = getProjectName() + "house/changeLogo";// 房源修改到场门头
    public static String house_follow_add_uri = getProjectName() + "house/addHouseFollow";// 房源跟进添加
    public static String customer_follow_add_uri = getProjectName() + "customer/addCustomerFollow";// 客户跟进添加
    /**
     * Counterpart of delete_favorite_uri, which targets "house/cancelFavorite".
     */
    public static String house_favorite_uri = getProjectName() + "house/favorite";//房源收藏
    public static String can_publish = getProjectName() + "house/favorite";//房源收藏
    /**
     * GrabMaintain and cancelMaintain form a pair under "house/". Is_open_maintain_uri is a third,
     * separate path.
     */
    public static String maintain_uri = getProjectName() + "house/grabMaintain";//我来维护
    public static String drop_maintain = getProjectName() + "house/cancelMaintain";//取消维护
    public static String is_open_maintain_uri = getProjectName() + "house/isMainTainOpen";//是否开启维护
    /**
     * Pairs with maintain_key_uri, which targets "house/addKey" in the same segment.
     */
    public static String keys_uri = getProjectName() + "house/getKeys";//钥匙
    public static String house_complain_uri = getProjectName() + "house/grabMaintaindd";//投诉
    public static String maintain_key_uri = getProjectName() + "house/addKey";//保存钥匙
    /**
     * Sits under "billReport/", while the transaction report paths lower down use
     * "transactionReport/".
     */
    public static String clinch_record_comment_add_uri = getProjectName() + "billReport/saveBillReportComment";// 成交报告点评添加

    public static String get_verify = getProjectName() + "house/verifyHousePermission";// 验证房源权限

    /**
     * Resolves to "valtavan-agent-api/api/mobile/house/validateRepaetApply". The suffix is sent
     * exactly as spelled here.
     */
    public static String get_validate_repaet = getProjectName() + "house/validateRepaetApply";// 验证重复申请

    /**
     * Validate_phone_uri and put_call_record_uri are both "house/" paths. HOUSE_CALL_OWNER instead
     * uses the separate "owner/viewOwner" segment.
     */
    public static String validate_phone_uri = getProjectName() + "house/checkContactOwnerNumber";// 检测手机号码能否号码查看

    public static String put_call_record_uri = getProjectName() + "house/recordLookOwnerPhone";// 记录看话

    /**
     * Resolves to "valtavan-agent-api/api/mobile/house/applyUpdateHouse".
     */
    public static String operate_uri = getProjectName() + "house/applyUpdateHouse";//申请修改

    public static String delete_favorite_uri = getProjectName() + "house/cancelFavorite";//取消房源收藏

    /**
     * Holds the same string as customeradd_uri. Customer_edi_uri and customeredit_uri are likewise
     * equal, each pair being built from one suffix.
     */
    public static String customer_add_uri = getProjectName() + "customer/addCustomer";//客户 添加

    public static String house_add_uri = getProjectName() + "house/addHouse";//房源 添加

    public static String house_edi_uri = getProjectName() + "house/editHouse";//房源 编辑

    /**
     * Targets "house/uploadHouseImage", which is a different path from house_edit_picture_upload
     * under "image/roomImage/".
     */
    public static String house_picture_uri = getProjectName() + "house/uploadHouseImage";//编辑房源保存图片

    public static String changeLogo_uri = getProjectName() + "house/changeLogo";//修改门头

    /**
     * The region, area and branch lists share the "entryHouse/" segment. Area_parent_uri and
     * area_uri are distinct paths under "synchronize/".
     */
    public static String company_parent_area_uri = getProjectName() + "entryHouse/getRegionList";//获取父级区域

    public static String company_area_uri = getProjectName() + "entryHouse/getAreaList";//获取区域列表

    public static String company_branch_uri = getProjectName() + "entryHouse/getBranchList";//获取门店列表

    /**
     * Targets "house/getOwnerByHouseId", distinct from HOUSE_CALL_OWNER's "owner/viewOwner".
     */
    public static String owner_uri = getProjectName() + "house/getOwnerByHouseId";//房源业主信息

    public static String feedback_uri = getProjectName() + "system/addOpinion";

    /**
     * Declared final, unlike every other field in this class, so it cannot be reassigned after
     * class initialization.
     */
    public static final String new_version_uri = getProjectName() + "system/getCurrentVersion";

    /**
     * The method segment ends in a capitalized "ID", unlike "getOwnerByHouseId" above. The case is
     * part of the string sent.
     */
    public static String house_follow_uri = getProjectName() + "house/getFollowupByHouseID";
    //源数据

    public static String source_uri = getProjectName() + "synchronize/synBaseInfo";

    public static String customer_edi_uri = getProjectName() + "customer/editCustomer";

    /**
     * Targets "person/editBaseInfo", which pairs with personal_uri's "person/getBaseInfo".
     * Personal_uri1 is a third, distinct "person/getPersonBaseInfo" path.
     */
    public static String person_edi_uri = getProjectName() + "person/editBaseInfo";
    /**
     * Garden_uri, garden_detail_uri and map_data_uri all use the "garden/" segment.
     */
    public static String garden_uri = getProjectName() + "garden/gardenList";//小区
    /**
     * The building and room lists (number_uri) share the "entryHouse/" segment with the region,
     * area and branch lists above.
     */
    public static String building_uri = getProjectName() + "entryHouse/getBuildingList";//1,2,3, 所有接口
    public static String number_uri = getProjectName() + "entryHouse/getRoomList";
    /**
     * Uri, house_list_uri and houselist_uri are three fields built from the identical suffix
     * "house/getHouseList", so they hold equal strings.
     */
    public static String uri = getProjectName() + "house/getHouseList";
    public static String house_list_uri = getProjectName() + "house/getHouseList";//房源列表 查询
    public static String garden_detail_uri = getProjectName() + "garden/getGardenDetail";//楼盘详情

    public static String houselist_uri = getProjectName() + "house/getHouseList";//房源列表

    public static String customerlist_uri = getProjectName() + "customer/customerList";//客户列表

    public static String customeredit_uri = getProjectName() + "customer/editCustomer";//客户修改

    public static String customeradd_uri = getProjectName() + "customer/addCustomer";//客户添加

    public static String customerdetail_uri = getProjectName() + "customer/customerDetail";//客户详情

    /**
     * Resolves to "valtavan-agent-api/api/mobile/customer/checkPhone". Is_exist_customer is a
     * separate "customer/" path.
     */
    public static String check_customer_uri = getProjectName() + "customer/checkPhone";//验证 添加 客户电话号码

    /**
     * Pairs with workmate_detail_uri, which is also under the "addressBook/" segment.
     */
    public static String workmatelist_uri = getProjectName() + "addressBook/addressBookList";//同事列表

    public static String personal_uri = getProjectName() + "person/getBaseInfo";//个人信息

    public static String personal_uri1 = getProjectName() + "person/getPersonBaseInfo";//个人信息1

    /**
     * Holds the same string as area_uri, "valtavan-agent-api/api/mobile/synchronize/synArea".
     */
    public static String dish_area_uri = getProjectName() + "synchronize/synArea";//大区

    /**
     * Version_uri and workmate_detail_uri are built from the same suffix, so they hold identical
     * strings.
     */
    public static String version_uri = getProjectName() + "/addressBook/addressBookDetail";
    public static String workmate_detail_uri = getProjectName() + "/addressBook/addressBookDetail" ;//用户信息

    public static String map_data_uri = getProjectName() + "garden/getMapData";//地图数据

    public static String area_parent_uri = getProjectName() + "synchronize/synAreaParent";//父级区域

    public static String area_uri = getProjectName() + "synchronize/synArea";//获取区域

    /**
     * Resolves to the getAcceptRecordList method. For the not-accepted side, count and list are
     * two separate paths below.
     */
    public static String accept_count_uri = getProjectName() + "transCooperation/getAcceptRecordList";

    public static String no_accept_count_uri = getProjectName() + "transCooperation/getNoAcceptRecordCount";

    public static String no_accept_uri = getProjectName() + "transCooperation/getNoAcceptRecordList";

    /**
     * Placed under "customer/addTransCooperation", not under "transCooperation/" like the
     * neighbouring cooperation paths.
     */
    public static String add_ooperation_uri = getProjectName() + "customer/addTransCooperation";

    /**
     * Resolves to "valtavan-agent-api/api/mobile/transCooperation/operate". Get_coop_by_customer
     * shares the same segment.
     */
    public static String op_cooperation_uri = getProjectName() + "transCooperation/operate";

    public static String get_coop_by_customer = getProjectName() + "transCooperation/getTransCooperationByCustomer";

    /**
     * Targets "system/getSysSetting", separate from GET_SYSTEM_CONFIG, which uses
     * "config/getConfig".
     */
    public static String get_setting = getProjectName() + "system/getSysSetting";
    //查询可看房源数量跟登录时间
    public static String get_checkBrokerLookHouseNumber = getProjectName()  + "house/checkBrokerLookHouseNumber";

    public static String get_twritter = getProjectName() + "person/getPersonalDynamic";//快讯

    /**
     * EditSignature, get_twritter and get_yejis all sit under "person/".
     */
    public static String editSignature = getProjectName() + "person/editSignature";//个性签名

    public static String get_yejis = getProjectName() + "person/getPersonPerformances";//业绩

    /**
     * Lives under "house/", not under "person/" like the fields just above.
     */
    public static String write_chaoxiang = getProjectName() + "house/updateHouseToward";//写入下班朝向

    /**
     * First of four "valtavanManager/" paths. BindingUser_port_url, getApplyInfo_url,
     * registerUser_url and updatePersonPhoto_url differ only in the method segment.
     */
    public static String bindingUser_port_url = getProjectName() + "valtavanManager/bindingUser";

    public static String getApplyInfo_url = getProjectName() + "valtavanManager/getApplyPersonInfo";

    public static String registerUser_url = getProjectName() + "valtavanManager/registerUser";

    public static String updatePersonPhoto_url = getProjectName() + "valtavanManager/updatePersonPhoto";

    /**
     * Sits directly under the mobile prefix with no controller segment, giving
     * "valtavan-agent-api/api/mobile/getUserInfor", like query_uri.
     */
    public static String QUERY_USER_INFO = getProjectName() + "getUserInfor";

    /**
     * QUERY_MISCRO_INFO, SAVE_MISCRO_INFO and UPLOAD_HEAD_IMG share the "businessCard/" segment.
     */
    public static String QUERY_MISCRO_INFO = getProjectName() + "businessCard/getPersonInfo4Shop"; // 查询微名片信息 urls

    public static String SAVE_MISCRO_INFO = getProjectName() + "businessCard/saveBusinessCard";// 保存微名片人员信息urls

    public static String UPLOAD_HEAD_IMG = getProjectName() + "businessCard/uploadImage";// 微名片上传图片urls
    //房源状态
    public static String house_status_uri = getProjectName() + "house/getHouseStatusEnums";
    //    获取银行枚举
    public static String banks_uri = getProjectName() + "house/getBankEnums";
    //     成交查询
    public static String trade_report = getProjectName() + "transactionReport/transactionReportList";
    /**
     * Shares the "transactionReport/" segment with trade_report, trade_report_count,
     * getCommissionSettlements and getTranster_Info.
     */
    public static String trade_report_detail = getProjectName() + "transactionReport/getTransactionReportDetail";
    public static String trade_report_count = getProjectName() + "transactionReport/getTransactionReportCount";
    //   获取400电话列表URLS
    public static String four_hundred_uri = getProjectName() + "cornet400Call/callRecordList";

    // 判断电话或手机 是否已经是 私客
    public static String is_exist_customer = getProjectName() + "customer/isExistCustomer";
    //    获取 非私客数目URLS
    public static String getNonPrivateCount = getProjectName() + "cornet400Call/getNonPrivateCount";
    ///house/getSzpgzx     请求房源估值URL
    public static String request_property_evaluate = getProjectName() + "house/getSzpgzx";
    //获取 所有开关
    public static String query_all_switch = getProjectName() + "switch/getAllSwitch";

    //    佣金结算报告列表URL
    public static String getCommissionSettlements = getProjectName() + "transactionReport/getCommissionSettlements";

    //    获取 交易步骤
    public static String getTranster_Info = getProjectName() + "transactionReport/getTransferSteps";

    // 海报配置
    public static String GET_POSTER_CONFIGS = getProjectName() + "poster/getConfigs";
    //     标签
    public static String GET_SALE_POINTS = getProjectName() + "poster/getSalePoints";
    // 查询 房源单
    public static String GET_HOUSE_BOOKS = getProjectName() + "houseBook/getHouseBooks";
    // 模板接口URLs
    public static String GET_HOUSE_BOOK_TEMPLATE = getProjectName() + "houseBook/getMobileHouseBookTemplates";
    // 删除 房源单 URLS
    public static String DELETE_HOUSE_BOOK = getProjectName() + "houseBook/deleteHouseBook";


    // 新房接入 URLs
    public static String ACCESS_NEW_HOUSE = getProjectName() + "accessNewHouse";

    //    投诉单 详情
    public static String GET_COMPLAIN_DETAIL = getProjectName() + "complaint/getComplaintBillDetail";

    //    警告单 列表
    public static String COMPLAIN_TBILL_LIST = getProjectName() + "complaint/complaintBillList";
    //    是否 存在 需要执行申诉操作的  警告单
//    个人才有处罚单 公司只有 预警单
    public static String IS_EXIST_REWARDPUNISH_BILL = getProjectName() + "complaint/isExistRewardPunishBill";
    // 申诉 保存申诉  URLs
    public static String SAVE_APPEAL_BILL = getProjectName() + "complaint/saveAppealBill";

    //     缴纳罚款URLS
    public static String PAY_PUNISH_BILL = getProjectName() + "complaint/payPunishBill";
    // or 申诉时 检测当前用户绑定的支付宝帐号 状态 是否正常
    public static String CHECK_ALIPAY_STATUS = getProjectName() + "complaint/checkAliPayStatus";

    // 获取 举报类型列表 URLs
    public static String GET_REPORT_TYPE = getProjectName() + "complaint/getComplaintTypes";
    // 群防群治 保存 数据  URLs
    public static String POST_COMPLAIN_SAVE = getProjectName() + "complaint/save";
    //被举报人 列表
    public static String GET_COMPLAIN_MAN_LIST = getProjectName() + "complaint/getBeComplaintPersons";
    //    上传 举报平可匹配要件 上传图片URL
    public static String GET_COMPLAIN_UPLOAD_EVIDENT = getProjectName() + "image/complaintImage/upload";

    //   群防群治  跟进查询 URLs
    public static String GET_COMPLAIN_FOLLOW_LIST = getProjectName() + "complaint/loadFollowByDay";
    // 除市场报表外的 其他报表
    public static String GET_FRIENDS_CHARTS = getProjectName() + "friendsChart/getFriendsCharts";

    //新版app更新
    public static String UPDATE_APP = "http://gateway.update-service.example:9090/cms-service/clientVersion/checkAppVer";

    /**
     * 上传 图片到 草稿
     */
    public static String UPLOAD_ENTRUST_IMG = getProjectName() + "house/entrustInfo/uploadImg";
    /**
     * 房源详情审核状态查询
     */
    public static String GET_HOUSE_AUDIT_STUTS_IMG_ = getProjectName() + "house/queryHouseImagesDetail";
    /**
     * 检测房源是否需要重新 申请委托书
     */
    public static String CHECK_HOUSE_SURVEY = getProjectName() + "house/checkHouseInfo";
    /**
     * 获取 实勘图片
     */
    public static String SHIKAN_LIST = getProjectName() + "house/queryHouseImages";
    /**
     * 获取 草稿图片
     */
    public static String DRAFT_LIST = getProjectName() + "house/queryHouseImagesDetail";
    /**
     * 上传 草稿
     */
    public static String SAVE_DRAFT_LIST = getProjectName() + "house/saveDraftImages";
    /**
     * 上传 实勘
     */
    public static String SUBMIT_DRAFT_LIST = getProjectName() + "house/submitHouseImages";
    // 查询房源图片审核 记录 列表
    public static String QUERY_HOUSE_IMAGES = getProjectName() + "house/queryHouseImagesDetail";
    // 发布图片审核记录
    public static String SUBMIT_HOUSE_IMAGES = getProjectName() + "house/submitHouseImages";
    //    检测 敏感字
    public static String CHECK_SENSITIVE = getProjectName1() + "publish/room/checkSensitiveWord";
    // 处理无效投诉
    public static String INVALID_HANDLE = getProjectName() + "complaint/invalidHandle";
    // 验证预约看房信息
    public static String CHECK_APPOINTMENT = getProjectName1() + "mobile/cameraman/survey/showSurveyAppointment";

    // 验证预约信息
    public static String VALIDATEA_PPOINTMENT = getProjectName1() + "mobile/cameraman/survey/validateSurveyAppointment";

    //    读取系统配置
    public static String GET_SYSTEM_CONFIG = getProjectName() + "config/getConfig";

    //    读取系统提醒注意事项
    public static String GET_SYSTEM_ALERT = getProjectName() + "myInfo/getInfo";


    // 获取 发现 最新动态（生日，其他）
    public static String GET_TRENDS = getProjectName() + "index/getTrends";

    // 获取 最新跟进 列表
    public static String GET_HOUSE_CIRLE_FOLLOW_LIST = getProjectName() + "newestFollows/getNewestFollows";


    // 获取 公司动态 最新动态（生日，其他）
    public static String GET_OPERATION_LIST = getProjectName() + "structOperation/getStructOperations";
    // 获取 相关联系人 接口
    public static String GET_RELATION_LIST = getProjectName() + "house/getRelationEnums";

    // 是否为奇房分子
    public static String IS_VALTAVAN_WORKER = getProjectName() + "person/isWorker";
    // 获取 房源照片（已审核）
    public static String HOUSE_IMAGE_LIST = getProjectName() + "house/houseImageList";

    // 获取 奇房浏览记录
    public static String GET_BROWSER_HISTORY = getProjectName() + "houseViewHistory/getHouseViewHistories";
    /*机构推荐*/

    // 获取 奇房机构推荐 房源车盘列表 URLS
    public static String GET_SUNPAN_LIST = getProjectName() + "orgRecommendHouse/getOrgRecommendHouses";
    // 车盘
    public static String SAVE_ORGRECOMMEND_HOUSE = getProjectName() + "orgRecommendHouse/saveOrgRecommendHouse";

    /**
     * Cancel counterpart of SAVE_ORGRECOMMEND_HOUSE. The two differ only in the save/cancel start
     * of the method segment.
     */
    public static String CANCEL_ORGRECOMMEND_HOUSE = getProjectName() + "orgRecommendHouse/cancelOrgRecommendHouse";


    // 获取 房源 详情
    // 图片信息
    public static String GET_HOUSE_IMG = getProjectName() + "houseDetail/getHouseImagesInfo";

    // 房源信息
    public static String GET_HOUSE_DETAIL = getProjectName() + "houseDetail/getHouseInfo";

    /**
     * Sits under "houseDetail/" with GET_HOUSE_IMG and GET_HOUSE_DETAIL. HOUSE_CAN_PUBLISH,
     * ROOM_AND_BUILD_IS_LOCK and GET_HOUSE_COMMENT use the same segment.
     */
    public static String GET_HOUSE_OPERATION = getProjectName() + "houseDetail/getHouseOperation";

    // 是否 可发布 隐私连接
    public static String HOUSE_CAN_PUBLISH = getProjectName() + "houseDetail/canPublish";

    /**
     * Owner lookup under "owner/viewOwner", distinct from owner_uri's "house/getOwnerByHouseId".
     */
    public static String HOUSE_CALL_OWNER = getProjectName() + "owner/viewOwner";

    // 邀请好友  列表
    public static String get_invite_count = getProjectName() + "invite/getCount";
    /**
     * List counterpart of get_invite_count. Both sit under "invite/", as does
     * QUERY_VALTAVAN_BROWSE_HISTORY.
     */
    public static String get_invite_list = getProjectName() + "invite/getList";

    //    黑名单
    public static String QCHAT_BLOCK = getProjectName() + "qchat/block";

    // 房东委托
    public static String SAVE_COMMON_AND_ROLE_ENTRUST_INFO = getProjectName() + "house/entrustInfo/saveCommonAndRoleEntrustInfo";

    // 首页 接口
    public static String GET_MAIN_ICONS = getProjectName() + "/icon/getIcons";
    // 首页 搜索 接口
    public static String INDEX_SEARCH = getProjectName() + "indexSearch/search";

    // 楼盘 列表
    public static String SEARCH_BUILD = getProjectName() + "building/search";
    // 搜索 记录 列表
    public static String SEARCH_HISTORY = getProjectName() + "searchHistory/search";

    // 客户管理


    // 查询 客户关系
    public static String GET_CUSTOMER_RELATIONS = getProjectName() + "customer/getCustomerRelations";

    // 查询 装修 信息
    public static String GET_CUSTOMER_DECORATIONS = getProjectName() + "customer/getCustomerDecorations";
    // 查询 朝向 信息
    public static String GET_CUSTOMER_DIRECTIONS = getProjectName() + "customer/getCustomerDirections";

    // 查询 奇房浏览线索 查询
    public static String QUERY_VALTAVAN_BROWSE_HISTORY = getProjectName() + "invite/queryValtavanBrowseHistory";

    // 获得 线索  URLs
    public static String GET_LEADS_BY_CUSTOMER = getProjectName() + "platCustomerLead/getLeadsByCustomer";

    // 修改 预约 看房
    public static String EDIT_APPOINTMENT_SEE = getProjectName() + "platCustomerLead/saveLead";

    // 获得  线索 详情
    public static String GET_CUSTOMER_LEAD = getProjectName() + "platCustomerLead/getLeadById";

    // 判断 房间和楼栋是否锁定
    public static String ROOM_AND_BUILD_IS_LOCK = getProjectName() + "houseDetail/roomAndBuildIsLock";

    // 添加意向 带看
    public static String ADD_RESERVE = getProjectName() + "platCustomerLead/saveReserve";

    /**
     * Pairs with ADD_RESERVE under "platCustomerLead/" and resolves to
     * "valtavan-agent-api/api/mobile/platCustomerLead/reserveFinishLead".
     */
    public static String RESERVE_FINISH = getProjectName() + "platCustomerLead/reserveFinishLead";

    // 判断 400 是否是 客户手机号 收索 客户
    public static String IS_CORNET_MOBILE = getProjectName() + "customer/isCornetMobile";


    // 图片 服务

    //  查看是否可以 图片 操作
    public static String IS_SHOW_UPLOAD = getProjectName() + "houseImage/showUpload";
    //     获取 最近选择的  图片标签
    public static String GET_IMAGE_ROOM_TYPE = getProjectName() + "houseImage/getImageRoomType";

    // 1、查询图片审核记录接口
    public static String GET_SURVEY_IMAGE_COUNT = getProjectName() + "houseImage/getSurveyImageCount";
    //    2、图片标签接口
    public static String GET_HOUSE_IMAGE_PARENT_TYPE = getProjectName() + "houseImage/getHouseImageRoomType";
    //     3、实勘/草稿要件状态查询
    public static String GET_SURVEY_STATUS = getProjectName() + "houseImage/surveyStatus";
    //    4、保存草稿要件接口
    public static String SAVE_DRAFT_LIST_v412 = getProjectName() + "houseImage/saveDraftImages";
    //    5、删除草稿图片接口
    public static String DELETE_DRAFT_IMAGE = getProjectName() + "houseImage/deleteDraftImage";
    //    6、实勘/草稿要件状态查询
    public static String SURVEY_STATUS = getProjectName() + "houseImage/surveyStatus";

//    房叮当

    //  营销工具 接口 marketingTools
    public static String GET_MARKETING_TOOLS = getProjectName() + "inSessionPreview/marketingTools";
    //    区域 保存 saveAreaInformation   POST
    public static String SAVE_AREA_INFOMATION = getProjectName() + "inSessionPreview/saveAreaInformation";
    //    获得 推荐 图片
    public static String GET_PREVIEW_IMAGES = getProjectName() + "noSessionPreview/getPreviewImages";
    //    获得 分享 id
    public static String GET_SHARE_ID = getProjectName() + "inSessionPreview/dealWithId";
    //    保存 分享  GET saveshareFlag
    public static String SAVE_SHARE = getProjectName() + "inSessionPreview/shareFlag";


    // 交税 calculationPage
    public static String CALC_TAX = getProjectName() + "inSessionPreview/taxCalculationPage";
    // 交税 栏
    public static String SAVE_TAX_CALC = getProjectName() + "inSessionPreview/saveCalculation";

    // 房源描述
    public static String SAVE_HOUSE_DESC = getProjectName() + "inSessionPreview/saveDescription";

    //  贷款计算
    public static String CALCULATE_LOAN = getProjectName() + "inSessionPreview/calculateLoan";
    // 保存 贷款计算
    public static String SAVE_LOAN = getProjectName() + "inSessionPreview/saveLoanCalculation";


    /**
     * Under the mobile prefix, whereas CHECK_APPOINTMENT and VALIDATEA_PPOINTMENT reach
     * "cameraman/survey" through getProjectName1() plus "mobile/". Both forms give the same
     * prefix, "valtavan-agent-api/api/mobile/cameraman/survey/".
     */
    public static String SURVEY_APPOINTMENT_VALIDATE = getProjectName() + "cameraman/survey/surveyAppointmentValidate";

    /**
     * 新预约免费看房流程接口
     */
    public static String IS_NEED_IDENTIFYING_CODE = getProjectName() + "house/isNeedIdentifyingCode";

    /**
     * Belongs with IS_NEED_IDENTIFYING_CODE and IDENTIFYING_CODE, and all three sit under
     * "house/".
     */
    public static String GET_IDENTIFYING_CODE_IMAGE = getProjectName() + "house/getIdentifyingCodeImage";

    /**
     * Unlike its two neighbours, this suffix adds an "identifyingCode/" segment before "validate",
     * giving "valtavan-agent-api/api/mobile/house/identifyingCode/validate".
     */
    public static String IDENTIFYING_CODE = getProjectName() + "house/identifyingCode/validate";


    /**
     * 获取房源点评url
     */
    public static String GET_HOUSE_COMMENT = getProjectName() + "houseDetail/roomComment";

}
