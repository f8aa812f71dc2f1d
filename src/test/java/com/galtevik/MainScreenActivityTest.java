/*
 * Checks MainScreenActivity: bottom-tab switching and banner visibility by subscription state,
 * camera scanning, torch switching, scanning a picked gallery image, and building a contact encode
 * intent from a fake contacts provider. Field initializers give each test a fresh activity and its
 * BarcodeView. The camera tests first answer the CAMERA request made at setup. waitFor then runs
 * the main looper until the camera and decoder threads reach the wanted state. Both scan paths end
 * in assertScanned, which expects a CaptureCodeActivity start with the text and QR_CODE format,
 * and the text in history.
 */
package com.galtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.TextureView;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galtevik.fragment.FragmentCreate;
import com.galtevik.fragment.SettingsFragment;
import com.galtevik.support.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureCodeActivity;
import com.google.zxing.client.android.history.HistoryManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.CameraAccess;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    static final String TEXT = "https://example.com/scan";
    /**
     * JUnit makes a new instance for every test, so each test starts from its own activity,
     * already set up through resume.
     */
    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    /**
     * Captured once from the first activity; reassigning main later does not update it.
     */
    BarcodeView view = main.binding.scanLayout.barcodeView;

    @Test
    public void tabsAndBannerForNonSubscribers() {
        assertEquals(View.VISIBLE, main.binding.rlScan.getVisibility());
        assertEquals(View.VISIBLE, main.binding.bannerContainer1.getVisibility());
        assertEquals(View.GONE, main.binding.btnRemoveAds.getVisibility());

        main.binding.bottomLayout.tabCreate.performClick();
        assertEquals(View.GONE, main.binding.rlScan.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof FragmentCreate);

        main.binding.bottomLayout.tabHistory.performClick();
        // The history pages are in place only after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The history tab shows a pager of two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Both pages live side by side, in place of the create page.
        assertNotNull(main.findViewById(R.id.list_viewad));
        assertNotNull(main.findViewById(R.id.list_viewad2));
        assertNull(main.findViewById(R.id.address_layout));

        main.binding.bottomLayout.tabSettings.performClick();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.containerView) instanceof SettingsFragment);
        // The pager is gone once the settings tab replaces it.
        assertNull(main.findViewById(R.id.viewPager));

        main.binding.bottomLayout.tabScan.performClick();
        assertEquals(View.VISIBLE, main.binding.rlScan.getVisibility());
        assertEquals(View.GONE, main.binding.containerView.getVisibility());

        // The same preference key as ActivitySplashTest.FLAG; only an activity built after it is
        // set hides the banner.
        Utils.getInstance(main).setBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion", true);
        main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        assertEquals(View.GONE, main.binding.bannerContainer1.getVisibility());
    }

    /** Runs the main looper until the condition holds; the camera and the decoder have threads of their own. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second wall-clock deadline; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets the camera and decoder threads move on before the main looper runs
            // what they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A back camera (Robolectric's shadow); the user grants the CAMERA request of the scan tab. */
    Camera openCamera() throws InterruptedException {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing so the view finds a back camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // The activity must already have asked for CAMERA, as the first requested permission.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Drops the start queued so far, so assertScanned later reads the scan result.
        shadowOf(main).getNextStartedActivity();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric never answers the request itself, so the result is delivered by hand.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The preview size is known only once the camera is open and configured.
        waitFor(() -> view.getCameraInstance().isOpen() && view.getPreviewSize() != null);
        // Returns the android Camera behind the view, so the tests can drive it through its
        // shadow.
        return CameraAccess.camera(view.getCameraInstance());
    }

    void assertScanned() {
        // Consumes the start, so a later check in the same test would see only newer starts.
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureCodeActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(TEXT, result.getStringExtra(main.getString(R.string.str_resultype)));
        assertEquals("QR_CODE", result.getStringExtra(CaptureCodeActivity.EXTRA_FORMAT));
        // The first history item built must hold the scanned text.
        assertEquals(TEXT, new HistoryManager(main).buildHistoryItems("2").get(0).getResult().getText());
    }

    @Test
    public void cameraFrameIsScanned() throws Exception {
        Camera camera = openCamera();
        // The view's surface comes up (Robolectric has no GPU to do it).
        TextureView texture = (TextureView) view.getChildAt(0);
        // Without a GPU no surface appears by itself, so one is made, set on the view and
        // announced to its listener.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        waitFor(() -> view.isPreviewActive());

        // NV21 preview frames with the code in the middle, to the decoder's one-shot callback.
        int w = view.getPreviewSize().width, h = view.getPreviewSize().height;
        // NV21 holds a full-size luminance plane and then half as many bytes of chroma: 640×480
        // gives 307200 + 153600 = 460800 bytes. Filling with 255 makes the luminance white.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, h / 2, h / 2);
        // Dark modules are written as 0 into the luminance plane with the code centred. For
        // example, with w = 640, h = 480 and a 240-pixel code, x is shifted by 200 and y by 120.
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y)) frame[(y + (h - code.getHeight()) / 2) * w + x + (w - code.getWidth()) / 2] = 0;
        waitFor(() -> {
            // The decoder's callback fires once per registration, so the frame is resent on each
            // round until a start shows up. peek leaves that start for assertScanned.
            shadowOf(camera).invokePreviewCallback(frame);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertScanned();
    }

    @Test
    public void flashButtonSwitchesTorch() throws Exception {
        Camera camera = openCamera();
        main.binding.imgFlash.performClick();
        // Each tap toggles the torch; the new mode is awaited because the camera thread sets it.
        waitFor(() -> Camera.Parameters.FLASH_MODE_ON.equals(camera.getParameters().getFlashMode()));
        main.binding.imgFlash.performClick();
        waitFor(() -> Camera.Parameters.FLASH_MODE_OFF.equals(camera.getParameters().getFlashMode()));
    }

    @Test
    public void galleryPictureIsScanned() throws Exception {
        main.binding.imgGallery.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The gallery button must ask for any image through GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        BitMatrix code = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 300, 300);
        // The 300×300 matrix is copied pixel by pixel as black on white.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++)
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        // Written under the cache directory and handed back as a file URI, as if it came from the
        // gallery.
        File png = new File(main.getCacheDir(), "code.png");
        ImageIO.write(image, "png", png);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertScanned();
    }

    /** The contacts provider: contact 7 with a phone, an e-mail and an address. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.getPath();
            // A path under /contacts/ yields the contact id 7; paths with phones, emails or
            // anything else yield the number, the address or the postal line, with the name "Ada"
            // as a second value.
            Object[] row = {path.startsWith("/contacts/") ? "7" : path.contains("phones") ? "555 1234"
                    : path.contains("emails") ? "ada@example.com" : "1 Main Street", "Ada"};
            // copyOf fits the row to the projection: one asked column keeps only the first value,
            // and extra columns get null. Queries whose first argument is not "7" get an empty
            // cursor.
            if (args == null || "7".equals(args[0])) cursor.addRow(Arrays.copyOf(row, projection.length));
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedContactIsEncoded() {
        // Registered under the contacts authority, so the activity's lookups reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.binding.bottomLayout.tabCreate.performClick();
        // On the create tab this row opens the contact picker.
        main.findViewById(R.id.address_layout).performClick();

        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The pick must use request code 1, which the result below is matched against.
        assertEquals(1, picker.requestCode);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        // Picking contact 7 must lead straight to the encode intent, with no further screen.
        Intent encode = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.ENCODE", encode.getAction());
        assertEquals("CONTACT_TYPE", encode.getStringExtra("ENCODE_TYPE"));
        // The bundle carries each contact field under the platform's contact insert keys, as the
        // provider returned it.
        Bundle data = encode.getBundleExtra("ENCODE_DATA");
        assertEquals("Ada", data.getString(ContactsContract.Intents.Insert.NAME));
        assertEquals("555 1234", data.getString(ContactsContract.Intents.Insert.PHONE));
        assertEquals("ada@example.com", data.getString(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("1 Main Street", data.getString(ContactsContract.Intents.Insert.POSTAL));
    }
}
