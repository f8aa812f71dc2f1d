package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.startappitalia.qrcodejapan.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test steps shared by the create screens' tests: follow the ENCODE intent, read the code back. */
public final class EncodeScreens {

    private EncodeScreens() {
    }

    /** Starts what the screen started, checking that the manifest sends it to EncodeActivity. */
    public static EncodeActivity follow(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.ENCODE", intent.getAction());
        assertEquals(EncodeActivity.class.getName(), from.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return Robolectric.buildActivity(EncodeActivity.class, intent).setup().get();
    }

    /** Decodes the code the screen shows with ZXing core. */
    public static String decode(EncodeActivity screen) throws Exception {
        ImageView image = screen.findViewById(R.id.image_view);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
