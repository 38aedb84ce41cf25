/*
 * Tests changing the avatar. A helper logs in, opens `MyCenterHeadPicture`, grants storage and
 * camera permissions and taps a row in the popup's list: row 1 picks from the gallery and row 0
 * takes a photo. The gallery test first sends a missing file and expects a failure toast. It then
 * sends a real picture, which goes to `CropPicActivity`, and feeds the crop result back to the
 * page. It finally checks that the upload came before `editHeadImage` and that the new upload
 * heads the person's images. The camera test follows the shot into the crop and the temp file's
 * removal, then opens the large view and waits for its image request.
 */
package com.valtavan.erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valtavan.port.activity.CropPicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** A new avatar from the gallery or camera, cropped, uploaded and saved; the large avatar view. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCenterHeadPictureJobTest extends ProfileTestBase {

    /**
     * Depth-first search that returns the first `ListView` in the tree, or null. The loop
     * condition tests `instanceof ViewGroup` on each pass, so a leaf view is never cast.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private MyCenterHeadPicture openAndChoose(int item) throws Exception {
        login("13800000002", "erp123456");
        MyCenterHeadPicture page = open(MyCenterHeadPicture.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterHeadPicture.class)
                .putExtra("headPictureUrl", server.url() + "/profile/image?id=p2002"));
        page.findViewById(com.zenrorex.redpoint.R.id.btn_my_center_head_change_picture).performClick();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The choice list sits inside the latest popup window, and `item` is both the position and
        // the id clicked.
        list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, item, item);
        return page;
    }

    @Test
    public void galleryPictureIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        MyCenterHeadPicture page = openAndChoose(1);
        ShadowActivity shadow = shadowOf(page);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file that doesn't exist must give the failure toast. `mDialog` being null confirms the
        // progress dialog has been cleared.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/gone.jpg"))));
        waitFor("the refusal", () -> "图片处理失败".equals(toast()) && page.mDialog == null);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("DCIM/me.jpg", Color.GREEN))));
        // `peek` leaves the intent queued, so the `getNext` call below can still take it.
        waitFor("the crop screen", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropPicActivity.class.getName(), crop.getComponent().getClassName());
        CropPicActivity cropPage = open(CropPicActivity.class, crop);
        // Calling the confirm handler directly produces the crop result, which is then forwarded
        // to the avatar page.
        cropPage.confirm_Event(null);
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropPage).getResultIntent());
        waitFor("the avatar to be saved", page::isFinishing);
        // The new avatar's id is the first image, and it must be a key in the server's uploads.
        // The old `p2002` moves to second place.
        String head = person("2002").getAsJsonArray("images").get(0).getAsString();
        assertTrue(store().getAsJsonObject("uploads").has(head));
        assertEquals("p2002", person("2002").getAsJsonArray("images").get(1).getAsString());
        // The upload must come before the head-image edit that uses it.
        assertTrue(server.calls.indexOf("/app/broker/center/editHeadImage") > server.calls.indexOf("/valtavan-agent-api/api/mobile/businessCard/uploadImage"));
    }

    @Test
    public void cameraShotGoesToTheCropAndTheLargeViewAsksForTheSizedPicture() throws Exception {
        MyCenterHeadPicture page = openAndChoose(0);
        ShadowActivity shadow = shadowOf(page);
        Intent shot = shadow.getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.getAction());
        // The app names a file for the camera to fill. The test moves a freshly drawn picture to
        // that path so the capture result has something to read.
        File out = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(photo("DCIM/shot.jpg", Color.GRAY).renameTo(out));
        // No result data is sent, because the capture writes to the named file.
        shadow.receiveResult(shot, Activity.RESULT_OK, null);
        waitFor("the crop screen", () -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(CropPicActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        // After the crop screen starts, the app deletes the shot file.
        waitFor("the shot file to be removed", () -> !out.exists());

        // Clearing the call log ensures the wait below matches only the large view's request.
        server.calls.clear();
        open(MyCenterHeadPictureLook.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterHeadPictureLook.class)
                .putExtra("headPictureUrl", server.url() + "/profile/image?id=p2002&size={size}"));
        waitFor("the picture", () -> server.calls.contains("/profile/image"));
    }
}
