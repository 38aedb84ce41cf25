/*
 * Static helpers that do not depend on each other: connectivity and screen width, package and
 * version lookups, a device identifier used in place of a missing IMEI, URL query building, a JSON
 * failure payload, keyboard hiding, opening links, coordinate formatting and a slide animation for
 * bottom panels. packageInfo backs both version getters, and getUid backs checkIeme.
 */
package com.valtavan.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.valtavan.erp.qenum.AnimationStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具：网络、版本、设备标识、键盘、链接等
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        // Same result as NetworkUtils.isConnected: false when there is no active network.
        return NetworkUtils.isConnected(context);
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 失败结果的 JSON 文本：{"code":"000013","msg":msg}，可按 ReturnResult/PortReturnResult 解析
     */
    public static String setFailStr(String msg) {
        try {
            // JSONObject.put removes a key whose value is null, so null becomes "" to keep msg in
            // the payload.
            return new JSONObject().put("code", "000013").put("msg", msg == null ? "" : msg).toString();
        } catch (JSONException e) {
            return "{\"code\":\"000013\"}";
        }
    }

    /**
     * 把参数按 UTF-8 编码拼到 url 后面
     */
    public static String spliceUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        // The separator depends on whether url already has a query: a?x=1 with {k: "v w"} gives
        // a?x=1&k=v+w, since URLEncoder encodes a space as +.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        // Pairs appear in the map's iteration order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        // Each appended pair ends in '&', and this strips the last one; if no pair was appended it
        // strips the lone separator instead.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data, because only existence matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * IMEI 为空或全 0 时改用设备标识 getUid
     */
    public static String checkIeme(Context context, String imei) {
        // matches tests the whole string, so any non-zero character keeps the IMEI.
        if (TextUtils.isEmpty(imei) || imei.matches("0+")) return getUid(context);
        return imei;
    }

    public static String getLocalVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is deprecated from API 28 in favour of getLongVersionCode; 0 is returned
        // when the lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 设备标识（ANDROID_ID），取不到为空串
     */
    public static String getUid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers always get a non-null string, even when ANDROID_ID is unavailable.
        return id == null ? "" : id;
    }

    public static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * 用浏览器等外部应用打开链接
     */
    public static void gotoLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 经纬度保留 6 位小数；空或非数字为 "0"
     */
    public static String genLatitudeOrLongitude(String value) {
        try {
            // Locale.US forces '.' as the decimal separator, so 116.4 becomes 116.400000; null or
            // non-numeric input throws and falls to "0".
            return String.format(Locale.US, "%.6f", Double.parseDouble(value));
        } catch (Exception e) {
            return "0";
        }
    }

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isValidString(String str) {
        // Whitespace-only strings count as empty.
        return str != null && str.trim().length() > 0;
    }

    /**
     * SHOWE：从底部滑入并显示；HIDE：滑出到底部后隐藏
     */
    public static void setAnimation(AnimationStatus status, final View view, Context context) {
        // Any status other than SHOWE is treated as hide.
        boolean show = status == AnimationStatus.SHOWE;
        // Y moves in units of the view's own height: from one height below to in place when
        // showing, and the reverse when hiding.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, show ? 1f : 0f, Animation.RELATIVE_TO_SELF, show ? 0f : 1f);
        anim.setDuration(300);
        if (!show) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Set visible in both cases, because a GONE view is not drawn and the hide animation would
        // not be seen; the listener hides the view at the end.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
    }

    public static boolean checkRegex(String regex, String input) {
        // Pattern.matches compiles the regex on every call and requires the whole input to match.
        return input != null && Pattern.matches(regex, input);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 is enough, since only versionName and versionCode are read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
