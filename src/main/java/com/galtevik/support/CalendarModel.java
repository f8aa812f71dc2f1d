package com.galtevik.support;

/**
 * One event read from the device calendar.
 */
public class CalendarModel {

    public String name, from_date, to_date, event_loc, event_desc;

    public CalendarModel(String name, String from_date, String to_date, String event_loc, String event_desc) {
        this.name = name;
        this.from_date = from_date;
        this.to_date = to_date;
        this.event_loc = event_loc;
        this.event_desc = event_desc;
    }
}
