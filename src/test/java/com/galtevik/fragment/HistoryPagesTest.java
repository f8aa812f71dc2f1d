/*
 * Exercises both history pages inside MainScreenActivity from end to end. runPage seeds four QR
 * results of one type through HistoryManager and switches to the history tab and page. It then
 * drives each row's item menu and checks the started intent, the clipboard, the stored history and
 * the empty-state views. The helpers use the fields main and list, which runPage sets, so menu,
 * confirm and started work only after it has built the activity. Each UI step is followed by
 * idling the main looper so that posted work and dialog callbacks run before the assertions.
 */
package com.galtevik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtevik.MainScreenActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureCodeActivity;
import com.google.zxing.client.android.history.HistoryManager;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The history tab's two pages: scanned (type "2") and created (type "1"), and their item menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPagesTest {

    MainScreenActivity main;
    RecyclerView list;

    /**
     * Runs every task queued on the paused main looper; without it, fragment transactions, adapter
     * updates and dialog clicks would not yet have taken effect.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, then the menu entry (0 open, 1 delete, 2 web search, 3 share, 4 copy, 5 clear). */
    void menu(int row, int which) {
        // Row indexes are RecyclerView child positions, which include the ad row, so row 3 is code
        // 2, not code 3.
        list.getChildAt(row).findViewById(R.id.rel1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is enough for the list's item click listener here; the position and id are
        // both the menu index.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    Intent started() {
        // Each call pops the next recorded activity start, so calls must follow the order in which
        // the menu actions started them.
        return shadowOf(main).getNextStartedActivity();
    }

    void runPage(int page, String type, int listId, int emptyId) {
        // Storage permissions are granted before the activity is built, so code guarded by them
        // runs instead of being refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        HistoryManager history = new HistoryManager(main);
        // Timestamps of 1000 to 4000 make code 4 the newest, which the list shows first.
        for (int i = 1; i <= 4; i++) {
            history.addHistoryItem(new Result("code " + i, null, null, BarcodeFormat.QR_CODE, i * 1000L), type);
        }
        main.findViewById(R.id.tabHistory).performClick();
        idle();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
        idle();
        // listId picks this page's own RecyclerView; the two pages use different ids.
        list = main.findViewById(listId);
        // Newest first, the ad row at index 2: code 4, code 3, ad, code 2, code 1.
        assertEquals(5, list.getAdapter().getItemCount());
        // The chosen background colour is the rows' background too.
        assertEquals(0xFF336699, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.rel1).getBackground()).getColor());

        // Open on row 0 starts CaptureCodeActivity with the row's text under the extra named by
        // str_resultype.
        menu(0, 0);
        Intent open = started();
        assertEquals(CaptureCodeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("code 4", open.getStringExtra(main.getString(R.string.str_resultype)));

        // Web search on the same row sends its text as the search query.
        menu(0, 2);
        Intent search = started();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("code 4", search.getStringExtra(SearchManager.QUERY));

        // Copy on row 1 puts code 3 on the clipboard as the first clip item.
        menu(1, 4);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share on row 3 (code 2) wraps an ACTION_SEND in a chooser; the send intent carries the
        // text, and the same content URI serves as both its data and EXTRA_STREAM.
        menu(3, 3);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("code 2", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getData().toString().startsWith("content://com.startappitalia.qrcodejapan.provider/"));
        assertEquals(share.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Android 7 refuses a file URI that leaves the app, so it shares through the provider too.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            menu(3, 3);
        } finally {
            // Resets SDK_INT to VANILLA_ICE_CREAM even if the click throws, so the lowered level
            // does not leak into the later steps.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Confirming delete on row 1 removes code 3 and leaves three items in newest-first order:
        // code 4, code 2, code 1.
        menu(1, 1);
        confirm();
        assertEquals(3, history.buildHistoryItems(type).size());
        assertEquals("code 4", history.buildHistoryItems(type).get(0).getResult().getText());
        assertEquals("code 2", history.buildHistoryItems(type).get(1).getResult().getText());

        // Entry 5 on any row clears the whole page's history once confirmed; the list is then
        // hidden and the empty label shown.
        menu(0, 5);
        confirm();
        assertTrue(history.buildHistoryItems(type).isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(emptyId).getVisibility());
    }

    /** Both pages in one test: FileProvider keeps the storage root of the first test that shares. */
    @Test
    public void scannedAndCreatedHistory() {
        // commit() writes synchronously, so the colour is stored before either page is built and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("preferences_bg_color", 0xFF336699).commit();
        runPage(0, "2", R.id.list_viewad, R.id.lbl_text);
        // The created page gets its own list and empty-label ids, and the same menu checks run
        // against its type.
        runPage(1, "1", R.id.list_viewad2, R.id.lbl_text2);
    }
}
