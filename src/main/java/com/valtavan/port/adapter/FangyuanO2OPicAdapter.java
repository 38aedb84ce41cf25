/*
 * Binds PictureItem entries to freshly inflated grid cells, with the layout chosen by
 * BaseServiceUtil.isO2OReleaseHouseEnabled, and decides per cell whether to show a loading bar, a
 * failure image and a delete icon. The last position is special: if its pictureUrl parses as an
 * integer, it is drawn as a drawable resource without a delete icon. The setters store flags
 * (isShikan with checkImageCount, isEdit, isLast) that getView reads on the next bind. Tapping the
 * delete icon opens a confirm dialog. Confirming reports the index to the callback, removes the
 * item from the shared list and refreshes.
 */
package com.valtavan.port.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtavan.common.util.MyLogger;
import com.valtavan.erp.util.ImageLoaderManager;
import com.valtavan.port.model.PictureItem;
import com.valtavan.qservice.BaseServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FangyuanO2OPicAdapter extends BaseAdapter {
    /**
     * May be null; the delete handler checks it before calling.
     */
    MyFangyuanPicAdapterCallback callback;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PictureItem> mList;
    private ArrayList<String> pics = new ArrayList<String>();

    private boolean isShikan;
    private boolean isEdit;
    /**
     * With isShikan set, positions below this count keep their delete icon hidden; for example, 2
     * protects positions 0 and 1.
     */
    private int checkImageCount;

    private MyLogger mylogger = MyLogger.getLogger();
    private boolean isLast;
    private DisplayImageOptions options;

    public FangyuanO2OPicAdapter(Context context, List<PictureItem> list, MyFangyuanPicAdapterCallback callback) {
        this.mContext = context;
        this.mList = list;
        this.callback = callback;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setCheckImageCount(int checkImageCount) {
        this.checkImageCount = checkImageCount;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsShikan(boolean isShikan) {
        this.isShikan = isShikan;
    }

    /**
     * Only stores the flag; the change appears once the caller triggers a rebind, for example with
     * notifyDataSetChanged.
     */
    public void notifyShowDel(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is ignored, so each call inflates and binds a new view.
        if(BaseServiceUtil.isO2OReleaseHouseEnabled()){
            view = mInflater.inflate(R.layout.item_o2o_fangyuan_pic2, null);
        }else{
            view = mInflater.inflate(R.layout.item_fangyuan_pic, null);
        }
        ImageView mImageView = (ImageView) view
                .findViewById(R.id.imgFangyuanPic);
        ImageView delPicTip = (ImageView) view.findViewById(R.id.delPicTip);
        LinearLayout llLoading = (LinearLayout)view.findViewById(R.id.llLoading);

        PictureItem huxingPicBean = mList.get(position);
        String imgUrl = huxingPicBean.pictureUrl;
        // An uploaded item with no URL has nothing to load, so both the loading bar and the delete
        // icon are hidden.
        if(huxingPicBean.isUploadSuccess){
            if(TextUtils.isEmpty(imgUrl)){
                llLoading.setVisibility(View.GONE);
                delPicTip.setVisibility(View.GONE);
            }else{
                llLoading.setVisibility(View.GONE);
                if(position != mList.size() - 1){
                    if(isShikan && checkImageCount > position){
                        delPicTip.setVisibility(View.GONE);
                    }else {
                        // This visibility is provisional; the block after the upload branches
                        // overrides it from isLast and isEdit.
                        delPicTip.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderManager.LoadImg(this.mContext, imgUrl, mImageView,
                            this.options, new AnimateFirstDisplayListener(),null);
                }else{
                    try {
                        // Parses the URL as a drawable resource ID; on any exception the cell
                        // falls back to loading it as a URL, and the delete icon keeps its
                        // inflated default visibility.
                        int sourceId = Integer.parseInt(mList.get(position).pictureUrl);
                        mImageView.setImageResource(sourceId);
                        delPicTip.setVisibility(View.GONE);
                    }catch (Exception e){
                        //最后一张不是资源ID时按网址加载
                        mylogger.e("发生异常"+e.getMessage());
                        ImageLoaderManager.LoadImg(this.mContext, imgUrl, mImageView,
                                this.options, new AnimateFirstDisplayListener(),null);
                    }
                }
            }
        }else{
            // When the last item is not marked uploaded and its pictureUrl is not an integer,
            // it is shown like a failed upload.
            if(position == mList.size() - 1){
                try {
                    int sourceId = Integer.parseInt(mList.get(position).pictureUrl);
                    mImageView.setImageResource(sourceId);
                    llLoading.setVisibility(View.GONE);
                    delPicTip.setVisibility(View.GONE);
                }catch (NumberFormatException e){
                    mylogger.e("发生异常"+e.getMessage());
                    mImageView.setImageResource(R.drawable.pic_upload_fail);
                    llLoading.setVisibility(View.GONE);
                    delPicTip.setVisibility(View.VISIBLE);
                }
            }else{
                mImageView.setImageResource(R.drawable.pic_upload_fail);
                llLoading.setVisibility(View.GONE);
                //缺省图 可删除
                delPicTip.setVisibility(View.VISIBLE);
            }
        }

        // For uploaded pictures other than the last cell and the protected shikan ones, isLast or
        // isEdit decide the final state; failed uploads stay deletable.
        if(position != mList.size() - 1 && huxingPicBean.isUploadSuccess && !(isShikan && checkImageCount > position)){
            // Example: isShikan true, checkImageCount 2, position 3 uploaded and not last, isLast
            // and isEdit both false; the earlier branch showed the icon and this one hides it
            // again, while position 1 skips this block and stays hidden.
            if (isLast || isEdit) {
                delPicTip.setVisibility(View.VISIBLE);
            } else {
                delPicTip.setVisibility(View.GONE);
            }
        }

        // The tag holds the raw pictureUrl, not a view holder.
        view.setTag(imgUrl);
        // Captures the position at bind time; after a removal the adapter is refreshed, so cells
        // rebind with their new indexes.
        final int index = position;
        delPicTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                // Confirmation sits on the negative button and cancel on the positive one. The
                // callback runs before the removal, so it still sees the item at index.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.handleEvent(index);
                        }
                        mList.remove(index);
                        notifyDataSetChanged();
                    }
                }).setPositiveButton("取消", null);
                // Not cancelable, so back or outside taps do not dismiss it; one of the two
                // buttons must be chosen.
                builder.setCancelable(false);
                builder.create().show();
            }
        });
        return view;
    }

    private class AnimateFirstDisplayListener implements ImageLoadingListener {

        /**
         * Per-listener record of faded-in URIs; a new listener is made for each load, so each one
         * starts empty.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // Fades a non-null bitmap in over 500 ms, once per URI for this listener.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    /**
     * Receives the position being deleted, and is called before that item is removed from the
     * list.
     */
    public interface MyFangyuanPicAdapterCallback {
        void handleEvent(int index);
    }
}
