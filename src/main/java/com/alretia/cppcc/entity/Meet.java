/*
 * Holds one meeting as seven string fields and is Serializable, so it can be passed whole, for
 * example through a Bundle. Every field is simple text with a getter and setter and no checks.
 */
package com.alretia.cppcc.entity;

import java.io.Serializable;

/**
 * Meeting; state is 001 unanswered, 002 attend, 003 leave. Handed to the detail screen with putSerializable.
 */
public class Meet extends Entity implements Serializable {

    /**
     * A fixed serial version lets a serialized Meet still read back after compatible field
     * changes; changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String start_time;
    private String end_time;
    private String address;
    private String context;
    /**
     * Kept as the raw code string; setState stores any value given, not only the three codes
     * listed above.
     */
    private String state;

    public Meet() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
