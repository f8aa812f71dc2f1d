package com.galtevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric as Android would (not a test; surefire runs it only when named):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * The host's part: the Play billing stand-in answers the billing bind. Then the launcher activity
 * starts, each activity it starts is followed, and the last screen is printed and saved as
 * target/screen.png.
 */
@RunWith(StartApp.Runner.class)
public class StartApp {

    /**
     * Draws the screen with Robolectric's native graphics where its native library exists (not
     * on Linux Arm, where the picture stays blank).
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (!(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").equals("aarch64"))) {
                System.setProperty("robolectric.graphicsMode", GraphicsMode.Mode.NATIVE.name());
            }
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hostBilling(playStoreBilling());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> screen = follow(start(launch), 3000);
        Activity activity = screen.get();

        System.out.println("Screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        File png = new File("target", "screen.png");
        savePng(decor, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** The intent the app binds billing with; the host answers it. */
    static Intent billingIntent() {
        Intent intent = new Intent(InAppBillingService.ACTION_BIND);
        intent.setPackage(InAppBillingService.HOST_PACKAGE);
        return intent;
    }

    /** The billing service the Play Store would run: the stand-in, created and bound. */
    static IBinder playStoreBilling() {
        return Robolectric.buildService(InAppBillingService.class, billingIntent()).create().get()
                .onBind(billingIntent());
    }

    /** Makes the app's billing bind reach the given binder, as the host does. */
    static void hostBilling(IBinder binder) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billingIntent(),
                new ComponentName(InAppBillingService.HOST_PACKAGE, InAppBillingService.class.getName()),
                binder);
    }

    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Runs the main looper (its clock kept with the wall clock) until an activity is started from
     * any thread, or timeoutMs passes (null).
     */
    static Intent awaitStart(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            Thread.sleep(20);
        }
    }

    /** Starts each activity the current one starts, until none is started for quietMs. */
    static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> current,
            long quietMs) throws Exception {
        Intent next;
        while ((next = awaitStart(quietMs)) != null) {
            if (next.getComponent() == null) {
                // Not one of the app's screens (a permission request): the host would answer it.
                System.out.println("Asked the host: " + next.getAction());
                continue;
            }
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
            System.out.println("Started: " + next.getComponent().getClassName());
            current = start(next);
        }
        return current;
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void savePng(View decor, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            android.util.DisplayMetrics dm = decor.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
