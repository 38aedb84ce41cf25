/*
 * Shows the broker platform QR code page and saves the drawn QR layout as a JPEG image. The save
 * button requests write-storage permission with code 127. When it is granted, saveQRCodeLocal
 * captures the qrCode view as a bitmap and writes it at quality 90 to qrcode.jpg in the app temp
 * path. It then asks the media scanner to index the file and toasts the directory. When the
 * permission is denied, the file rationale string is passed to EasyPermissions.
 */
package com.valtavan.app.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.CompressImageUtil;
import com.valtavan.common.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 经纪人平台二维码页面
 */
public class QrCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallback {
    private Button btnSaveImg;
    private RelativeLayout qrCode;

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_qrcode);

        btnSaveImg = (Button) findViewById(R.id.btnSaveImg);
        qrCode = (RelativeLayout) findViewById(R.id.qrCode);

        //修改导航栏标题
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText("经纪人平台二维码");

        btnSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyPermissions.requestPermissions(QrCodeActivity.this, 127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
    }

    private void saveQRCodeLocal() {
        // The drawing cache is enabled first, so that getDrawingCache returns a bitmap of the
        // layout as it is currently drawn.
        qrCode.setDrawingCacheEnabled(true);
        Bitmap bitmap = qrCode.getDrawingCache();
        String path = FileUtil.getAppTempSDPath(getBaseContext());
        String absFilePath = path + File.separator + "qrcode.jpg";
        try {
            CompressImageUtil.saveBitmapByQuality(bitmap, absFilePath, 90);
        } catch (Exception e) {
            e.printStackTrace();
            ToastLg("保存二维码失败");
            return;
        }
        //通知系统图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + absFilePath));
        this.sendBroadcast(intent);
        ToastLg("保存二维码在目录:"+path);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        saveQRCodeLocal();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_file),
                perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions can call onPermissionGranted or
        // onPermissionDenied.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
