/*
 * Tests YesNoDialogFragment in its two forms, chosen by the last setDialogData argument. True
 * gives Yes and Cancel buttons; false hides Yes and labels the remaining button OK. The shared
 * answers list collects reports from both dialogs shown in one test, so the assertions see them in
 * order. The rotation test checks that the message and form survive recreation and that the report
 * reaches the new host.
 */
package com.galtevik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YesNoDialogFragmentTest {

    private final List<Boolean> answers = new ArrayList<>();

    /**
     * Each call builds a new host activity, but answers::add is always the listener, so results
     * from every dialog land in the same list.
     */
    private YesNoDialogFragment show(boolean no) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YesNoDialogFragment dialog = new YesNoDialogFragment();
        dialog.setDialogData(answers::add, "Title", "Delete it?", no);
        dialog.show(activity.getSupportFragmentManager(), "yesno");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The two-button form reports yes, the one-button form reports its OK as false. */
    @Test
    public void bothFormsReportTheirButtons() {
        YesNoDialogFragment dialog = show(true);
        View root = dialog.getView();
        // The message view is found by the Material library's message id, not an app id.
        assertEquals("Delete it?", ((TextView) root.findViewById(com.google.android.material.R.id.message)).getText().toString());
        assertEquals("Cancel", ((TextView) root.findViewById(R.id.btnNo)).getText().toString());
        root.findViewById(R.id.btnYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes reports true, and after idling the dialog has been dismissed.
        assertEquals(List.of(true), answers);
        assertFalse(dialog.isAdded());

        dialog = show(false);
        root = dialog.getView();
        // With the last argument false, Yes is GONE and the remaining button reads OK.
        assertEquals(View.GONE, root.findViewById(R.id.btnYes).getVisibility());
        TextView ok = root.findViewById(R.id.btnNo);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK reports false, which is appended after the earlier true.
        assertEquals(List.of(true, false), answers);
        // getDialog is null once the dismissal has completed.
        assertNull(dialog.getDialog());
    }

    /** An activity that answers the dialog itself. */
    public static class Host extends AppCompatActivity implements YesNoDialogFragment.YesNoDialogListener {
        final List<Boolean> answers = new ArrayList<>();
        @Override public void onFinishYesNoDialog(boolean isActionYes) { answers.add(isActionYes); }
    }

    /** After rotation the one-button dialog keeps its message and form and reports to its host. */
    @Test
    public void recreatedDialogKeepsMessageAndReportsToHost() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        YesNoDialogFragment dialog = new YesNoDialogFragment();
        // The host itself is the listener, and the one-button form is chosen.
        dialog.setDialogData(controller.get(), "Title", "Saved.", false);
        dialog.show(controller.get().getSupportFragmentManager(), "yesno");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate replaces the activity; the dialog is restored under the "yesno" tag with its
        // message and form kept.
        Host host = controller.recreate().get();
        View root = host.getSupportFragmentManager().findFragmentByTag("yesno").getView();
        assertEquals("Saved.", ((TextView) root.findViewById(com.google.android.material.R.id.message)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.btnYes).getVisibility());
        root.findViewById(R.id.btnNo).performClick();
        // Only the new host's list receives the false sent by OK.
        assertEquals(List.of(false), host.answers);
    }
}
