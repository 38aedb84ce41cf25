/*
 * Tests the person profile reached from React Native's showPage("PERSON_INFO"): a plain activity
 * with a ReactApplicationContext resumed on it plays the React Native screen, the profile activity
 * is built from the intent it starts, and the tests read its views and follow the intents its
 * buttons start. Without a personId the logged-in user's own profile opens, and its sign row leads
 * to SignActivity, whose saved text is checked in the server store and on the still-open profile.
 * Logins go through ProfileTestBase.login, and an unknown id opened directly must show a refusal
 * toast and leave the name empty.
 */
package com.valtavan.erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.valtavan.app.react.QFReactHelperModule;
import com.valtavan.constant.Extras;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The profile opened from RN's showPage PERSON_INFO, a colleague's and one's own, and the sign editor. */
public class PersonDataV4JobTest extends ProfileTestBase {

    /**
     * onHostResume makes the host the context's current activity, so the intent showPage starts is
     * recorded on it; a null personId leaves the key out of the map and opens the user's own
     * profile.
     */
    private PersonDataV4Activity showPersonInfo(String personId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(host);
        react.onHostResume(host);
        WritableNativeMap map = new WritableNativeMap();
        if (personId != null) {
            map.putString("personId", personId);
        }
        new QFReactHelperModule(react).showPage("PERSON_INFO", map);
        // The start may be posted rather than immediate, so the test polls for it before taking
        // the intent.
        waitFor("the profile to start", () -> shadowOf(host).peekNextStartedActivity() != null);
        PersonDataV4Activity page = open(PersonDataV4Activity.class, nextStarted(host));
        // The WeChat field is filled only once the address-book detail has been shown, so a
        // non-empty value marks the page as loaded.
        waitFor("the address-book detail", () -> !text(page, R.id.tv_weixin).isEmpty());
        return page;
    }

    @Test
    public void colleagueProfileShowsDetailAndItsActionsWork() throws Exception {
        login("13800000002", "erp123456");
        PersonDataV4Activity page = showPersonInfo("2003");
        assertEquals("张全能", text(page, R.id.tv_name));
        assertEquals("罗湖一部", text(page, R.id.tv_branch));
        assertEquals("138 0000 0003", text(page, R.id.tv_phone));
        // Empty fields of a colleague, here the short phone and the level, show the "- -"
        // placeholder.
        assertEquals("- -", text(page, R.id.tv_short_phone));
        assertEquals("zhang_qn", text(page, R.id.tv_weixin));
        assertEquals("- -", text(page, R.id.tv_level_name));
        // Clicking the WeChat field copies its text to the clipboard.
        page.findViewById(R.id.tv_weixin).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zhang_qn", clip.getText().toString());
        page.findViewById(R.id.iv_sms).performClick();
        assertEquals("smsto:13800000003", nextStarted(page).getDataString());
        // CALL_PHONE is granted first, so tapping call is expected to start ACTION_CALL directly
        // with the colleague's number.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.iv_call).performClick();
        Intent call = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        page.findViewById(R.id.iv_head).performClick();
        Intent head = nextStarted(page);
        assertEquals(HeadActivity.class.getName(), head.getComponent().getClassName());
        // The head picture opens HeadActivity with the picture's full URL on the test server under
        // STRING_KEY.
        assertEquals(server.url() + "/profile/image?id=p2003a", head.getStringExtra(Extras.STRING_KEY));
    }

    @Test
    public void ownSignIsEditedSavedAndShownOnTheProfile() throws Exception {
        login("13800000002", "erp123456");
        PersonDataV4Activity page = showPersonInfo(null);
        assertEquals("王二手", text(page, R.id.tv_name));
        assertEquals("6602", text(page, R.id.tv_short_phone));
        assertEquals("20022002", text(page, R.id.tv_qq));
        assertEquals("B级", text(page, R.id.tv_level_name));
        // The sign text sits in the first child of ll_sign; the same view is read again after
        // saving, so the profile must update it in place.
        LinearLayout sign = page.findViewById(R.id.ll_sign);
        assertEquals("用心做好每一单", ((TextView) sign.getChildAt(0)).getText().toString());
        sign.performClick();
        Intent edit = nextStarted(page);
        assertEquals("用心做好每一单", edit.getStringExtra(Extras.STRING_KEY));
        SignActivity signPage = open(SignActivity.class, edit);
        ((EditText) signPage.findViewById(R.id.et_sign)).setText("  周末也在线  ");
        // The text was entered with spaces at both ends; the stored sign and the one shown on the
        // profile are expected without them.
        signPage.findViewById(R.id.btnSubmit).performClick();
        waitFor("the sign to be saved", signPage::isFinishing);
        assertEquals("周末也在线", person("2002").get("sign").getAsString());
        assertEquals("周末也在线", ((TextView) sign.getChildAt(0)).getText().toString());
        assertEquals("签名更改成功", toast());
    }

    @Test
    public void aFirstSignAppearsAndAStoreManagerSeesNoLevelAndAnUnknownPersonIsToldOff() throws Exception {
        login("13800000003", "both123456");
        PersonDataV4Activity page = showPersonInfo(null);
        // For this login the level row is hidden instead of showing a placeholder.
        assertFalse(shown(page, R.id.ll_level_name));
        LinearLayout sign = page.findViewById(R.id.ll_sign);
        // Before any sign exists the row has one child, and the editor below opens with an empty
        // field.
        assertEquals(1, sign.getChildCount());
        sign.performClick();
        SignActivity signPage = open(SignActivity.class, nextStarted(page));
        assertEquals("", ((EditText) signPage.findViewById(R.id.et_sign)).getText().toString());
        ((EditText) signPage.findViewById(R.id.et_sign)).setText("第一条签名");
        signPage.findViewById(R.id.btnSubmit).performClick();
        waitFor("the sign to be saved", signPage::isFinishing);
        assertEquals("第一条签名", ((TextView) sign.getChildAt(0)).getText().toString());

        // Opens the profile directly with an unknown id under STRING_KEY; the refusal toast is
        // awaited and the name stays empty.
        PersonDataV4Activity missing = open(PersonDataV4Activity.class, intent(PersonDataV4Activity.class).putExtra(Extras.STRING_KEY, "9999"));
        waitFor("the refusal", () -> "人员不存在".equals(toast()));
        assertTrue(text(missing, R.id.tv_name).isEmpty());
    }
}
