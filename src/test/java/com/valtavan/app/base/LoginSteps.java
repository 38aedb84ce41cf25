package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.ModelWrapper;
import com.zenrorex.redpoint.AppTest;

import com.zenrorex.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the start and login job tests: the app's own LoginHelper login, toasts, dialogs, the launcher. */
final class LoginSteps {

    /** Logs in through LoginHelper as LoginActivityV4 (newHouseForm) or ForgetPwdV4Step2Activity does, up to onDirectEnterMain. */
    static void logIn(String phone, String password, boolean newHouseForm) throws Exception {
        ActivityController<LoginActivityV4> controller = Robolectric.buildActivity(LoginActivityV4.class).setup();
        Activity screen = controller.get();
        // Single-slot holder the anonymous listener can write to; it stays null until a callback
        // reports, and the first non-null value ends the wait below.
        final String[] outcome = new String[1];
        LoginHelper helper = new LoginHelper(screen, screen.getSharedPreferences("prefs", 0), phone, password, "",
                new LoginHelper.LoginListener() {
                    public void onLoginEror(String message) { outcome[0] = message; }
                    public void onLoginSuccess() { }
                    public void onQueryErpSucess() { }
                    public void onQueryErpEror(String erro) { outcome[0] = erro; }
                    public void onQueryErpCode(String message, String phoneNo, String status) { }
                    // Of the two onQueryErpCode overloads, only this one records an outcome.
                    public void onQueryErpCode(ReturnResult<ModelWrapper.ERPData> r) { outcome[0] = r.getDesc(); }
                    public void onDirectEnterMain() { outcome[0] = "main"; }
                });
        if (newHouseForm) {
            // The new-house form's login path; the other form uses the plain login().
            helper.loginV4(0, 0, null);
        } else {
            helper.login();
        }
        AppTest.waitFor("the login", () -> outcome[0] != null);
        // Any outcome other than "main" is the text of the error or query failure, so a failed
        // login shows its reason here.
        assertEquals("main", outcome[0]);
        // The screen is torn down only after the login has finished, so no callback lands on a
        // destroyed activity.
        controller.pause().stop().destroy();
        // Drops the screen's location-permission request, which a later wait for the next started screen would pop.
        Shadows.shadowOf(screen).clearNextStartedActivities();
    }

    /** The screen the launcher opens for the intent it was started with. */
    static Intent launch(Intent toLauncher) {
        // Fails at once if the intent targets another screen, before the launcher is built from
        // it.
        assertEquals(PKTLaucherActivity.class.getName(), toLauncher.getComponent().getClassName());
        return AppTest.nextStarted(Robolectric.buildActivity(PKTLaucherActivity.class, toLauncher).setup().get());
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet, or when the toast's view holds no TextView.
        return toast == null ? null : text(toast.getView());
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is no longer showing counts as none, so a wait for a dialog does
        // not end on an earlier, dismissed one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Calls a method of the server or of its store's JSON (gson classes of the server's class loader, which this
     * test's class loader can't link to), e.g. call(call(server, "userByPhone", phone), "addProperty", key, value).
     */
    static Object call(Object target, String name, Object... args) throws Exception {
        // "store" is a public field, not a method, so it is read directly rather than looked up
        // among the methods.
        if (target instanceof StandInServer && "store".equals(name)) {
            return StandInServer.class.getField("store").get(target);
        }
        // The first method whose name and argument count fit wins. With overloads that accept the
        // same arguments, the order of getMethods decides.
        for (Method m : target.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            boolean fits = m.getName().equals(name) && types.length == args.length;
            for (int i = 0; fits && i < args.length; i++) {
                // Boxed arguments never pass isInstance for a primitive parameter, so int is
                // matched as Integer. Other primitive parameters and null arguments never fit.
                fits = types[i] == int.class ? args[i] instanceof Integer : types[i].isInstance(args[i]);
            }
            if (fits) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The first text under a view. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Depth first, children in order. A view that is neither text nor group yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
