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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YesNoDialogFragmentTest {

    private final List<Boolean> answers = new ArrayList<>();

    private YesNoDialogFragment show(boolean no) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YesNoDialogFragment dialog = new YesNoDialogFragment();
        dialog.setDialogData(answers::add, "Title", "Delete it?", no);
        dialog.show(activity.getSupportFragmentManager(), "yesno");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** J25: the two-button form reports yes, the one-button form reports its OK as false. */
    @Test
    public void bothFormsReportTheirButtons() {
        YesNoDialogFragment dialog = show(true);
        View root = dialog.getView();
        assertEquals("Delete it?", ((TextView) root.findViewById(com.google.android.material.R.id.message)).getText().toString());
        assertEquals("Cancel", ((TextView) root.findViewById(R.id.btnNo)).getText().toString());
        root.findViewById(R.id.btnYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        assertFalse(dialog.isAdded());

        dialog = show(false);
        root = dialog.getView();
        assertEquals(View.GONE, root.findViewById(R.id.btnYes).getVisibility());
        TextView ok = root.findViewById(R.id.btnNo);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), answers);
        assertNull(dialog.getDialog());
    }
}
