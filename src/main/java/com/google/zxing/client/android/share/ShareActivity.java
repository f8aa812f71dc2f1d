package com.google.zxing.client.android.share;

import android.app.Activity;

/**
 * Only its class name is used: the calendar row of the create tab builds an intent for it.
 */
public class ShareActivity extends Activity {
}
