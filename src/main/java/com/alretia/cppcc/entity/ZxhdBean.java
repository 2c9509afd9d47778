/*
 * Holds one activity as ten strings and is Parcelable, so it can be passed between Android
 * components. writeToParcel writes id, title, start_time, end_time, address, linkman,
 * linkman_phone, linkman_email, context and state, and CREATOR reads ten strings back in exactly
 * that order into a new bean. Because every field is a string, reordering either side would not
 * throw. It would quietly shift values into the wrong fields, for example putting the phone value
 * into the email field.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Activity; state is 001 unanswered, 002 attend, 003 leave.
 */
public class ZxhdBean extends Entity implements Parcelable {

    private String id;
    private String title;
    /**
     * Start and end times are plain text; no order between them is checked.
     */
    private String start_time;
    private String end_time;
    private String address;
    private String linkman;
    private String linkman_phone;
    private String linkman_email;
    private String context;
    /**
     * Raw code string as listed in the class note; any other value is stored unchanged, and
     * because the parcel carries it as text it survives a round trip as it is.
     */
    private String state;

    public ZxhdBean() {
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

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkman_phone() {
        return linkman_phone;
    }

    public void setLinkman_phone(String linkman_phone) {
        this.linkman_phone = linkman_phone;
    }

    public String getLinkman_email() {
        return linkman_email;
    }

    public void setLinkman_email(String linkman_email) {
        this.linkman_email = linkman_email;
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

    public static final Creator<ZxhdBean> CREATOR = new Creator<ZxhdBean>() {

        @Override
        public ZxhdBean createFromParcel(Parcel source) {
            // Each readString takes the next string in the parcel; a null written by writeString
            // comes back as null.
            ZxhdBean bean = new ZxhdBean();
            bean.setId(source.readString());
            bean.setTitle(source.readString());
            bean.setStart_time(source.readString());
            bean.setEnd_time(source.readString());
            bean.setAddress(source.readString());
            bean.setLinkman(source.readString());
            bean.setLinkman_phone(source.readString());
            bean.setLinkman_email(source.readString());
            bean.setContext(source.readString());
            bean.setState(source.readString());
            return bean;
        }

        @Override
        public ZxhdBean[] newArray(int size) {
            // Array for the framework to fill when unparcelling arrays; its elements start out
            // null.
            return new ZxhdBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors in the parcel, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(address);
        dest.writeString(linkman);
        dest.writeString(linkman_phone);
        dest.writeString(linkman_email);
        dest.writeString(context);
        dest.writeString(state);
    }
}
