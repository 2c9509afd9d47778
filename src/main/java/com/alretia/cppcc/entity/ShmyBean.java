/*
 * Holds one item as eight strings and is Parcelable, so it can be handed between Android
 * components. writeToParcel writes id, fb_id, title, name, optime, optimestr, context and imgs in
 * that order, and CREATOR reads eight strings back in the same order into a new bean. Since every
 * field is a string, a misordered pair would not fail; it would silently swap the two values.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Public opinion item; imgs is an image path without a leading slash.
 */
public class ShmyBean extends Entity implements Parcelable {

    private String id;
    private String fb_id;
    private String title;
    private String name;
    private String optime;
    /**
     * A second time field beside optime; both are independent strings, and neither is derived from
     * the other here.
     */
    private String optimestr;
    private String context;
    /**
     * Held without its leading slash, as the class note says, so a caller joining it to a base
     * address must add the separator itself.
     */
    private String imgs;

    public ShmyBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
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

    public String getOptimestr() {
        return optimestr;
    }

    public void setOptimestr(String optimestr) {
        this.optimestr = optimestr;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public static final Creator<ShmyBean> CREATOR = new Creator<ShmyBean>() {

        @Override
        public ShmyBean createFromParcel(Parcel source) {
            // Each readString consumes the next string written, so this sequence is the contract
            // with writeToParcel below.
            ShmyBean bean = new ShmyBean();
            bean.setId(source.readString());
            bean.setFb_id(source.readString());
            bean.setTitle(source.readString());
            bean.setName(source.readString());
            bean.setOptime(source.readString());
            bean.setOptimestr(source.readString());
            bean.setContext(source.readString());
            bean.setImgs(source.readString());
            return bean;
        }

        @Override
        public ShmyBean[] newArray(int size) {
            return new ShmyBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors inside, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(id);
        dest.writeString(fb_id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(optime);
        dest.writeString(optimestr);
        dest.writeString(context);
        dest.writeString(imgs);
    }
}
