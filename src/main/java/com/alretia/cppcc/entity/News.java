/*
 * Holds one news item as six strings plus a list of Url attachments, and implements Parcelable so
 * it can travel between Android components. writeToParcel writes the six strings and then the
 * list, and CREATOR reads them back in that same order into a fresh News. The two sequences must
 * stay aligned field for field, or values land in the wrong fields.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * News item; photo holds its images or video.
 */
public class News extends Entity implements Parcelable {

    private String id;
    private String title;
    private String profile;
    private String context;
    private String name;
    private String optime;
    /**
     * Starts as an empty list, which createFromParcel relies on, since readList adds into the list
     * it is given rather than returning a new one.
     */
    private List<Url> photo = new ArrayList<Url>();

    public News() {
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

    public List<Url> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Url> photo) {
        this.photo = photo;
    }

    public static final Creator<News> CREATOR = new Creator<News>() {

        @Override
        public News createFromParcel(Parcel source) {
            News bean = new News();
            bean.setId(source.readString());
            bean.setTitle(source.readString());
            bean.setProfile(source.readString());
            bean.setContext(source.readString());
            bean.setName(source.readString());
            bean.setOptime(source.readString());
            // readList appends the parcelled items to the list from getPhoto, using Url's class
            // loader so each element is rebuilt through Url.CREATOR.
            source.readList(bean.getPhoto(), Url.class.getClassLoader());
            return bean;
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(profile);
        dest.writeString(context);
        dest.writeString(name);
        dest.writeString(optime);
        // Each Url in the list is written through its own writeToParcel.
        dest.writeList(photo);
    }
}
