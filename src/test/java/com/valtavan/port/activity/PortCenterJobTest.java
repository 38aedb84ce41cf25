package com.valtavan.port.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtavan.port.model.AgentInfo2;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PortCenterJobTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static UpgradeNotesActivity notesFor(String agentJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeNotesActivity.class)
                .putExtra("mAgentinfo", new Gson().fromJson(agentJson, AgentInfo2.class))
                .putExtra("url", "http://127.0.0.1/notes.html");
        return Robolectric.buildActivity(UpgradeNotesActivity.class, intent).setup().get();
    }

    @Test
    public void thePortCentreReportsItsLoadFailureOffersAReloadAndLeadsToTheUpgradeNotes() throws Exception {
        PortCenterActivityNew centre = Robolectric.buildActivity(PortCenterActivityNew.class).setup().get();
        View error = centre.findViewById(R.id.errView);
        waitFor("the load to end", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("套餐版本", text(centre, R.id.tvTopTitle));
        assertEquals("加载数据失败，点击重新加载！", text(centre, R.id.tvState));
        assertEquals(View.GONE, centre.findViewById(R.id.progressBar1).getVisibility());
        assertTrue(error.isEnabled());

        error.performClick();
        assertFalse(error.isEnabled());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.progressBar1).getVisibility());
        waitFor("the reload to end", error::isEnabled);
        assertEquals(View.GONE, centre.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.imageView1).getVisibility());

        centre.findViewById(R.id.btn_top_more).performClick();
        Intent more = nextStarted(centre);
        assertEquals(UpgradeNotesActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("hideUpgrade", false));
        assertNull(more.getStringExtra("url"));
        UpgradeNotesActivity notes = Robolectric.buildActivity(UpgradeNotesActivity.class, more).setup().get();
        assertEquals("如何升级", text(notes, R.id.tvTopTitle));
        assertEquals(View.GONE, notes.findViewById(R.id.layUpgreade).getVisibility());
    }

    @Test
    public void theNotesShowAndDrawTheOnlyPackage() {
        UpgradeNotesActivity notes = notesFor("{\"status\":\"5\",\"integrals\":{\"total\":300},"
                + "\"currentSetMeal\":{\"setMealName\":\"基础\",\"remainingDays\":12},"
                + "\"setMeals\":[{\"setMealName\":\"基础\",\"lowerIntegral\":100,\"upgradeIntegral\":1000}]}");
        assertEquals("基础", text(notes, R.id.tv_packages_val));
        assertEquals("300", text(notes, R.id.tvIntegral));
        assertEquals("12", text(notes, R.id.tvUpgradeDay));
        assertEquals("700", text(notes, R.id.tvUpgradeIntegral));
        assertEquals("基础版", text(notes, R.id.tvNextPackages));
        notes.findViewById(R.id.timeline).draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theNotesNameTheNextPackageOrTheOneBelowByThePoints() {
        String packages = "\"setMeals\":[{\"setMealName\":\"基础\",\"lowerIntegral\":0,\"upgradeIntegral\":500},"
                + "{\"setMealName\":\"黄金\",\"lowerIntegral\":400,\"upgradeIntegral\":1000},"
                + "{\"setMealName\":\"钻石\",\"lowerIntegral\":900,\"upgradeIntegral\":2000}]";
        UpgradeNotesActivity reached = notesFor("{\"integrals\":{\"total\":1200},\"currentSetMeal\":{\"setMealName\":\"黄金\"}," + packages + "}");
        assertEquals("天，将", text(reached, R.id.tvNotes1));
        assertEquals("", text(reached, R.id.tvUpgradeIntegral));
        assertEquals("钻石版", text(reached, R.id.tvNextPackages));
        UpgradeNotesActivity below = notesFor("{\"integrals\":{\"total\":300},\"currentSetMeal\":{\"setMealName\":\"黄金\"}," + packages + "}");
        assertEquals("天，低于", text(below, R.id.tvNotes1));
        assertEquals("400", text(below, R.id.tvUpgradeIntegral));
        assertEquals("基础版", text(below, R.id.tvNextPackages));
        UpgradeNotesActivity unknown = notesFor("{\"integrals\":{\"total\":300},\"currentSetMeal\":{\"setMealName\":\"白银\"}," + packages + "}");
        assertEquals(View.GONE, unknown.findViewById(R.id.layUpgreadeNotes).getVisibility());
    }
}
