package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SmartIdeasJobTest extends AppTest {
    /**
     * The path the server records in server.calls for a feedback post; the refusal test looks for
     * it to prove no request went out.
     */
    static final String FEEDBACK = "/valtavan-agent-api/api/mobile/feedBack/addFeedBack";

    @Test
    public void feedbackIsSentWithTheAppVersionAndTheScreenCloses() throws Exception {
        SavedLogin.as("13800000003", "both123456");
        SmartIdeasActivity ideas = Robolectric.buildActivity(SmartIdeasActivity.class).setup().get();
        assertEquals("意见反馈", ((TextView) ideas.findViewById(R.id.tvTopTitle)).getText().toString());
        EditText content = (EditText) ideas.findViewById(R.id.etContent);
        content.setText("房源");
        // A two-character text keeps submit disabled, while the longer text below enables it.
        assertFalse(ideas.findViewById(R.id.tvSubmit).isEnabled());
        content.setText("希望增加夜间模式");
        assertTrue(ideas.findViewById(R.id.tvSubmit).isEnabled());
        ideas.findViewById(R.id.tvSubmit).performClick();
        waitFor("the screen to close", ideas::isFinishing);
        assertEquals("您的意见已收到，谢谢！", ShadowToast.getTextOfLatestToast());
        JsonArray saved = SavedLogin.store(server).getAsJsonArray("feedbacks");
        assertEquals(1, saved.size());
        JsonObject feedback = saved.get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", feedback.get("description").getAsString());
        assertEquals("2003", feedback.get("personId").getAsString());
        assertEquals("1.0.1", feedback.get("appVersion").getAsString());
        assertEquals("Android", feedback.get("appType").getAsString());
    }

    @Test
    public void textOver200CharactersIsRefusedAndARefusedSubmitKeepsTheScreen() throws Exception {
        SavedLogin.as("13800000003", "both123456");
        SmartIdeasActivity ideas = Robolectric.buildActivity(SmartIdeasActivity.class).setup().get();
        EditText content = (EditText) ideas.findViewById(R.id.etContent);
        // Builds a run of 201 copies of one character, one more than the 200 the expected toast
        // names.
        content.setText(new String(new char[201]).replace('\0', '字'));
        ideas.findViewById(R.id.tvSubmit).performClick();
        assertEquals("字数不能超过200个", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains(FEEDBACK));

        // Closing the session makes the next submit, of exactly 200 characters and so past the
        // local check, fail at the server instead.
        server.closeSession(ideas.sessionId);
        content.setText(new String(new char[200]).replace('\0', '字'));
        ideas.findViewById(R.id.tvSubmit).performClick();
        waitFor("the refusal", () -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ideas.isFinishing());
        // The store still holds no feedback, so the failed submit added nothing.
        assertEquals(0, SavedLogin.store(server).getAsJsonArray("feedbacks").size());
    }
}
