/*
 * Holds one posted item, made of eight strings plus a list of Url entries in photo, and makes it
 * Parcelable. writeToParcel writes six strings, then the photo list, then delegate_photo and
 * comment. CREATOR reads them back in that order and fills a new ArrayList from the parcel for
 * photo.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WyqBean extends Entity implements Parcelable {
    private String id;
    private String context;
    private String optime;
    private String opuser;
    private String name;
    private String fb_id;
    /**
     * The constructor and setPhoto store the list by reference, and getPhoto returns that same
     * list, so a caller that changes it changes the bean.
     */
    private List<Url> photo;
    private String delegate_photo;
    private String comment;

    public WyqBean() {
    }

    public WyqBean(String id, String context, String optime, String opuser, String name, String fb_id, List<Url> photo, String delegate_photo, String comment) {
        this.id = id;
        this.context = context;
        this.optime = optime;
        this.opuser = opuser;
        this.name = name;
        this.fb_id = fb_id;
        this.photo = photo;
        this.delegate_photo = delegate_photo;
        this.comment = comment;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDelegate_photo() {
        return delegate_photo;
    }

    public void setDelegate_photo(String delegate_photo) {
        this.delegate_photo = delegate_photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getOpuser() {
        return opuser;
    }

    public void setOpuser(String opuser) {
        this.opuser = opuser;
    }

    public List<Url> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Url> photo) {
        this.photo = photo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public static final Creator<WyqBean> CREATOR = new Creator<WyqBean>() {

        @Override
        public WyqBean createFromParcel(Parcel source) {
            // Built empty and filled through setters in write order, so the nine-argument
            // constructor is not used when unparcelling.
            WyqBean bean = new WyqBean();
            bean.setId(source.readString());
            bean.setContext(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            bean.setName(source.readString());
            bean.setFb_id(source.readString());
            // A fresh ArrayList is always passed to readList and then set, so a bean rebuilt from
            // a Parcel never has a null photo.
            List<Url> photo = new ArrayList<>();
            // Url's class loader lets readList create the list elements. The list sits between
            // fb_id and delegate_photo in both methods, and both must keep it at that same
            // position.
            source.readList(photo, Url.class.getClassLoader());
            bean.setPhoto(photo);
            bean.setDelegate_photo(source.readString());
            bean.setComment(source.readString());
            return bean;
        }

        @Override
        public WyqBean[] newArray(int size) {
            return new WyqBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(context);
        dest.writeString(optime);
        dest.writeString(opuser);
        dest.writeString(name);
        dest.writeString(fb_id);
        // writeList writes each element through Parcel.writeValue, so every entry in photo must be
        // a type Parcel can write, such as a Parcelable or Serializable object.
        dest.writeList(photo);
        dest.writeString(delegate_photo);
        dest.writeString(comment);
    }
}
