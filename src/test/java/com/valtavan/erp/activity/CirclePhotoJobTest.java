/*
 * Tests three picture and comment screens through `ProfileTestBase`. Each test logs in, opens a
 * screen with the `open`/`intent` helpers, waits for its server loads and checks views, toasts and
 * saved files. The circle grid hands a position to the pager, which saves one picture into the
 * app's `circlePic` folder. `BrowseImageActivity` is built from an ordered map of named picture
 * groups that become tabs. The deal-report page pages its comments and puts a new reply first.
 * Native graphics mode lets drawables decode, so loaded images and saved files have content.
 */
package com.valtavan.erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valtavan.common.util.FileUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.adatper.BrowseImagePagerAdapter;
import com.valtavan.erp.model.BrosweImageWrapper;
import com.valtavan.erp.model.BrowseImageBean;
import com.valtavan.erp.model.ClinchRecordBean;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Friend-circle pictures with the pager and saving, grouped pictures with tabs, and the deal-report comments. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclePhotoJobTest extends ProfileTestBase {

    @Test
    public void circleCellsShowTheirPicturesAndThePagerSavesOne() throws Exception {
        login("13800000002", "erp123456");
        CirclePhotoListActivity list = open(CirclePhotoListActivity.class, intent(CirclePhotoListActivity.class));
        GridView grid = list.findViewById(R.id.gv_circle_photo);
        waitFor("the pictures", () -> grid.getAdapter() != null);
        // The server's circle data holds three pictures.
        assertEquals(3, grid.getAdapter().getCount());
        // The third cell is built straight from the adapter. Waiting for its drawable makes sure
        // its image has loaded before the click.
        ImageView cell = (ImageView) grid.getAdapter().getView(2, null, grid);
        waitFor("the third cell's picture", () -> cell.getDrawable() != null);
        // Position 2 is zero-based, so the pager opens at the third picture and shows "3/3".
        grid.performItemClick(cell, 2, 2);
        CirclePhotoItemActivity pager = open(CirclePhotoItemActivity.class, nextStarted(list));
        assertEquals("3/3", text(pager, R.id.tv_gallery_cur_item));
        ((ViewPager) pager.findViewById(R.id.vp_gallery)).setCurrentItem(1);
        assertEquals("2/3", text(pager, R.id.tv_gallery_cur_item));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager.findViewById(R.id.ll_save).performClick();
        // The save button stays disabled while saving, and the wait below polls for it to come
        // back.
        assertFalse(pager.findViewById(R.id.ll_save).isEnabled()); // the picture loads off the UI thread
        waitFor("the saved picture", () -> pager.findViewById(R.id.ll_save).isEnabled());
        // `listFiles` returns null if the folder was never created, which would fail here with an
        // exception. Exactly one non-empty file must be written.
        File[] saved = new File(FileUtil.getAppRootPath(pager.getApplicationContext()), "circlePic").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void groupedPicturesOpenAtTheChosenOneAndTabsMoveThePager() throws Exception {
        login("13800000002", "erp123456");
        // `LinkedHashMap` keeps insertion order, which fixes the tabs: 室内 first, then the unnamed
        // group.
        LinkedHashMap<String, ArrayList<BrowseImageBean>> groups = new LinkedHashMap<>();
        // In each row the first entry is the group name and the rest are picture ids. That is why
        // the inner loop starts at 1.
        String[][] ids = {{"室内", "p2003a", "p2003b"}, {"", "p2002"}};
        for (String[] g : ids) {
            ArrayList<BrowseImageBean> beans = new ArrayList<>();
            for (int i = 1; i < g.length; i++) {
                BrowseImageBean bean = new BrowseImageBean();
                // The `{size}` placeholder is left in the URL for the app to fill in.
                bean.url = server.url() + "/profile/image?id=" + g[i] + "&size={size}";
                beans.add(bean);
            }
            groups.put(g[0], beans);
        }
        BrosweImageWrapper wrapper = new BrosweImageWrapper();
        wrapper.title = "房源图片";
        wrapper.map = groups;
        // The picture chosen is the only one in the unnamed group. With two 室内 pictures before it,
        // its overall index is 2, shown as "3" of "/3".
        wrapper.selectUrl = groups.get("").get(0).url;
        BrowseImageActivity page = open(BrowseImageActivity.class, intent(BrowseImageActivity.class).putExtra(Extras.OBJECT_KEY, wrapper));
        TabLayout tabs = page.findViewById(R.id.tab_browse);
        ViewPager pager = page.findViewById(R.id.vp_image);
        assertEquals("室内 (2)", tabs.getTabAt(0).getText().toString());
        // The empty group name is shown as 其他, and each label carries its group's picture count.
        assertEquals("其他 (1)", tabs.getTabAt(1).getText().toString());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3", text(page, R.id.tv_current_pos));
        assertEquals("/3", text(page, R.id.tv_total_count));
        // Selecting a tab moves the pager to that group's first picture. For 室内 that is index 0,
        // shown as "1".
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1", text(page, R.id.tv_current_pos));
        BrowseImagePagerAdapter adapter = (BrowseImagePagerAdapter) pager.getAdapter();
        // Saving needs the current picture's drawable, so the test waits for it to load.
        waitFor("the picture", () -> adapter.getCurrentImageView() != null && adapter.getCurrentImageView().getDrawable() != null);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("成功保存到相册", toast());
    }

    @Test
    public void commentsPageAndAReplyIsAddedFirst() throws Exception {
        login("13800000002", "erp123456");
        // The report claims 12 comments, which seeds the count that the reply later raises to 13.
        ClinchRecordBean report = new Gson().fromJson("{\"id\":\"r1\",\"name\":\"王二手\",\"orgName\":\"南山一部\",\"content\":\"成交一套\",\"commentsCount\":12}",
                ClinchRecordBean.class);
        ClinchRecordDetailActivity page = open(ClinchRecordDetailActivity.class, intent(ClinchRecordDetailActivity.class).putExtra(Extras.OBJECT_KEY, report));
        ListView list = page.findViewById(R.id.lvResult);
        // List positions include header views, so each item lookup is offset by this count.
        int headers = list.getHeaderViewsCount();
        // The first page holds 10 comments, counted without header and footer views.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() - headers - list.getFooterViewsCount() == 10);
        assertEquals("褚十四", ((ClinchRecordBean) list.getItemAtPosition(headers)).getName());
        page.findViewById(R.id.btnSave).performClick();
        assertEquals("评论内容不能为空", toast());
        // Tapping the first comment turns the input into a reply, and its hint names that
        // comment's author.
        list.performItemClick(null, headers, 0);
        assertEquals("回复褚十四:", ((EditText) page.findViewById(R.id.etComment)).getHint().toString());
        ((EditText) page.findViewById(R.id.etComment)).setText("谢谢");
        page.findViewById(R.id.btnSave).performClick();
        // The saved content joins the reply prefix and the typed text, and the new comment sits
        // first after the headers.
        waitFor("the new comment on top", () -> "回复褚十四:谢谢".equals(((ClinchRecordBean) list.getItemAtPosition(list.getHeaderViewsCount())).getContent()));
        // The count goes from 12 to 13 after the reply.
        assertEquals("13", text(page, R.id.tvCommentCount));
        page.onLoadMore();
        // Loading more brings the list to all 13 comments. The one at offset 12 is the last in the
        // list.
        waitFor("the second page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 13);
        assertEquals("恭喜开单", ((ClinchRecordBean) list.getItemAtPosition(list.getHeaderViewsCount() + 12)).getContent());
        // a comment after paging reloads the first page with it on top
        ((EditText) page.findViewById(R.id.etComment)).setText("好");
        page.findViewById(R.id.btnSave).performClick();
        waitFor("the newest comment on top", () -> "好".equals(((ClinchRecordBean) list.getItemAtPosition(list.getHeaderViewsCount())).getContent()));
        // Only one page is shown again, so the count falls back to 10.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
