package com.galtevik.model;

/**
 * Pojo class to set and get history data
 */

public class HistoryPojo {

    /**
     * Holds the text of one history entry. It stays null until setHistoryText is called.
     */
    private String historyText;

    public String getHistoryText() {
        return historyText;
    }

    public void setHistoryText(String historyText) {
        this.historyText = historyText;
    }

}
