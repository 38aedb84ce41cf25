/*
 * Logging helper with a global on/off switch. A missing or empty tag is replaced by the global
 * tag, and each message is prefixed with the caller's file, line and method, found by walking the
 * current stack.
 */
package briledex.com.socks.library;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具：可整体开关，未给出 tag 时用全局 tag，并在日志前加上调用位置。
 */
public class KLog {
    private static boolean IS_SHOW_LOG = true;
    private static String mGlobalTag = "KLog";
    private static final int V = 0x1, D = 0x2, I = 0x3, W = 0x4, E = 0x5;

    public static void init(boolean isShowLog, String tag) {
        IS_SHOW_LOG = isShowLog;
        // An empty or null tag keeps the previous global tag; only the show flag changes.
        if (!TextUtils.isEmpty(tag)) mGlobalTag = tag;
    }

    public static void v(String tag, String msg) {
        print(V, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(D, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(I, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(W, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(E, tag, msg);
    }

    private static void print(int type, String tag, String msg) {
        if (!IS_SHOW_LOG) return;
        String logTag = TextUtils.isEmpty(tag) ? mGlobalTag : tag;
        // A null message is logged as the text "null".
        String text = location() + (msg == null ? "null" : msg);
        switch (type) {
            case V: Log.v(logTag, text); break;
            case D: Log.d(logTag, text); break;
            case I: Log.i(logTag, text); break;
            case W: Log.w(logTag, text); break;
            default: Log.e(logTag, text); break;
        }
    }

    /** 调用者位置，形如 [ (MyLogger.java:25)#d ] */
    private static String location() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Frames from KLog, java., dalvik. and classes ending in MyLogger are skipped, as is any
        // frame directly after a java.lang.Thread frame. For example, a stack of
        // Thread.getStackTrace, KLog.location, KLog.print, KLog.d, MainActivity.onCreate yields "[
        // (MainActivity.java:25)#onCreate ] ".
        for (int i = 0; i < stack.length; i++) {
            String cls = stack[i].getClassName();
            if (cls.equals(KLog.class.getName()) || cls.startsWith("java.") || cls.startsWith("dalvik.")
                    || cls.endsWith("MyLogger")) continue;
            if (i > 0 && stack[i - 1].getClassName().equals(Thread.class.getName())) continue;
            return "[ (" + stack[i].getFileName() + ":" + stack[i].getLineNumber() + ")#" + stack[i].getMethodName() + " ] ";
        }
        // Returns an empty prefix when every frame was skipped.
        return "";
    }
}
