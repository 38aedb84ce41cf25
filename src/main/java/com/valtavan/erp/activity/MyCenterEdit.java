/*
 * An Android screen lets the user edit their own workmate profile and the set of profile photos,
 * then saves both with a single request. It reads a WorkmateBean and an array of PersonImageBean
 * from the intent and fills the labels and fields. It shows the photos in a draggable grid, with
 * an add tile at the end while fewer than eight entries exist. Adding a photo runs through a
 * permission request, then the camera or the gallery, then a crop, then a background task, and
 * finally the photo is appended to pics. Saving checks the fields, then posts the person data, the
 * new images and the deleted image ids. The pics list, its map copy dragpics, and
 * tempPhoto/mPhotoUri are shared across these callbacks.
 */
package com.valtavan.erp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.NetHelper;
import com.valtavan.common.util.PathUtils;
import com.valtavan.common.util.PictureUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.adatper.MyCenterDragAdapter;
import com.valtavan.erp.model.PersonImageBean;
import com.valtavan.erp.model.RequestBean;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.erp.qenum.AnimationStatus;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.erp.widget.DragGridView;
import com.valtavan.erp.widget.MyScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterEdit extends BaseActivity implements View.OnClickListener, DragGridView.GridViewMoveEventHandler, EasyPermissions.PermissionCallback{
	/**
	 * The three activity-result codes differ from the two permission codes, so onActivityResult
	 * and onPermissionGranted each switch on their own set.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int CROP_PIC = 3024;
	private static final String TEMP_PHOTO_FILE = "tempPhoto.jpg";
	private static final int PERMISSION_CAMERA_WITH_DATA = 200;
	private static final int PERMISSION_PHOTO_PICKED_WITH_DATA = 201;

	/**
	 * Crop settings used by doCutFile are a 1:1 aspect and 500x500 output; return_data false is
	 * sent as "return-data", and faceDetection is sent under the "noFaceDetection" key.
	 */
	private static final boolean return_data = false;
	private static final boolean faceDetection = true;
	private static final boolean scale = true;
	private static final int aspectX = 1;
	private static final int aspectY = 1;
	private static final int outputX = 500;
	private static final int outputY = 500;

	/**
	 * tempPhoto is the file the camera writes and the crop writes to; getTempUri replaces it on
	 * every photo request, and it is kept across recreation through the instance state.
	 */
	private File tempPhoto;


	private EditText etWeixin;
	private EditText etWorkYear;
	private EditText etQQ;
	private EditText etInterest;
	private EditText etShortNumber;
	private TextView tvName;
	private TextView tvPosition;
	private TextView tvDistrict;
	private LinearLayout llHide;
	private LinearLayout llPhotoOperate;
	private DragGridView dragGridView;
	private MyScrollView scrollView;

	private MyCenterDragAdapter dragadapter;
	/**
	 * pics is the model list; dragpics wraps each entry in a map under "item_image" for the
	 * adapter, so every change to pics must be followed by reflagPic.
	 */
	private ArrayList<PersonImageBean> pics = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> dragpics = new ArrayList<>();
	private WorkmateBean bean;
	/**
	 * The add tile is a PersonImageBean whose url is this drawable id as a string; the click
	 * handler and setImagesJson find the tile by comparing with it.
	 */
	public static String addPicId = String.valueOf(R.drawable.btn_add_pic);
	private Uri mPhotoUri;
	private String workYear;
	private String weixin;
	private String qq;
	private String interest;
	private String shortNumber;

	/**
	 * The path is built once, when the class loads, from the external storage directory.
	 */
	public static  final String APP_FILE = Environment.getExternalStorageDirectory() + "/ValtaVan/head/";
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_edit);

		TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTopTitle.setText("编辑资料");
		((Button)findViewById(R.id.btnSubmit)).setText("保存");
		((Button)findViewById(R.id.btnSubmit)).setVisibility(View.VISIBLE);
		findViewById(R.id.btnSubmit).setOnClickListener(this);


		// The extra is read without a null check, and its elements are added to pics in their
		// given order.
		Object[] cobjs = (Object[]) getIntent().getSerializableExtra(Extras.LIST_KEY);
		for (int i = 0; i < cobjs.length; i++) {
			PersonImageBean user = (PersonImageBean)cobjs[i];
			pics.add(user);
		}
		// init must run after pics is filled, because initView appends the add tile and builds the
		// adapter from pics.
		init();
		// After recreation, this restores the file that the pending camera or crop result will
		// read.
		if (savedInstanceState != null && savedInstanceState.getString("tempPhoto") != null) {
			tempPhoto = new File(savedInstanceState.getString("tempPhoto"));
			mPhotoUri = Uri.fromFile(tempPhoto);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempPhoto != null) {
			outState.putString("tempPhoto", tempPhoto.getAbsolutePath());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is static and outlives this activity, so the handler registered in initView is
		// removed here.
		DragGridView.gridViewMoveEventList.remove(this);
	}
	
	private void initView() {

		tvName = (TextView) findViewById(R.id.tvName);
		tvPosition = (TextView) findViewById(R.id.tvPosition);
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		scrollView = (MyScrollView)findViewById(com.beefe.picker.R.id.scrollView);
		llHide = (LinearLayout) findViewById(R.id.llHide);
		llPhotoOperate = (LinearLayout) findViewById(R.id.llPhotoOperate);
		// Registration in the shared static list lets handleMove and handleStop receive drag
		// events.
		DragGridView.gridViewMoveEventList.add(this);
		
		dragGridView = (DragGridView) findViewById(R.id.dragGridView);
		
		etWorkYear = (EditText)findViewById(R.id.etWorkYear);
		etWeixin = (EditText)findViewById(R.id.etWeixin);
		etQQ = (EditText)findViewById(R.id.etQQ);
		etInterest = (EditText)findViewById(R.id.etInterest);
		etShortNumber = (EditText)findViewById(R.id.etShortNumber);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.twritter_head)
				.showImageForEmptyUri(R.drawable.twritter_head)
				.showImageOnFail(R.drawable.twritter_head)
				.displayer(new RoundedBitmapDisplayer(20))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();

		// Example: with three images, pics becomes four entries, the last being the add tile; with
		// eight images, no add tile is added.
		if (pics.size()<8) {
			PersonImageBean addBean = new PersonImageBean(addPicId);
			pics.add(addBean);
		}
		reflagPic();
		
		dragadapter = new MyCenterDragAdapter(this, dragGridView, dragpics, options, pics);
		
		dragGridView.setAdapter(dragadapter);
		dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {

				// The image url comes from the tapped item view's tag; only the add tile opens the
				// photo panel, and taps on other items do nothing here.
				String imgUrl = (String) view.getTag();
				if (addPicId.equals(imgUrl)) {
					// The three button listeners are set again on each open; setOnClickListener
					// replaces the previous one, so they don't stack.
					llHide.setVisibility(View.VISIBLE);
					Utils.setAnimation(AnimationStatus.SHOWE, llPhotoOperate,MyCenterEdit.this);
					((Button) findViewById(R.id.btnCance))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									llHide.setVisibility(View.GONE);
								}
							});
					((Button) findViewById(R.id.btnTakePhoto))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									llHide.setVisibility(View.GONE);
									// The camera path also asks for storage, since the photo is
									// written to a file under APP_FILE.
									checkPermissionTask(PERMISSION_CAMERA_WITH_DATA,
											Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE );
								}
							});



					((Button) findViewById(R.id.btnSelectPhoto))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									llHide.setVisibility(View.GONE);
									checkPermissionTask(PERMISSION_PHOTO_PICKED_WITH_DATA,
											Manifest.permission.WRITE_EXTERNAL_STORAGE);
								}

							});
				}

			};
		});

	}
	/**
	 * Rebuilds dragpics from pics in order; dragpics is the list handed to the adapter, so it is
	 * cleared and refilled in place.
	 */
	private void reflagPic() {
		if(pics != null) {
			
			dragpics.clear();
			
			for(int i = 0; i < pics.size(); i++) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("item_image", pics.get(i));
				dragpics.add(map);
				
			}
		}
	}

	private void init() {
		// initView runs first because the lines below write into the views it looks up.
		initView();
		bean = (WorkmateBean)getIntent().getSerializableExtra(Extras.OBJECT_KEY);

		tvName.setText(bean.getName());
		tvPosition.setText(bean.getPositionName());
		tvDistrict.setText(bean.getOrgName());


		etWeixin.setText(bean.getWexin());
		etQQ.setText(bean.getQq());
		etInterest.setText(bean.getGoodAt());
		etShortNumber.setText(bean.getShortNumber());
		etWorkYear.setText(String.valueOf(bean.getWorkYear()));

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			editPerson();
			break;
		}
		
	}
	/**
	 * The fields are checked in order, and the first failure shows a toast and stops; the values
	 * are kept in fields that setPersonJson reads later, on the background thread.
	 */
	private void editPerson() {
		workYear = etWorkYear.getText().toString();
		if (!Utils.isValidString(workYear)) {
			ToastHelper.ToastSht("工作年限不能为空", getApplicationContext());
			return;
		}
		boolean tooLong;
		// Example: "100" gives 100 > 99 and is rejected; "abc" throws and is rejected; "-5"
		// passes.
		try {
			tooLong = Integer.parseInt(workYear) > 99;
		} catch (NumberFormatException e) {
			tooLong = true;
		}
		if (tooLong) {
			ToastHelper.ToastSht("工作年限长度不能超过三位", getApplicationContext());
			return;
		}
		weixin = etWeixin.getText().toString();
		// Empty values skip the length check and are later left out of the person JSON.
		if (!TextUtils.isEmpty(weixin)) {
			if (weixin.length() > 32) {
				ToastHelper.ToastSht("微信不能超过32字", getApplicationContext());
				return;
			}
		}
		qq = etQQ.getText().toString();
		if (!TextUtils.isEmpty(qq)) {
			if (qq.length() > 32) {
				ToastHelper.ToastSht("qq不能超过32字", getApplicationContext());
				return;
			}
		}

		shortNumber = etShortNumber.getText().toString();
		if (!TextUtils.isEmpty(shortNumber)) {
			if (shortNumber.length() > 10) {
				ToastHelper.ToastSht("公司短号长度必须为0-10位", getApplicationContext());
				return;
			}
		}

		interest = etInterest.getText().toString();
		if (!TextUtils.isEmpty(interest)) {
			if (interest.length() > 32) {
				ToastHelper.ToastSht("兴趣爱好长度不能超过32位", getApplicationContext());
				return;
			}
		}
		//友盟统计
		MobclickAgent.onEvent(this, "MyCenterEdit");
		// On API 11 and later, the task runs on FULL_TASK_EXECUTOR rather than the default
		// executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new EditPersonAsyncTask(this).executeOnExecutor(FULL_TASK_EXECUTOR);
		} else {
			new EditPersonAsyncTask(this).execute();
		}

		
	}
	
	/**
	 * 异步任务编辑个人信息
	 * 
	 */
	class EditPersonAsyncTask extends AsyncTask<Void, Void, ReturnResult<String>> {

		/**
		 * The context is used for the network call and for the failure prompt in onPostExecute.
		 */
		private Context mContext;

		public EditPersonAsyncTask(Context context) {
			mContext = context;
		}

		/**
		 * Builds the "editBaseInfo" request with the session id; each of the three params is a
		 * JSON string built from activity state when the task runs.
		 */
		private Map<String, String> getEditParameters() {
			RequestBean requestBean = new RequestBean();
			requestBean.setSessionId(sessionId);
			requestBean.setCode("editBaseInfo");
			requestBean.setQueryType(CommonQueryType.OBJECT);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("person", setPersonJson());
			maps.put("personImages", setImagesJson());
			maps.put("deleteImgIds", setDelImagesJson());
			
			requestBean.setParams(maps);
			return requestBean.toMap();
		}

		@Override
		protected ReturnResult<String> doInBackground(Void... params) {

			NetHelper netHelper = new NetHelper();
			// getEditParameters runs here, off the UI thread, so the image string conversion in
			// setImagesJson also runs in the background.
			String josnResult = netHelper.getPostString(ip + ERPUrls.person_edi_uri, mContext,
					getEditParameters());

			MyLogger.getLogger().i("run--josnResult：" + josnResult);
			Gson gson = new Gson();
			// The JSON body is parsed with Gson into a ReturnResult.
			ReturnResult<String> result = gson.fromJson(josnResult,
					new TypeToken<ReturnResult<ArrayList<String>>>() {
					}.getType());
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showRequestDialog("保存个人信息...");

		}

		@Override
		protected void onPostExecute(ReturnResult<String> result) {
			super.onPostExecute(result);
			// A null result, from an empty response body, is treated as a failed save.
			if (result != null && result.isSucceed()) {
				// The activity finishes in both cases, so a failed save cannot be retried on this
				// screen.
				setResult(Activity.RESULT_OK);
				ToastHelper.ToastSht("保存成功", getApplicationContext());
			} else {
				setResult(Activity.RESULT_CANCELED);
				if (result != null) {
					result.showPromptAndSkip(mContext);
				}
			}
			canceRequestDialog();
			finish();

		}

	}



	/**
	 * 设置person的参数
	 * 
	 * @return
	 */
	private String setPersonJson() {


        // If a JSONException occurs, the initial value is returned. workYear is always sent; qq is
        // sent under the "msn" key and weixin under "wexin".
        String json = "";
		try {
			JSONObject person = new JSONObject();

			person.put("workYear", workYear);

			if (!TextUtils.isEmpty(qq)) {
				person.put("msn", qq);
			}
			if (!TextUtils.isEmpty(interest)) {
				person.put("goodAt", interest);
			}
			if (!TextUtils.isEmpty(weixin)) {
				person.put("wexin", weixin);
			}
			if (!TextUtils.isEmpty(shortNumber)) {
				person.put("shortNumber", shortNumber);
			}


			json = person.toString();
			MyLogger.getLogger().i(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
	}

	/**
	 * 设置新增图片的参数
	 *
	 * @return
	 */
	private String setImagesJson() {

		String json = "";
		try {
			JSONArray array = new JSONArray();
			// seq is the 1-based position in dragpics, so it reflects the dragged order. Only
			// entries with an empty id, which are newly added local photos, are sent. Example:
			// [A(id 5), B(new), add] gives one entry for B with seq 2 and its image string.
			for (int i = 1; i <= dragpics.size(); i++) {
				PersonImageBean bean = (PersonImageBean)dragpics.get(i-1).get("item_image");
				if (!addPicId.equals(bean.getUrl())) {
					JSONObject image = new JSONObject();
					String id = bean.getId();
					image.put("id", id);
					image.put("seq", i);
					if (TextUtils.isEmpty(id)) {
						image.put("bytes", PictureUtil.bitmapToString(bean.getAbslotUrl()));
						array.put(image);
					}
				}
			}
			json = array.toString();
			MyLogger.getLogger().i(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
	}

	/**
	 * 设置删除图片的参数
	 * 
	 * @return
	 */
	private String setDelImagesJson() {

		String json = "";
		try {
			JSONArray array = new JSONArray();
			// Ids come from the adapter's delete list, which collects the images removed in the
			// grid.
			for (String s : dragadapter.getDelList()) {
				JSONObject del = new JSONObject();
				del.put("id", s);
				array.put(del);
			}
			json = array.toString();
			MyLogger.getLogger().i(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
	}

	protected void doTakePhoto() {
		try {
			// mPhotoUri and tempPhoto are set before the intent starts; the CAMERA_WITH_DATA and
			// CROP_PIC results read them back. When external storage is not mounted, getTempUri
			// returns null.
			mPhotoUri = getTempUri();
			if (mPhotoUri == null) {
				ToastHelper.ToastSht("图片处理失败", getApplicationContext());
				return;
			}
			// If no app handles the capture intent, the exception is caught and nothing is shown
			// to the user.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
			intent.putExtra("return-data", true); // 直接返回截图的bitmap
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * 从相册中选择图片
	 */
	protected void doPickPhotoFromGallery() {
		try {
			// The gallery path also prepares a temp file, because the later crop writes its output
			// to mPhotoUri.
			mPhotoUri = getTempUri();
			if (mPhotoUri == null) {
				ToastHelper.ToastSht("图片处理失败", getApplicationContext());
				return;
			}
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			intent.putExtra("return-data", return_data);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastHelper.ToastSht("图片处理失败", getApplicationContext());
		}
	}

	/**
	 * 裁剪图片
	 */
	protected void doCutFile(Uri picUri) {
		// Camera path: the input and output are both tempPhoto, so the crop overwrites the
		// captured photo. Gallery path: the input is the picked file and the output is tempPhoto.
		final Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(picUri, "image/*");
		i.putExtra("crop", "true");
		i.putExtra("aspectX", aspectX);
		i.putExtra("aspectY", aspectY);
		i.putExtra("outputX", outputX);
		i.putExtra("outputY", outputY);
		i.putExtra("scale", scale);
		i.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
		i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		i.putExtra("noFaceDetection", faceDetection); // no face detection
		i.putExtra("return-data", return_data);
		startActivityForResult(i, CROP_PIC);

	}

	private Uri getTempUri() {
		// The temp file is replaced as a side effect, and callers then read tempPhoto as the
		// current photo file.
		tempPhoto = getTempFile();
		return tempPhoto == null ? null : Uri.fromFile(tempPhoto);
	}

	private File getTempFile() {
		if (isSDCardMounted()) {
			File cacheDir = new File(APP_FILE);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// The name is whole seconds plus a suffix, for example "12345_tempPhoto.jpg"; two
			// requests in the same second get the same name.
			File f = new File(cacheDir,
					(System.currentTimeMillis() / 1000) + "_" + TEMP_PHOTO_FILE);
			return f;
		} else {
			return null;
		}
	}

	private boolean isSDCardMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果返回码是可以用的
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:
			if (data != null) {
				// PathUtils turns the picked content URI into a file path; an empty path ends the
				// flow without a crop.
				String path = PathUtils.getPath(MyCenterEdit.this, data.getData());
				if (!TextUtils.isEmpty(path)) {
					doCutFile(Uri.fromFile(new File(path)));
				}
			}
			break;
		case CAMERA_WITH_DATA:
			// The camera result's intent is not read, because EXTRA_OUTPUT already wrote the photo
			// to tempPhoto.
			doCutFile(Uri.fromFile(tempPhoto));// 用户点击了从照相机获取
			break;
		case CROP_PIC:
			// A crop result needs both an intent and extras before the upload starts; after it,
			// control falls through to the default break.
			if (data == null) {

				ToastHelper.ToastSht(  "没有照片"   , getApplicationContext());
				return;
			}
			final Bundle extras = data.getExtras();

			if (extras != null) {
				upLoadPhoto(tempPhoto);
			}
		default:
			break;
		}

	}

	/**
	 * UploadPhotoTask returns an empty string without reading the file; the list update in
	 * onPostExecute runs on the UI thread after it.
	 */
	private void upLoadPhoto(File file) {
		new UploadPhotoTask() {

			@Override
			protected void onPostExecute(String result) {
				// The last entry is expected to be the add tile. Example: [A, B, add] becomes [A,
				// B, new, add]; with seven images, the result is eight entries and no add tile.
				pics.remove(pics.size() - 1);
				// The new bean has no id, so setImagesJson will send its image data using the
				// absolute path.
				PersonImageBean bean = new PersonImageBean(mPhotoUri.toString(), tempPhoto.getAbsolutePath());
				pics.add(bean);
				if (pics.size() < 8) {
					PersonImageBean addbean = new PersonImageBean(String.valueOf(R.drawable.btn_add_pic));
					pics.add(addbean);
				}
				reflagPic();
				// The adapter refreshes its own copy, and then the grid redraws from the rebuilt
				// dragpics.
				dragadapter.reflashPics();
				dragadapter.notifyDataSetChanged();
			}
		}.execute(file);
	}

	class UploadPhotoTask extends AsyncTask<File, Void, String> {

		@Override
		protected String doInBackground(File... param) {
			// 后台任务应该只有一个参数
			if (param.length != 1) {
				// Exactly one file must be passed to execute.
				throw new IllegalArgumentException("We expect to process only one file");
			}
			return "";
		}
	}

	@Override
	public void handleMove() {
//		多个gridView共用一个滑动监听，只要有一个滑动时将scrollview滚动禁止
		scrollView.isCanSctoll(false);
	}

	@Override
	public void handleStop() {
//		开启进行滚动
		scrollView.isCanSctoll(true);
	}


	/**
	 * The outcome comes back through onRequestPermissionsResult, and EasyPermissions then calls
	 * onPermissionGranted or onPermissionDenied with the same request code.
	 */
	public void checkPermissionTask(int requestCode, String... perms) {
		EasyPermissions.requestPermissions(this,
				requestCode,
				perms);
	}

	@Override
	public void onPermissionGranted(int requestCode, List<String> perms) {

		// Each request code starts its own photo source once its permissions are granted.
		switch (requestCode) {
			case PERMISSION_CAMERA_WITH_DATA:
				doTakePhoto();// 用户点击了从照相机获取
				break;
			case PERMISSION_PHOTO_PICKED_WITH_DATA:
				doPickPhotoFromGallery();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPermissionDenied(int requestCode, List<String> perms) {

		switch (requestCode) {
			case PERMISSION_CAMERA_WITH_DATA:
				// Denial shows a rationale that is specific to the camera or file case, through
				// EasyPermissions' never-ask-again check.
				EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
						getString(R.string.rationale_camera_file),
						perms);
				break;
			case PERMISSION_PHOTO_PICKED_WITH_DATA:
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

		// Without this forwarding, the granted and denied callbacks above would not be called.
		EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

}
