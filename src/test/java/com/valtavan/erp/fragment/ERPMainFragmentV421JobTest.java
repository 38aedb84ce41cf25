/*
 * Tests the ERP home tab. `openHome` logs in through `ErpLogin`, opens `ERPMainActivityV400` on
 * its main tab and waits for the info request and the progress bar to go. The helpers read tile
 * labels, red dots, clickable views and the showing bill dialog from the stored `home` view. Tests
 * that change server data do it with `ErpLogin.store` before `openHome`, so the home screen loads
 * the changed data. The cases cover banners and tiles, the unpaid bill with its payment and
 * appeal, the new-house and port tiles, and the QR scan, which needs the camera permission and
 * leads to a web login confirmed once.
 */
package com.valtavan.erp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavan.app.activity.AdvertiseDetailActivity;
import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.app.base.CaptureActivity;
import com.valtavan.app.base.LoginWebConfirmActivity;
import com.valtavan.constant.Extras;
import com.valtavan.erp.ErpLogin;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.im.util.RongCloudEvent;
import com.valtavan.port.activity.PortCenterActivityNew;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivityJobTest;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ERPMainFragmentV421JobTest extends AppTest {

    /**
     * Set by `openHome`, and every helper reads from it, so `openHome` must run first in each
     * test.
     */
    private View home;

    private ERPMainActivityV400 openHome(String phone, String password) throws Exception {
        ErpLogin.as(phone, password);
        ERPMainActivityV400 main = ErpLogin.openMain(WhatToMainEnum.FromOther).get();
        home = ErpLogin.shownTab(main, "main").getView();
        // The home screen counts as ready only once the info request has been made and the
        // progress bar is gone.
        waitFor("the alert", () -> server.calls.contains(ErpLogin.MOBILE + "myInfo/getInfo") && home.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return main;
    }

    /**
     * A tile's second child is its label.
     */
    private String tile(int id) {
        return ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /**
     * A tile's first child is a group whose second child is the red dot.
     */
    private boolean dot(int id) {
        return ((ViewGroup) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first search for the first view of `type`. An `ImageView` counts only if it has a
     * click listener, which skips images that can't be tapped. Views of other types match whether
     * or not they are clickable. Returns null if none is found.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && (v.hasOnClickListeners() || !(v instanceof ImageView))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen started for a result, past the system's permission requests. */
    private static ShadowActivity.IntentForResult nextForResult(ShadowActivity shadow) {
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        // Permission requests are started without a component, which is what this loop skips.
        while (next != null && next.intent.getComponent() == null) {
            next = shadow.getNextStartedActivityForResult();
        }
        return next;
    }

    /**
     * Returns the latest dialog only if it is an `AlertDialog` and showing, so callers can poll it
     * and expect null when no bill is up.
     */
    private static AlertDialog billDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void homeShowsBannersServerTilesTheRedDotAndTheUnpaidBillAndABannerOpensItsAd() throws Exception {
        openHome(ErpLogin.ERP, ErpLogin.ERP_PWD);
        waitFor("the banner", () -> home.findViewById(R.id.fl_ad_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.im_ad_default).getVisibility());
        waitFor("the server's tiles", () -> "二手买卖".equals(tile(R.id.rl_sale)));
        assertEquals("通讯录", tile(R.id.rl_workmate));
        waitFor("the alert's dot and bill", () -> dot(R.id.rl_customer) && billDialog() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_complaint).getVisibility());
        // This user's home keeps the port tile invisible. The new-house test shows it for a user
        // given another product.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rl_port).getVisibility());
        TextView message = billDialog().findViewById(android.R.id.message);
        // The message starts with the fine's reason, then its amount.
        assertTrue(message.getText().toString().startsWith("虚假房源\n罚款金额：200.0元"));
        billDialog().dismiss();

        Activity main = (Activity) home.getContext();
        // Clicks the first clickable image inside the banner slider.
        find(home.findViewById(R.id.ssv_view), ImageView.class).performClick();
        Intent ad = nextStarted(main);
        assertEquals(AdvertiseDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("春季房展会", ((ModelWrapper.ADItem) ad.getSerializableExtra(Extras.OBJECT_KEY)).TITLE);

        // One text message from `cust-1` must add a single row to the customer-trend list.
        RongCloudEvent.getInstance().onReceived(XPTReactFragmentActivityJobTest.textFrom("cust-1", "{\"type\":1,\"message\":\"在吗\"}"), 0);
        RecyclerView trends = home.findViewById(R.id.recycleView);
        waitFor("the customers' trend", () -> trends.getAdapter().getItemCount() == 1);
        // A view holder of type 0 is created and bound by hand to read the row's texts.
        RecyclerView.ViewHolder row = trends.getAdapter().createViewHolder(trends, 0);
        trends.getAdapter().bindViewHolder(row, 0);
        assertEquals("Q房网客户", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("你有 1 位客户发来 1 条未读消息", ((TextView) row.itemView.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void withTheComplaintSwitchOffNoBillIsShownAndTilesWithoutServerIconsKeepTheirOwnTexts() throws Exception {
        // The store is read, changed and written back, here turning off the complaint switch for
        // config `1001`.
        JsonObject configs = ErpLogin.store(server, "erpConfigs").getAsJsonObject();
        configs.getAsJsonObject("1001").addProperty("complaintSwitch", false);
        ErpLogin.store(server, "erpConfigs", configs);
        JsonArray icons = ErpLogin.store(server, "mainIcons").getAsJsonArray();
        // With the first server icon removed, the sale tile keeps its own 二手房 label while the rent
        // tile still takes 租赁 from the server.
        icons.remove(0);
        ErpLogin.store(server, "mainIcons", icons);
        openHome(ErpLogin.ERP, ErpLogin.ERP_PWD);
        waitFor("the server's tiles", () -> "租赁".equals(tile(R.id.rl_rent)));
        assertEquals("二手房", tile(R.id.rl_sale));
        waitFor("the alert", () -> dot(R.id.rl_customer));
        assertEquals(View.GONE, home.findViewById(R.id.rl_complaint).getVisibility());
        assertNull(billDialog());
    }

    @Test
    public void theUnpaidBillIsPaidThroughAlipayWhichAnswersUnpaidAndAnAppealClosesIt() throws Exception {
        openHome(ErpLogin.ERP, ErpLogin.ERP_PWD);
        waitFor("the bill", () -> billDialog() != null);
        AlertDialog bill = billDialog();
        // Paying goes through Alipay, which answers unpaid. One payment record is stored and the
        // bill stays showing.
        bill.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ErpLogin.store(server, "payments").getAsJsonArray().size());
        assertTrue(bill.isShowing());

        // The negative button opens the appeal dialog instead of paying.
        bill.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Dialog appeal = ShadowDialog.getLatestDialog();
        ((EditText) appeal.findViewById(R.id.et_appeal_content)).setText("房源真实，有业主委托书");
        appeal.findViewById(R.id.btn_appeal).performClick();
        waitFor("the appeal", () -> !bill.isShowing());
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        // The appeal text is stored on the first punish bill, and submitting it closes the bill.
        JsonObject saved = ErpLogin.store(server, "punishBills").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("房源真实，有业主委托书", saved.get("appealDesc").getAsString());
    }

    @Test
    public void theNewHouseTileRecordsTheAccessAndOpensNewHouseAndThePortTileOpensThePortCentre() throws Exception {
        JsonArray users = ErpLogin.store(server, "users").getAsJsonArray();
        // Gives the third user an activated `QFP003` product, which makes the port tile visible.
        users.get(2).getAsJsonObject().getAsJsonArray("products").add(JsonParser.parseString("{\"productId\":\"QFP003\",\"status\":\"ACTIVATED\"}"));
        ErpLogin.store(server, "users", users);
        ERPMainActivityV400 main = openHome(ErpLogin.BOTH, ErpLogin.BOTH_PWD);
        // Takes the intent started when the home screen opens, so the next started intents come
        // from the tile clicks.
        nextStarted(main);
        home.findViewById(R.id.rl_xpt).performClick();
        assertEquals(XPTReactMainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The new-house click is recorded on the server against person `2003`.
        waitFor("the access record", () -> ErpLogin.store(server, "newHouseAccess").getAsJsonArray().size() == 1);
        assertEquals("2003", ErpLogin.store(server, "newHouseAccess").getAsJsonArray().get(0).getAsJsonObject().get("personId").getAsString());

        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_port).getVisibility());
        home.findViewById(R.id.rl_port).performClick();
        assertEquals(PortCenterActivityNew.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void scanAsksForTheCameraThenTheCodeOpensTheWebLoginWhichIsConfirmed() throws Exception {
        // With storage already granted, the scan's permission request is for the camera alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ERPMainActivityV400 main = openHome(ErpLogin.ERP, ErpLogin.ERP_PWD);
        ShadowActivity shadow = shadowOf(main);
        home.findViewById(R.id.ivScan).performClick();
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", ask.requestedPermissions[0]);
        // A denied camera permission gives a toast and starts no scan screen.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开通相机权限才能使用!", ShadowToast.getTextOfLatestToast());
        assertNull(nextForResult(shadow));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        home.findViewById(R.id.ivScan).performClick();
        ShadowActivity.IntentForResult scan = nextForResult(shadow);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan screen is started with request code 100, and its result comes back under that
        // code.
        assertEquals(100, scan.requestCode);

        // A result that isn't a usable code is refused with a toast.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "no code"));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        // A real `CaptureActivity` is built, the login URL is typed into its text field and its
        // button is clicked. Its result intent is then fed back to the main screen.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        find(capture.getWindow().getDecorView(), EditText.class).setText(server.url() + "/web/login?token=wl-7f3a");
        find(capture.getWindow().getDecorView(), android.widget.Button.class).performClick();
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent confirm = nextStarted(main);
        assertEquals(LoginWebConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        LoginWebConfirmActivity web = Robolectric.buildActivity(LoginWebConfirmActivity.class, confirm).setup().get();
        web.findViewById(R.id.tvConfirm).performClick();
        waitFor("the web login", () -> web.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The web login is recorded on the server for person `2002`.
        assertEquals("2002", ErpLogin.store(server, "webLogins").getAsJsonArray().get(0).getAsJsonObject().get("personId").getAsString());

        // The same intent is opened again to confirm a token that has already been used. It is
        // refused and the screen stays open.
        LoginWebConfirmActivity again = Robolectric.buildActivity(LoginWebConfirmActivity.class, confirm).setup().get();
        again.findViewById(R.id.tvConfirm).performClick();
        waitFor("the used code refused", () -> "登录异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
