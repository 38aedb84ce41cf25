/*
 * Drives the port centre end to end: a port user logs in, the ERP home opens, its port tile is
 * tapped, and the activity the tap starts is built from that same intent. The first test checks
 * the package, point and task figures the test server returns, then follows the top "more" button
 * to the upgrade notes page. The second test removes the user's port record from the server store
 * so the load is refused, checks the toast and error view, then puts the record back and taps the
 * error view to reload.
 */
package com.valtavan.port.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtavan.erp.ErpLogin;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class PortCenterJobTest extends AppTest {
    /**
     * Phone and password that ErpLogin.as signs in with; both tests open the centre as this user.
     */
    static final String PORT = "13800000004", PORT_PWD = "port123456";

    /**
     * Fails with ClassCastException if the id names a view that is not a TextView, and with
     * NullPointerException if the activity has no view with that id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The port user's port centre, opened from the ERP home's port tile. */
    private PortCenterActivityNew openFromTheHomeTile() throws Exception {
        ErpLogin.as(PORT, PORT_PWD);
        ERPMainActivityV400 main = ErpLogin.openMain(WhatToMainEnum.FromOther).get();
        // The tile is looked up inside the fragment shown under the "main" tab, so that tab must
        // already be attached here.
        View tile = ErpLogin.shownTab(main, "main").getView().findViewById(R.id.rl_port);
        // The tile can exist before it is visible, so the test waits rather than tapping a hidden
        // view.
        waitFor("the port tile", () -> tile.getVisibility() == View.VISIBLE);
        // Clears activities started while the home opened, so nextStarted below returns only what
        // the tap itself started.
        shadowOf(main).clearNextStartedActivities();
        // A one-element array lets the lambda hand the started intent out of waitFor.
        Intent[] toCentre = new Intent[1];
        waitFor("the port centre", () -> { // a tap within two seconds of an earlier one is dropped
            // Moving the main looper two seconds ahead before each retry gets every tap past the
            // drop window, so a retry is never swallowed.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            tile.performClick();
            return (toCentre[0] = nextStarted(main)) != null;
        });
        assertEquals(PortCenterActivityNew.class.getName(), toCentre[0].getComponent().getClassName());
        // Building from the tap's own intent means any extras the tile added reach the centre.
        return Robolectric.buildActivity(PortCenterActivityNew.class, toCentre[0]).setup().get();
    }

    @Test
    public void theHomeTileOpensThePortCentreWithThePackageAndPointsAndMoreOpensTheUpgradeNotes() throws Exception {
        PortCenterActivityNew centre = openFromTheHomeTile();
        // Waiting on the package name marks the end of loading; the fields below are read at once,
        // so they must be filled in the same pass.
        waitFor("the agent's info", () -> "黄金".equals(text(centre, R.id.tv_package_version)));
        assertEquals("600", text(centre, R.id.tv_current_integral));
        assertEquals("15", text(centre, R.id.tv_today_integral));
        assertEquals("400", text(centre, R.id.tv_upgrade_integral));
        assertEquals("钻石", text(centre, R.id.tv_Next_Package));
        assertEquals("12", text(centre, R.id.tv_update_surplus));
        assertEquals("20套", text(centre, R.id.tvHouseRate));
        assertEquals("80%", text(centre, R.id.tvRefreshRate));
        assertEquals("已完成", text(centre, R.id.tvOnlineStat));
        assertEquals("未完成", text(centre, R.id.tvRefreshStat));
        // After a successful load the error view stays hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.errView).getVisibility());

        centre.findViewById(R.id.btn_top_more).performClick();
        Intent more = nextStarted(centre);
        assertEquals(UpgradeNotesActivity.class.getName(), more.getComponent().getClassName());
        // The notes page gets its address as the "url" extra: the server root followed by
        // /port/howToUpgrade.
        assertEquals(server.url() + "/port/howToUpgrade", more.getStringExtra("url"));
        UpgradeNotesActivity notes = Robolectric.buildActivity(UpgradeNotesActivity.class, more).setup().get();
        assertEquals("如何升级", text(notes, R.id.tvTopTitle));
        // Opened this way, the notes page keeps its upgrade section hidden.
        assertEquals(View.GONE, notes.findViewById(R.id.layUpgreade).getVisibility());
    }

    @Test
    public void theServersRefusalShowsItsMessageAndTheErrorViewWhichReloads() throws Exception {
        // The removed port object is kept so the same record can be restored for the reload.
        JsonObject persons = ErpLogin.store(server, "persons").getAsJsonObject();
        JsonObject port = persons.getAsJsonObject("2004").remove("port").getAsJsonObject();
        ErpLogin.store(server, "persons", persons);
        PortCenterActivityNew centre = openFromTheHomeTile();
        View error = centre.findViewById(R.id.errView);
        // Both conditions are needed: the view must be visible and also enabled, because the
        // reload below depends on a click it accepts.
        waitFor("the refusal", () -> error.getVisibility() == View.VISIBLE && error.isEnabled());
        assertEquals("未开通端口", ShadowToast.getTextOfLatestToast());
        assertEquals("加载数据失败，点击重新加载！", text(centre, R.id.tvState));
        assertEquals(View.GONE, centre.findViewById(R.id.progressBar1).getVisibility());
        // A refused load leaves the screen open instead of finishing it.
        assertFalse(centre.isFinishing());

        // The record goes back into the store before the click, so the reload request succeeds.
        persons.getAsJsonObject("2004").add("port", port);
        ErpLogin.store(server, "persons", persons);
        error.performClick();
        // The error view disables itself as soon as it is tapped, which stops a second reload
        // while the first is still running.
        assertFalse(error.isEnabled());
        waitFor("the reload", () -> "黄金".equals(text(centre, R.id.tv_package_version)));
        assertEquals("600", text(centre, R.id.tv_current_integral));
        assertEquals("15", text(centre, R.id.tv_today_integral));
        // A successful reload hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }
}
