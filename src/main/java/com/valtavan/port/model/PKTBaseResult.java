/*
 * Base class for service responses. It holds code and msg, several extra response fields, and
 * three payload fields typed T. isSucceed accepts only two code strings. showPromptAndSkip builds
 * on it: on failure it toasts msg, and for four specific codes it calls onSessionExpire, which
 * goes to login, logs out of RongIMClient and opens the launch screen.
 */
package com.valtavan.port.model;

import android.content.Context;

import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.port.util.PortUtil;

import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 排客通 请求返回基类，并处理公共部分
 *
 * @param <T>
 */
public class PKTBaseResult<T> implements Serializable {

    private static final long serialVersionUID = -4715068600635852626L;
    /**
     * result, roomCommentPicture and publicList share the single type T, so one response type
     * cannot give them different types.
     */
    private T result;
    private T roomCommentPicture;
    private T publicList;
    private String code;
    private String msg;
    private String roomCommentID;
    private String gardenId;
    private String roomStatus;
    private int roomLabelCount;
    private int lableCount;
    /**
     * Explicitly false; it stays false unless setReceiveLabel is called.
     */
    private boolean isReceiveLabel = false;
    private String url;

    public PKTBaseResult() {
        super();
    }

    public PKTBaseResult(String code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRoomLabelCount() {
        return roomLabelCount;
    }

    public void setRoomLabelCount(int roomLabelCount) {
        this.roomLabelCount = roomLabelCount;
    }

    public boolean isReceiveLabel() {
        return isReceiveLabel;
    }

    public void setReceiveLabel(boolean receiveLabel) {
        isReceiveLabel = receiveLabel;
    }

    public int getLableCount() {
        return lableCount;
    }

    public void setLableCount(int lableCount) {
        this.lableCount = lableCount;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public T getRoomCommentPicture() {
        return roomCommentPicture;
    }

    public void setRoomCommentPicture(T roomCommentPicture) {
        this.roomCommentPicture = roomCommentPicture;
    }

    public T getPublicList() {
        return publicList;
    }

    public void setPublicList(T publicList) {
        this.publicList = publicList;
    }

    public String getRoomCommentID() {
        return roomCommentID;
    }

    public void setRoomCommentID(String roomCommentID) {
        this.roomCommentID = roomCommentID;
    }

    public String getGardenId() {
        return gardenId;
    }

    public void setGardenId(String gardenId) {
        this.gardenId = gardenId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Compares with the literals on the left, so a null code returns false instead of throwing;
     * any code other than these two counts as failure.
     */
    public boolean isSucceed() {
        return "1000".equals(code) || "C0000".equals(code);
    }

    /**
     * 简单场景拿到结果直接提示
     *
     * @param context
     */
    public void showPromptAndSkip(Context context) {
        // With a null context nothing happens at all, not even for failures.
        if (context != null) {
            if (!isSucceed()) {
                ToastHelper.ToastSht(msg, context);
                // Only these four codes go on to end the session; other failures stop after the
                // toast.
                if ("4000".equals(code) || "6000".equals(code) || "5000".equals(code) || "C0001".equals(code)) {
                    onSessionExpire(context);
                }
            }
        }
    }

    /**
     * 会话失效：退出登录并返回启动页
     */
    public void onSessionExpire(Context context) {
        // 退出到登录
        PortUtil.exitToLogin(context);

        // 融云IM 退出
        RongIMClient.getInstance().logout();
        Map<String, Serializable> parameters = new HashMap<>();
        // Tells the launch screen to require manual login; the value is boxed to Boolean to fit
        // the Serializable map.
        parameters.put("needManualLogin", true);
        // Runs last, after the exitToLogin and IM logout calls have returned.
        SystemUtil.gotoLaunchUI(context, parameters);
    }
}
