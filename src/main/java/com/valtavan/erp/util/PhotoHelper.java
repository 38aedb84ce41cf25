/*
 * Opens either a photo picker screen or the camera, and checks the camera result afterwards.
 * doTakePhoto stores the target file in the static tempPhoto, which checkCameraPhoto reads later,
 * so the check is meaningful only after a capture started by doTakePhoto.
 */
package com.valtavan.erp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.FileUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.photopicker.activity.PhotoPickerActivity;
import com.valtavan.photopicker.verify.ReleaseHouseVerfiyImpl;

import java.io.File;

public class PhotoHelper {
    public final static String TEMP_PHOTO_FILE = "tempPhoto.jpg";
    public static File tempPhoto;

    private static Uri mPhotoUri;//拍摄照片保存的路径


    /**
     * 从相册中选择照片上传
     *
     * @param self
     */
    public static void doPickPhotoFormGallery(Activity self, int RequestCode, int max) {
        // Opens the picker without a camera option, in select mode 1, with at most max photos and
        // a ReleaseHouseVerfiyImpl to check the chosen images.
        Intent intent = new Intent(self, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("verfiyObject", new ReleaseHouseVerfiyImpl());
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", max);
        self.startActivityForResult(intent, RequestCode);
    }

    /**
     * 拍照
     *
     * @param activity 容器，即方法调用者
     * @param requestCode 返回码
     */
    public static void doTakePhoto(Activity activity, int requestCode) {
        try {
            mPhotoUri = getTempUri(activity);
            // Without a mounted SD card there is nowhere to write the photo, so the camera is not
            // started.
            if (mPhotoUri == null) {
                MyLogger.getLogger().e("拍照出错：SD card not mounted");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full image to tempPhoto instead of returning it in the
            // result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhoto));
            // 有些老的手机厂商sdk可能会识别不了MediaStore.EXTRA_OUTPUT，会只按照return-data来返回
            intent.putExtra("return-data", false);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            MyLogger.getLogger().e("拍照出错：" + e.toString());
        }
    }


    /**
     * 检查拍照的文件是否合法
     *
     * @param context 容器，即方法调用者
     * @return
     */
    public static boolean checkCameraPhoto(Context context) {
        ReleaseHouseVerfiyImpl verfiyPhoto = new ReleaseHouseVerfiyImpl();
        // Passes only if a file was prepared, the camera wrote it and the verifier accepts it.
        // Otherwise a toast is shown.
        if (tempPhoto != null && tempPhoto.exists() && verfiyPhoto.isVaild(tempPhoto.getAbsolutePath())) {
            return true;
        }
        ToastHelper.ToastSht(R.string.alarm_release_house_photo
        , context.getApplicationContext());
        return false;
    }

    private static Uri getTempUri(Activity activity) {
        tempPhoto = getTempFile(activity);
        return tempPhoto == null ? null : Uri.fromFile(tempPhoto);
    }

    private static File getTempFile(Activity activity) {
        if (Utils.isSDCardMounted()) {
            // The name starts with the current time in seconds, as in 1234_tempPhoto.jpg, so
            // captures made in different seconds get different files.
            File f = new File(FileUtil.getAppTempSDPath(activity), String.valueOf(System.currentTimeMillis() / 1000) + "_" + TEMP_PHOTO_FILE);
            return f;
        }
        return null;
    }
}
