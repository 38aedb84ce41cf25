/*
 * Opens CommonTitleViewActivity with a heading and two parallel string lists in its extras. It
 * checks that the screen shows the heading, builds one row per title with the subtitle at the same
 * index, and finishes when Cancel is pressed.
 */
package com.valtavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valtavan.common.widget.ValtaVanTitleView;
import com.valtavan.constant.Extras;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class CommonTitleViewJobTest extends AppTest {

    @Test
    public void titlesAndSubtitlesFromTheExtrasFillTheListAndCancelCloses() {
        // LIST_KEY and OTHER_LIST_KEY are paired by index: row 0 gets 带看时间 with 周六上午, and row 1
        // gets 带看楼盘 with an empty subtitle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonTitleViewActivity.class)
                .putExtra(Extras.STRING_KEY, "带看说明")
                .putStringArrayListExtra(Extras.LIST_KEY, new ArrayList<>(Arrays.asList("带看时间", "带看楼盘")))
                .putStringArrayListExtra(Extras.OTHER_LIST_KEY, new ArrayList<>(Arrays.asList("周六上午", "")));
        CommonTitleViewActivity screen = Robolectric.buildActivity(CommonTitleViewActivity.class, intent).setup().get();
        assertEquals("带看说明", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.lv_result);
        assertEquals(2, list.getAdapter().getCount());
        // Asking the adapter for a view with a null convertView makes it build a fresh row, so
        // each row can be checked without the list having laid out.
        ValtaVanTitleView first = (ValtaVanTitleView) list.getAdapter().getView(0, null, list).findViewById(R.id.qtv_view);
        assertEquals("带看时间", first.getTvTilte().getText().toString());
        assertEquals("周六上午", first.getTvContent().getText().toString());
        ValtaVanTitleView second = (ValtaVanTitleView) list.getAdapter().getView(1, null, list).findViewById(R.id.qtv_view);
        assertEquals("带看楼盘", second.getTvTilte().getText().toString());
        assertEquals("", second.getTvContent().getText().toString());
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
