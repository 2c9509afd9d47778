package com.alretia.cppcc.entity;

/**
 * A day (yyyy-MM-dd) that has a meeting arrangement.
 */
public class MeetDate extends Entity {

    /**
     * Plain text; the format is not checked when set.
     */
    private String date;

    public MeetDate() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
