package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.LoginTypeEnum;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class GuideJobTest extends AppTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    private static Button button(ViewPager pager, int page) {
        ShadowLooper.idleMainLooper();
        ViewGroup view = (ViewGroup) pager.getChildAt(page);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof Button) {
                return (Button) view.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theGuidePagesComeFromPrefsAndTheLastOnesButtonLeadsToLogin() throws Exception {
        prefs().edit().putString("image_guide_1.0.1", "drawable://" + R.drawable.ic_launcher + ",drawable://" + R.drawable.icon_welcome).commit();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
        assertEquals(2, pager.getAdapter().getCount());
        assertNull(button(pager, 0));
        Button enter = button(pager, 1);
        assertEquals("立即体验", enter.getText().toString());
        pager.setCurrentItem(1, false);
        enter.performClick();
        Intent[] next = new Intent[1];
        waitFor("login after the button's animation", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (next[0] = nextStarted(guide)) != null;
        });
        assertEquals(LoginActivityV4.class.getName(), next[0].getComponent().getClassName());
        assertEquals(LoginTypeEnum.MainType, next[0].getSerializableExtra(Extras.ENUM_KEY));
        assertFalse(prefs().getBoolean("firstInstall", true));
        assertTrue(prefs().getBoolean("isShow_guide_1.0.1", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void fromSettingsTheLastPageHasNoButtonAndWithoutPrefsThereAreNoPages() {
        prefs().edit().putString("image_guide_1.0.1", "drawable://" + R.drawable.ic_launcher).commit();
        Intent fromSetting = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra(Extras.STRING_KEY, "setting");
        ViewPager pager = (ViewPager) Robolectric.buildActivity(GuideActivity.class, fromSetting).setup().get().findViewById(R.id.guidePages);
        assertEquals(1, pager.getAdapter().getCount());
        assertNull(button(pager, 0));
        prefs().edit().remove("image_guide_1.0.1").commit();
        ViewPager empty = (ViewPager) Robolectric.buildActivity(GuideActivity.class).setup().get().findViewById(R.id.guidePages);
        assertEquals(0, empty.getAdapter().getCount());
    }
}
