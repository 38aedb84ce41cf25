/*
 * Lets the user enter an identity number and attach an ID card photo, then posts both to the
 * person authentication port. The photo comes from the camera or the gallery, chosen in a bottom
 * popup. Each choice first asks for runtime permissions through EasyPermissions, and the grant
 * callback launches the matching intent. onActivityResult then scales the image on a worker
 * thread, writes it into tempPhoto and uploads it. The upload callback stores the returned URL in
 * idCardImageURL, which submit requires, and a successful submit hands idCardSuccess back to the
 * caller.
 */
package com.valtavan.erp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valtavan.port.model.ActionItem;
import com.valtavan.port.model.AgentInfo2;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.widget.MyPopup;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料身份认证
 */
public class PersonDataAuthenticationActivity extends BaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallback {
	/**
	 * Profile passed in as the "agentinfo" extra; it may be null, and then nothing is prefilled.
	 */
	private AgentInfo2 mAgentInfo;
	private EditText mEtIdentityCard;
	private ImageView mIvAuthenticationIdentityCard;
	private Button mBtnSubmit;
	private RelativeLayout rlUploadIdentityCard;
	/**
	 * Server URL of the card image. It stays empty until an upload returns one or the agent info
	 * supplies one, and submit refuses while it is empty.
	 */
	private String idCardImageURL = "";
	/**
	 * Permission request codes, routed by onPermissionGranted and onPermissionDenied; they are
	 * kept apart from the activity result codes 4022 to 4024.
	 */
	private static final int PERMISSION_CAMERA_WITH_DATA = 200;
	private static final int PERMISSION_PHOTO_PICKED_WITH_DATA = 201;
	private TextView mTvTopTitle;
	private LinearLayout mLlHide;
	private LinearLayout mLlOperate;
	private Uri mPhotoUri;
	private static final boolean return_data = false;
	private static final String TEMP_PHOTO_FILE = "tempPhoto.jpg";
	/**
	 * Target file shared by both photo paths: the camera writes into it, and doCommitUpload
	 * overwrites it with the compressed image before upload. It is saved across recreation so the
	 * camera result can still find it.
	 */
	private File tempPhoto;
	/**
	 * Activity result codes switched on in onActivityResult; CROP_PIC reaches an empty case.
	 */
	private static final int CAMERA_WITH_DATA = 4022;
	private static final int PHOTO_PICKED_WITH_DATA = 4023;
	public static final int CROP_PIC = 4024;
	// 弹出菜单
	private MyPopup popupWin;
	private TextView mTvFailHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the path saved in onSaveInstanceState, so a camera result delivered after the
		// activity was recreated reads the same file.
		if (savedInstanceState != null && savedInstanceState.getString("tempPhoto") != null) {
			tempPhoto = new File(savedInstanceState.getString("tempPhoto"));
		}
		setContentView(R.layout.activity_person_data_authentication);
		mAgentInfo = (AgentInfo2) getIntent().getSerializableExtra("agentinfo");
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempPhoto != null) {
			outState.putString("tempPhoto", tempPhoto.getAbsolutePath());
		}
	}
	private void initView(){
		mTvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		mTvTopTitle.setText("身份认证");
		mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
		mBtnSubmit.setVisibility(View.VISIBLE);
		mBtnSubmit.setText("提交");
		mBtnSubmit.setOnClickListener(this);
		mEtIdentityCard = (EditText) findViewById(R.id.et_authentication_identityCard);
		rlUploadIdentityCard = (RelativeLayout) findViewById(R.id.rl_authentication_upload_identityCard);
		rlUploadIdentityCard.setOnClickListener(this);
		mIvAuthenticationIdentityCard = (ImageView) findViewById(R.id.iv_authentication_identityCard);
		mLlHide = (LinearLayout) findViewById(R.id.ll_my_center_Hide);
		mLlOperate = (LinearLayout) findViewById(R.id.ll_my_center_Photo_Operate);
		// Full-screen popup whose action type strings "1", "2" and "3" drive the listener below.
		popupWin = new MyPopup(self, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getColor(android.R.color.black), R.layout.menu_popup, null);
		ViewUtils.setPopWindowFocsForTest(popupWin);
		popupWin.addAction(new ActionItem(self, "拍照", "1"));
		popupWin.addAction(new ActionItem(self, "从相册选择", "2"));
		popupWin.addAction(new ActionItem(self, "取消", "3"));
		popupWin.setItemOnClickListener(new MyPopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				// The camera path also asks for storage, since the shot is written to external
				// storage; type "3" (cancel) matches neither branch and does nothing beyond the
				// click.
				if ("1".equals(item.mType)) {
					// 检测当前进程的权限、文件存储和摄像头权限
					checkPermissionTask(PERMISSION_CAMERA_WITH_DATA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				} else if ("2".equals(item.mType)) {
					// 文件存储权限
					checkPermissionTask(PERMISSION_PHOTO_PICKED_WITH_DATA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}
		});
	}

	private void initData() {
		if(mAgentInfo != null){
			if(!TextUtils.isEmpty(mAgentInfo.getIdentityCard())){
				mEtIdentityCard.setText(mAgentInfo.getIdentityCard());
			}
	        if(!TextUtils.isEmpty(mAgentInfo.getIdentityCardImage())){
	        	// imageLoader comes from BaseActivity; the existing URL satisfies the submit check
	        	// without a new upload.
	        	imageLoader.displayImage(mAgentInfo.getIdentityCardImage(), mIvAuthenticationIdentityCard);
				idCardImageURL = mAgentInfo.getIdentityCardImage();
	        }
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit://提交
				// The number is validated first, then the presence of an image URL, and only then
				// is the request sent.
				if(checkIdentityCard(mEtIdentityCard.getText().toString().trim())){
					if(TextUtils.isEmpty(idCardImageURL)){
                        ToastHelper.ToastSht("请上传身份证",self);
						return;
					}
					savePicture();
                }
				break;
			case R.id.rl_authentication_upload_identityCard://点击上传身份证
				popupWin.showAtBottom(v);
				break;
		}
	}

	private boolean checkIdentityCard(String idCard){
		if(TextUtils.isEmpty(idCard)){
            ToastHelper.ToastSht("请输入身份证号", self.getApplicationContext());
            mEtIdentityCard.requestFocus();
            return false;
		}
		// Utils.checkRegex decides the match; on failure the toast and refocus mirror the empty
		// case.
		if(!Utils.checkRegex("^\\d{18}|\\d{17}[x|X]$", idCard)){
            ToastHelper.ToastSht("身份证号格式不正确，必须为18位最后一位必须为数字或者大小写的字母X", self.getApplicationContext());
            mEtIdentityCard.requestFocus();
			return false;
		}
		return true;
	}
	/**
	 * 拍摄新照片(调用系统拍摄)
	 */
	protected void doTakePhoto(int photoPickedWithData) {
		try {
			// 直接往SD卡中写入
			mPhotoUri = getTempUri();
			if (mPhotoUri == null) {
				ToastHelper.ToastSht("图片处理失败", self.getApplicationContext());
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			intent.putExtra("return-data", return_data);
			startActivityForResult(intent, photoPickedWithData);
		} catch (ActivityNotFoundException anfe) {
			// A missing camera app is only logged; unlike the gallery path, the user sees no
			// toast.
			MyLogger.getLogger().e("拍照出错：" + anfe.toString());
		}
	}

	/**
	 * 直接从相册中取出照片(Intent.ACTION_PICK)
	 */
	protected void doPickPhotoFromGallery(int photoPickedWithData) {
		try {
			// The pick intent does not use mPhotoUri, but this call gives tempPhoto a fresh file
			// for doCommitUpload to write the picked image into.
			mPhotoUri = getTempUri();
			if (mPhotoUri == null) {
				ToastHelper.ToastSht("图片处理失败", self.getApplicationContext());
				return;
			}
			final Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			intent.putExtra("return-data", return_data);
			startActivityForResult(intent, photoPickedWithData);
		} catch (ActivityNotFoundException e) {
            ToastHelper.ToastSht("图片处理失败", self.getApplicationContext());
		}
	}

	private Uri getTempUri() {
		tempPhoto = getTempFile();
		return tempPhoto == null ? null : Uri.fromFile(tempPhoto);
	}

	/**
	 * Returns null when no SD card is mounted; getTempUri then returns null.
	 */
	private File getTempFile() {
		if (Utils.isSDCardMounted()) {
			// 获取ExternalStorageDirectory目录
			File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() / 1000 + "_" + TEMP_PHOTO_FILE);
			return file;
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultcode, final Intent data) {
		super.onActivityResult(requestCode, resultcode, data);
		// Cancelled results are ignored; no progress dialog has been shown yet, so nothing needs
		// closing.
		if (resultcode == RESULT_OK) {
			switch (requestCode) {
				case PHOTO_PICKED_WITH_DATA:
					if (data == null){
                        ToastHelper.ToastSht("图片处理失败", self);
						return;
					}
					showRequestDialog("图片处理中...");
					// Path lookup and decoding run off the main thread; an exception there closes the
					// request dialog and says so; otherwise the upload reply dismisses it.
					new Thread(new Runnable() {
						public void run() {
							String path;
							Bitmap bm;
							try {
								// The picked content Uri is resolved to a file path by PathUtils
								// before BitmapHelper2.ratio reads it with 600 and 800.
								Uri originalUri = data.getData();// 获取原始图片的路径
								path = PathUtils.getPath(PersonDataAuthenticationActivity.this,originalUri);
								// 压缩图片
								bm = BitmapHelper2.ratio(path, 600, 800);
								doCommitUpload(bm);
							} catch (Exception e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										canceRequestDialog();
										ToastHelper.ToastSht("图片处理失败", self);
									}
								});
							}
						}
					}).start();
					break;
				case CAMERA_WITH_DATA:
					// 照相机程序返回的
					showRequestDialog("图片处理中...");
					new Thread(new Runnable() {
						public void run() {
							// 压缩图片
							MyLogger.getLogger().i("拍照图片压缩中...");
							// Reads the file the camera wrote through EXTRA_OUTPUT, relying on
							// tempPhoto having been set by doTakePhoto or restored in onCreate.
							Bitmap photo = BitmapHelper2.ratio(tempPhoto.getAbsolutePath(), 600, 800);
							if (photo != null) {
								doCommitUpload(photo);
							}
						}
					}).start();
					break;
				case CROP_PIC:
					break;
			}
		}
	}

	protected void doCommitUpload(Bitmap bm) {
		// Runs on the worker thread started in onActivityResult. The bitmap is written into
		// tempPhoto with quality argument 90, so the original shot is replaced, and that same file
		// is uploaded.
		CompressImageUtil.saveBitmapByQuality(bm, tempPhoto.getAbsolutePath(), 90);
		File file = tempPhoto;
		doUploadPhoto(file,bm);
	}

	private void doUploadPhoto(File file, final Bitmap bmp) {
		// uploadImage belongs to BaseActivity. Its callback records the returned URL and shows the
		// local bitmap rather than reloading the image from the server.
		uploadImage(file, url -> {
			idCardImageURL = url;
			mIvAuthenticationIdentityCard.setImageBitmap(bmp);
		});
	}

	/**
	 * 提交图片
	 */
	private void savePicture() {
		// Request type 1 is passed to QFBaseOkhttpRequest, and the reply is parsed as
		// PortReturnResult<String>.
		QFBaseOkhttpRequest<String> request = new QFBaseOkhttpRequest<String>(this, portIp + PortUrls.getProjectName() + PortUrls.port_person_authentication, 1) {

			@Override
			public Type genParseType() {
				return new TypeToken<PortReturnResult<String>>() {
                }.getType();
			}

			@Override
			public Map<String, String> getParams() {
				// Params are built when the request asks for them, so they carry the field text
				// and idCardImageURL as they stand at that moment.
				Map<String, String> map = new HashMap<String, String>();
				map.put("idCard", mEtIdentityCard.getText().toString().trim());
				map.put("idCardImageURL", idCardImageURL);
				return map;
			}

			@Override
			protected void onNormalResult(PortReturnResult<String> response) {
				// Only a successful reply closes the screen with idCardSuccess set to true; any
				// other reply leaves the screen open with the entries intact.
				if(response.isSucceed()){
					MyLogger.getLogger().i("修改身份认证成功");
					Intent intent = new Intent();
					intent.putExtra("idCardSuccess", true);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}
		};
		request.execute();
	}
	
	public void checkPermissionTask(int requestCode, String... perms) {
		// EasyPermissions answers through onPermissionGranted or onPermissionDenied with the same
		// requestCode, which selects the camera or the gallery.
		EasyPermissions.requestPermissions(this, requestCode, perms);
	}

	@Override
	public void onPermissionGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case PERMISSION_CAMERA_WITH_DATA:
				doTakePhoto(CAMERA_WITH_DATA);
				break;
			case PERMISSION_PHOTO_PICKED_WITH_DATA:
				doPickPhotoFromGallery(PHOTO_PICKED_WITH_DATA);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPermissionDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			// 被拒绝时，给出提示
			case PERMISSION_CAMERA_WITH_DATA:
				// Each denial passes the rationale that matches what was asked: camera and storage
				// here, storage only below.
				EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
						getString(R.string.rationale_camera_file), perms);
				break;
			case PERMISSION_PHOTO_PICKED_WITH_DATA:
				EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
						getString(R.string.rationale_file), perms);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the system result to EasyPermissions, with this activity as the callback
		// target.
		EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
