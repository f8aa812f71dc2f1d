/*
 * Starts GenerateActivity and checks its image view holds a bitmap 600 pixels wide. It then checks
 * the files under the QRCode folder of Robolectric's external storage directory: url.png must be
 * non-empty, and the vCard must contain the phone digits.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GenerateActivityTest {

    /** The demo shows its code and saves url.png and the vCard file. */
    @Test
    public void showsCodeAndSavesFiles() throws Exception {
        GenerateActivity activity = Robolectric.buildActivity(GenerateActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());

        File folder = new File(Environment.getExternalStorageDirectory(), "QRCode");
        // File.length() is 0 for a missing file, so this also checks that the file exists.
        assertTrue(new File(folder, "url.png").length() > 0);
        // The test expects both files to be written by the time setup returns.
        String vcard = new String(Files.readAllBytes(new File(folder, "MyTest_vCard.vcf").toPath()), StandardCharsets.UTF_8);
        // Only the digits are checked, so separators around the number do not matter.
        assertTrue(vcard.contains("5550100"));
    }
}
