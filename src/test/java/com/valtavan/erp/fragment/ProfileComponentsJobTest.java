/*
 * Tests UI components that no screen opens, each through its own builder, newInstance or static
 * entry, inside a bare Host activity. The wheel-picker dialogs and the company fragment report to
 * Host through its listener methods, which log each answer as text, so one assertion checks the
 * whole sequence in order. The second test logs in, then saves a loan, loads a panorama page,
 * shows an edit alarm dialog, highlights and server-checks sensitive words, and files an appeal,
 * confirming the writes in the server store.
 */
package com.valtavan.erp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.callback.IDisplay;
import com.valtavan.erp.activity.ProfileTestBase;
import com.valtavan.erp.biz.SensitiveFilterBiz;
import com.valtavan.erp.dialog.EditHouseAlarmDialog;
import com.valtavan.erp.model.AllDistrictBean;
import com.valtavan.erp.model.DistrictBean;
import com.valtavan.erp.model.SourceBean;
import com.valtavan.erp.util.ComplainAppealUtil;
import com.valtavan.port.model.ModelWrapper;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import briledex.com.avast.android.dialogs.core.WheelPickerFourListener;
import briledex.com.avast.android.dialogs.core.WheelPickerOneListener;
import briledex.com.avast.android.dialogs.core.WheelPickerTwoListener;

/** Components no screen opens, each through its public entry. */
public class ProfileComponentsJobTest extends ProfileTestBase {

    /** A host screen that takes the pickers' answers, as their callers must. */
    public static class Host extends BaseActivity implements WheelPickerOneListener, WheelPickerTwoListener, WheelPickerFourListener,
            CompanyFragment.OnCompanyClickLinstner {
        /**
         * Each callback appends "requestCode:value" or "requestCode:cancel" ("company:…" for the
         * company fragment), so the list order is the order in which the components answered.
         */
        final List<Object> answers = new ArrayList<>();

        public void onSingleWheelOk(int which, IDisplay item) { answers.add(which + ":" + item.getDisplayName()); }

        public void onSingleWheelCancel(int which) { answers.add(which + ":cancel"); }

        /**
         * Both items arrive as Object and are cast to IDisplay, so the two-wheel picker's area and
         * sub items must implement it.
         */
        public void onTwoWheelOk(int which, Object area, Object sub) {
            answers.add(which + ":" + ((IDisplay) area).getDisplayName() + "/" + ((IDisplay) sub).getDisplayName());
        }

        public void onTwoWheelCancel(int which) { answers.add(which + ":cancel"); }

        /**
         * The four-wheel answer comes as one joined string, for example "3,2,1,1" in the test
         * below.
         */
        public void onFourWheelOk(int which, String item) { answers.add(which + ":" + item); }

        public void onFourWheelCancel(int which) { answers.add(which + ":cancel"); }

        public void onCompanyOkClick(int index) { answers.add("company:" + index); }

        public void onCompanyCanceClick() { answers.add("company:cancel"); }
    }

    /**
     * A minimal IDisplay that is also Serializable, used as the relation picker's items.
     */
    static class Name implements IDisplay, Serializable {
        final String name;

        Name(String name) { this.name = name; }

        public String getDisplayName() { return name; }
    }

    /**
     * Sets up a Host and gives it an empty FrameLayout as its content; the fragments below are
     * added into android.R.id.content.
     */
    private Host host() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setContentView(new android.widget.FrameLayout(host));
        return host;
    }

    /**
     * Idles the main looper so the transaction queued by show() runs, then returns the dialog of
     * the fragment tagged "simple_dialog"; it fails if no such fragment is showing.
     */
    private static Dialog shownDialog(Host host) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("simple_dialog")).getDialog();
    }

    /**
     * Sends down, move and up events 50 ms apart at x=10, from y=200 to y=200+dy; a negative dy
     * drags upward, so -2000 ends at y=-1800.
     */
    private static void drag(View wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void wheelPickersAnswerTheHostWithTheChosenItems() throws Exception {
        Host host = host();
        // The relation picker, with request code 3, is cancelled, which logs "3:cancel".
        RelationFragment.createBuilder(host, host.getSupportFragmentManager())
                .setDataList(Arrays.<IDisplay>asList(new Name("本人"), new Name("配偶"), new Name("子女"))).setCurrent(1).setRequestCode(3).show();
        shownDialog(host).findViewById(R.id.btnCancel).performClick();
        DistrictBean futian = new DistrictBean(), xiangmihu = new DistrictBean(), nantou = new DistrictBean();
        futian.name = "福田中心";
        xiangmihu.name = "香蜜湖";
        nantou.name = "南头";
        List<AllDistrictBean> areas = Arrays.asList(new AllDistrictBean("1", "福田", Arrays.asList(futian, xiangmihu)),
                new AllDistrictBean("2", "南山", Collections.singletonList(nantou)));
        // The area wheel starts at the first area with sub item 1; dragging it 2000 px up moves it
        // to the last area, position 1, whose only sub area is taken, so OK logs "4:南山/南头".
        CityAreaFragment.createBuilder(host, host.getSupportFragmentManager()).setAllDistrictData(areas)
                .setDataList(areas, areas.get(0).subArea).setCurrent(0, 1).setRequestCode(4).show();
        Dialog city = shownDialog(host);
        drag(city.findViewById(R.id.wp_area), -2000);
        assertEquals(1, ((WheelPicker) city.findViewById(R.id.wp_area)).getCurrentItemPosition());
        city.findViewById(R.id.btnOk).performClick();
        List<String> one = Arrays.asList("1", "2", "3");
        // Four wheels of "1","2","3" with current positions 2,1,0,0 log "6:3,2,1,1", so the first
        // three values are the items at those positions.
        HouseTypeFragment.createBuilder(host, host.getSupportFragmentManager()).setDataList(one, one, one, one)
                .setCurrent(2, 1, 0, 0).setRequestCode(6).show();
        shownDialog(host).findViewById(R.id.btnOk).performClick();
        ArrayList<SourceBean> companies = new ArrayList<>();
        for (String name : new String[]{"红点地产", "蓝海置业", "绿城中介"}) {
            // Each SourceBean is built through Gson from a JSON object holding only a name.
            companies.add(new com.google.gson.Gson().fromJson("{\"name\":\"" + name + "\"}", SourceBean.class));
        }
        // The fragment shows the preselected company passed in; OK then logs its index, 1 (the
        // second in the list), and cancel logs "company:cancel".
        Fragment wheel = CompanyFragment.newInstance(host, "蓝海置业", companies);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wheel).commitNow();
        assertEquals("蓝海置业", ((TextView) wheel.getView().findViewById(R.id.tvValue)).getText().toString());
        ((Button) wheel.getView().findViewById(R.id.btnOk)).performClick();
        ((Button) wheel.getView().findViewById(R.id.btnCance)).performClick();
        assertEquals(Arrays.asList("3:cancel", "4:南山/南头", "6:3,2,1,1", "company:1", "company:cancel"), host.answers);
    }

    @Test
    public void loanPanoramaAlarmAndSensitiveWordsAndAppealWork() throws Exception {
        login("13800000002", "erp123456");
        Host host = host();
        ModifyLoanTwoFragment loan = ModifyLoanTwoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loan).commitNow();
        // The view shows "30%/90万" for a firstPayment of 3 and a totalMoney of 300: 3 is shown as
        // 30%, and 90 is 30% of 300.
        loan.refreshData(new com.google.gson.Gson().fromJson("{\"id\":\"L1\",\"firstPayment\":\"3\",\"totalMoney\":\"300\",\"years\":\"30\","
                + "\"interestRate\":\"4.9\",\"loanAmount\":\"210\",\"firstMonthSupply\":\"11145\",\"monthlyDiminishing\":\"24\",\"repayment\":\"EP\"}",
                ModelWrapper.LoanJsBean.class));
        assertEquals("30%/90万", ((TextView) loan.getView().findViewById(R.id.tv_fistpayment_money)).getText().toString());
        // Confirm sends the loan to the server; the store then holds it under its id with the
        // fields passed in, such as monthlyDiminishing 24.
        loan.getView().findViewById(R.id.tv_confirm).performClick();
        waitFor("the loan", () -> store().getAsJsonObject("loans").has("L1"));
        assertEquals("24", store().getAsJsonObject("loans").getAsJsonObject("L1").get("monthlyDiminishing").getAsString());

        // The fragment's WebView has loaded the address given to newInstance.
        Fragment panorama = HousePanoramaFragment.newInstance("http://pano.example/house/1");
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, panorama).commitNow();
        assertEquals("http://pano.example/house/1", shadowOf((WebView) panorama.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        EditHouseAlarmDialog alarm = new EditHouseAlarmDialog(host, R.style.custom_dialog);
        // The message has two lines and the view shows only the part after the newline.
        alarm.setAlarmMsg("该房源暂不可编辑\n2026-12-20 可再编辑");
        alarm.show();
        assertEquals("2026-12-20 可再编辑", ((TextView) alarm.findViewById(R.id.tv_alarm)).getText().toString());
        alarm.findViewById(R.id.btn_ok).performClick();
        assertFalse(alarm.isShowing());

        // One span is set for each occurrence: the first word appears twice and the second once,
        // giving 3 spans.
        CharSequence marked = SensitiveFilterBiz.setSensitiveHighlight("全城第一，稳赚第一", Arrays.asList("第一", "稳赚"));
        assertEquals(3, ((android.text.Spanned) marked).getSpans(0, marked.length(), ForegroundColorSpan.class).length);
        final List<String> found = new ArrayList<>();
        // Sends the text to the server's check endpoint; the listener adds the returned words and
        // then "done", so the wait ends after the full answer and an error would add "error"
        // instead.
        SensitiveFilterBiz.verfiySensitive(server.url() + "/valtavan-agent-api/api/publish/room/checkSensitiveWord", "本区最便宜的房，稳赚",
                new SensitiveFilterBiz.SensitiveListener() {
                    public void onSensitive(List<String> words) { found.addAll(words); found.add("done"); }

                    public void onError(Exception e) { found.add("error"); }
                });
        waitFor("the check", () -> found.contains("done"));
        assertEquals(Arrays.asList("最便宜", "稳赚", "done"), found);

        final boolean[] appealed = new boolean[1];
        // Tapping appeal with empty content only shows a toast; once text is entered, the tap
        // calls onAppealSuccess, closes the dialog, and the server stores the text as appealDesc
        // on the first punish bill.
        ComplainAppealUtil.showComplainDialog(host, "1265", new ComplainAppealUtil.AppealListener() {
            public void onAppealSuccess() { appealed[0] = true; }

            public boolean postNotify() { return false; }
        });
        Dialog appeal = ShadowDialog.getLatestDialog();
        appeal.findViewById(R.id.btn_appeal).performClick();
        assertEquals("请输入申诉内容", toast());
        ((EditText) appeal.findViewById(R.id.et_appeal_content)).setText("房源真实，有实勘");
        appeal.findViewById(R.id.btn_appeal).performClick();
        waitFor("the appeal", () -> appealed[0]);
        assertFalse(appeal.isShowing());
        assertTrue(store().getAsJsonArray("punishBills").get(0).getAsJsonObject().get("appealDesc").getAsString().startsWith("房源真实"));
    }
}
