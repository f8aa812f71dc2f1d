package com.google.zxing.client.android.history;

import com.google.zxing.Result;

/**
 * One stored code: the result (text, format, time), the text the lists show, and whether it
 * was created ("1") or scanned ("2").
 */
public final class HistoryItem {

    private final int id;
    private final Result result;
    private final String display;
    private final String hisType;

    HistoryItem(int id, Result result, String display, String hisType) {
        this.id = id;
        this.result = result;
        this.display = display;
        this.hisType = hisType;
    }

    public int getId() {
        return id;
    }

    public Result getResult() {
        return result;
    }

    /** The text shown for the item: a summary when one was given, else the code's text. */
    public String getDisplayAndDetails() {
        return display;
    }

    public String getHisType() {
        return hisType;
    }
}
