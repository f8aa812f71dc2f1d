/*
 * Tests TermAndCounditionDialogFragment shown through a support fragment manager. It checks the
 * title, the privacy link that starts QRSearchActivity, and the agree button that reports true to
 * the listener and dismisses the dialog. The second test recreates the hosting activity and checks
 * that agreeing then reaches the new Host instance's own answers list.
 */
package com.galtevik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevik.QRSearchActivity;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TermAndCounditionDialogFragmentTest {

    /**
     * The dialog shows its title; a link opens QRSearchActivity showing its page; agreeing
     * reports back and closes.
     */
    @Test
    public void linkOpensPageAndAgreeReportsBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        TermAndCounditionDialogFragment dialog = new TermAndCounditionDialogFragment();
        // A method reference to answers.add serves as the listener, so each report appends one
        // Boolean.
        dialog.setDialogData(answers::add, "Terms");
        dialog.show(activity.getSupportFragmentManager(), "terms");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        // The title lives in the dialog window rather than the fragment's view, so it is looked up
        // through getDialog().
        TextView title = dialog.getDialog().findViewById(android.R.id.title);
        assertEquals("Terms", title.getText().toString());

        root.findViewById(R.id.privacy_policy_link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRSearchActivity.class.getName(), intent.getComponent().getClassName());
        String page = intent.getStringExtra("search");
        // The page URL travels in the "search" extra; building QRSearchActivity from the same
        // intent shows that its WebView loads exactly that URL.
        assertTrue(page.contains("privacy-policy"));
        QRSearchActivity search = Robolectric.buildActivity(QRSearchActivity.class, intent).setup().get();
        WebView webView = search.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // Following the link must not report any answer.
        assertTrue(answers.isEmpty());

        root.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        // isAdded being false after idling shows that agreeing also removed the fragment.
        assertFalse(dialog.isAdded());
    }

    /** An activity that answers the dialog itself. */
    public static class Host extends AppCompatActivity implements TermAndCounditionDialogFragment.TermConditionsDialogListener {
        /**
         * Each recreated Host has its own list, so only answers reaching the new instance count.
         */
        final List<Boolean> answers = new ArrayList<>();
        @Override public void onFinishTermDialog(boolean isActionYes) { answers.add(isActionYes); }
    }

    /** After rotation, agreeing reports to the host. */
    @Test
    public void recreatedDialogReportsToHost() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        TermAndCounditionDialogFragment dialog = new TermAndCounditionDialogFragment();
        dialog.setDialogData(controller.get(), "Terms");
        dialog.show(controller.get().getSupportFragmentManager(), "terms");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and restores its fragments into a new Host; the dialog is
        // found again by its "terms" tag.
        Host host = controller.recreate().get();
        host.getSupportFragmentManager().findFragmentByTag("terms").getView().findViewById(R.id.agree).performClick();
        // The list is read without idling the looper, so the report reaches the host during the
        // click itself.
        assertEquals(List.of(true), host.answers);
    }
}
