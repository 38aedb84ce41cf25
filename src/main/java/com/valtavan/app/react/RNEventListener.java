/*
 * Pushes named events from native code to the React Native JavaScript side through the device
 * event emitter of one shared static ReactContext. Callers must assign reactContext before sending
 * anything. The set helpers pack their arguments into a map, a string or an array and return
 * quietly while reactContext is null. setCustomerAndSend and the three sendEvent overloads have no
 * such check and throw NullPointerException when it is unset. Each event name constant is the key
 * that JavaScript listeners subscribe to.
 */
package com.valtavan.app.react;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNEventListener {


    /**
     * Shared by every sender and assigned from outside this class; it stays null until then.
     */
    public static ReactContext reactContext;
    public  static final String EVENT_PICKER_CUSTOMER="addressEvent";
    public static final String EVENT_CONFIG_CHANGE="configchange";
    public static final String PRIVATE_INFO_CHANGE="privateInfoChange";

    public static final String ADD_CALENDAR_REMIND = "AddCalendarRemind";
    public static final String DELETE_CALENDAR_REMIND = "DeleteCalendarRemind";
    public static final String GET_CALENDAR_ID_LIST = "GetCalendarIdList";
    public static final String NOTICE_RN_EVENT = "NoticeRNEvent";


    /**
     * The three overloads differ only in payload type, so the emitter gets a map, a plain string
     * or an array under the same event name.
     */
    public static void  sendEvent(String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
    public static void  sendEvent(String eventName, @Nullable String params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
    public static void  sendEvent(String eventName, @Nullable WritableNativeArray params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Sends {name, phone} under "addressEvent" without checking reactContext for null first.
     */
    public static void setCustomerAndSend(String name,String phone){
        WritableMap params = new WritableNativeMap();
        params.putString("name", name);
        params.putString("phone", phone);
        RNEventListener.sendEvent(EVENT_PICKER_CUSTOMER, params);
    }

    /**
     * Both flags go out as booleans, e.g. {commissionRate: true, reward: false}.
     */
    public static void setConfigChange(boolean commissionRate,boolean reward){
       if(reactContext!=null){
           WritableMap params = new WritableNativeMap();
           params.putBoolean("commissionRate",commissionRate);
           params.putBoolean("reward",reward);
           RNEventListener.sendEvent(EVENT_CONFIG_CHANGE, params);
       }

    }

   /**
    * isPrivate is sent as a boolean, while name and customerId are sent as strings.
    */
   public static void setPrivateInfoChange(String name, boolean isPrivate, String customerId){
       if(reactContext!=null){
           WritableMap params = new WritableNativeMap();
           params.putString("name",name);
           params.putBoolean("isPrivate", isPrivate);
           params.putString("customerId",customerId);
           RNEventListener.sendEvent(PRIVATE_INFO_CHANGE,params);
       }

   }

    /**
     * The JSON text is forwarded unparsed as a string, so the JavaScript listener must parse it
     * itself.
     */
    public static void setAddCalendarRemind(String json) {
        if(reactContext!=null){
            RNEventListener.sendEvent(ADD_CALENDAR_REMIND,json);
        }

    }

    public static void setDeleteCalendarRemind(String json) {
        if(reactContext!=null){
            RNEventListener.sendEvent(DELETE_CALENDAR_REMIND,json);
        }

    }

    /**
     * The array reaches JavaScript as an array payload, not wrapped in a map.
     */
    public static void setGetCalendarIdList(WritableNativeArray id) {
        if(reactContext!=null){
            RNEventListener.sendEvent(GET_CALENDAR_ID_LIST,id);
        }

    }

    public static void setNoticeRNEvent(String json) {
        if(reactContext!=null){
            RNEventListener.sendEvent(NOTICE_RN_EVENT,json);
        }

    }
}
