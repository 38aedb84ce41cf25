// Stand-in for the JPush SDK class JPushInterface: there is no JPush connection here, so the device never registers.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** Result code for tag requests: the device is not registered with JPush. */
    public static final int ERROR_NOT_REGISTERED = -1;

    /** Empty until the device registers, which never happens without a JPush connection. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Tags cannot be set on an unregistered device: the callback reports ERROR_NOT_REGISTERED on the main thread. */
    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NOT_REGISTERED, null, tags);
            }
        });
    }

    // Init, push time, page statistics: accepted; with no connection nothing is sent.
    public static void init(Context context) {
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
