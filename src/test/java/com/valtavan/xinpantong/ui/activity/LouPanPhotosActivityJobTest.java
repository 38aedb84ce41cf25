/*
 * Opens the new-house photo album as React Native would, through showPage with a building id, a
 * category code and a photo index. The tests then check the category tabs, the outer pager with
 * one page per category, the inner pager with one page per photo, the "n/total" counter, and
 * saving the shown photo to external storage. The album is laid out before its data arrives, so
 * each test waits for the counter to become visible. The last test checks that without a login
 * nothing is shown, and that a page call without a building finishes the activity.
 */
package com.valtavan.xinpantong.ui.activity;

import static com.valtavan.xinpantong.NewHouseTestSupport.logIn;
import static com.valtavan.xinpantong.NewHouseTestSupport.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;
import com.valtavan.xinpantong.ui.fragment.ViewPagerImageFragment;
import com.valtavan.xinpantong.util.XPTUtils;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

public class LouPanPhotosActivityJobTest extends AppTest {

    private LouPanPhotosActivity open(String type, int index) throws Exception {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("expandId", 101);
        map.putString("type", type);
        map.putInt("index", index);
        // The module must route "NEWHOUSE_ALBUM" to LouPanPhotosActivity. The intent it built is
        // then launched directly.
        Intent intent = showPage("NEWHOUSE_ALBUM", map).intent;
        assertEquals(LouPanPhotosActivity.class.getName(), intent.getComponent().getClassName());
        LouPanPhotosActivity album = Robolectric.buildActivity(LouPanPhotosActivity.class, intent).setup().get();
        // The screen is drawn before the building's photos arrive, as on a phone.
        View screen = album.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        return album;
    }

    private static String counter(LouPanPhotosActivity a) {
        TextView tv = a.findViewById(R.id.currentshowtitle_tv);
        // Returns null while the counter is hidden, which the tests treat as "album not loaded
        // yet".
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    private static ViewPager innerPager(LouPanPhotosActivity a, int category) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Each category has its own ViewPagerImageFragment, told apart by its "index"
            // argument. Its view holds that category's per-photo pager.
            if (f instanceof ViewPagerImageFragment && f.getArguments().getInt("index") == category) {
                return f.getView().findViewById(R.id.view_pager);
            }
        }
        return null;
    }

    private File savedFile(String id) {
        String url = server.url() + "/garden/photo?id=" + id + "&size=800x600";
        // The file the album is expected to save: the photo URL at size 800x600 is passed through
        // XPTUtils.generate, and the result is placed under tmp on external storage with a .jpg
        // suffix.
        return new File(Environment.getExternalStorageDirectory(), "tmp/" + XPTUtils.generate(url) + ".jpg");
    }

    @Test
    public void albumOpensAtTheRequestedPhotoOfItsCategoryAndDownloadsIt() throws Exception {
        logIn("13800000001", "xpt123456");
        // External storage is reported as mounted so the album can save photos there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // HXT is the third category. Index 2 selects the third photo of that category, so with
        // four photos the counter reads 3/4 followed by the tab label.
        LouPanPhotosActivity album = open("HXT", 2);
        waitFor("the album", () -> counter(album) != null);
        LinearLayout tabs = album.findViewById(R.id.photo_foot_ll);
        assertEquals(3, tabs.getChildCount());
        assertEquals("效果图", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(2, ((ViewPager) album.findViewById(R.id.photos_pager)).getCurrentItem());
        // The counter shows the 1-based position, a slash, the category's photo count, then the
        // tab label.
        assertEquals("3/4户型图", counter(album));
        assertEquals(2, innerPager(album, 2).getCurrentItem());

        album.findViewById(R.id.down_image).performClick();
        // The photo at index 2 is saved under id hxt-3: ids count from 1, while the index counts
        // from 0.
        waitFor("the saved photo", () -> savedFile("hxt-3").length() > 0);
        assertTrue(server.calls.contains("/garden/photo"));
    }

    @Test
    public void firstCategoryCanBeDownloadedAtOnceAndSwipesMoveCounterAndDownload() throws Exception {
        logIn("13800000001", "xpt123456");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LouPanPhotosActivity album = open("XGT", 0);
        waitFor("the album", () -> counter(album) != null);
        assertEquals("1/3效果图", counter(album));
        album.findViewById(R.id.down_image).performClick();
        // Downloading works right away in the first category, before any swipe.
        waitFor("the first photo saved", () -> savedFile("xgt-1").exists());

        // Moving the inner pager updates the counter at once, with no wait needed.
        innerPager(album, 0).setCurrentItem(1);
        assertEquals("2/3效果图", counter(album));
        ((TextView) ((LinearLayout) album.findViewById(R.id.photo_foot_ll)).getChildAt(1)).performClick();
        // Tapping the second tab moves the outer pager to category 1, and the counter starts again
        // at that category's first photo.
        assertEquals(1, ((ViewPager) album.findViewById(R.id.photos_pager)).getCurrentItem());
        assertEquals("1/2实景图", counter(album));
        album.findViewById(R.id.down_image).performClick();
        waitFor("the shown photo saved", () -> savedFile("sjt-1").exists());
        // Only tapped photos are saved. The second XGT photo was shown after a swipe, but its
        // download was never tapped.
        assertFalse(savedFile("xgt-2").exists());
    }

    @Test
    public void anExpiredSessionOrAMissingBuildingShowsNoAlbum() throws Exception {
        // No login is done first, so the photo list request is made without the login data.
        LouPanPhotosActivity album = open("XGT", 0);
        waitFor("the request", () -> server.calls.contains("/garden/photos"));
        // The short sleep gives any background reply time to arrive before the main looper is
        // drained.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(counter(album));
        assertEquals(0, ((LinearLayout) album.findViewById(R.id.photo_foot_ll)).getChildCount());

        Intent noBuilding = showPage("NEWHOUSE_ALBUM", new WritableNativeMap()).intent;
        // A page call with no expandId gives an album that finishes itself during setup.
        assertTrue(Robolectric.buildActivity(LouPanPhotosActivity.class, noBuilding).setup().get().isFinishing());
    }
}
