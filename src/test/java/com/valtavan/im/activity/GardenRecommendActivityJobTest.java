/*
 * Checks that houses picked on the garden recommend screen reach the customer as house cards over
 * the IM relay. The agent logs in and connects, opens a chat with the customer, taps the third
 * button in the footer's second row, and follows the started intent into GardenRecommendActivity.
 * The test then calls the React helper module's recommendNewHouseHandle directly with two garden
 * maps, polls the customer's relay inbox for two house cards, and waits for the chat list to show
 * both as sent.
 */
package com.valtavan.im.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavan.app.react.QFReactHelperModule;
import com.valtavan.im.ImJobBase;
import com.valtavan.im.model.HouseMessage;
import com.valtavan.im.model.IMMessage;
import com.zenrorex.redpoint.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;

public class GardenRecommendActivityJobTest extends ImJobBase {

    /**
     * Builds one garden entry with the keys passed to the module; only id, name and price vary,
     * and the image URL keeps its {size} placeholder.
     */
    static WritableMap garden(String id, String name, String price) {
        WritableMap m = new WritableNativeMap();
        m.putString("gardenId", id);
        m.putString("gardenName", name);
        m.putString("gardenImgurl", "http://img.example/{size}/" + id + ".jpg");
        m.putString("gardenLayout", "3室2厅");
        m.putString("gardenAddress", "福田区");
        m.putString("gardenAveragePrice", price);
        m.putString("gardenArea", "89㎡");
        m.putString("gardenTags", "近地铁,学区");
        return m;
    }

    @Test
    public void recommendedHousesGoIntoTheChatAsHouseCards() throws Exception {
        loginAgent();
        connect();
        IMChatActivity chat = open(IMChatActivity.class, new Intent().putExtra("VoipId", CUSTOMER));
        ViewGroup more = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.nav_footer)).getChildAt(1);
        more.getChildAt(2).performClick();
        Intent toRecommend = nextStarted(chat);
        assertEquals(GardenRecommendActivity.class.getName(), toRecommend.getComponent().getClassName());
        // The intent carries a map_data bundle, and the test pins its areaId.
        assertEquals("440300", toRecommend.getBundleExtra("map_data").getString("areaId"));
        GardenRecommendActivity recommend = open(GardenRecommendActivity.class, toRecommend);

        WritableArray picked = new WritableNativeArray();
        picked.pushMap(garden("301", "碧海花园", "65000"));
        picked.pushMap(garden("302", "香蜜湖一号", "98000"));
        recommend.genBrokerNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(QFReactHelperModule.class).recommendNewHouseHandle(picked);

        List<HouseMessage> cards = new ArrayList<>();
        // cards lives outside the lambda, so it grows across polls; the wait ends once exactly two
        // have been collected.
        waitFor("two cards at the customer", () -> {
            for (JsonObject item : customerInbox()) {
                JsonObject content = JsonParser.parseString(item.get("content").getAsString()).getAsJsonObject();
                // Each relay item's content is JSON whose own content string is the IMMessage;
                // only those with type 2 are read as house cards.
                if (content.has("content") && content.get("content").getAsString().contains("\"type\":2")) {
                    cards.add(new Gson().fromJson(content.get("content").getAsString(), IMMessage.class).getHosue());
                }
            }
            return cards.size() == 2;
        });
        assertEquals("碧海花园", cards.get(0).getTitile());
        assertEquals("302", cards.get(1).getId());
        ListView messages = chat.findViewById(R.id.lvResult);
        // Waits until the list holds both messages and the second one is marked SENT.
        waitFor("both cards shown as sent", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2
                && ((Message) messages.getAdapter().getItem(1)).getSentStatus() == Message.SentStatus.SENT);
    }
}
