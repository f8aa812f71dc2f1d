/*
 * Checks the module's binding classes by finding each of 14 layouts' binding class by reflection
 * and inflating it. For each, it checks the concrete Impl class, that the root's plain tag is
 * cleared, that no bindings are pending, and that every instance field of the generated base class
 * holds a view inside the inflated root. It then sets activity_mainscreen as the activity's
 * content to check where included layouts sit. A second test checks that binding a root as the
 * wrong layout is refused.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.databinding.ActivityMainscreenBinding;
import com.google.zxing.client.android.databinding.BottomBarBinding;
import com.google.zxing.client.android.databinding.TopbarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The module's mapper turns each of its 14 layouts into its binding. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * The class-name derivation below takes charAt(0) of each underscore part, so no name may have
     * an empty part.
     */
    private static final int[] LAYOUTS = {R.layout.activity_mainscreen, R.layout.activity_purchase,
            R.layout.activity_webview, R.layout.bottom_bar, R.layout.demo2, R.layout.fragment_createscreen,
            R.layout.fragment_historyscreen, R.layout.fragment_scanscreen, R.layout.item_historyscreen,
            R.layout.item_historyscreen_two, R.layout.layout_alert_share, R.layout.layout_alert_shopping,
            R.layout.popup_history, R.layout.topbar};

    /**
     * JUnit makes a new test instance per method, so each test gets its own freshly set-up
     * activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void eachLayoutInflatesToItsBindingWithItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent only supplies layout params; each layout is inflated with attachToParent
        // false, so its root stays detached.
        FrameLayout parent = new FrameLayout(activity);
        for (int layout : LAYOUTS) {
            String name = activity.getResources().getResourceEntryName(layout);
            StringBuilder className = new StringBuilder();
            // For example, "item_historyscreen_two" splits into item, historyscreen and two,
            // giving ItemHistoryscreenTwo, then ItemHistoryscreenTwoBinding in the binding
            // package.
            for (String part : name.split("_")) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            // Each layout's own binding class inflates it, as the app's code does.
            Class<?> bindingClass = Class.forName(TopbarBinding.class.getPackage().getName() + "." + className + "Binding");
            // inflate is static, so it is invoked with a null target.
            ViewDataBinding binding = (ViewDataBinding) bindingClass
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
            View root = binding.getRoot();
            // The class found is the abstract base; inflate must return its Impl subclass, for
            // example TopbarBindingImpl.
            assertEquals(className + "BindingImpl", binding.getClass().getSimpleName());
            // Binding must clear the root's plain "layout/<name>_0" tag; keyed tags are not read
            // by getTag().
            assertNull(name, root.getTag());
            assertFalse(name, binding.hasPendingBindings());
            // The superclass is the generated <Name>Binding, whose fields are the layout's views
            // and included bindings; static fields are skipped.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(binding);
                // A field for an included layout holds its binding, so that binding's root is
                // checked; any other field is cast to View.
                View view = value instanceof ViewDataBinding ? ((ViewDataBinding) value).getRoot() : (View) value;
                assertNotNull(name + "." + field.getName(), view);
                assertTrue(name + "." + field.getName(), isUnder(view, root));
            }
        }

        // Unlike the inflations above, this attaches the layout under the activity's window.
        ActivityMainscreenBinding main = DataBindingUtil.setContentView(activity, R.layout.activity_mainscreen);
        // Each include's root must be a direct child of the view that includes it: rlScan for the
        // scan layout, and bottomBar for the bottom layout.
        assertSame(main.rlScan, main.scanLayout.getRoot().getParent());
        assertSame(main.bottomBar, main.bottomLayout.getRoot().getParent());
        assertTrue(isUnder(main.scanLayout.barcodeView, main.rlScan));
        assertEquals(View.GONE, main.btnRemoveAds.getVisibility());
    }

    @Test
    public void rootWithoutItsLayoutTagIsRefused() {
        // Inflating topbar binds it, which removes the layout tag from its root.
        View topbar = TopbarBinding.inflate(LayoutInflater.from(activity)).getRoot();
        View tagged = new View(activity);
        tagged.setTag("layout/topbar_0");
        // The tag names topbar, so BottomBarBinding must reject it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> BottomBarBinding.bind(tagged));
        // a bound root has its tag cleared, so binding it as another layout finds no tag
        assertThrows(RuntimeException.class, () -> BottomBarBinding.bind(topbar));
    }

    /**
     * True when root is the view itself or one of its ancestors; the walk ends at the first parent
     * that is not a View, or null.
     */
    private static boolean isUnder(View view, View root) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }
}
