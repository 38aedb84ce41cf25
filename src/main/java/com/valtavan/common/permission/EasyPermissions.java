/*
 * Wraps runtime permission requests for a host that is an Activity or a support Fragment.
 * requestPermissions either reports an immediate grant or records the request code in PENDING and
 * asks the system. The host passes its own onRequestPermissionsResult into this class's method,
 * which checks the code against PENDING and calls the host's PermissionCallback with the granted
 * or denied list. After a denial, checkDeniedPermissionsNeverAskAgain can send the user to the
 * app's settings page.
 */
package com.valtavan.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 运行时权限：已全部授权时立即回调 onPermissionGranted；否则向系统申请，结果经
 * onRequestPermissionsResult 转给宿主（Activity 或 support Fragment）的 PermissionCallback。
 */
public class EasyPermissions {

    public interface PermissionCallback {
        /** 申请的权限全部已授权 */
        void onPermissionGranted(int requestCode, List<String> perms);

        /** 至少一项被拒绝，perms 为被拒绝的权限 */
        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /** 每个宿主及其类（重建后的新实例据此接收结果）正在等待结果的请求码；同一结果被转发多次时只回调一次 */
    private static final Map<Object, Set<Integer>> PENDING = new WeakHashMap<>();

    public static void requestPermissions(Object host, int requestCode, String... perms) {
        Activity activity = getActivity(host);
        // A host of another type, or a Fragment not attached to an Activity, is ignored and gets
        // no callback.
        if (activity == null) return;
        boolean allGranted = true;
        // Below API 23 permissions are granted at install, so allGranted stays true; an empty
        // perms array also counts as all granted.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (allGranted) {
            if (host instanceof PermissionCallback) {
                ((PermissionCallback) host).onPermissionGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
            }
            return;
        }
        synchronized (PENDING) {
            Set<Integer> codes = PENDING.get(host);
            // The code is recorded under both the host object and its class, so a host recreated
            // while the system dialog is open, being a new instance of the same class, still has
            // its result accepted.
            if (codes == null) PENDING.put(host, codes = new HashSet<>());
            codes.add(requestCode);
            codes = PENDING.get(host.getClass());
            if (codes == null) PENDING.put(host.getClass(), codes = new HashSet<>());
            codes.add(requestCode);
        }
        // A Fragment asks through its own requestPermissions so that the result returns to that
        // Fragment's onRequestPermissionsResult.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        synchronized (PENDING) {
            Set<Integer> codes = PENDING.get(host);
            Set<Integer> byClass = PENDING.get(host.getClass());
            boolean own = codes != null && codes.remove(requestCode);
            boolean restored = byClass != null && byClass.remove(requestCode);
            // Both sets are drained; a code found in neither, such as a result already handled or
            // never requested here, is dropped.
            if (!own && !restored) return;
        }
        if (!(host instanceof PermissionCallback)) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result, as when an interrupted request returns
            // short arrays, counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else denied.add(permissions[i]);
        }
        PermissionCallback callback = (PermissionCallback) host;
        // The grant callback fires only when nothing was denied and something was granted, so an
        // empty permissions array reports onPermissionDenied with an empty list.
        if (denied.isEmpty() && !granted.isEmpty()) callback.onPermissionGranted(requestCode, granted);
        else callback.onPermissionDenied(requestCode, denied);
    }

    /**
     * 被拒绝的权限中有被勾选“不再询问”的，弹框说明 rationale 并可跳到应用设置页；弹框时返回 true
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object host, String rationale, List<String> deniedPerms) {
        final Activity activity = getActivity(host);
        if (activity == null || activity.isFinishing() || deniedPerms == null) return false;
        for (String perm : deniedPerms) {
            boolean showRationale = host instanceof Fragment
                    ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            // The rationale flag is false once the user has chosen not to be asked again; the
            // first such permission shows a single dialog and ends the loop.
            if (!showRationale) {
                new AlertDialog.Builder(activity)
                        .setTitle("权限申请")
                        .setMessage(rationale)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        }
        return false;
    }

    private static Activity getActivity(Object host) {
        if (host instanceof Activity) return (Activity) host;
        if (host instanceof Fragment) return ((Fragment) host).getActivity();
        return null;
    }
}
