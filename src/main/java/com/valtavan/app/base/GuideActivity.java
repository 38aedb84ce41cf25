/*
 * Shows a first-run guide as a pager of full-screen images, then leads to the login screen. The
 * image list comes from a comma-separated string in the "prefs" preferences, stored under a key
 * built from the local app version; without it, three bundled drawables are used. Every page view
 * is built up front into pageViews, and the adapter only adds and removes those same views. The
 * last page gets a start button unless the screen was opened with "setting" as its string extra;
 * tapping it plays an animation, saves two preference flags, opens LoginActivityV4 and finishes.
 */
package com.valtavan.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.AnimationUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.Extras;
import com.valtavan.constant.ImageOptionConstant;
import com.valtavan.erp.qenum.LoginTypeEnum;
import com.valtavan.port.util.PortImageLoader;
import com.valtavan.port.util.PortUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

public class GuideActivity extends Activity {
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    /**
     * Bundled pages used when no image list is stored.
     */
    private int[] bgs = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    /**
     * One image address per page, in page order.
     */
    private ArrayList<String> urlList = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        // Opened from settings, the guide is only for viewing, so no page gets the start button.
        boolean isshowBtn = true;
        String from = getIntent().getStringExtra(Extras.STRING_KEY);
        if ("setting".equals(from)) {
            isshowBtn = false;
        }
        ArrayList<String> picServerList = null;
        // The key depends on the local version, so a list saved under another version's key is not
        // read here.
        String newTipsList = getSharedPreferences("prefs", MODE_PRIVATE).getString(PortUtil.getGuideImgageKey(this, Utils.getLocalVersion(this)), null);
        if (!TextUtils.isEmpty(newTipsList)){
            // A stored value "a,b,c" gives three pages in that order.
            picServerList = new ArrayList<String>(Arrays.asList(TextUtils.split(newTipsList, ",")));
        }
        pageViews = new ArrayList<View>();
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With no stored URLs this falls back to the bundled drawables.
        if (picServerList != null && picServerList.size() > 0) {
            urlList.addAll(picServerList);
        } else {
            for (int i = 0; i < bgs.length; i++) {
                urlList.add("drawable://" + bgs[i]);
            }
        }
        for (int i = 0; i < urlList.size(); i++) {
            // Only the final index gets the button; with three URLs that is index 2.
            View view = createPagerView(urlList.get(i), isshowBtn && i == urlList.size() - 1);
            pageViews.add(view);
        }
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * Builds one page: a centred image filling the parent and, if showJump, a button centred at
     * the bottom, 20 dp up.
     */
    private View createPagerView(String imgUrl, boolean showJump) {
        RelativeLayout parent = new RelativeLayout(this);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_INSIDE scales an image down to fit but never up, so small images keep their size.
        PortImageLoader.loadImage(imgUrl, imageView, ImageOptionConstant.orginOptions);

        parent.addView(imageView);
        if (showJump) {
            Button btn = new Button(this);
            RelativeLayout.LayoutParams btnParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParms.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            btnParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // 计算像素;
            btnParms.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
            btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btn.setBackgroundResource(R.drawable.btn_test_bg);
            btn.setText("立即体验");
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The params passed to addView replace those set on the button above, so the centring
            // and bottom rules come from btnParms.
            parent.addView(btn, btnParms);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference writes and navigation wait until the scale animation ends.
                    AnimationUtil.setAnimation(GuideActivity.this, v, R.anim.scale, new AnimationUtil.AnimationListner() {
                        @Override
                        public void endAnimation() {
                            // Both flags are written with commit, which writes before returning,
                            // so they are saved before login opens.
                            GuideActivity.this.getSharedPreferences("prefs", MODE_PRIVATE).edit().putBoolean("firstInstall", false).commit();
                            GuideActivity.this.getSharedPreferences("prefs", MODE_PRIVATE).edit().putBoolean(PortUtil.getShowGuideKey(GuideActivity.this), true)
                                    .commit();
                            Intent intent = new Intent(GuideActivity.this, LoginActivityV4.class);
                            intent.putExtra(Extras.ENUM_KEY, LoginTypeEnum.MainType);
                            startActivity(intent);
                            GuideActivity.this.finish();
                        }
                    });
                }
            });
        }
        return parent;
    }

    /**
     * Pages are never recreated: instantiateItem adds the stored view and returns it as the page
     * key, so isViewFromObject is a plain identity check.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * The view leaves the pager but stays in pageViews, so swiping back adds the same instance
         * again.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Returning null keeps no pager state to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }

    /**
     * Every callback is empty, so page changes have no side effects.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session begins here and ends in onPause; the two calls go in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the app-exit broadcast before the default back handling finishes this screen.
        sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));
        super.onBackPressed();
    }
}
