/*
 * Wraps a server response as a status code, a message and a typed payload, and reacts to failures
 * on the UI side. isSucceed and isSessionExpire classify the code. showPromptAndSkip toasts the
 * message on failure and, for an expired session, runs onSessionExpire, which sends the user back
 * to a manual login.
 */
package com.valtavan.erp.model;

import android.content.Context;

import com.valtavan.common.util.BeanUtil;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.util.SharedPrefUtil;

import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReturnResult<T> {

    /**
     * 通讯状态代码
     */
    protected String code = "000013";
    /**
     * 通讯状态描述
     */
    protected String msg = "异常错误";
    /**
     * 代码中包含的数据
     */
    private T data;

    /**
     * A result built with no arguments keeps the default code, which matches neither the success
     * set nor the expiry set, so it counts as a failure.
     */
    public ReturnResult() {
    }

    public ReturnResult(String desc) {
        this.msg = desc;
    }

    public ReturnResult(String code, String desc) {
        this.code = code;
        this.msg = desc;
    }

    /**
     * 判断返回结果是否成功
     */
    public boolean isSucceed() {
        // Exact, case-sensitive match on three success codes; a null code returns false.
        return "1000".equals(code) || "C0000".equals(code) || "200".equals(code);
    }

    /**
     * 判断返回结果是会话过期
     */
    public boolean isSessionExpire() {
        // None of these codes is a success code, so with a non-null context showPromptAndSkip
        // toasts for each of them and then calls onSessionExpire.
        return "4000".equals(code) || "6000".equals(code) || "5000".equals(code) || "C0001".equals(code);
    }

    /**
     * 返回结果提示并根据不同情况做页面跳转
     */
    public void showPromptAndSkip(Context mContext) {
        // A null context does nothing at all, not even the toast.
        if (null != mContext) {
            if (!isSucceed()) {
                {
                    ToastHelper.ToastSht(msg, mContext.getApplicationContext());
                }
                if (isSessionExpire()) {
                    onSessionExpire(mContext);
                }
            }
        }
    }

    public void showPrompt(Context mContext) {
        // Shows the same toast as showPromptAndSkip but never handles session expiry.
        if (!isSucceed() && null != mContext) {
            ToastHelper.ToastSht(msg, mContext.getApplicationContext());
        }
    }

    /**
     * *
     * session失效的处理方法
     *
     * @param mContext 上下文
     */
    public void onSessionExpire(Context mContext) {
        // Leaves for login, logs out of the Rong IM client and clears the stored new-house message
        // count. It then relaunches the start screen with needManualLogin set to true.
        PortUtil.exitToLogin(mContext);
        RongIMClient.getInstance().logout();
        SharedPrefUtil.remove(mContext, UrlConstant.NEW_HOUSE_MSG_COUNT);
        Map<String, Serializable> parameters = new HashMap<String, Serializable>();
        parameters.put("needManualLogin", true);
        SystemUtil.gotoLaunchUI(mContext, parameters);

    }


    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return msg;
    }

    /**
     * @param desc
     *            the desc to set
     */
    public void setDesc(String desc) {
        this.msg = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return BeanUtil.getString(this);
    }
}
