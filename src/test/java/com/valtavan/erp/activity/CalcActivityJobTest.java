/*
 * Checks the mortgage calculator screen: the page is opened through showPage, its rates come from
 * the server when the logged-in account gets them and from the screen's own values otherwise, and
 * it computes the loan types. Each result is read from the calculator's log line after pressing
 * submit, and year and rate choices go through their picker activities, whose results are fed back
 * to the calculator. The expected payments fit the equal-installment formula over 360 months
 * before a term is chosen.
 */
package com.valtavan.erp.activity;

import static com.valtavan.xinpantong.NewHouseTestSupport.logIn;
import static com.valtavan.xinpantong.NewHouseTestSupport.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalcActivityJobTest extends AppTest {

    private static CalcActivity open() throws Exception {
        // showPage resolves the page name to an intent, which must target CalcActivity.
        Intent intent = showPage("NEWHOUSE_CALC", new WritableNativeMap()).intent;
        assertEquals(CalcActivity.class.getName(), intent.getComponent().getClassName());
        CalcActivity calc = Robolectric.buildActivity(CalcActivity.class, intent).setup().get();
        // The rate tip is filled in once the rates have loaded, so a non-empty text means the
        // screen is ready.
        waitFor("the rates", () -> text(calc, R.id.tvBusinessTip).length() > 0);
        return calc;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The monthly payment of the last computation, as the calculator logs it. */
    private static double monthly(CalcActivity calc) {
        // Each click logs a new line, so the last log entry is this computation's result.
        calc.findViewById(R.id.btnSubmit).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Captures the number after the log's label, digits and dots only.
        Matcher m = Pattern.compile("每个月还款额为：([0-9.]+)").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    /** Opens the picker the row starts, taps its row and hands the answer back to the calculator. */
    private static void choose(CalcActivity calc, int row, Class<? extends Activity> picker, int list, int item) {
        calc.findViewById(row).performClick();
        // The row starts its picker for a result; the picker is built from that very intent.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(calc).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(picker, started.intent).setup().get();
        ((ListView) p.findViewById(list)).performItemClick(null, item, 0);
        assertTrue(p.isFinishing());
        // Delivers the picker's result code and data to the calculator as onActivityResult would.
        Shadows.shadowOf(calc).receiveResult(started.intent, Shadows.shadowOf(p).getResultCode(), Shadows.shadowOf(p).getResultIntent());
    }

    @Test
    public void calculatorTakesTheServersRatesAndComputesTheChosenLoan() throws Exception {
        // This account gets the server's rates, 4.9 % and 3.25 %.
        logIn("13800000003", "both123456");
        CalcActivity calc = open();
        assertTrue(server.calls.contains("/valtavan-agent-api/api/mobile/housingLoan/getNewest"));
        assertEquals("基准利率  4.9%", text(calc, R.id.tvBusinessTip));
        assertEquals("公积金贷款利率  3.25%", text(calc, R.id.tvPublicTip));
        ((EditText) calc.findViewById(R.id.etBusinessNum)).setText("100");
        // 5307.27 fits 1,000,000 at 4.9 %/12 a month over 360 months.
        assertEquals(5307.27, monthly(calc), 0.01);

        // Position 19 gives 20 years, 240 months.
        choose(calc, R.id.llBusinessYear, YearActivity.class, R.id.lvYear, 19);
        assertEquals("20年（240期）", text(calc, R.id.tvBusinessYear));
        choose(calc, R.id.llBusinessRate, RateActivity.class, R.id.lvRate, 6);
        assertEquals("基准利率1.1倍", text(calc, R.id.tvBusinessRate));
        // 4.9 % × 1.1 = 5.39 % over 240 months on 1,000,000 gives 6816.89.
        assertEquals(6816.89, monthly(calc), 0.01);
    }

    @Test
    public void housingFundAndCombinedLoansUseTheirOwnRates() throws Exception {
        logIn("13800000003", "both123456");
        CalcActivity calc = open();
        calc.findViewById(R.id.tvPublic).performClick();
        ((EditText) calc.findViewById(R.id.etPublicNum)).setText("50");
        // 500,000 at 3.25 % over 360 months gives 2176.03.
        assertEquals(2176.03, monthly(calc), 0.01);

        calc.findViewById(R.id.tvGroup).performClick();
        ((EditText) calc.findViewById(R.id.etGroupNum)).setText("60");
        ((EditText) calc.findViewById(R.id.etGroupPublicNum)).setText("40");
        // 600,000 at 4.9 % (3184.36) plus 400,000 at 3.25 % (1740.82) gives 4925.19, within 0.01.
        assertEquals(4925.19, monthly(calc), 0.01);
    }

    @Test
    public void withoutTheServersRatesTheCalculatorFallsBackToItsOwn() throws Exception {
        // Logged in with another account, the screen shows its own rates of 5.65 % and 3.75 %.
        logIn("13800000001", "xpt123456");
        CalcActivity calc = open();
        assertEquals("基准利率  5.65%", text(calc, R.id.tvBusinessTip));
        assertEquals("公积金贷款利率  3.75%", text(calc, R.id.tvPublicTip));
        ((EditText) calc.findViewById(R.id.etBusinessNum)).setText("100");
        // 1,000,000 at 5.65 % over 360 months gives 5772.36.
        assertEquals(5772.36, monthly(calc), 0.01);
    }
}
