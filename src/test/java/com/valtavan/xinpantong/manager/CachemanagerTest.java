/*
 * Checks the pick history that Cachemanager.saveObject builds under the "customers" key and that
 * CustomerHistoryLoader reads back. The history keeps the five most recent picks, newest first. A
 * repeated pick moves to the front instead of appearing twice.
 */
package com.valtavan.xinpantong.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valtavan.xinpantong.loader.CustomerHistoryLoader;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CachemanagerTest extends AppTest {

    private static void pick(String name) {
        CustomerInfo c = new CustomerInfo();
        c.setName(name);
        // The mobile number ends in the name's length, so each of the six names gets its own
        // number, and picking the same name again repeats its number.
        c.setMobile("1390000000" + name.length());
        Type type = new TypeToken<LinkedList<CustomerInfo>>() {}.getType();
        Cachemanager.saveObject(RuntimeEnvironment.getApplication(), c, type, "customers");
    }

    private static List<String> history() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        for (CustomerInfo c : new CustomerHistoryLoader(app).loadInBackground()) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void historyKeepsTheLastFivePicksNewestFirstWithoutRepeats() {
        for (String name : new String[]{"a", "bb", "ccc", "dddd", "eeeee", "ffffff"}) {
            pick(name);
        }
        // Six picks leave five entries: the oldest pick is dropped.
        assertEquals(Arrays.asList("ffffff", "eeeee", "dddd", "ccc", "bb"), history());
        pick("ccc");
        // Picking a middle entry again moves it to the front and leaves the others in their order.
        assertEquals(Arrays.asList("ccc", "ffffff", "eeeee", "dddd", "bb"), history());
        pick("ccc");
        // Picking the front entry again changes nothing.
        assertEquals(Arrays.asList("ccc", "ffffff", "eeeee", "dddd", "bb"), history());
    }
}
