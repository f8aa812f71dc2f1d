package com.galtevik.model;

/**
 * A stored push message.
 */
public class Notifications {

    private String content;
    private String time;
    private int unread;

    public Notifications(String content, String time, int unread) {
        this.content = content;
        this.time = time;
        this.unread = unread;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
