/*
 * Lists MediaStore image files, newest first, in a three-column grid, optionally led by a camera
 * cell, and returns the chosen paths under EXTRA_RESULT. In single mode a valid tap finishes at
 * once and the done button is hidden. In multi mode taps toggle selection up to max_num and the
 * done button returns the list. Each new pick, including a camera shot, must pass the optional
 * verifier first. mPhotos feeds the grid and mSelected holds the picks; the adapter reads both, so
 * each change is followed by notifyDataSetChanged.
 */
package com.valtavan.photopicker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.photopicker.verify.PhotoVerifyInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选择照片。参数："is_show_camera" 是否显示拍照入口，"verfiyObject" 照片校验
 * （{@link PhotoVerifyInterface}），"select_mode" 0 单选 1 多选，"max_num" 最多张数；
 * 结果：{@link #EXTRA_RESULT} 为所选照片路径列表
 */
public class PhotoPickerActivity extends BaseActivity {
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Marker put into mPhotos for the camera cell and recognised with equals in the click handler
     * and the adapter.
     */
    private static final String CAMERA_ITEM = "";

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private PhotoVerifyInterface mVerify;
    private int mMode;
    private int mMaxNum;
    private File mCameraFile;
    private Button mDoneButton;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // May be null, in which case verify accepts every path.
        mVerify = (PhotoVerifyInterface) intent.getSerializableExtra("verfiyObject");
        // Defaults are multi mode and 9 photos; a max_num below 1 is raised to 1.
        mMode = intent.getIntExtra("select_mode", MODE_MULTI);
        mMaxNum = Math.max(1, intent.getIntExtra("max_num", 9));
        if (intent.getBooleanExtra("is_show_camera", false)) {
            // Added before loading so that the camera cell is position 0, ahead of every photo.
            mPhotos.add(CAMERA_ITEM);
        }
        loadPhotos();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setVerticalSpacing(4);
        grid.setHorizontalSpacing(4);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        mDoneButton = new Button(this);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mDoneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Must come after mDoneButton is created; it sets the label, the enabled state and the
        // visibility for the mode.
        updateDoneButton();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPhotos.get(position);
                if (CAMERA_ITEM.equals(path)) {
                    takePhoto();
                } else {
                    onPhotoClick(path);
                }
            }
        });
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void loadPhotos() {
        Cursor cursor = null;
        try {
            // Only the DATA column is read, and DATE_ADDED DESC puts the newest images first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file that no longer exists are skipped.
                if (path != null && new File(path).isFile()) {
                    mPhotos.add(path);
                }
            }
        } catch (SecurityException e) {
            ToastSht("请开启存储权限");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns false only when a verifier exists and rejects the path, and toasts the verifier's
     * message in that case.
     */
    private boolean verify(String path) {
        if (mVerify != null && !mVerify.isVaild(path)) {
            ToastSht(mVerify.getAlarmMsg());
            return false;
        }
        return true;
    }

    private void onPhotoClick(String path) {
        // A tap on a photo that is already selected deselects it, with no verification or limit
        // check.
        if (mSelected.remove(path)) {
            mAdapter.notifyDataSetChanged();
            updateDoneButton();
            return;
        }
        if (!verify(path)) {
            return;
        }
        // Single mode returns a one-item list right away.
        if (mMode == MODE_SINGLE) {
            mSelected.add(path);
            finishWithResult();
            return;
        }
        // With a maximum of 9 and 9 already picked, a tenth tap only shows a toast.
        if (mSelected.size() >= mMaxNum) {
            ToastSht("最多只能选择" + mMaxNum + "张照片");
            return;
        }
        mSelected.add(path);
        mAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file goes in the app's own pictures directory and is named after the current time in
        // milliseconds.
        mCameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera to write the full image to mCameraFile; the path is kept in
        // the field for onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shot counts only on RESULT_OK and only if the file actually exists.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.isFile()) {
            String path = mCameraFile.getAbsolutePath();
            if (!verify(path)) {
                return;
            }
            // When the limit is already reached, the shot is left out but the activity still
            // finishes with the existing picks.
            if (mSelected.size() < mMaxNum) {
                mSelected.add(path);
            }
            finishWithResult();
        }
    }

    private void updateDoneButton() {
        // For example, 2 picks out of 9 shows 完成(2/9); the button stays disabled while nothing is
        // picked.
        mDoneButton.setText("完成(" + mSelected.size() + "/" + mMaxNum + ")");
        mDoneButton.setEnabled(!mSelected.isEmpty());
        mDoneButton.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // mSelected is passed in the order the photos were picked.
        data.putStringArrayListExtra(EXTRA_RESULT, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public String getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are the FrameLayouts built below, with the image at child 0 and the
            // mark at child 1.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoPickerActivity.this);
                // Cell height is a third of the grid width, set only when the cell is created;
                // before the first layout the width is 0, so 300px is used instead.
                int size = parent.getWidth() / 3;
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 300));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                TextView mark = new TextView(PhotoPickerActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            String path = getItem(position);
            if (CAMERA_ITEM.equals(path)) {
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.DKGRAY);
                mark.setBackgroundColor(Color.TRANSPARENT);
                // The camera cell has no image, a dark grey background and a text label.
                mark.setText("拍照");
            } else {
                // The thumbnail is loaded from a file URI through imageLoader, which is not
                // declared in this class.
                imageLoader.displayImage(Uri.fromFile(new File(path)).toString(), image);
                boolean selected = mSelected.contains(path);
                // A selected photo gets a translucent black overlay with a check mark; otherwise
                // the mark is cleared, which also resets a recycled cell.
                mark.setBackgroundColor(selected ? 0x66000000 : Color.TRANSPARENT);
                mark.setText(selected ? "✓" : "");
            }
            return cell;
        }
    }
}
