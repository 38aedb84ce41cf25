/*
 * Singleton facade over KLog. Each level method forwards to KLog with the given tag or a null tag,
 * and the error variants append the throwable's stack trace as text. The instance is created when
 * MyLoggerHolder is first touched, and JVM class initialization makes that thread-safe.
 */
package com.valtavan.common.util;

import android.util.Log;

import briledex.com.socks.library.KLog;

public class MyLogger {
    public static class MyLoggerHolder {
        public final static MyLogger instance = new MyLogger();
    }

    /**
     * The private constructor keeps getLogger() as the only way to obtain the instance.
     */
    private MyLogger() {
    }

    public static MyLogger getLogger() {
        return MyLoggerHolder.instance;
    }

    public void w(String message) {
        KLog.w(null, message);
    }
    
    public void w(String logTag, String message) {
        KLog.w(logTag, message);
    }

    public void i(String message) {
        KLog.i(null, message);
    }
    
    public void i(String logTag, String message) {
        KLog.i(logTag, message);
    }
    
    public void v(String message){
        KLog.v(null, message);
    }
    
    public void v(String logTag, String message) {
        KLog.v(logTag, message);
    }

    public void d(String message) {
        KLog.d(null, message);
    }

    public void d(String logTag, String message) {
        KLog.d(logTag, message);
    }

    /**
     * 错误信息
     * @param errMsg 错误信息
     */
    public void e(String errMsg){
        KLog.e(null, errMsg);
    }
    
    
    /**
     * 错误日志
     * @param throwable 错误对象
     */
    public void error(Throwable throwable) {
        // Log.getStackTraceString renders the whole trace, cause chain included, as one string for
        // KLog.
        KLog.e(null, "Error !!!\n" + Log.getStackTraceString(throwable));
    }
    
    /**
     * 错误日志
     * @param logTag 日志标签
     * @param errMessage 错误消息
     * @param throwable 错误对象
     */
    public void e(String logTag, String errMessage, Throwable throwable) {
        KLog.e(logTag, errMessage + "\n" + Log.getStackTraceString(throwable));
    }
    
    /**
     * 错误日志
     * @param logTag 日志标签
     * @param errMessage 错误消息
     */
    public void e(String logTag, String errMessage){
        KLog.e(logTag, errMessage);
    }
    
    /**
     * 初始化日志打印的tag
     * @param tag 日志打印的tag
     */
    public void setTag(String tag){
        // Re-initializes KLog with this tag and a fixed false flag, so it changes KLog's global
        // state for every caller.
        KLog.init(false, tag);
    }
}
