/*
 * Holds one video entry as five strings and is Parcelable for passing between Android components.
 * writeToParcel writes title, name, optime, profile and context in that order, and CREATOR reads
 * them back in the same order into a new Vedio. Adding a field means adding it at the same place
 * in both methods.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Study video; context is the video file path on the server.
 */
public class Vedio extends Entity implements Parcelable {

    private String title;
    private String name;
    private String optime;
    private String profile;
    /**
     * Holds the video's server file path as plain text; nothing checks that it names an existing
     * file.
     */
    private String context;

    public Vedio() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public static final Creator<Vedio> CREATOR = new Creator<Vedio>() {

        @Override
        public Vedio createFromParcel(Parcel source) {
            // Every field goes through its setter, so the result matches an object built by hand
            // with the same values.
            Vedio bean = new Vedio();
            bean.setTitle(source.readString());
            bean.setName(source.readString());
            bean.setOptime(source.readString());
            bean.setProfile(source.readString());
            bean.setContext(source.readString());
            return bean;
        }

        @Override
        public Vedio[] newArray(int size) {
            return new Vedio[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(optime);
        dest.writeString(profile);
        dest.writeString(context);
    }
}
