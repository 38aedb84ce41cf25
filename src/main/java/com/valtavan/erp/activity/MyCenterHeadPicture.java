/*
 * Lets the user replace their head picture: the change button opens a bottom popup offering
 * camera, gallery or cancel, and each choice first goes through a runtime permission request whose
 * grant callback launches the matching picker. The picker result comes back through
 * onActivityResult, where the image is scaled on a worker thread and sent as JPEG bytes to
 * CropPicActivity. The cropped bytes return under CROP_PIC, are written into tempPhoto and
 * uploaded. Once the upload yields a URL, savePicture sends it to the server and, on success,
 * broadcasts the bitmap and sized URL on EventBus and finishes. The tempPhoto field is shared by
 * all these steps and is kept across recreation through saved instance state.
 */
package com.valtavan.erp.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.BitmapHelper2;
import com.valtavan.common.util.CompressImageUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.PathUtils;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.constant.PortUrls;
import com.valtavan.port.activity.CropPicActivity;
import com.valtavan.port.model.ActionItem;
import com.valtavan.port.model.PortHeaderImageInfo;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.widget.MyPopup;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCenterHeadPicture extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallback {
    private Button mBtnChangePicture;
    private Button mBtnSavePicture;
    // 当前照片临时文件
    private File tempPhoto;
    //    拍照返回结果
    @SuppressWarnings("unused")
    private Uri mPhotoUri;
    /**
     * Suffix for temp file names; getTempFile puts the current epoch seconds and an underscore in
     * front, so a file made at 1700 seconds is named 1700_tempPhoto.jpg.
     */
    private static final String TEMP_PHOTO_FILE = "tempPhoto.jpg";
    /**
     * These three request codes tell the camera, gallery and crop results apart in
     * onActivityResult, so they must stay distinct.
     */
    private final static int CAMERA_WITH_DATA = 4022;        // 拍照intent
    private static final int PHOTO_PICKED_WITH_DATA = 4023;    // 从相册选取
    public static final int CROP_PIC = 4024;
    private ImageView mIvHeadPicture;

    // 弹出头像选择界面
    private MyPopup popupWin;
    private LinearLayout mLlHide;
    private LinearLayout mLlOperate;
    /**
     * Remote URL of the current picture, read from the launching Intent's headPictureUrl extra and
     * shown unchanged.
     */
    String headPictureUrl;

    /**
     * URL of the newly uploaded image, set by the upload callback before savePicture sends it; it
     * may hold a {size} placeholder that is filled in only for the broadcast.
     */
    private String headImageURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the temp file path stored by onSaveInstanceState, because the activity can be
        // recreated while the camera app is in front and the camera branch then reads tempPhoto.
        if (savedInstanceState != null && savedInstanceState.getString("tempPhoto") != null) {
            tempPhoto = new File(savedInstanceState.getString("tempPhoto"));
        }
        setContentView(R.layout.activity_my_center_head_picture);

        headPictureUrl = getIntent().getStringExtra("headPictureUrl");
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null path is stored, under the same key onCreate reads.
        if (tempPhoto != null) {
            outState.putString("tempPhoto", tempPhoto.getAbsolutePath());
        }
    }

    private void initView() {

        mIvHeadPicture = (ImageView) this.findViewById(R.id.iv_my_center_head_picture);
        // A null or empty URL leaves the layout's default image in place.
        if (!TextUtils.isEmpty(headPictureUrl)) {
            imageLoader.displayImage(headPictureUrl, mIvHeadPicture);
        }
        mBtnChangePicture = (Button) this.findViewById(R.id.btn_my_center_head_change_picture);
        mBtnChangePicture.setOnClickListener(this);

        mLlHide = (LinearLayout) this.findViewById(R.id.ll_my_center_Hide);
        mLlOperate = (LinearLayout) this.findViewById(R.id.ll_my_center_Photo_Operate);


        // The popup fills the window over a black background; each item carries a type code the
        // listener matches, 1 for camera and 2 for gallery, while 3 (cancel) has no branch, so the
        // listener does nothing for it.
        popupWin = new MyPopup(self, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, getResources().getColor(android.R.color.black), R.layout.menu_popup, null);
        ViewUtils.setPopWindowFocsForTest(popupWin);
        popupWin.addAction(new ActionItem(self, "拍照", "1"));
        popupWin.addAction(new ActionItem(self, "从相册选择", "2"));
        popupWin.addAction(new ActionItem(self, "取消", "3"));
        popupWin.setItemOnClickListener(new MyPopup.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                // The camera choice asks for storage write as well as CAMERA because the photo is
                // written to external storage; the gallery choice asks only for storage. The
                // picker itself starts in onPermissionGranted.
                if ("1".equals(item.mType)) {
                    //拍照
                    checkPermissionTask(PERMISSION_CAMERA_WITH_DATA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else if ("2".equals(item.mType)) {
                    //从相册选择
                    checkPermissionTask(PERMISSION_PHOTO_PICKED_WITH_DATA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_my_center_head_change_picture) {
            popupWin.showAtBottom(v);
        }
    }

    /**
     * Reached from onPermissionGranted with CAMERA_WITH_DATA; if no app handles the intent, the
     * error is only logged, while the gallery path shows a toast.
     */
    protected void doTakePhoto(int requestCode) {
        try {
            // The camera writes its result to this file URI, so the result branch reads tempPhoto
            // rather than the returned Intent. With no SD card mounted, getTempUri returns null.
            mPhotoUri = getTempUri();
            if (mPhotoUri == null) {
                ToastHelper.ToastSht("图片处理失败", getApplicationContext());
                return;
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // return_data is false, so the picker is asked not to put bitmap data in the result
            // Intent.
            intent.putExtra("return-data", return_data);
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            MyLogger.getLogger().e("拍照出错：" + e.toString());
        }
    }

    /**
     * Creates tempPhoto even though the gallery result is read from the returned Intent, because
     * the CROP_PIC branch later writes the cropped image to that file before uploading it.
     */
    protected void doPickPhotoFromGallery(int requestCode) {
        try {
            mPhotoUri = getTempUri();
            if (mPhotoUri == null) {
                ToastHelper.ToastSht("图片处理失败", getApplicationContext());
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra("return-data", return_data);
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastHelper.ToastSht("图片处理失败", getApplicationContext());
        }
    }

    /**
     * Replaces tempPhoto on each call, so the field follows the latest picker launch.
     */
    private Uri getTempUri() {
        tempPhoto = getTempFile();
        return tempPhoto == null ? null : Uri.fromFile(tempPhoto);
    }

    /**
     * Returns null when no SD card is mounted; the file is only named here, not created on disk.
     */
    private File getTempFile() {
        if (Utils.isSDCardMounted()) {
            File f = new File(android.os.Environment.getExternalStorageDirectory(),
                    (String.valueOf(System.currentTimeMillis() / 1000L)) + "_" + TEMP_PHOTO_FILE);
            return f;
        }
        return null;
    }

    private static final boolean return_data = false;

    @Override
    protected void onActivityResult(int requestCode, int resultcode, final Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        // Results that are not OK, such as backing out of the camera or crop screen, are ignored.
        if (resultcode == RESULT_OK) {
            if (requestCode == PHOTO_PICKED_WITH_DATA) { // 相册
                if (data == null) {// 说明没有照片
                    ToastHelper.ToastSht("图片处理失败", self);
                    return;
                }
                // 图片缩略
                showRequestDialog("图片处理中...");
                // Decoding and scaling run off the UI thread, and doCropPic is then called from
                // this worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri originalUri = data.getData();        //获得图片的uri

                            // The picked image is scaled with limits of 600 and 800 to keep the
                            // crop payload small. If scaling returns null, doCropPic throws and
                            // the catch closes the dialog and says so.
                            Bitmap bm = BitmapHelper2.ratio(PathUtils.getPath(MyCenterHeadPicture.this, originalUri), 600, 800);
                            doCropPic(bm);
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    canceRequestDialog();
                                    ToastHelper.ToastSht("图片处理失败", self);
                                }
                            });
                        }
                    }
                }).start();
            } else if (requestCode == CAMERA_WITH_DATA) { // 拍照
                showRequestDialog("图片处理中...");
                // tempPhoto was set by doTakePhoto, or restored in onCreate after recreation, and
                // holds the camera output.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        MyLogger.getLogger().i("拍照图片压缩中...");
                        // 将保存在本地的图片取出并缩小
                        Bitmap photo = BitmapHelper2.ratio(tempPhoto.getAbsolutePath(), 600, 800);
                        // 照片的截取
                        if (photo != null) {
                            doCropPic(photo);
                        }
                        try {
                            MyLogger.getLogger().i("删除临时文件  :: " + tempPhoto.getAbsolutePath());
                            // The camera file is deleted once its scaled bytes are in the crop
                            // Intent; the CROP_PIC branch later writes the cropped image back to
                            // the same path.
                            boolean flag = tempPhoto.delete();
                            MyLogger.getLogger().i("删除临时文件  :: " + tempPhoto.getAbsolutePath() + ",是否成功 :: " + flag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } else if (requestCode == CROP_PIC) {
                MyLogger.getLogger().d("得到裁切后的图片");
                // 上传头像
                if (data != null) {
                    // CropPicActivity returns the cropped image as bytes under the same bitmap key
                    // used to send it.
                    byte[] bis = data.getByteArrayExtra("bitmap");
                    MyLogger.getLogger().d("-------裁切后的图片大小  bis length=" + bis.length);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    //按质量压缩后保存到临时文件
                    CompressImageUtil.saveBitmapByQuality(bitmap, tempPhoto.getAbsolutePath(), 90);
                    doUploadPhoto(tempPhoto, bitmap);
                }
            }
        }
    }

    /**
     * Closes the processing dialog, encodes the bitmap as JPEG at quality 90 and passes the bytes
     * to CropPicActivity as an Intent extra; the input bitmap is recycled right after, so callers
     * must not use it again.
     */
    private void doCropPic(Bitmap bm) {
        canceRequestDialog();
        MyLogger.getLogger().i("调用裁切功能");
        Bitmap bitmap = bm;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bitmapByte = baos.toByteArray();
        Intent intent = new Intent(self, CropPicActivity.class);
        intent.putExtra("bitmap", bitmapByte);
        startActivityForResult(intent, CROP_PIC);
        bm.recycle();
        bitmap.recycle();
        MyLogger.getLogger().i("调用裁切功能-end");
    }

    /**
     * 上传照片
     *
     * @param file
     * @param bitmap
     */
    private void doUploadPhoto(File file, final Bitmap bitmap) {
        // The dialog stays open through upload and save; uploadImage is inherited and calls back
        // with the uploaded file's URL, which savePicture then sends.
        showRequestDialog("头像上传中...");
        uploadImage(file, url -> {
            headImageURL = url;
            savePicture(bitmap);
        });
    }

    /**
     * 保存图片
     */
    private void savePicture(final Bitmap bitmap) {
        // The endpoint joins the inherited portIp, the project name and the person picture path;
        // the only parameter is the URL from the upload step.
        String url = portIp + PortUrls.getProjectName() + PortUrls.port_person_picture;
        new QFBaseOkhttpRequest<String>(MyCenterHeadPicture.this, url, 1) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("headImageURL", headImageURL);
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> response) {
                // Only a successful response broadcasts and closes the screen; a failed one leaves
                // it open.
                if (response.isSucceed()) {
                    MyLogger.getLogger().i("上传头像成功");
                    PortHeaderImageInfo portHeaderImageInfo = new PortHeaderImageInfo();
                    portHeaderImageInfo.setBitmap(bitmap);
                    // {size} is filled with 400x300 so subscribers get a concrete URL: for example
                    // .../{size}/a.jpg becomes .../400x300/a.jpg.
                    portHeaderImageInfo.setUrl(headImageURL.replace("{size}", "400x300"));
                    EventBus.getDefault().post(portHeaderImageInfo);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * The outcome arrives at onPermissionGranted or onPermissionDenied with the same requestCode.
     */
    public void checkPermissionTask(int requestCode, String... perms) {
        EasyPermissions.requestPermissions(this, requestCode, perms);
    }

    /**
     * Permission request codes are kept separate from the activity result codes, which are used
     * only in onActivityResult.
     */
    private static final int PERMISSION_CAMERA_WITH_DATA = 200;
    private static final int PERMISSION_PHOTO_PICKED_WITH_DATA = 201;

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMISSION_CAMERA_WITH_DATA:
                doTakePhoto(CAMERA_WITH_DATA);
                break;
            case PERMISSION_PHOTO_PICKED_WITH_DATA:
                doPickPhotoFromGallery(PHOTO_PICKED_WITH_DATA);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Each case passes its own rationale text; the helper handles permissions the user has
        // marked never ask again.
        switch (requestCode) {
            case PERMISSION_CAMERA_WITH_DATA:
                //拍照及读写权限
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                        getString(R.string.rationale_camera_file),
                        perms);
                break;
            case PERMISSION_PHOTO_PICKED_WITH_DATA:
                //读写权限
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                        getString(R.string.rationale_file),
                        perms);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions together with this activity, whose granted
        // and denied callbacks then receive it.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
