/*
 * Drives the customer picker that the "NEWHOUSE_ADDRESS" page call opens with request code 1. The
 * picker has three tabs: recent calls, phone contacts ordered by sort key, and paged server
 * customers. Its search screen opens only once the contacts permission is granted. A pick goes to
 * JS as an "addressEvent" and also returns to the caller as a result intent. Helpers read rows
 * through list adapters, tap footers and items, and answer permission requests through the
 * platform's result path.
 */
package com.valtavan.xinpantong.ui.activity;

import static com.valtavan.xinpantong.NewHouseTestSupport.field;
import static com.valtavan.xinpantong.NewHouseTestSupport.find;
import static com.valtavan.xinpantong.NewHouseTestSupport.logIn;
import static com.valtavan.xinpantong.NewHouseTestSupport.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.erp.model.SortModel;
import com.valtavan.xinpantong.NewHouseTestSupport.DeviceProviders;
import com.valtavan.xinpantong.kfragment.KFragmentTabsPager;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.AddressListFragment;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.MyCustomerFragment;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.RecentContactPersonFragment;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SelectBaoBeiCustomeractivityJobTest extends AppTest {

    private static SelectBaoBeiCustomeractivity open() {
        ShadowActivity.IntentForResult started = showPage("NEWHOUSE_ADDRESS", new WritableNativeMap());
        // The React module must start the picker for a result, with request code 1.
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(SelectBaoBeiCustomeractivity.class, started.intent).setup().get();
    }

    private static void grant(String... permissions) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static Fragment tab(SelectBaoBeiCustomeractivity a, Class<?> type) {
        // The tabs live in a nested fragment, so each tab fragment is found through its child
        // manager, not the activity's manager.
        Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.fragment_select_customer_tab);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** "name phone" of each row the list shows. */
    private static List<String> rows(View root) {
        List<String> rows = new ArrayList<>();
        // Only the first ListView in the tree is read. A null adapter yields an empty list instead
        // of an error, so the wait loops can poll before any data arrives.
        ListAdapter adapter = find(root, ListView.class).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Server customers and phone contacts use different item types. Items of any other
            // type, or null, add no row.
            if (item instanceof CustomerInfo) {
                rows.add(((CustomerInfo) item).getName() + " " + ((CustomerInfo) item).getMobile());
            } else if (item instanceof SortModel) {
                rows.add(((SortModel) item).name + " " + ((SortModel) item).phoneNumber);
            }
        }
        return rows;
    }

    /**
     * Clicks the list's footer, read from the field mFooterView on the list's class or a
     * superclass, the same way a user tap on "load more" would trigger it.
     */
    private static void loadMore(View root) throws Exception {
        ((View) field(find(root, ListView.class), "mFooterView")).performClick();
    }

    /** Taps the row of the given item; the paged lists have a header row before the items. */
    private static void pick(View root, int item) {
        ListView list = find(root, ListView.class);
        // Item positions are offset by the number of header rows. For example, item 1 with one
        // header is list position 2.
        list.performItemClick(null, item + list.getHeaderViewsCount(), 0);
    }

    private static void assertPicked(Activity a, String name, String phone) {
        // The pick must be the latest event emitted to JS.
        Map.Entry<String, Object> event = lastEvent();
        assertEquals("addressEvent", event.getKey());
        assertEquals(name, ((ReadableMap) event.getValue()).getString("name"));
        assertEquals(phone, ((ReadableMap) event.getValue()).getString("phone"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // The same pick also returns to the caller as a serialized CustomerInfo extra.
        CustomerInfo info = (CustomerInfo) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("CustomerInfo");
        assertEquals(name, info.getName());
        assertEquals(phone, info.getMobile());
    }

    private static Map.Entry<String, Object> lastEvent() {
        // Reads from the React context held by RNEventListener. events.get(-1) throws on an empty
        // list, so a pick that emitted nothing fails here.
        List<Map.Entry<String, Object>> events = RNEventListener.reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmittedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void tabsShowRecentCallsContactsByPinyinAndMyCustomersPagedAndAPickGoesToJs() throws Exception {
        logIn("13800000001", "xpt123456");
        DeviceProviders.install();
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        SelectBaoBeiCustomeractivity picker = open();
        waitFor("the recent calls", () -> tab(picker, RecentContactPersonFragment.class) != null
                && rows(tab(picker, RecentContactPersonFragment.class).getView()).size() == 2);
        assertEquals(Arrays.asList("陈大文 13912345678", "王小明 13800138000"), rows(tab(picker, RecentContactPersonFragment.class).getView()));

        View mine = tab(picker, MyCustomerFragment.class).getView();
        // The first page holds fifteen customers. Tapping the footer loads the second page, which
        // brings the total to eighteen.
        waitFor("my customers", () -> rows(mine).size() == 15);
        assertEquals("赵一 13700000001", rows(mine).get(0));
        loadMore(mine);
        waitFor("the second page", () -> rows(mine).size() == 18);
        assertEquals("秦岚 13700000018", rows(mine).get(17));

        ((KFragmentTabsPager) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_select_customer_tab)).getViewPager().setCurrentItem(1);
        View phone = tab(picker, AddressListFragment.class).getView();
        waitFor("the contacts", () -> rows(phone).size() == 4);
        // Contacts follow the provider's sort-key order, with the Latin-only key first, and each
        // number keeps its original formatting.
        assertEquals(Arrays.asList("Amy +8613500000000", "陈大文 139-1234-5678", "林小雨 137 9999 0000", "王小明 138 0013 8000"), rows(phone));

        // Item 1 is the second customer on the first page; pick adds the header offset.
        pick(mine, 1);
        assertPicked(picker, "钱二", "13700000002");
    }

    /** The user answers the permission dialog on screen; the platform hands the answer to the activity. */
    private static void answer(Activity a, boolean granted) throws Exception {
        // Answers the most recent request, giving the same result for every permission it asked
        // for.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(a).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // A grant is also recorded on the shadow application, so later permission checks pass.
            grant(request.requestedPermissions);
        }
        // These two extras, together with the "@android:requestPermissions:" who-string, are what
        // Activity.dispatchActivityResult unpacks and passes to onRequestPermissionsResult.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchActivityResult is not public, so it is reached by reflection.
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(a, "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data, "answered");
        // Runs whatever the activity posted in response to the answer.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchOpensOnTheFirstGrantOfTheContactsPermission() throws Exception {
        SelectBaoBeiCustomeractivity picker = open();
        // By now the screen has made its first permission request, which the next line denies.
        ShadowLooper.idleMainLooper();
        answer(picker, false);
        picker.findViewById(R.id.titlebar_right_imageview).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("CustomerSearchFragment"));
        // After a denial, tapping search asks again with request code 133 instead of opening the
        // search screen.
        assertEquals(133, Shadows.shadowOf(picker).getLastRequestedPermission().requestCode);
        answer(picker, true);
        // Granting that second request is enough to open the search fragment, with no further tap.
        assertNotNull(picker.getSupportFragmentManager().findFragmentByTag("CustomerSearchFragment"));
    }

    @Test
    public void searchPagesServerResultsWithLocalContactsOnceAndAPickJoinsTheHistory() throws Exception {
        logIn("13800000001", "xpt123456");
        DeviceProviders.install();
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        SelectBaoBeiCustomeractivity picker = open();
        picker.findViewById(R.id.titlebar_right_imageview).performClick();
        ShadowLooper.idleMainLooper();
        Fragment search = picker.getSupportFragmentManager().findFragmentByTag("CustomerSearchFragment");
        ((EditText) search.getView().findViewById(R.id.search_edittext)).setText("137");
        // The first page has sixteen rows: fifteen server customers, then the one local contact
        // whose number contains 137, placed last.
        waitFor("the results", () -> {
            Fragment results = picker.getSupportFragmentManager().findFragmentByTag("searchfragment");
            return results != null && results.getView() != null && rows(results.getView()).size() == 16;
        });
        View results = picker.getSupportFragmentManager().findFragmentByTag("searchfragment").getView();
        assertEquals("林小雨 137 9999 0000", rows(results).get(15));
        loadMore(results);
        // Page two adds three server rows and no second copy of the local contact. Idling
        // afterwards lets all of them land before the exact count of 19 is checked.
        waitFor("the second page", () -> rows(results).size() >= 18);
        ShadowLooper.idleMainLooper();
        List<String> all = rows(results);
        assertEquals(19, all.size());
        // A set of the same size shows that no row repeats.
        assertEquals(19, new HashSet<>(all).size());

        // Row 15 is the local contact. Picking it also adds it to the search history.
        pick(results, 15);
        assertPicked(picker, "林小雨", "137 9999 0000");

        // A new picker shows the saved history when search opens, with the earlier pick as its
        // only row.
        SelectBaoBeiCustomeractivity again = open();
        again.findViewById(R.id.titlebar_right_imageview).performClick();
        ShadowLooper.idleMainLooper();
        View history = again.getSupportFragmentManager().findFragmentByTag("CustomerSearchFragment").getView();
        waitFor("the history", () -> rows(history.findViewById(R.id.customer_search_listview)).size() == 1);
        ((ListView) history.findViewById(R.id.customer_search_listview)).performItemClick(null, 0, 0);
        assertPicked(again, "林小雨", "137 9999 0000");
    }
}
