/*
 * Robolectric test of picking gallery photos through PhotoHelper and PhotoPickerActivity. A host
 * activity asks PhotoHelper for a pick, and the started intent is replayed into the picker. Grid
 * clicks then select pictures up to a maximum of 2, and the done button returns their paths.
 * Native graphics mode lets the test write and decode real bitmaps.
 */
package com.valtavan.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.valtavan.erp.activity.ProfileTestBase;
import com.valtavan.erp.util.PhotoHelper;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** PhotoHelper's gallery pick through PhotoPickerActivity: only real pictures, at most max of them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerJobTest extends ProfileTestBase {

    @Test
    public void galleryPickReturnsTheChosenPicturesUpToTheMaximum() throws Exception {
        // Three real pictures in different colours are made, plus a file named like a picture that
        // holds plain text.
        File a = photo("DCIM/a.jpg", Color.RED), b = photo("DCIM/b.jpg", Color.GREEN), c = photo("DCIM/c.jpg", Color.BLUE);
        File text = new File(a.getParentFile(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Five paths are offered, but the one with no file behind it is left out, so the grid
        // shows four.
        Media.photos.addAll(Arrays.asList(a.getPath(), text.getPath(), b.getPath(), c.getPath(), "/sdcard/gone.jpg"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 and a maximum of 2 are passed through to the picker.
        PhotoHelper.doPickPhotoFormGallery(host, 7, 2);
        ShadowActivity.IntentForResult start = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, start.requestCode);
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, start.intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        Button done = (Button) root.getChildAt(1);
        assertEquals(4, grid.getAdapter().getCount());
        // With nothing selected, the done button is disabled.
        assertFalse(done.isEnabled());
        // Position 1 is the text file, so tapping it shows a warning instead of selecting it.
        grid.performItemClick(null, 1, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alarm_release_house_photo), toast());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // With a and b already selected, a third pick is refused with the maximum message.
        grid.performItemClick(null, 3, 3);
        assertEquals("最多只能选择2张照片", toast());
        // Tapping a again deselects it, which frees a place for c.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 3, 3);
        assertEquals("完成(2/2)", done.getText().toString());
        done.performClick();
        assertTrue(picker.isFinishing());
        // The result lists the selected paths, b and then c.
        assertEquals(Arrays.asList(b.getPath(), c.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT));
    }
}
