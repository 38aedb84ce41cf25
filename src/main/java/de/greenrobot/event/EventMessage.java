/*
 * Groups the event classes posted on EventBus. Subscribers match events by class, so the empty
 * classes serve as plain signals. The others each carry one public field set in the constructor.
 */
package de.greenrobot.event;

import com.valtavan.im.model.IMMessage;

/**
 * The app's EventBus event types.
 */
public class EventMessage {

    /** 申诉成功 */
    public static class AppealComplainSuccess {
        public String billId;

        public AppealComplainSuccess(String billId) {
            this.billId = billId;
        }
    }

    /** 罚单支付成功 */
    public static class PlayComplainSuccess {
    }

    /** 签名修改成功 */
    public static class ModifySignSuccess {
        public String sign;

        public ModifySignSuccess(String sign) {
            this.sign = sign;
        }
    }

    /** 在聊天中发送推荐楼盘 */
    public static class SendRecommendHouse {
        public IMMessage imMessage;

        public SendRecommendHouse(IMMessage imMessage) {
            this.imMessage = imMessage;
        }
    }

    /** 进入聊天页 */
    public static class IMChatEnter {
    }

    /** 客户资料需要刷新 */
    public static class CustomerRefreshEvent {
    }

    /** 收到打开红包的推送 */
    public static class OpenRedEvent {
    }
}
