/*
 * Tests the profile and colleague screens through `ProfileTestBase`. Each test logs in as a given
 * user, opens a screen with an intent built from a JSON bean, and drives it by clicks and
 * simulated activity results. Results are checked against the server's person record and its
 * uploads. The colleague page opens `MyCenterEdit`, where one photo is picked, cropped, viewed,
 * moved first, and the old one deleted before saving. Other tests cover field checks that stop a
 * save, the sign handed to its editor, and the name and ID-card submits feeding back into the
 * profile. The merit list shows records for one user and none for another.
 */
package com.valtavan.erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valtavan.constant.Extras;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.port.model.AgentInfo2;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The profile page, name and ID-card editors, the colleague page with its editor, and the merit list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonDataJobTest extends ProfileTestBase {

    @Test
    public void colleaguePageOpensTheEditorWhichSavesContactsAndPhotos() throws Exception {
        login("13800000002", "erp123456");
        // The string extra carries the person id, which the page uses to fetch that colleague's
        // detail.
        WorkmateDetailActivity page = open(WorkmateDetailActivity.class, intent(WorkmateDetailActivity.class).putExtra(Extras.STRING_KEY, "2002"));
        waitFor("the detail", () -> "王二手".equals(text(page, R.id.tvName)));
        assertEquals("20022002", text(page, R.id.tvQQ));
        assertEquals("6602", text(page, R.id.tvShortNumber));
        // On the detail page this button opens the editor with that colleague's data.
        page.findViewById(R.id.btnSubmit).performClick();
        MyCenterEdit edit = open(MyCenterEdit.class, nextStarted(page));
        assertEquals("wang_ershou", ((EditText) edit.findViewById(R.id.etWeixin)).getText().toString());
        ((EditText) edit.findViewById(R.id.etWeixin)).setText("wang2");
        GridView grid = edit.findViewById(R.id.dragGridView);
        // The adapter reports 2 items before a photo is added and 3 after.
        assertEquals(2, grid.getAdapter().getCount());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        edit.findViewById(R.id.btnSelectPhoto).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture goes on to a system crop intent, which names its output file in
        // `EXTRA_OUTPUT`.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("DCIM/a.jpg", Color.RED))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // `photo` draws the picture at the DCIM path again, and the file is moved to where the
        // crop was told to write.
        assertTrue(photo("DCIM/a.jpg", Color.RED).renameTo(out));
        // The crop result only needs some `data` extra, because the app reads the picture from the
        // output file.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", 1));
        waitFor("the new photo in the grid", () -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgListitem).performClick();
        Intent show = nextStarted(edit);
        // Tapping the second cell opens the viewer at position 1.
        assertEquals(1, show.getIntExtra("IMAGE_POSITION", -1));
        PersonalPictures pictures = open(PersonalPictures.class, show);
        // The viewer's views have no ids, so they are reached by position. Child 1 is the counter
        // ("2/2") and child 0 holds the close control as its first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) pictures.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("2/2", ((TextView) root.getChildAt(1)).getText().toString());
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(pictures.isFinishing());
        com.valtavan.erp.adatper.MyCenterDragAdapter photos = (com.valtavan.erp.adatper.MyCenterDragAdapter) grid.getAdapter();
        photos.reorderItems(1, 0); // the grid's drag moves the new photo to the front
        View first = photos.getView(0, null, grid);
        first.findViewById(R.id.imgListitem).performClick();
        // The viewer's list must start with the tag of the cell now in first place, so the
        // reordered order is what gets shown.
        assertEquals("the viewer opens the tapped photo", first.getTag(), ((ArrayList<?>) nextStarted(edit).getSerializableExtra(Extras.LIST_KEY)).get(0));
        // Deleting asks for confirmation, and the positive button confirms it.
        photos.deleteItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the photo to go", () -> grid.getAdapter().getCount() == 2);
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor("the save", edit::isFinishing);
        // `wexin` is the key the server's person record uses for this field.
        assertEquals("wang2", person("2002").get("wexin").getAsString());
        JsonArray images = person("2002").getAsJsonArray("images");
        // Only the newly uploaded photo is left, since the original was deleted after the reorder.
        assertEquals(1, images.size());
        assertTrue(store().getAsJsonObject("uploads").has(images.get(0).getAsString()));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void editorRefusesBadFieldsWithoutSaving() throws Exception {
        login("13800000002", "erp123456");
        WorkmateBean bean = new Gson().fromJson("{\"name\":\"王二手\",\"workYear\":3}", WorkmateBean.class);
        // An empty photo list and a bean with a work year of 3 give a form whose only faults are
        // the ones each case types in.
        MyCenterEdit edit = open(MyCenterEdit.class, intent(MyCenterEdit.class).putExtra(Extras.LIST_KEY, new Object[0]).putExtra(Extras.OBJECT_KEY, bean));
        // Each row names a field id, a value to type and the toast it must cause.
        String[][] cases = {{"etWorkYear", "", "工作年限不能为空"}, {"etWorkYear", "100", "工作年限长度不能超过三位"},
                {"etShortNumber", "12345678901", "公司短号长度必须为0-10位"}};
        for (String[] c : cases) {
            ((EditText) edit.findViewById(R.id.etWorkYear)).setText("3");
            ((EditText) edit.findViewById(edit.getResources().getIdentifier(c[0], "id", edit.getPackageName()))).setText(c[1]);
            edit.findViewById(R.id.btnSubmit).performClick();
            assertEquals(c[2], toast());
            ((EditText) edit.findViewById(edit.getResources().getIdentifier(c[0], "id", edit.getPackageName()))).setText("");
        }
        // No case may reach the base-info save request.
        assertFalse(server.calls.contains("/valtavan-agent-api/api/mobile/person/editBaseInfo"));
    }

    @Test
    public void profileShowsTheServersSignAndHandsItToTheSignEditor() throws Exception {
        login("13800000002", "erp123456");
        // The bean has no sign. The text awaited below comes from the server.
        WorkmateBean bean = new Gson().fromJson("{\"id\":\"2002\",\"name\":\"王二手\",\"city\":\"深圳\",\"cell\":\"13800000002\","
                + "\"personImages\":[{\"id\":\"p2002\",\"url\":\"" + server.url() + "/profile/image?id=p2002\"}]}", WorkmateBean.class);
        PersonDataActivity page = open(PersonDataActivity.class, intent(PersonDataActivity.class).putExtra("PersonalBean", bean));
        assertEquals("王二手", text(page, R.id.tv_name));
        waitFor("the sign", () -> "用心做好每一单".equals(text(page, R.id.tv_sign)));
        page.findViewById(R.id.rl_sign).performClick();
        SignActivity sign = open(SignActivity.class, nextStarted(page));
        assertEquals("用心做好每一单", ((EditText) sign.findViewById(R.id.et_sign)).getText().toString());
        page.findViewById(R.id.rl_head).performClick();
        // The head row passes the first image's URL on to the screen it opens.
        assertEquals(server.url() + "/profile/image?id=p2002", nextStarted(page).getStringExtra(Extras.STRING_KEY));
    }

    @Test
    public void nameAndIdCardAreSubmittedWithTheUploadedPhotoAndTheProfileRefreshes() throws Exception {
        login("13800000004", "port123456");
        AgentInfo2 agent = new Gson().fromJson("{\"name\":\"赵端口\"}", AgentInfo2.class);
        PersonDataNameActivity name = open(PersonDataNameActivity.class, intent(PersonDataNameActivity.class).putExtra("agentinfo", agent));
        assertEquals("赵端口", ((EditText) name.findViewById(R.id.et_person_data_name)).getText().toString());
        ((EditText) name.findViewById(R.id.et_person_data_name)).setText("  ");
        name.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入姓名", toast());
        ((EditText) name.findViewById(R.id.et_person_data_name)).setText("王小二");
        name.findViewById(R.id.btnSubmit).performClick();
        waitFor("the name", name::isFinishing);
        assertEquals("王小二", person("2004").get("name").getAsString());
        // The new name is also returned to the caller in the result intent.
        assertEquals("王小二", shadowOf(name).getResultIntent().getStringExtra("personDataName"));

        WorkmateBean bean = new Gson().fromJson("{\"id\":\"2004\",\"name\":\"赵端口\"}", WorkmateBean.class);
        PersonDataActivity page = open(PersonDataActivity.class, intent(PersonDataActivity.class).putExtra("PersonalBean", bean));
        page.findViewById(R.id.rl_authentication).performClick();
        Intent toCard = shadowOf(page).getNextStartedActivityForResult().intent;
        PersonDataAuthenticationActivity card = open(PersonDataAuthenticationActivity.class, toCard);
        EditText number = card.findViewById(R.id.et_authentication_identityCard);
        // Seventeen characters fail the format check. The eighteen-character number ending in X
        // below passes it, then fails only for the missing photo.
        number.setText("44030119900101123");
        card.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toast().startsWith("身份证号格式不正确"));
        number.setText("44030119900101123X");
        card.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请上传身份证", toast());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calling the permission callback with request code 201 directly starts the picture pick.
        card.onPermissionGranted(201, null);
        ShadowActivity shadow = shadowOf(card);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/gone.jpg"))));
        // A missing file must give the failure toast, with the progress dialog cleared.
        waitFor("the refusal", () -> "图片处理失败".equals(toast()) && card.mDialog == null);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("DCIM/card.jpg", Color.BLUE))));
        waitFor("the upload", () -> server.calls.contains("/valtavan-agent-api/api/mobile/businessCard/uploadImage") && card.mDialog == null);
        card.findViewById(R.id.btnSubmit).performClick();
        waitFor("the ID card", card::isFinishing);
        assertEquals("44030119900101123X", person("2004").get("identityCard").getAsString());
        String url = person("2004").get("identityCardImage").getAsString();
        // The regex keeps only the `id` query value of the saved URL, and that id must be one of
        // the server's uploads.
        assertTrue(url, store().getAsJsonObject("uploads").has(url.replaceAll(".*id=([^&]*).*", "$1")));
        assertTrue(shadow.getResultIntent().getBooleanExtra("idCardSuccess", false));
        // Forwarding the card screen's result to the profile makes it reload. The ID number then
        // shows with its first 6 and last 4 characters and 8 stars between, and the earlier name
        // change shows too.
        shadowOf(page).receiveResult(toCard, Activity.RESULT_OK, shadow.getResultIntent());
        waitFor("the refreshed profile", () -> "440301********123X".equals(text(page, R.id.tv_authentication)));
        assertEquals("王小二", text(page, R.id.tv_name));
    }

    @Test
    public void meritListsOnlyTheCallersRecordsOrSaysThereAreNone() throws Exception {
        login("13800000002", "erp123456");
        WorkmateBean bean = new Gson().fromJson("{\"title\":\"王二手的业绩\",\"bizType\":\"SALESMAN\",\"sumAmount\":\"25000\",\"sumBill\":\"3\"}", WorkmateBean.class);
        MeritActivity merit = open(MeritActivity.class, intent(MeritActivity.class).putExtra(Extras.OBJECT_KEY, bean));
        ListView list = merit.findViewById(R.id.lvResult);
        waitFor("the records", () -> list.getAdapter() != null);
        // The server returns two merit records for this user.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shown(merit, R.id.llJingjiRen));
        // A total of 25000 is shown in units of ten thousand to two decimals: 2.50万.
        assertEquals("2.50万", text(merit, R.id.tvTotalMoney));

        login("13800000003", "both123456");
        MeritActivity none = open(MeritActivity.class, intent(MeritActivity.class).putExtra(Extras.OBJECT_KEY, bean));
        // The count reaches 2 when this screen's query has been answered, since the first screen
        // made the first one. With no records the list gets no adapter.
        waitFor("the reply", () -> server.calls.stream().filter("/valtavan-agent-api/api/mobile/query"::equals).count() == 2);
        assertNull(((ListView) none.findViewById(R.id.lvResult)).getAdapter());
        // Without the bean extra the screen finishes straight away.
        assertTrue(open(MeritActivity.class, intent(MeritActivity.class)).isFinishing());
    }
}
