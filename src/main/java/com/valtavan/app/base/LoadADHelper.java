/*
 * Fetches the home-page ad model from the server and hands it to callers along one of two paths.
 * loadAd wraps an AdsListener in a LoadADListener and runs doRequest; on success it fills the
 * slideshow and shows or hides the ad container. loadAdByV400 sends the same request itself and
 * reports straight to the AdsListener. Both paths send the user's product permissions as
 * parameters. Both store the first START ad item as Gson JSON under UrlConstant.AD_KEY in the
 * application's SharedPreferences cache, or an empty string when there is none.
 */
package com.valtavan.app.base;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.widget.SlideShowView;
import com.valtavan.constant.PortUrls;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.constant.UrlConstant;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadADHelper {

    /**
     * Activity handed to the request as its context.
     */
    private BaseActivity context;
    /**
     * Receives every outcome of doRequest; it is called there without a null check, so it must be
     * non-null.
     */
    private LoadADListener listener;


    /**
     * Shows the INDEX ads in slideView and caches the START ad; listener may be null, but
     * adParentView and slideView are used unchecked on success.
     */
    public static void loadAd(final View adParentView, final SlideShowView slideView, BaseActivity mActivity, final AdsListener listener) {
        MyLogger.getLogger().i("loading url: loadding add");
        LoadADHelper helper = new LoadADHelper(mActivity, new LoadADListener() {
            @Override
            public void onSuccess(final ModelWrapper.ADModel adList) {

                // A null model, missing INDEX or empty INDEX.DEF all lead to the hidden branch
                // below; the caller then gets neither onSuccess nor onFail, only onNextAction.
                if (adList != null && adList.INDEX != null && adList.INDEX.DEF != null && adList.INDEX.DEF.size() > 0) {
                    if (listener != null) {
                        // The caller is notified before the container becomes visible and the
                        // slideshow starts.
                        listener.onSuccess(adList.INDEX.DEF);
                    }
                    adParentView.setVisibility(View.VISIBLE);
                    slideView.startup(adList.INDEX.DEF);

                    // The START item is written to preferences only once its image has finished
                    // downloading with disk caching on.
                    if (adList.START != null && adList.START.DEF != null && adList.START.DEF.size() > 0) {
                        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                        builder.cacheOnDisk(true);
                        // Only the first START item is used; any others are ignored.
                        ImageLoader.getInstance().loadImage(adList.START.DEF.get(0).PICURL, builder.build(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                MyLogger.getLogger().i("start loading url:" + imageUri);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                MyLogger.getLogger().i("loading url:" + imageUri + " fail!");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                MyLogger.getLogger().i("loading url:" + imageUri + " success");
                                SharedPreferences sp = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
                                ModelWrapper.ADItem item = new ModelWrapper.ADItem();
                                // Stores the URI the loader reports, paired with the link URL of
                                // that same first START item.
                                item.PICURL = imageUri;
                                item.URL = adList.START.DEF.get(0).URL;
                                String json = new Gson().toJson(item);
                                // commit writes synchronously before the log line runs.
                                sp.edit().putString(UrlConstant.AD_KEY, json).commit();
                                MyLogger.getLogger().i("--tom: save item" + item.toString());
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                MyLogger.getLogger().i("loading url:" + imageUri + "cancel");
                            }
                        });
                    } else {
                        // An empty string clears any start ad cached by an earlier request.
                        SharedPreferences sp = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
                        sp.edit().putString(UrlConstant.AD_KEY, "").commit();
                    }
                } else {
                    // The cached start ad is left as it was, since the START branch is only
                    // reached when INDEX has items.
                    adParentView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onEror(Exception ex) {
                MyLogger.getLogger().error(ex);
                // The caller gets onFail here; doRequest calls onNextAction right after onEror,
                // so a failed request reaches listener.onNextAction once.
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onNextAction() {
                if (listener != null) {
                    listener.onNextAction();
                }
            }
        });

        helper.doRequest();
    }

    public LoadADHelper(BaseActivity context, LoadADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Outcomes reach the listener as onSuccess (possibly with null) then onNextAction, or as
     * onEror then onNextAction.
     */
    public void doRequest() {

        QFBaseOkhttpRequest<ModelWrapper.ADModel> requst = new QFBaseOkhttpRequest<ModelWrapper.ADModel>(context, BaseActivity.portIp + PortUrls.GET_HOMEPAE_AD, 1) {

            @Override
            public Type genParseType() {
                // Tells the request to parse the response as a PortReturnResult wrapping an
                // ADModel.
                return new TypeToken<PortReturnResult<ModelWrapper.ADModel>>() {
                }.getType();
            }


            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                //获取权限信息
                ModelWrapper.LoginAllData loginAllData = PortUtil.getLoginAllData();
                // Parameters are added only when the user has product permissions; otherwise the
                // map stays empty and osType is not sent either.
                if (loginAllData != null && loginAllData.productPermissionList != null && loginAllData.productPermissionList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (ModelWrapper.Permission per : loginAllData.productPermissionList) {
                        sb.append(per.productId + ",");
                    }
                    // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7"; the
                    // list is non-empty here, so a comma is always present.
                    sb.deleteCharAt(sb.toString().length() - 1);
                    String perResult = sb.toString();
                    params.put("permission", perResult);
                    params.put("osType", "Android");
                }
                return params;
            }


            @Override
            protected void onNormalResult(PortReturnResult<ModelWrapper.ADModel> data) {
                // A missing INDEX is passed on as onSuccess(null); a START section alone never
                // reaches the listener.
                if (data != null && data.getData() != null && data.getData().INDEX != null) {
                    List<ModelWrapper.ADItem> list = data.getData().INDEX.DEF;
                    listener.onSuccess(data.getData());
                } else {
                    listener.onSuccess(null);
                }
                listener.onNextAction();
            }


            @Override
            protected void handleException(Exception ex) {
                if (ex == null) {
                    // A null exception is replaced so onEror always receives a non-null value.
                    ex = new NullPointerException("net work exception");
                }
                listener.onEror(ex);
                listener.onNextAction();
            }
        };
        requst.execute();
    }


    /**
     * Same request as doRequest, but results go straight to the AdsListener and no view is
     * touched; with a null listener only the preferences are updated.
     */
    public static void loadAdByV400(BaseActivity mActivity, final AdsListener listener) {

        QFBaseOkhttpRequest<ModelWrapper.ADModel> requst = new QFBaseOkhttpRequest<ModelWrapper.ADModel>(mActivity, BaseActivity.portIp + PortUrls.GET_HOMEPAE_AD, 1) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ModelWrapper.ADModel>>() {
                }.getType();
            }


            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                //获取权限信息
                ModelWrapper.LoginAllData loginAllData = PortUtil.getLoginAllData();
                if (loginAllData != null && loginAllData.productPermissionList != null && loginAllData.productPermissionList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (ModelWrapper.Permission per : loginAllData.productPermissionList) {
                        sb.append(per.productId + ",");
                    }
                    sb.deleteCharAt(sb.toString().length() - 1);
                    String perResult = sb.toString();
                    params.put("permission", perResult);
                    params.put("osType", "Android");
                }
                return params;
            }


            @Override
            protected void onNormalResult(PortReturnResult<ModelWrapper.ADModel> data) {

                // No data gives onFail then onNextAction and leaves the cached start ad unchanged.
                if (data.getData() == null) {
                    if (listener != null) {
                        listener.onFail();
                        listener.onNextAction();
                    }
                    return;
                }
                ModelWrapper.ADModel models = data.getData();

                // Exactly one of onSuccess and onFail is called, before the START item is handled.
                if (models.INDEX != null && models.INDEX.DEF != null && models.INDEX.DEF.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(models.INDEX.DEF);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }

                if (models.START != null && models.START.DEF != null && models.START.DEF.size() > 0) {
                    // Unlike loadAd, the item is cached before its image loads, using the server's
                    // PICURL; loadImage below only fills the disk cache and ignores the result.
                    SharedPreferences sp = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
                    ModelWrapper.ADItem item = new ModelWrapper.ADItem();
                    item.PICURL = models.START.DEF.get(0).PICURL;
                    item.URL = models.START.DEF.get(0).URL;
                    String json = new Gson().toJson(item);
                    sp.edit().putString(UrlConstant.AD_KEY, json).commit();
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                    builder.cacheOnDisk(true);
                    ImageLoader.getInstance().loadImage(models.START.DEF.get(0).PICURL, builder.build(), new SimpleImageLoadingListener());
                } else {
                    // An empty string clears any start ad cached earlier.
                    SharedPreferences sp = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
                    sp.edit().putString(UrlConstant.AD_KEY, "").commit();
                }


                // onNextAction comes last, after the preferences are written.
                if (listener != null) {
                    listener.onNextAction();
                }
            }

            @Override
            protected void handleException(Exception ex) {
                // Failures are reported as onFail, without the exception.
                if (listener != null) {
                    listener.onFail();
                    listener.onNextAction();
                }
            }
        };
        requst.execute();
    }


    /**
     * Raw-model callbacks used by doRequest; loadAd adapts them to AdsListener.
     */
    public interface LoadADListener {

        public void onSuccess(ModelWrapper.ADModel models);

        public void onEror(Exception ex);

        public void onNextAction();
    }

    /**
     * Caller-facing callbacks: onSuccess gets the INDEX ad items, onFail signals an error (and in
     * loadAdByV400 also missing or empty ads), and onNextAction comes after either.
     */
    public interface AdsListener {

        public void onSuccess(List<ModelWrapper.ADItem> list);

        public void onFail();

        public void onNextAction();
    }

}
