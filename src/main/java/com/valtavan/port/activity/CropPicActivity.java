/*
 * Shows a picture passed in as encoded image bytes under the "bitmap" extra and lets the user crop
 * it at a fixed 3:4 ratio, rotate it in 90-degree steps, and return it. initViews decodes the
 * bytes, widens narrow images with stretchBitmap and sets hasPic, which rotate_Event and
 * confirm_Event check before acting. On confirm, handleBitmap compresses the crop to JPEG and
 * returns the bytes under the same "bitmap" key with RESULT_OK.
 */
package com.valtavan.port.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.TopBaseActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.constant.Constant;

import java.io.ByteArrayOutputStream;

/**
 * 图片裁切页面
 */
public class CropPicActivity extends TopBaseActivity {
	private MyLogger mylogger=MyLogger.getLogger();
	private CropImageView cropImageView;
	/**
	 * Set only in initViews: true when the extra decoded to a bitmap, false when the extra was
	 * absent or could not be decoded.
	 */
	private boolean hasPic=false;//判断是否有图片
	private static final int ROTATE_NINETY_DEGREES = 90;
	@Override
	public String getTopTitle() {
		return "图片裁切";
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_pic);
		
		initViews();
	}
	/**
	 * 初始化组件
	 */
	public void initViews(){
		Intent intent=this.getIntent();
		Bitmap bitmap=null;
		if (intent != null) {
			byte[] bis = intent.getByteArrayExtra("bitmap");
			//将图片流转换成bitmap
			if (bis!=null) {
				mylogger.d("-------得到的图片大小   bis length="+bis.length);
				// decodeByteArray yields null for bytes it cannot decode, which leads to the
				// no-picture branch below just like a missing extra.
				bitmap=BitmapFactory.decodeByteArray(bis, 0, bis.length);
			}
		}
		
		cropImageView = (CropImageView)findViewById(R.id.cropImageView);
        if (bitmap!=null) {
        	hasPic=true;
        	cropImageView.setImageBitmap(stretchBitmap(bitmap));
		}else{
			hasPic=false;
			ToastHelper.ToastSht("没有图片", this);
		}
        // The crop frame is locked to 3 wide by 4 high, whether or not a picture was loaded.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(3, 4);
	}
	
	/**
	 * 取消裁切
	 */
	public void cancel_Event(View v){
		finish();
	}
	
	/**
	 * 图片旋转
	 */
	public void rotate_Event(View v){
		if (hasPic) {
			 cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
		}else{
			hasPic=false;
			ToastHelper.ToastSht("没有图片", this);
		}
	}
    /**
     * 图片裁切并返回图片流
     */
    public void confirm_Event(View v) {
    	if (hasPic) {
    		//图片裁切，并返回图片流
    		 handleBitmap(cropImageView.getCroppedImage());
		}else{
			// Finishing without setResult leaves the caller with Android's default RESULT_CANCELED
			// and no data.
			ToastHelper.ToastSht("没有图片", this);
			finish();
		}
    }
    /**
     * 将裁切后的图片压缩为JPEG并作为结果返回
     */
    private void handleBitmap(Bitmap bm){
        final Bitmap bitmap = bm;
    	 //将bitmap转换成流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // Quality 90 of 100; the caller reads these bytes back from the "bitmap" extra.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bitmapByte = baos.toByteArray(); 
        Intent i = new Intent();  
        i.putExtra("bitmap", bitmapByte);  
        this.setResult(Activity.RESULT_OK, i);  
        this.finish(); 
        bm.recycle();
        bitmap.recycle();
    }
    /**
     * 适当放大bitmap
     */
    public Bitmap stretchBitmap(final Bitmap bitmap){
		int disWidth=Constant.widthPixels;
		mylogger.d("disWidth == "+disWidth+",bitmap.getWidth() == "+bitmap.getWidth());
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		Bitmap newbmpBitmap=null;
		// Only narrow images are scaled up; wider ones are returned unchanged and never shrunk.
		if (width<disWidth) {//如果图片的宽度小于容器宽度才需要处理
			// Height uses the same factor to keep the proportions, e.g. Constant.widthPixels 1080
			// and a 540x720 bitmap give scale 2.0 and a 1080x1440 result.
			float scaleWidth=disWidth/(float)width;
			float scaleHeight = scaleWidth;
			mylogger.d("scaleWidth == "+scaleWidth);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			newbmpBitmap=Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}else{
			newbmpBitmap=bitmap;
		}
		return newbmpBitmap;
	}
}
