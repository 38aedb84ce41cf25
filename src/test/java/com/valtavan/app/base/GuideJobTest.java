/*
 * Follows a fresh install from the welcome screen through the three-page guide to login. It then
 * restarts the application-like and checks that the welcome screen goes to the launcher instead.
 * button() finds the enter button among the pages the pager currently holds. next() waits for the
 * screen an activity starts while running the main looper's delayed work.
 */
package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.LoginTypeEnum;
import com.valtavan.tinker.util.TinkerManager;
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

    /** The button on the pages that the pager holds now (the current one and its neighbours), or null. */
    private static Button button(ViewPager pager) {
        // Idling the main looper first lets the pager finish adding pages after a setCurrentItem.
        ShadowLooper.idleMainLooper();
        for (int p = 0; p < pager.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof Button) {
                    return (Button) page.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> {
            // Each check advances the main looper by 100 ms, so screens that start their successor
            // after a delay get there without a real wait.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (next[0] = nextStarted(from)) != null;
        });
        return next[0];
    }

    @Test
    public void aFreshInstallShowsTheGuideOnceAndItsLastPageLeadsToLogin() throws Exception {
        Intent toGuide = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
        assertEquals(3, pager.getAdapter().getCount());
        // On page 0 the pager holds pages 0 and 1, with ViewPager's default of one page on either
        // side, and neither of them has a button.
        assertNull(button(pager));
        // Jumping to index 2 without animation loads the last page, the one carrying 立即体验, into
        // the pager at once.
        pager.setCurrentItem(2, false);
        Button enter = button(pager);
        assertEquals("立即体验", enter.getText().toString());
        enter.performClick();
        Intent login = next(guide);
        assertEquals(LoginActivityV4.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginTypeEnum.MainType, login.getSerializableExtra(Extras.ENUM_KEY));
        assertTrue(guide.isFinishing());

        // Running the application-like's onCreate again plays the next app start; firstInstall is
        // false by then, so the welcome screen skips the guide.
        TinkerManager.getTinkerApplicationLike().onCreate(); // the next start of the app
        assertFalse(prefs().getBoolean("firstInstall", true));
        Intent again = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(PKTLaucherActivity.class.getName(), again.getComponent().getClassName());
    }
}
