/*
 * Helpers for the RongCloud IM layer. They detect whether a string is a RongCloud JSON payload and
 * read the current user's RongCloud id from broker info. They also build the user-profile JSON
 * that RongCloudEvent.saveUserInfo reads back from a message extra.
 */
package com.valtavan.im.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.Constant;
import com.valtavan.erp.model.VoipInfo;
import com.valtavan.im.model.IMMessage;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class RongCloudIMUtils {

    /**
     * True only for a JSON object with an "rc" or "objectName" key; empty text and text that does
     * not parse return false, with the exception logged.
     */
    public static boolean isRongMessage(String mesage){

        if(TextUtils.isEmpty(mesage)){
           return false;
        }

        boolean ret = false;
        try {
            JSONObject json = new JSONObject(mesage);
            if(json.has("rc") || json.has("objectName")){
                ret = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String getQChatCurrentUserId() {

        // Stays null when the result, broker info or broker is missing.
        String curQChatId = null;

        XPTReturnResult<ModelWrapper.XPTBrokerInfo> xptReturnResult = PortUtil.getXFInfoDetail();
        if (xptReturnResult != null) {
            ModelWrapper.XPTBrokerInfo xptBrokerInfo = xptReturnResult.getResult();
            if (xptBrokerInfo != null && xptBrokerInfo.broker != null) {
                curQChatId = xptBrokerInfo.broker.rongyunUserId;
            }
        }

        return curQChatId;
    }

    /**
     * Returns null unless the broker is present. Type 3 marks the profile payload, which
     * checkNeedNotification never notifies for.
     */
    public static String genXPTAgentInfo(String voipId, XPTReturnResult<ModelWrapper.XPTBrokerInfo> xfInfoDetail) {

        String latitude = Utils.genLatitudeOrLongitude(Constant.latitude);
        String longitude = Utils.genLatitudeOrLongitude(Constant.longitude);
        VoipInfo voipInfo;
        if (xfInfoDetail != null && xfInfoDetail.getResult() != null && xfInfoDetail.getResult().broker != null) {

            ModelWrapper.XPTUserData broker = xfInfoDetail.getResult().broker;
            voipInfo = new VoipInfo(broker.name, latitude, longitude,
                    broker.id);

            // The photo url's {size} placeholder is filled with the 200 by 200 size; a missing url
            // becomes an empty string.
            voipInfo.picurl = broker.photoUrl != null ? broker.photoUrl.replace("{size}", UrlConstant.ImgSize_200_200) : "";
            voipInfo.phone = broker.userName;
            voipInfo.outerExtendNo = broker.outerExtendNo;
            voipInfo.outerNumber = broker.outerNumber;
            // The voipId is the broker's RongCloud id; receivers overwrite it with the sender id
            // anyway.
            voipInfo.setVoipId(broker.rongyunUserId);

            IMMessage msg = new IMMessage();
            msg.setType(3);
            msg.setUserInfo(voipInfo);

            return  new Gson().toJson(msg);
        }

        return null;
    }

}
