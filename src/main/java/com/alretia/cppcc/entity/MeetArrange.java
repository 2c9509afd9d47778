/*
 * Carries one arrangement item as five plain strings with getters and setters, with no validation
 * or parsing.
 */
package com.alretia.cppcc.entity;

/**
 * One item of a meeting day's arrangement.
 */
public class MeetArrange extends Entity {

    /**
     * Times are stored as given text, so ordering items needs parsing elsewhere; nothing relates
     * start to end.
     */
    private String start_time;
    private String end_time;
    private String host;
    private String address;
    private String context;

    public MeetArrange() {
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
