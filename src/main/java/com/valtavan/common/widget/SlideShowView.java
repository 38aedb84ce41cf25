/*
 * An auto-advancing image carousel: startup takes a list of image providers, builds one ImageView
 * per item loaded through Universal Image Loader, hands them to a ViewPager and schedules a
 * Runnable on a Handler that moves to the next page every delayTime milliseconds, wrapping back to
 * the first. Position is shown either as a row of dots or as an "n/total" text, chosen by
 * showDots, so setShowDots must be called before startup to take effect. Dragging the pager
 * cancels the timer and returning to idle schedules it again, while onPageSelected keeps
 * currentItem in step so auto-play resumes from the page the user chose. Taps are passed to an
 * optional ClickCallback.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valtavan.callback.ImageProvider;
import com.valtavan.common.util.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotWraper;
    /**
     * Set by startup and indexed in parallel with imageViews, one provider per page.
     */
    private List<? extends ImageProvider> data;
    private List<ImageView> dots;
    private List<ImageView> imageViews;// 轮播图图片数组
    /**
     * Written both by the timer task and by onPageSelected, so manual swipes and auto-play share
     * one position.
     */
    private int currentItem = 0; // 当前图片的索引号
    private DisplayImageOptions options;
    /**
     * Created on the constructing thread's Looper, so the task and its page changes run on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds between pages; a new value only applies from the next time the task is posted.
     */
    private int delayTime;
    private ClickCallback callback;
    private boolean showDots = true;
    private TextView tvIndicator;

    public interface ClickCallback {
        void perform(int positon, ImageProvider imageProvider);
    }

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_image_slide, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideShowView);
        // 索引 0：是否显示指示点
        showDots = a.getBoolean(0, true);
        a.recycle();
        initData();
    }

    private void initData() {
        delayTime = 2000;
        viewPager = (ViewPager) findViewById(R.id.vp);
        dotWraper = (LinearLayout) findViewById(R.id.dot_wraper);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        imageViews = new ArrayList<>();
        dots = new ArrayList<>();
        // Loading, empty-URI and failure states all show the same placeholder; RGB_565 stores two
        // bytes per pixel instead of four, halving bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.house_detail_image_default_v4).showImageForEmptyUri
                (R.drawable.house_detail_image_default_v4)
                .showImageOnFail(R.drawable.house_detail_image_default_v4).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 设置是否显示指示点
     *
     * @param isShow
     */
    public void setShowDots(boolean isShow) {
        this.showDots = isShow;
    }

    /**
     * 触发滑动效果
     *
     * @param adList
     */
    public void startup(List<? extends ImageProvider> adList) {
        // Clearing first keeps repeated startup calls from piling up old dots.
        dots.clear();
        dotWraper.removeAllViews();

        // Exactly one of the two indicators is visible, picked by showDots.
        dotWraper.setVisibility(showDots ? VISIBLE : GONE);
        tvIndicator.setVisibility(showDots ? GONE : VISIBLE);

        // With three items and dots on, three dots are added and the first is focused; with dots
        // off the text reads "1/3". With one item or an empty list both indicators are hidden.
        if (adList.size() > 1) {
            for (int i = 0; i < adList.size(); i++) {
                if (showDots) {
                    ImageView iv_dot = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 5;
                    params.rightMargin = 5;
                    iv_dot.setImageResource(R.drawable.dot_blur);
                    dots.add(iv_dot);
                    dotWraper.addView(iv_dot, params);
                }
            }

            if (showDots) {
                // Index 0 exists here because the list holds more than one item.
                dots.get(0).setImageResource(R.drawable.dot_focus);
            } else {
                tvIndicator.setText("1/" + adList.size());
            }

        } else {
            if (showDots) {
                dotWraper.setVisibility(GONE);
            } else {
                tvIndicator.setVisibility(GONE);
            }
        }

        this.data = adList;
        addDynamicView();
        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Keeps every page alive at once; for four images the limit is 3.
        viewPager.setOffscreenPageLimit(adList.size() - 1);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        // Restarts the timer so a new list begins with a full delay.
        start();
    }

    /**
     * 添加数据
     */
    private void addDynamicView() {
        // Drops the views of any earlier list before building one per provider.
        imageViews.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loading is asynchronous, so the placeholder shows until the image arrives.
            ImageLoader.getInstance().displayImage(data.get(i).getImgUrl(), imageView, options);
            imageViews.add(imageView);
        }
    }

    /**
     * 启动滑动
     */
    private void start() {
        // 先停止发送执行motion的消息
        handler.removeCallbacks(task);
        // 发送延迟task消息
        handler.postDelayed(task, delayTime);// 延时发送消息
    }

    /**
     * 停止滑动
     */
    public void shutdown() {
        // Removes any pending task; auto-play resumes on the next start call, such as when the
        // pager returns to idle.
        handler.removeCallbacks(task);
    }

    // 等待发送的消息
    private final Runnable task = new Runnable() {
        // Advances one page and posts itself again, forming the repeating loop until its callbacks
        // are removed.
        @Override
        public void run() {
            // An empty list would make the modulo below divide by zero; returning here also ends
            // the loop because nothing is reposted.
            if (imageViews.isEmpty()) {
                return;
            }
            // With three images, currentItem 2 becomes (2 + 1) % 3 = 0, wrapping to the first
            // page.
            currentItem = (currentItem + 1) % (imageViews.size());
            viewPager.setCurrentItem(currentItem);
            // 设置为延迟发送
            handler.postDelayed(task, delayTime);
        }
    };

    /**
     * 填充ViewPager页面的适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        public int getCount() {
            return imageViews.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Adds the prebuilt view for this position; destroyItem removes it from the container so
         * the same view can be added again later.
         */
        public Object instantiateItem(ViewGroup container, final int position) {
            MyLogger.getLogger().i("instantiateItem");
            ImageView iv = imageViews.get(position);
            container.addView(iv);

            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The callback receives the adapter position and its matching provider;
                        // realPosition is only logged.
                        int realPosition = toRealPosition(position);
                        Log.d("SlideShowView", "positon: " + position + " , " +
                                "realPositin: " + realPosition);

                        callback.perform(position, data.get(position));
                    }
                }
            });

            return iv;
        }

        public void destroyItem(View container, int position, Object object) {
            MyLogger.getLogger().i("destroyItem");
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Pages changed by the timer also settle to idle and call start, which removes the pending
         * task before posting, so only one is ever queued.
         */
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    shutdown();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // 开始自动轮播
                    start();
                    break;
            }
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Syncing here lets the timer continue from the page the user swiped to.
            currentItem = arg0;
            if (showDots) {
                for (int i = 0; i < dots.size(); i++) {
                    if (i == arg0) {
                        dots.get(i).setImageResource(R.drawable.dot_focus);
                    } else {
                        dots.get(i).setImageResource(R.drawable.dot_blur);
                    }
                }
            } else {
                // For arg0 2 with five images the text reads "3/5", showing a one-based position.
                tvIndicator.setText((arg0 + 1) + "/" + imageViews.size());
            }
        }
    }

    /**
     * Shifts a position back by one and wraps negatives: with four images, 0 gives -1 % 4 = -1,
     * then +4 = 3, and 1 gives 0. Needs at least one image to avoid dividing by zero.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % imageViews.size();
        if (realPosition < 0)
            realPosition += imageViews.size();
        return realPosition;
    }

    /**
     * While no callback is set, taps on pages do nothing.
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

}
