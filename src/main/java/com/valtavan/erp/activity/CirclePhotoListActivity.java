/*
 * Fetches the list of friend-circle photos from the server and shows them as a thumbnail grid;
 * tapping a thumbnail opens CirclePhotoItemActivity at that position. onCreate runs initView
 * before loadData because loadData hands gridView to the AutoLoading box. loadData shows a loading
 * layout and sends a LIST query. By outcome, it then fills the grid, shows an empty or error
 * layout, or shows a no-network layout. The retry button in those layouts comes back through
 * onClick into loadData.
 */
package com.valtavan.erp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.adapter.CustomerListAdapter;
import com.valtavan.common.exception.NetworkUnavailableException;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.common.widget.AutoLoading;
import com.valtavan.constant.ERPUrls;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CirclePhotoListActivity extends BaseActivity implements View.OnClickListener{
    private GridView gridView;
    private AutoLoading box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_photo_list);
        initView();
        loadData();
    }

    private void initView(){
        ((TextView)findViewById(R.id.tvTopTitle)).setText("朋友圈配图");
        gridView = (GridView)findViewById(R.id.gv_circle_photo);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CirclePhotoItemActivity reads the keys "curIndex" and "imgList" from its intent.
                // The whole list is passed, not just the tapped photo, so the pager can swipe
                // through every photo.
                Map<String, Serializable> parms = new HashMap<>();
                parms.put("curIndex",position);
                // The cast expects the adapter's backing list to be an ArrayList, which can travel
                // as a Serializable extra.
                parms.put("imgList", (ArrayList<ModelWrapper.CirclePhotoModel>)((CustomerListAdapter)gridView.getAdapter()).getmObjects());
                SystemUtil.gotoActivity(CirclePhotoListActivity.this,CirclePhotoItemActivity.class,false,parms);
            }
        });
    }


    private void loadData(){
        // The box and its click listener are created only on the first call; a retry reuses the
        // same box.
        if (box == null){
            box = new AutoLoading(this,gridView);
            box.setClickListener(this);
        }
        box.showLoadingLayout();
        //加载thumbpic 数据
        QFBaseOkhttpRequest<List<ModelWrapper.CirclePhotoModel>> request = new QFBaseOkhttpRequest<List<ModelWrapper.CirclePhotoModel>>(this, ip + ERPUrls.GET_FRIENDS_CHARTS, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<List<ModelWrapper.CirclePhotoModel>>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String,String> parms = new HashMap<>();
                parms.put("queryType", CommonQueryType.LIST.name());
                return  parms;
            }

            @Override
            protected void onNormalResult(PortReturnResult<List<ModelWrapper.CirclePhotoModel>> data) {
                // Null and empty lists both go to the empty layout, without a retry button,
                // because the request itself succeeded.
                if (data.getData() != null && data.getData().size() > 0){
                    box.hideAll();
                    // Each successful load sets a new adapter, replacing whatever an earlier
                    // attempt showed.
                    MyAdapter adater = new MyAdapter(getApplicationContext(),data.getData());
                    gridView.setAdapter(adater);
                }else {
                    onEmptyData("暂时没有配图哦", R.drawable.im_no_data, false);
                }
            }

            @Override
            protected void handleException(Exception ex) {
                // Network loss gets its own layout; any other failure shows an error message with
                // retry enabled.
                if (ex instanceof NetworkUnavailableException) {
                    ViewUtils.setLoadingNoNetwork(self, box);
                } else {
                    onEmptyData("加载数据出错", R.drawable.im_no_data, true);
                }
            }
        };
        request.execute();
    }


    @Override
    public void onClick(View v) {
        // Only the exception layout's button is handled, and it re-runs the whole load.
        if (v.getId() == R.id.exception_button){

            loadData();
        }
    }
    private void onEmptyData(String reason, int imgResId, boolean showRetry) {
        box.setEmptyData(reason, imgResId, showRetry);
        box.showExceptionLayout();
    }

    class MyAdapter extends CustomerListAdapter<ModelWrapper.CirclePhotoModel>{

        public MyAdapter(Context context, List<ModelWrapper.CirclePhotoModel> mObjects) {
            super(context, mObjects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Only new row views are inflated and get a Holder caching the ImageView. Recycled
            // rows take the Holder from their tag, so findViewById runs once per row view.
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.item_circle_photo,null);
                holder = new Holder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.iv_circle_photo);
                convertView.setTag(holder);

            }else {
                holder = (Holder)convertView.getTag();
            }
            ModelWrapper.CirclePhotoModel item = (ModelWrapper.CirclePhotoModel)getItem(position);
            // Runs for new and recycled rows alike, so a reused row always shows the image for its
            // current position.
            imageLoader.displayImage(item.url, holder.imageView);
            return convertView;
        }
    }

    class Holder{
        ImageView imageView;
    }
}
