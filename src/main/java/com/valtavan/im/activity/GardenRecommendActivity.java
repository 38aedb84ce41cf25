/*
 * Hosts the same React Native component as its sibling screens and turns an array of garden maps
 * into chat messages. For each map, informImSendNewHouse builds a HouseMessage, wraps it in an
 * IMMessage and posts it on the default EventBus as a SendRecommendHouse event.
 */
package com.valtavan.im.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.valtavan.app.activity.BaseReactFragmentActivity;
import com.valtavan.app.react.XPTReactNativeHost;
import com.valtavan.im.model.HouseMessage;
import com.valtavan.im.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

public class GardenRecommendActivity extends BaseReactFragmentActivity {
    private ReactNativeHost reactNativeHost = XPTReactNativeHost.getXPTNativeHost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactNativeHost genBrokerNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String genBrokertMainComponentName() {
        return "xinfang";
    }

    /**
     * The analytics event is logged once per call, before any item is read, so an empty array logs
     * it and then sends nothing.
     */
    public void informImSendNewHouse(ReadableArray readableArray) {
        MobclickAgent.onEvent(this, "IMSendHouse");
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap gardenInfo = readableArray.getMap(i);
            // Optional keys are probed with hasKey: a missing salesStatus or salesStatusName
            // becomes null, and a missing isSpecialSale becomes false. gardenImgurl is passed in
            // two argument positions.
            HouseMessage house = new HouseMessage(3,//小区或楼盘名称
                    gardenInfo.getString("gardenName"),//图片Url
                    gardenInfo.getString("gardenImgurl"),//户型
                    gardenInfo.getString("gardenLayout"),//地址
                    gardenInfo.getString("gardenAddress"),//（楼盘）均价
                    gardenInfo.getString("gardenAveragePrice"),
                    gardenInfo.getString("gardenImgurl"),//小区或楼盘Id
                    gardenInfo.getString("gardenId"),//面积
                    gardenInfo.getString("gardenArea"),//小区标签（tag标签数组字符串）
                    gardenInfo.getString("gardenTags"),//在售状态
                    gardenInfo.hasKey("salesStatus")?gardenInfo.getString("salesStatus"):null,
                    gardenInfo.hasKey("salesStatusName")?gardenInfo.getString("salesStatusName"):null,
                    gardenInfo.hasKey("isSpecialSale") && gardenInfo.getBoolean("isSpecialSale"));

            IMMessage msg = new IMMessage();
            msg.setType(2);
            msg.setHosue(house);
            // The check runs inside the loop, after the message is built. A false result returns
            // from the whole method, dropping this item and every later one, while items already
            // posted stay sent.
            if (!ChatBaseActivity.checkeDeviceHelper()) return;
            EventBus.getDefault().post(new EventMessage.SendRecommendHouse(msg));
        }
    }

}
