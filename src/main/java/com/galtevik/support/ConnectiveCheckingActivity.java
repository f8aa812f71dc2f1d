/*
 * Checks for a connected active network and shows a dialog titled with the network message, with
 * OK and Cancel buttons.
 */
package com.galtevik.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.startappitalia.qrcodejapan.R;

public class ConnectiveCheckingActivity {

    Context context;

    public ConnectiveCheckingActivity(Context context) {
        this.context = context;
    }


    public boolean getConnection() {

        /**********   First Check if there is any connectivity **************/
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, so the null check comes first; the network must then be both available
        // and connected.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

    }

    /**
     * The dialog is built on the context passed in, not on the stored field, and that context must
     * be able to show a window, such as an Activity.
     */
    public void showalert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Setting Dialog Title
        builder.setTitle(context.getString(R.string.lbl_ntwrk_title));
        final AlertDialog alertDialog1 = builder.create();
        builder.setPositiveButton(context.getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });
        // show() builds and shows a new dialog from the builder with both buttons, and the
        // platform closes that dialog when either button is tapped.
        builder.show();
    }
}
