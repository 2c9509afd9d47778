/*
 * Holds one notice as four strings and a list of Url attachments, and is Parcelable for passing
 * between Android components. The write order in writeToParcel (title, name, optime, context, then
 * the list) is the read order in CREATOR. Any new field must be added at the same position in both
 * methods.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice; photo holds its attachments.
 */
public class Notice extends Entity implements Parcelable {

    private String title;
    private String name;
    private String optime;
    private String context;
    /**
     * Initialised empty because createFromParcel fills it in place with readList instead of
     * setting a new list.
     */
    private List<Url> photo = new ArrayList<Url>();

    public Notice() {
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

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<Url> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Url> photo) {
        this.photo = photo;
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {

        @Override
        public Notice createFromParcel(Parcel source) {
            Notice bean = new Notice();
            bean.setTitle(source.readString());
            bean.setName(source.readString());
            bean.setOptime(source.readString());
            bean.setContext(source.readString());
            // Appends the parcelled attachments to the existing list; Url's class loader lets each
            // element be rebuilt as a Url.
            source.readList(bean.getPhoto(), Url.class.getClassLoader());
            return bean;
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(optime);
        dest.writeString(context);
        dest.writeList(photo);
    }
}
