/*
 * Walks the app from the launcher through the splash, guide, login and launcher screens to the
 * new-house main screen, building each one from the intent the previous one started. Each screen
 * is drawn into a numbered PNG as it appears, in native graphics mode on a 360x640 dp xhdpi
 * screen.
 */
package com.zenrorex.redpoint;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavan.app.base.GuideActivity;
import com.valtavan.app.base.LoginActivityV4;
import com.valtavan.app.base.WelcomeActivity;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.stream.IntStream;

/** The start command: the launcher on a fresh install against the stand-in server, following the app's own navigation to the new-house main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTourTest extends AppTest {
    /**
     * Counts the pictures written so far, so file names keep the order screens appeared in.
     */
    private int shown;

    @Test
    public void fromTheLauncherToTheNewHouseMainScreen() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The splash gets 1500 ms of looper time per poll, so a delayed start can fire.
        Activity splash = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        GuideActivity guide = (GuideActivity) open(next(splash, 1500));
        ViewPager pages = guide.findViewById(R.id.guidePages);
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page, false);
            // Waits until every page the pager has attached shows its picture, not just the
            // current one.
            waitFor("the page's picture", () -> IntStream.range(0, pages.getChildCount())
                    .allMatch(i -> ((ImageView) ((ViewGroup) pages.getChildAt(i)).getChildAt(0)).getDrawable() != null));
            show(guide);
        }
        for (int p = 0; p < pages.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(p);
            // Only the page with a second child has the button. Clicking it is what starts the
            // login screen.
            if (page.getChildCount() > 1) {
                page.getChildAt(1).performClick(); // the last page's button
            }
        }
        LoginActivityV4 login = (LoginActivityV4) show(open(next(guide, 100)));
        ((TextView) login.findViewById(R.id.etUname)).setText("13800000001");
        ((TextView) login.findViewById(R.id.etPwd)).setText("xpt123456");
        show(login);
        login.findViewById(R.id.rl_forget_login).performClick();
        // Login starts the launcher, and the launcher starts the main screen.
        Activity main = show(open(next(open(next(login, 0)), 0)));
        assertEquals(XPTReactFragmentActivity.class, main.getClass());
    }

    /** The next screen the given one starts (the system's permission request is answered by the grant above). */
    private static Intent next(Activity from, int settleMillis) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the screen after " + from.getClass().getSimpleName(), () -> {
            // Advances the main looper clock by settleMillis, so delayed posts run. With 0, only
            // tasks already due run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(settleMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
            next[0] = nextStarted(from);
            // getNextStartedActivity removes the intent it returns, so one with no component is
            // dropped and polling continues.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    private static Activity open(Intent intent) throws Exception {
        // Loads the target class named in the intent's component, and setup() runs it through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // A condition that is already true just idles the main looper once.
        waitFor("the screen to settle", () -> true);
        return activity;
    }

    /** Prints which screen shows and writes its picture to target/screens/. */
    private Activity show(Activity screen) throws Exception {
        // The screens.dir system property can move the output folder.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        View decor = screen.getWindow().getDecorView();
        // Sized to the decor view. At xhdpi a 360x640 dp screen is 720x1280 pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The counter is raised before use, so the first file is 01-WelcomeActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + png);
        return screen;
    }
}
