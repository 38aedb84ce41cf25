/*
 * Photo check for the release-house flow: a path is accepted only if it names an existing file
 * whose header decodes as a JPEG or PNG with positive width and height. It is Serializable so it
 * can be carried as an intent extra.
 */
package com.valtavan.photopicker.verify;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.zenrorex.redpoint.R;

import java.io.File;
import java.io.Serializable;

/**
 * 发布房源的照片校验：必须是可读取的 JPEG 或 PNG 图片
 */
public class ReleaseHouseVerfiyImpl implements PhotoVerifyInterface, Serializable {

    @Override
    public boolean isVaild(String photoPath) {
        if (TextUtils.isEmpty(photoPath) || !new File(photoPath).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels; on a decode failure the
        // width and height are -1 and the MIME type is null, so the check returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        return options.outWidth > 0 && options.outHeight > 0
                && ("image/jpeg".equals(options.outMimeType) || "image/png".equals(options.outMimeType));
    }

    @Override
    public String getAlarmMsg() {
        // The message comes from an app string resource, read through the application held by
        // QFTinkerApplicationContext.
        return QFTinkerApplicationContext.application.getString(R.string.alarm_release_house_photo);
    }
}
