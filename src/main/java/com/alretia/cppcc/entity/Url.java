/*
 * Describes one attachment with three strings and is Parcelable. News and Notice keep lists of it
 * and parcel them one element at a time through this class's writeToParcel and CREATOR, which
 * share the order title, url, type.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Attachment or photo of a record: title (also the cached file name), server path url (leading "/"), and type ("0" image, "1" video).
 */
public class Url extends Entity implements Parcelable {

    private String title;
    /**
     * Because the stored path begins with a slash, it can be appended straight to a host address
     * with no extra separator.
     */
    private String url;
    /**
     * Compared as a string; values other than the two documented codes are stored unchanged.
     */
    private String type;

    public Url() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<Url> CREATOR = new Creator<Url>() {

        @Override
        public Url createFromParcel(Parcel source) {
            // Reads the three strings in the order writeToParcel wrote them.
            Url bean = new Url();
            bean.setTitle(source.readString());
            bean.setUrl(source.readString());
            bean.setType(source.readString());
            return bean;
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(type);
    }
}
