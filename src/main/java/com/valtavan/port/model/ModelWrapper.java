/*
 * Defines the data-holder types nested in ModelWrapper, used for prices, paging lists, messages,
 * login data, house details, taxes, loans, dialing and search results. Most are plain public
 * fields with no logic. A few add behaviour: field-by-field clone, null-safe equality, display
 * text and image URLs for shared interfaces, role checks on bizType, and building an XPTUserData
 * from a UserInfo. MessageItem and ErpMessageItem are also ORMLite tables keyed by messageId. The
 * types share no state. The one call order is TrendUI.initTilte, which must run before title is
 * read or compared.
 */
package com.valtavan.port.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valtavan.callback.IDisplay;
import com.valtavan.callback.ImageProvider;
import com.valtavan.common.model.ICheckEntity;
import com.valtavan.erp.model.CompleteOrderBean;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.erp.qenum.TrendEnum;
import com.valtavan.xinpantong.pojo.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only nested types and has no state of its own. Most nested classes are static, so they can
 * be created without a ModelWrapper instance.
 */
public class ModelWrapper {

    /**
     * Uses CharSequence rather than String, so price text can carry styled text such as Android
     * spans as well as plain strings.
     */
    public static class PriceSpanItem {
        public CharSequence price;
        public CharSequence priceAGG;
    }

    /**
     * Groups a rent price and a sale price. Either reference may be null when only one kind
     * applies.
     */
    public static class PriceSpan {
        public PriceSpanItem rent;
        public PriceSpanItem sale;
    }

    /**
     * Paging fields shared by the item lists below. Because it implements Serializable, every
     * subclass (WorkMateList, CompleteServiceList, TransterInfoList) is Serializable too, and each
     * subclass adds its own list field.
     */
    public static class BaseERPList implements Serializable {
        public int pageCount;
        public int currentPage;
        public int recordCount;
        public int pageSize;
    }

    public static class WorkMateList extends BaseERPList {
        public List<WorkmateBean> items;
    }

    public static class CompleteServiceList extends BaseERPList{
        public List<CompleteOrderBean> items;
    }

    /**
     * Reuses the paging fields but holds its steps in transferSetps rather than an items list. It
     * adds the step and day totals and confirmMortgageFee as plain ints, which default to 0 when
     * not set.
     */
    public static class  TransterInfoList extends BaseERPList {
        public List<TranfterInfoItem> transferSetps;
        public int confirmMortgageFee;
        public int countStep;
        public int countDay;
    }

    /**
     * Keeps each of the two dates twice, as preformatted text (datelineStr, beforeHandDateStr) and
     * as a boxed Long (dateline, beforeHandDate). Because they are Long objects and not long, an
     * absent date reads as null rather than 0.
     */
    public static class TranfterInfoItem{
          public String operator	;//	operator(string, optional): operator ,
        public String datelineStr	;//	dateline(string, optional): dateline ,
        public String beforeHandDateStr	;//	beforeHandDate(string, optional): beforeHandDate ,
        public String transactStep	;//	transactStep(string, optional): transactStep ,
        public String beforeHandPerson	;//	beforeHandPerson(string, optional): beforeHandPerson ,
        public String transactStepDesc	;//	transactStepDesc(string, optional): transactStepDesc ,
        public String remark	;//	remark(string, optional): remark ,
        /**
         * Structured key/value details for the step, kept beside the single free-text content
         * string.
         */
        public List<TranfterInfoProperty> contents;
        public String content;
        /**
         * Position of the step within its list. It is 0 unless set.
         */
        public int index;

        public Long dateline;
        public Long beforeHandDate;
    }

    /**
     * A single key/value pair listed in TranfterInfoItem.contents.
     */
    public static class TranfterInfoProperty{
       public String key;
        public String value;
    }



    /**
     * Carries only the prohibitSwitch flag, which is false on a new instance.
     */
    public static class FollowOtherValue{

        public boolean prohibitSwitch;

    }


    /**
     * Each constant carries a string equal to its own name, returned by getValue. For example,
     * UN_PAYMENT.getValue() gives "UN_PAYMENT".
     */
    public enum AmercementState {
        PAYMENT("PAYMENT"),
        UN_PAYMENT("UN_PAYMENT");

        /**
         * Enum constants are single shared instances, so a value written to this public field is
         * seen by every user of that constant.
         */
        public boolean complaintSwitch;
        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Stores the string that getValue returns. Each constant passes its own name.
         */
        AmercementState(String value) {
            this.value = value;
        }
    }

    /**
     * Holds a reward or punishment bill. The remaining time comes both as a number
     * (timeoutBetween) and as ready-made display text (timeoutBetweenStr).
     */
    public static class ExistRewardPunishBill {

        public String billId; // :1265 ,
        public String punishBillId; // :294 ,
        public String rewardPunishReason; // :功能使用过度 ,
        /**
         * A double, unlike the string ids beside it.
         */
        public double rewardPunishMoney; // :200 ,
        public String freezeState; // :UN_PAYMENT ,
        public String amercementStateName; // :待处理 ,
        public String amercementStateDesc; // :被处罚人已经申诉 ,
        public String appealStateDesc; // ;已通知待处理 ,
        public int timeoutBetween; //93 ,
        public String timeoutBetweenStr; //剩余3天 ,
        public String appealStateName; //5

    }
    public static class CustomerSource {
        public String id;
        public String name; // :pc ,
    }
    /**
     * Lets a complaint image be used wherever an ImageProvider is expected.
     */
    public static class ComplainImgItem implements Serializable, ImageProvider{
        /**
         * "id":"9bbfb70c-d61b-4e64-b747-d0ef937ddcce",
         * "url":"/uploads/house-photo/re/c4/04/f0d8eb92-d6de-4814-94f0-629da85c4fdf.jpg",
         * "imageCity":"440100",
         * "roomType":null,
         * "uploadTime":"2014-09-23 00:37:10",
         */

        public String id;
        public String url;
        public String imageCity;
        public String roomType;
        public String uploadTime;
        public String personId;
        public String personName;

        @Override
        public String getImgUrl() {
            // Returns url exactly as stored, with no host or prefix added, so callers get whatever
            // form the field holds.
            return url;
        }
    }


    /**
     * punlishBills lists the open bills (ExistRewardPunishBill) that come with the alert flags.
     */
    public static class SystemAlert {
        public boolean isExistsReserva;
        public List<ExistRewardPunishBill> punlishBills;
        public boolean redDotRemind;
    }

    /**
     * Wraps the feature toggles in JoinSwitch. switchs is null until assigned.
     */
    public static class SystemConfig {
        public JoinSwitch switchs;
    }

    public static class CornetMobile {
        public boolean isCornetMobile;   //是否显示虚拟号码
        public CustomerSource customerSource ;
    }

   public static class CityConfig {
        public boolean  isNewHouseCity;  //是否新房城市
        public boolean isO2OCity;        //是否一对多城市
        public boolean isRestrictLogin;//是否限制登录
    }
    /**
     * Feature toggles. Each boolean is false on a new instance, so a toggle not set in the data
     * reads as off.
     */
    public static class JoinSwitch {
        public boolean respSwitch;          //昨日工作总结开关
        public boolean complaintSwitch;
        public boolean orgRecommendSwitch;
        public boolean o2oSwitch;       //是否显示一对多
        public boolean newO2OSwitch;    //是否显示一对多--新
        public boolean mainTainSwitch;      //小区维护
        public boolean entrustInfoSwitch; //委托信息
        public boolean cornet400Switch; //添加400开关
        public boolean entrustPriceSwitch; //添加委托价格开关
        public boolean entrustQRCodeSwitch; //添加委托二维码开关
        public boolean entrustLegalValidTimeSwitch;//委托书是否显示法定有效期
        public boolean virtualNumberSwitch;//房源代拨是否收费的开关
        public boolean newSurveyImageRuleSwitch;//拍照规范
        public boolean realPhoneSwitch; //添加真实号码隐私保护
        /**
         * The only numeric member among the toggles. It is 0 unless set.
         */
        public int leadTimeConfigDay;
        public boolean cameramanSurveyAppointmentSwitch;   //是否显示摄影师预约
        public boolean buildingSwitch;//楼栋失效功能
    }

    public static class SurveyStatus {
        public String surveyStatus; //(string, 勘察): 勘察状态 ，
    }

    /**
     * id is a primitive long, so it reads 0 rather than null when unset.
     */
    public static class EntrustUploadImage {
        public long id;
        public boolean isComplete;
    }

   public static class HouseShowUpload {
        public boolean showUpload;  //: 展示上传按钮 ，
        public boolean showMore;    //: 展示扩多按钮 ，
        public boolean cameramanSurveySwitch;    //: 展示上传摄影师拍照 ，
        public boolean closeUploadImageSwitch;   //: 关闭房源图片编辑功能 ，
        public boolean houseHasCameraman;   // : 房源是否有摄影师 ，
    }

   public static class HouseCheck{
       public boolean isNPlusOne;//是否是N+1房源
   }

    public static class LeadFeedback {
        public String content;
        public String personName;
        public String time;
        public String type;
    }
    /**
     * Holds the score and the day-limit flag, nested in FeedBackResult.userScore.
     */
    public static class ScoreResult {
        public int score;
        public boolean isDayLimitExceeded;
    }

    public static class FeedBackResult {
        public ScoreResult userScore;
    }


    public static class ActInfoItem {
        public int id;
        public String title;
        public String externalInfo;
        public String infoLead;
        public String thumbnails;
    }

    /**
     * A result page: recordCount is a separate total, not derived from the size of items.
     */
    public static class ActInfoResult {
        public int recordCount;
        public List<ActInfoItem> items;
    }

    /**
     * Adds the sffly flag to EnumsResult.DescValue.
     */
    public static class SFFlyDescValue extends EnumsResult.DescValue{
        /**
         * Fixed serial version. Keep it unchanged so earlier serialized forms of this class stay
         * readable.
         */
        private static final long serialVersionUID = 8442202848498171513L;
        public boolean sffly;
    }



    /**
     * Every input is a String, numeric ones such as buildingArea and quotaPrice included, so
     * callers parse them as needed.
     */
    public static class TaxCondition{

        public String residentialType;//（居住证类型）: 居住证类型
        public String isBuyerFirstHousing;//（购房者是否家庭唯一住房）: 购房者是否家庭唯一住房
        public String isSellerOnlyHousing;//（出售者是否家庭唯一住房）: 出售者是否家庭唯一住房
        public String purchasePeriod;//（住宅持有期）: 住宅持有期
        public String buildingArea;//（建筑面积）: 建筑面积
        public String quotaPrice;//（交易金额）: 交易金额
        public String registrationPrice;//（评估价格）: 评估价格

    }

    public enum RepaymentEnum {
        EP,
        EPD
    }

    /**
     * Loan calculation values, all held as Strings, with repayment also kept as text.
     */
    public static class LoanJsBean implements Serializable, Cloneable {
        public String firstMonthSupply;
        public String firstPayment;
        public String houseId;
        public String id;
        public String interestRate;
        public String loanAmount;
        public String monthlyDiminishing;
        public String payMoney;
        public String repayment;
        public String totalMoney;
        public String years;

        @Override
        public Object clone() {
            LoanJsBean newLoanItem = null;
            try {
                // The cast holds because super.clone returns an object of the same runtime class
                // as this one.
                newLoanItem = (LoanJsBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return newLoanItem;
        }
    }

    /**
     * Tax figures and the inputs behind them, all Strings. It can be cloned and serialized.
     */
    public static class TaxItem implements Cloneable, Serializable{
        public TaxItem() {
        }

        /**
         * Parameters come in the order tax, deedTax, vat, applique, registFee, which differs from
         * the field order (applique before vat), so match arguments by name. Fields not in the
         * list, such as id and houseId, stay null.
         */
        public TaxItem(String tax, String deedTax, String vat, String applique, String registFee) {
            this.tax = tax;
            this.deedTax = deedTax;
            this.vat = vat;
            this.applique = applique;
            this.registFee = registFee;
        }

        //  tax(string, optional): tax ,
        public String tax;

        // dueTax(string, optional): dueTax
        public String deedTax;

        // applique(string, optional): applique ,
        public String applique;

        // vat(string, optional): vat ,
        public String vat;

        // registFee(string, optional): registFee
        public String registFee;

        //(string, optional): id
        public String id;

        //(string, optional): type
        public String saveType;

        //(string, optional): 地块（摘要查询）
        public String uniqueEstate;

        //( string, optional):  面积 ,
        public String area;

        //( string, optional):  购买年限：两年以下 两年至五年 五年以上 三甲无 ,
        public String purchasePeriod;

        //( string, optional):  合计优惠 ,
        public String totalFree;
        //(string, optional): 房产类型 ,
        public String propertyType;

        //(string, optional),土地增值税 ,
        public String landAddedTax;

        //( string, optional): 房源id
        public String houseId;


        @Override
        public Object clone() {
            TaxItem newTaxItem = null;
            try {
                newTaxItem = (TaxItem) super.clone();//调用父类的值
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return newTaxItem;
        }
    }

    /**
     * Separate comment lists for sale and rent, each made of label/description/value items.
     */
    public static class HouseCommentResult implements Serializable{

        public List<HouseCommentItem> saleRoomComment;
        public List<HouseCommentItem> rentRoomComment;
    }

    public static class HouseCommentItem implements Serializable{
        public String lable;
        public String lableDesc;
        public String value;
    }

    public static class NeedIdentifyingCode {
        public Boolean need;
    }

    public static class SurveyAppointment {
        public Boolean isBlack;
        public String tip;
    }

    /**
     * Price and rent bounds as primitive doubles, so a missing bound reads 0.0 rather than null.
     */
    public static class PortHouseLimitPrice {

        public double minPrice; //min_price" ,
        public double maxPrice; //max_price" ,
        public double minRent; //min_rent" ,
        public double maxRent; //max_rent"

    }

    /**
     * Each role is a HouseRoleItem, which may carry its own HousePerformance. mainTainInfo adds
     * the maintenance rules. Any of these references may be null when absent.
     */
    public static class HouseRoles implements Serializable{
        public HouseRoleItem keyPerson;               //钥匙负责人
        public HouseRoleItem rentReceivePerson;       //接收出租委托的店铺
        public HouseRoleItem saleReceivePerson;       //接收出售委托的店铺
        public HouseRoleItem rentEntrustRoleInfo;     //出租专属经纪人
        public HouseRoleItem saleEntrustRoleInfo;     //出售专属经纪人
        public HouseRoleItem exclusivePerson;         //专属经纪人
        public HouseRoleItem surveyPerson;            //勘察人
        public HouseRoleItem mainTainPerson;          //房源维护人
        public MainTainInfo mainTainInfo;

    }

    /**
     * One person attached to a house role, with an optional nested performance record.
     */
    public static class HouseRoleItem implements Serializable{
        public String name;                           //经纪人姓名
        public String photoUrl;                       //经纪人头像
        public String orgName;                        //经纪人所属门店
        public String personId;                       //经纪人ID
        public String date;                           //时间
        public HousePerformance performance;          //业绩情况
    }

    public static class HousePerformance implements Serializable{
        public String rentPerformance; //出租销售面积
        public String salePerformance; //出售销售面积
        public String rate;            //服务费率
    }

    /**
     * canMaintain and isMainTainOpen are separate flags. Reading one does not imply the other.
     */
    public static class MainTainInfo implements Serializable{

        public boolean isMainTainOpen;
        public String mainTainRules;
        public String mainTainTip;
        public boolean canMaintain;
    }

    /**
     * A transaction line, all Strings.
     */
    public static class TradeDeatilItem implements Serializable{
        /**
         * Fixed serial version. Keep it unchanged so earlier serialized forms stay readable.
         */
        private static final long serialVersionUID = 7290858389501842613L;
        public  String type;
        public  String money;
        public  String detail;
        public  String dealNo;
        public  String status;
        public String dealTime;
    }
    public static class TDItem {
        public  String phone;
        public  String name;
        public  String createTime;
        public String money;
        public  String url;
        public String count;
    }
    /**
     * An advert entry that serves both as an ImageProvider (its picture) and as an IDisplay (its
     * title).
     */
    public static class ADItem implements Serializable,ImageProvider,IDisplay{
        public String ID;
        public String TITLE;
        public String URL;
        public String PICURL;
        public String THUMBNAILS;
        public String CITIES;
        public String DESC;
        /**
         * Starts true, so an entry allows sharing unless the value is set to false.
         */
        public boolean canShare=true;

        @Override
        public String getImgUrl() {
            // Returns PICURL, not THUMBNAILS or URL, as the image to load.
            return PICURL;
        }

        @Override
        public String getDisplayName() {
            // Uses TITLE as the display text.
            return TITLE;
        }
    }

    /**
     * rankList holds the ranked entries. myRank and myMoney are kept as Strings.
     */
    public static class SFRankList {
        public String myRank;        //当前排名
        public String myMoney;      //奖金
        public List<SFRankItem> rankList;

    }

    public static class SFRankItem {

        public String name;
        public String money;      //奖金
        public String picUrl;

    }

    public static class CirclePhotoModel implements Serializable{
        public String url;
    }

    public static class PhotoModel {
        public String photoUrl;
    }

    /**
     * surveyPerson reuses CommonModel, so it carries only an id and a name.
     */
    public static class SureyStatus {
        public CommonModel surveyPerson;
        public String surveyStatus;
    }

    /**
     * Advert lists grouped by position: INDEX and START each hold an ADPositonData whose DEF list
     * contains ADItem entries.
     */
    public static class ADModel {
        public ADPositonData INDEX;
        public ADPositonData START;
    }

    public static class ADPositonData {
        public List<ADItem> DEF;
    }

    public static class Province {
        public String name;
        public List<String> cities;
    }

    public static class WithdrawModel {
        public String cardNo;
        public String name;
        public String bank;
        public String openCity;
        public String openBranch;
        public int money;
    }

    /**
     * Adds value to the name inherited from NameModel, so an instance carries both fields.
     */
    public static class ValueModel extends NameModel {
        public String value;
    }

    public static class NameModel {
        public String name;
    }

    /**
     * Has no fields, so an instance carries no data.
     */
    public static class PlainModel {

    }

    /**
     * sfNeed is the only int. The other counts and times are held as Strings.
     */
    public static class FlyModel {
        public boolean cityHasActivity; //是否在城市已开通分享赚钱
        public boolean valid; // 角色是否有效
        public String ftdCount;
        public String tdCount;
        public String sfRank;
        public String tdlist;
        public String sfCode;
        public String inviteUrl;
        public String activityUrl;
        public int sfNeed;
        public String startTime;
        public String endTime;
    }
//系统消息的model

    /**
     * "id":2434,
     * "notifyId":702,
     * "tittle":"系统消息",
     * "msg":"您的\"勘察中\"状态，小乐审核未通过",
     * "createTime":"2014-08-28 14:48:25",
     * "baseType":"system_msg",
     * "mType":"customer_house",
     * "targetId":"50002"
     */
    @DatabaseTable(tableName = "message")
    public static class MessageItem {
        /**
         * Primary key of the "message" table, so storing another item with the same messageId
         * refers to the same row.
         */
        @DatabaseField(id = true)
        public String messageId;
        @DatabaseField
        public String personId;
        @DatabaseField
        public int notifyId;
        @DatabaseField
        public String parentTitle;
        @DatabaseField
        public String title;
        @DatabaseField
        public String msg;
        @DatabaseField
        public String time;
        @DatabaseField
        public String basetype;
        @DatabaseField
        public String mtype;
        @DatabaseField
        public String howToUpgrade;
        /**
         * Column default 0, applied by the database when a row is written without this value.
         */
        @DatabaseField(defaultValue = "0")
        public int fflag;//上传游标使用

        /**
         * No-argument constructor, which ORMLite needs to build objects from rows.
         */
        public MessageItem() {
        }

        /**
         * Sets every column, in the same order as the field declarations.
         */
        public MessageItem(String messageId, String personId, int notifyId, String parentTitle, String title, String msg, String time, String basetype, String mtype, String howToUpgrade, int fflag) {
            this.messageId = messageId;
            this.personId = personId;
            this.notifyId = notifyId;
            this.parentTitle = parentTitle;
            this.title = title;
            this.msg = msg;
            this.time = time;
            this.basetype = basetype;
            this.mtype = mtype;
            this.howToUpgrade = howToUpgrade;
            this.fflag = fflag;
        }
    }

    /**
     * Stored in the "erpMessage" table, separate from MessageItem, with many more columns.
     */
    @DatabaseTable(tableName = "erpMessage")
    public static class ErpMessageItem {
        /**
         * Primary key, so a second item with the same messageId refers to the same row.
         */
        @DatabaseField(id = true)
        public String messageId;
        @DatabaseField
        public String personId;
        @DatabaseField
        public int notifyId;
        @DatabaseField
        public String customerId;
        @DatabaseField
        public String houseId;
        @DatabaseField
        public String appointmentProcessId;
        @DatabaseField
        public String reservaId;
        @DatabaseField
        public String houseState;
        @DatabaseField
        public String tittle;
        @DatabaseField
        public String msg;
        @DatabaseField
        public String createTime;
        @DatabaseField
        public String baseType;
        @DatabaseField
        public String mType;
        @DatabaseField
        public String url;
        /**
         * Column default 0, as in MessageItem.fflag.
         */
        @DatabaseField(defaultValue = "0")
        public int fflag;
        @DatabaseField
        public String dailyReportCount;

        /**
         * Needed by ORMLite to create instances when reading rows.
         */
        public ErpMessageItem() {
        }

        /**
         * Assigns all sixteen columns in declaration order. tittle keeps its spelling because it
         * is also the field name.
         */
        public ErpMessageItem(String messageId, String personId, int notifyId, String customerId, String houseId, String appointmentProcessId, String reservaId,
                              String houseState, String tittle, String msg, String createTime, String baseType, String mType, String url, int fflag, String dailyReportCount) {
            this.messageId = messageId;
            this.personId = personId;
            this.notifyId = notifyId;
            this.customerId = customerId;
            this.houseId = houseId;
            this.appointmentProcessId = appointmentProcessId;
            this.reservaId = reservaId;
            this.houseState = houseState;
            this.tittle = tittle;
            this.msg = msg;
            this.createTime = createTime;
            this.baseType = baseType;
            this.mType = mType;
            this.url = url;
            this.fflag = fflag;
            this.dailyReportCount = dailyReportCount;
        }
    }

    /**
     * A summary of one notification group, with the unread count as a primitive int.
     */
    public static class ErpNotification {
        public String tittle; //; 社区消息
        public String dateCreated;
        public String recentMessage;
        public String basetype;
        public int unReadNum;
    }

    public static class AppointmentHouseCustomer {
        public String id;
        public String dateCreated;
        public String recentMessage; //; 社区消息
        public String mType;
        public int unReadNum;
    }

    /**
     * mnum is the message count for this group, next to its latest content and time.
     */
    public static class PortNotification {
        public String title; //; 社区消息
        public int mnum; //; 消息数量
        public String basetype; //; msg
        public String createTime; //; 创建日期
        public String content;
        public String msg;
        public String msgTime;
    }


    /**
     * ids are primitive longs, so missing ids read 0.
     */
    public static class XPTPlanMessage {
        public long id; // : 1 ,
        public String cityCode; // : 440100 ,
        public long gardenId; // : 94678 ,
        public String gardenName; //  : 新年花园 ,
        public String itemId; //  : 快速发布 ,
        public String title; //  : 快速发布
        public String type;

        public String createTime; // : 2015-08-20 17:54:06 ,
        public String content; // : 快速发布 ,

        public String imgUrl;
        public long expandId; // : 67032
    }

    public static class HostModel {
        public String host;
    }

    /**
     * One flag for each product area: ERP, PORT and XPT.
     */
    public static class PermissionSet implements Serializable {
        public boolean hasERP;
        public boolean hasPORT;
        public boolean hasXPT;
    }

    public static class Permission {
        public String productId;
        public String status;
    }

    /**
     * Login response. productPermissionList holds raw productId/status pairs, and the ERP and port
     * hosts are given separately.
     */
    public static class LoginData {
        public String sessionId; //128237 ,
        public List<Permission> productPermissionList;
        public String accountLinkId; //0
        public String region; // 440000 ,//城市编码
        public String ERPHost;
        public String QFPortHost;
        public String city; // 深圳市 ,
        public String companyId; // 1001 ,
        public String valtavanStatus;//-1
        public String valtavanStatusDesc; // 操作
        public QChatAccount qchatAccount;
    }

    /**
     * Extends the login data with personal and XPT broker fields on the same object.
     */
    public static class LoginAllData extends LoginData {
        public String bizType;
        public String cell;
        public String cityMode;
        public String name;
        public String orgId;
        public String personId;
        public String photoUrl;
        public String xptAreaId;
        public String xptAreaName;
        public String xptBrokerIcon;
        public String xptBrokerId;
        public String xptBrokerName;
        public String xptBrokerPhone;
        public String xptBrokerPosition;
        public String xptCompanyName;
        public String xptCompanyType;
        public String xptStoreName;

        /**
         * True only when bizType is exactly "SALESMAN", matched case-sensitively. For example,
         * "salesman" gives false. An empty or null bizType gives false through the isEmpty check.
         */
        public boolean isSalesMan() {
            return !TextUtils.isEmpty(bizType) && "SALESMAN".equals(bizType);
        }

        /**
         * Same test as isSalesMan, but against "STOREMANAGER". At most one of the two can be true
         * for a given bizType.
         */
        public boolean isSTOREMANAGER() {
            return !TextUtils.isEmpty(bizType) && "STOREMANAGER".equals(bizType);
        }
    }

    /**
     * Account fields for chat and voice, kept together under LoginData.qchatAccount.
     */
    public static class QChatAccount {
        public String subAccountSid;
        public String subToken;
        public String voipPwd;
        public String voipAccount;
        public String rcToken;
        public String rcUserId;
    }

    /**
     * The same XPT fields as LoginAllData, gathered in their own type.
     */
    public static class XPTData {
        public String xptAreaId; //110000,//片区id
        public String xptAreaName; // //片区名称
        public String xptBrokerIcon; // //经纪人头像
        public String xptBrokerId; // //经纪人ID

        public String xptBrokerName; // //经纪人名称
        public String xptBrokerPhone; // // 经纪人手机号码
        public String xptBrokerPosition; // // 经纪人部门(经纪人岗位)
        public String xptCompanyName; // /公司名称（事务所名称）
        public String xptStoreName; // /// 门店名称
        public String xptCompanyType; // /公司类型(固定值：ASSOCIATION 事务所  SUOHAO 所号  LIANSUO 连锁)
    }

    /**
     * The ERP-side person fields, with ids held as Strings.
     */
    public static class ERPData {
        public String name;
        public String personId; // 128237 ,
        public String cell;
        public String department; // 测试部门 ,
        public String bizType; // PINGUAN ,
        public String orgId; // 7580 ,
        public String cityMode; // TEST ,
        public String pinGuanPhone;
        public String photoUrl;
    }



    /**
     * Draft image ids split into interior pictures and layout images.
     */
    public static class SaveDraftResult {
        public List<SaveDraftItem> InteriorPictures;
        public List<SaveDraftItem> LayoutImages;
    }

    public static class SaveDraftItem {
        public String id;
        public String imageType;
        public String roomType;
    }


    /**
     * Not static, so each instance holds a reference to an enclosing ModelWrapper and can only be
     * created through one.
     */
    public class PublishHouseList {
        public List<PortRoomPagerResult.RoomItem> roomCommentList;
    }

    /**
     * Also an inner class that needs an enclosing ModelWrapper. saleCount and rentCount are
     * Strings.
     */
    public class OtherValue {
        public boolean o2oPublish;
        public String saleCount;
        public String rentCount;
        public String ruleDesc;
        public String ruleTitle;
        public String ruleShortDesc;
        public boolean isBusiness;
    }

    /**
     * Adds publish and refresh counts to PortReturnResult. valueMap is typed as PublishHouseList,
     * which holds the room list.
     */
    public class PublishHouseResult extends PortReturnResult {
        public int surplusCount;
        public int upRoomCount;
        public int refreshedCount;
        public int leftRefreshCount;
        public PublishHouseList valueMap;
    }

    public static class LastPageInfo {
        public String currentRealPage;
        public String lastHouseId;
    }

    /**
     * rent is an int while price is a double. The room counts are ints and default to 0.
     */
    public static class HouseBase {
        public String houseId;
        public String houseState;
        public String propertyStateDesc;
        public String propertyTypeDesc;
        public String propertyType;
        public int rent;
        public double price;
        public int bedRoom;
        public int livingRoom;
        public int bathRoom;
        public String roomNum;
        public String buildingName;
        public String path;
        public String patternStr;
        public String buildArea;
        public String gardenName;
    }

    public static class OperationPerson {
        public String personId;
        public String personName;
    }

    /**
     * A metadata entry whose display text is its name.
     */
    public static class ValtaVanMetaData implements IDisplay {
        public String id;
        public String name;

        @Override
        public String getDisplayName() {
            return name;
        }
    }

    public static class OperationData {
        public String operationDesc;
    }

    public static class OperationOwner {
        public String name;
        public String cell;
    }

    /**
     * One operation record: who acted (person), their roles, when, the operation descriptions and
     * the house concerned.
     */
    public static class OperationRecordBean {
        public OperationPerson person;  //用户基本信息
        public List<ValtaVanMetaData> roles;         //基本角色
        public String createdAt;        //创建时间
        public List<OperationData> items;      //操作数据
        public HouseBase house;
    }

    /**
     * A feed entry. equals compares all five fields.
     */
    public static class Trend {
        public String id;
        public String mType;
        public String recentMessage;
        public String dateCreated;
        public int unReadNum;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Trend)) return false;

            Trend trend = (Trend) o;

            if (unReadNum != trend.unReadNum) return false;
            // Null-safe check: a null id on this side matches only a null id on the other side.
            // Otherwise String.equals decides.
            if (id != null ? !id.equals(trend.id) : trend.id != null) return false;
            if (mType != null ? !mType.equals(trend.mType) : trend.mType != null) return false;
            if (recentMessage != null ? !recentMessage.equals(trend.recentMessage) : trend.recentMessage != null)
                return false;
            // Negates the mismatch test, so it returns true only when dateCreated also matches.
            return !(dateCreated != null ? !dateCreated.equals(trend.dateCreated) : trend.dateCreated != null);

        }
    }

    /**
     * Adds a display title, filled from TrendEnum by initTilte.
     */
    public static class TrendUI extends Trend {
        public String title;

        /**
         * Scans TrendEnum in declaration order and sets title to the description of the first
         * constant whose name equals mType. If no name matches, or mType is null, title stays as
         * it was (null on a new object). Call it before reading or comparing title.
         */
        public void initTilte() {
            for (TrendEnum trendEnum : TrendEnum.values()) {
                // TextUtils.equals is null-safe, so a null mType just fails every comparison.
                if (TextUtils.equals(trendEnum.name(), mType)) {
                    title = trendEnum.getDesc();
                    break;
                }
            }
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass instead of instanceof, so a TrendUI never equals a plain Trend or another
            // subclass here.
            if (o == null || getClass() != o.getClass()) return false;
            // Trend.equals already compares the inherited fields. The checks after title repeat
            // those comparisons.
            if (!super.equals(o)) return false;

            TrendUI trendUI = (TrendUI) o;

            if (title != null ? !title.equals(trendUI.title) : trendUI.title != null) return false;
            if (unReadNum != trendUI.unReadNum) return false;
            if (id != null ? !id.equals(trendUI.id) : trendUI.id != null) return false;
            if (mType != null ? !mType.equals(trendUI.mType) : trendUI.mType != null) return false;
            if (recentMessage != null ? !recentMessage.equals(trendUI.recentMessage) : trendUI.recentMessage != null)
                return false;
            return !(dateCreated != null ? !dateCreated.equals(trendUI.dateCreated) : trendUI.dateCreated != null);
        }
    }

    public static class TabIcon {
        /*
        type(string, optional): buy_sale ,
        typeDesc(string, optional): 省心买卖 ,
         */
        public String type;
        public String typeDesc;
        public String url;
    }
    /**
     * publish counts are ints. canPublishTitle and canPublishMsg carry the text that goes with the
     * canPublish flag.
     */
    public static class HouseCanPublish implements Serializable {

        public boolean canPublish;
        public String tempRoomCode;
        public int rentPublishCount;
        public int salePublishCount;
        public String canPublishTitle;
        public String canPublishMsg;
    }

    public static class XPTBrokerInfo {
        public XPTUserData broker;
    }

    /**
     * Broker profile. Besides the default constructor, it can be built from a UserInfo.
     */
    public static class XPTUserData implements Serializable {
        public String id;
        public String name;
        public String txtCompanyName;
        public String txtStoreName;
        public XPTUserIcon brokerIcon;
        public XPTUserArea area;

        public String userName;
        public String photoUrl;
        public String lastLoginTime;
        public String companyType;
        public String imToken;
        public String rongyunUserId;
        public String brokerPosition; // ": "DEFAULT_EMPLOYEE",
        public String outerNumber;
        public String outerExtendNo;
        public String areaId;
        public String idCardNo;

        public XPTUserData() {
        }

        /**
         * Copies broker details from userInfo. When userInfo is null, every copied field becomes
         * "" rather than null. Fields not listed here, such as photoUrl and imToken, stay null
         * either way.
         */
        public XPTUserData(UserInfo userInfo) {
            // Appending "" turns the broker id into text. For example, a broker id of 5 gives "5".
            id = userInfo != null ? userInfo.getBrokerId() + "" : "";
            name = userInfo != null ? userInfo.brokerName : "";
            userName = userInfo != null ? userInfo.brokerPhone : "";
            // brokerIcon and area are always created, even when userInfo is null, so callers can
            // read brokerIcon.url and area.id without a null check.
            brokerIcon = new XPTUserIcon();
            brokerIcon.url = userInfo != null ? userInfo.brokerIcon : "";
            txtCompanyName = userInfo != null ? userInfo.companyName : "";
            txtStoreName = userInfo != null ? userInfo.deptName : "";

            area = new XPTUserArea();
            // The city id goes to area.id as text, and the city name goes to area.name. fullPinyin
            // is not set.
            area.id = userInfo != null ? userInfo.getCityId() + "" : "";
            area.name = userInfo != null ? userInfo.city : "";
        }
    }

    public static class XPTUserArea implements Serializable {
        public String id;
        public String name;
        public String fullPinyin;
    }

    public static class XPTUserIcon implements Serializable {
        public String url;
    }

    public static class NewSurveyImageInfo implements Serializable {
        public String surveyPerson; //( string, optional): 摄影师名字 ,
        public String surveyStatus; //(string, optional): 勘察状态
    }

    public static class SurveyInfo implements Serializable {
        public boolean isShow;          //是否展示此条  例如 你和摄影师管家均打电话  只显示一条
        public boolean isCreateSurvey;  //是否是可预约的供房源点击
        public boolean isShooting;      //是否正在拍摄 例如 接预约 没出行 正在拍摄  展示预约拍摄  按钮不能点 并展示正在拍摄
        public boolean isShowAndCreate; //是否是预约
        public boolean allowDetail;     //是否可以查看详情
        public String roomCode;         //房源编号
        public String appointmentId;    //房源appointmentId
    }

    public static class SunpanInfo implements Serializable {
        public boolean canSetOrgRecommend; //是否可点击
        public String orgRecommendId;
    }

    public static class FavoriteInfo implements Serializable {
        //favoriteId(string, optional): 收藏id ,
        public boolean isFavorite;
        public String favoriteId;
    }

    /**
     * Operation permissions and state for one house. Nested info objects may be null when absent.
     */
    public static class HouseOperation implements Serializable {
        public SurveyInfo surveyInfo;
        public SunpanInfo orgHouseRecommendInfo;
        public boolean canComplaint;
        public boolean canEditHouse;
        public boolean canUpload; // :是否支持图片上传
        public boolean isMainTainPerson;
        public NewSurveyImageInfo surveyStatusInfo;
        public FavoriteInfo favoriteInfo;
    }

    public static class PersonId {
        public String id;
        public String personId;
        public String personName;
        public String orgName;

        /**
         * Leaves every field null.
         */
        public PersonId() {
        }

        /**
         * Sets the person fields but leaves id null.
         */
        public PersonId(String personId, String personName, String orgName) {
            this.personId = personId;
            this.personName = personName;
            this.orgName = orgName;
        }
    }

    /**
     * A contact that can be shown in lists through IDisplay.
     */
    public static class PrivateContact implements Serializable, IDisplay {
        public String id;
        public String relation;
        public String relationDesc;
        public String mobile;
        public String name;
        public String mobileFlag;

        @Override
        public String getDisplayName() {
            // Joins name and mobile as name(mobile). For example, name "A" and mobile "123" give
            // "A(123)". A null field appears as "null" through string concatenation.
            return name + "(" + mobile + ")";
        }
    }

    /**
     * Wraps a typed new-house entry. houseType marks it as typed input, as opposed to
     * XFAppointHouseItem.
     */
    public static class XFInputItem implements IAppointmentHouse, Serializable {
        public String newhouse;

        public XFInputItem() {
        }

        public XFInputItem(String newhouse) {
            this.newhouse = newhouse;
        }

        @Override
        public IAppointmentHouse.AppointmentHouseType houseType() {
            // Always returns NEWHOUSE_INNPUT, so callers can tell typed entries apart from
            // selected ones.
            return IAppointmentHouse.AppointmentHouseType.NEWHOUSE_INNPUT;
        }
    }

    /**
     * A selectable new house. The public checked field is also the state behind isChecked and
     * setChecked.
     */
    public static class XFAppointHouseItem implements ICheckEntity, IAppointmentHouse, Serializable {
        public String avgPrice;
        public boolean checked;
        public String cityName;
        public String countyName;
        public String id;
        public String name;

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public IAppointmentHouse.AppointmentHouseType houseType() {
            // Always returns NEWHOUSE_SELECT.
            return IAppointmentHouse.AppointmentHouseType.NEWHOUSE_SELECT;
        }
    }

    /**
     * Price and build-area ranges use RegionModel, whose bounds start at -1.
     */
    public static class CustomerIntentHouse implements Serializable {
        public RegionModel attentionBuildArea;
        public List<CommonModel> attentionGarden;
        public List<CommonModel> attentionPattern;
        public RegionModel attentionPrice;
        public String type;
    }

    /**
     * A building in search results. It can be checked in a list and compared as an IBuildSearch.
     */
    public static class BuildItem implements ICheckEntity,IBuildSearch,Serializable {
        public String buildId;
        public String buildName;
        public String gardenId;

        /**
         * Private and only reachable through isChecked/setChecked.
         */
        private boolean isChecked;

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String getDisplayName() {
            // Display text is the building name, the same value getBuildName returns.
            return buildName;
        }

        @Override
        public String getBuildId() {
            return buildId;
        }

        @Override
        public String getBuildName() {
            return buildName;
        }

        @Override
        public boolean equalsBuild(IBuildSearch buildSearch) {
            return TextUtils.equals(this.buildId, buildSearch.getBuildId()) && TextUtils.equals(this.buildName, buildSearch.getBuildName());
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof IBuildSearch) {
                return equalsBuild((IBuildSearch) o);
            }
            return super.equals(o);
        }
    }

    /**
     * checkCount is an int count kept beside the buildings list.
     */
    public static class SearchBuildingResult {
        public String gardenId;
        public String gardenName;
        public int checkCount;
        public List<BuildItem> buildings;   //楼栋
    }

    public static class SearchHistoryResult {
        public List<SearchHistorytem> historyList;
        public List<SearchHistorytem> topList;
    }

    /**
     * Pairs a private contact id with the reservation details in reserveInfo.
     */
    public static class SaveReverseInfo {
        public String privateContactId;
        public ReverseInfo reserveInfo;
    }

    /**
     * Coordinates are held as Strings and are not parsed here.
     */
    public static class ReverseInfo {

        public String id;
        public String customerId;
        public String accompanyIds;
        public String meetAddress;
        public String sendCustomer;
        public String reservaTime;
        public String longitude; //经度
        public String latitude; //纬度

    }

    /**
     * Both lock flags start false.
     */
    public static class RoomAndBuildsIsLock {

        public boolean isLockRoomArea = false;//// :false 需要
        public boolean isLockBuildArea = false;// :false 需要
    }

    public static class SearchHistorytem implements Serializable {
        public String gardenId;
        public String gardenName;
        public String buildingId;
        public String roomNo;
        public String buildingName;

        public SearchHistorytem() {
        }

        /**
         * Copies buildId and buildName from item, which must be non-null, and takes the garden
         * from the arguments. roomNo stays null.
         */
        public SearchHistorytem(BuildItem item, String gardenId, String gardenName) {
            this.gardenId = gardenId;
            this.gardenName = gardenName;
            this.buildingId = item.buildId;
            this.buildingName = item.buildName;
        }
    }

    public static class AuthFullBean {

        public String name;// 真实名字
        public String phone;
        public String companyName;
        public String companyId;
        public String moduleName;
        public String moduleId;
        public String branchName;// : 营业厅名字
        public String branchId;
        public String areaName;// : 片区
        public String areaId;
        public String cardImageURL;
        public String headImageURL;
        public String city;// ": 440000
        public String idcard;
        public String idCardImageURL;
    }

    public static class ErpSystemMsg {
        public String messageId; //messageId ,
        public String baseType; //baseType ,
        public String tittle; //tittle ,
        public String msg; //msg ,
        public String createTime; //createTime ,
        public String mType; //mType
        public String url;

        public int notifyId; //700 ,
        public String reservaId; // reservaId ,
        public String dailyReportCount; // dailyReportCount
        public String customerId; // customerId
        public String houseId; // houseId
        public String houseState;           //houseState
        public String appointmentProcessId;  //appointmentProcessId
        public String appointmentProcessStatus;  //appointmentProcessStatus   status
        public String personId;  //personId
        public String targetId;
        public String complaintId;//complaintId
    }

    /**
     * Inner, non-static class, so it is created through an enclosing ModelWrapper instance. It is
     * cloned the same way as TaxItem.
     */
    public class HouseDescItem implements Serializable, Cloneable {
        public String id;
        public String description;
        public String houseId;

        @Override
        public Object clone() {
            HouseDescItem newTaxItem = null;
            try {
                newTaxItem = (HouseDescItem) super.clone();//调用父类的值
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return newTaxItem;
        }
    }

    /**
     * Call progress. answered is a boolean, while status and statusMessage are text.
     */
    public static class AppointmentDialInfo implements Serializable {
        public boolean answered;
        public String status;
        public String statusMessage;
        public String sessionId;
        public String istransferleg;
    }

    public static class DialReuslt {
        public String status;
        public String result;
        public String errorMessage;
    }

    public static class DialInfo implements Serializable {
        public String callState;
        public String audioDuration;
        public String url;
        public boolean prohibitSwitch;
    }

    /**
     * The call states a dial can be in, with UNKNOWN available as a catch-all.
     */
    public enum DialStatus {
        CALL, INVITE, RINGING, ANSWERED, DISCONNECTED, FAILED, CANCEL, FORWARDING, UNKNOWN
    }

    public enum CommonStatus {
        SUCCESS, ERROR
    }

    public static class CommonResultModel {
        public String result;
    }

    /**
     * Both bounds start at -1 rather than 0, so a new range reads -1 until min and max are set.
     */
    public static class RegionModel implements Serializable{
        public int min =-1;
        public int max =-1;
    }

    /**
     * A generic id/name pair whose display text is name.
     */
    public static class CommonModel implements IDisplay,Serializable{
        public String id;
        public String name;

        @Override
        public String getDisplayName() {
            return name;
        }
    }
}
