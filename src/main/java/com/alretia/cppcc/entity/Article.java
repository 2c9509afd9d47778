/*
 * An article bean that can travel through a Parcel. writeToParcel writes title, name, optime and
 * context, and CREATOR reads them back in the same order into a new instance, using the setters.
 * Only these four fields go into the parcel.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Study article.
 */
public class Article extends Entity implements Parcelable {

    private String title;
    private String name;
    private String optime;
    private String context;

    public Article() {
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

    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {

        @Override
        public Article createFromParcel(Parcel source) {
            Article bean = new Article();
            // The read order must match writeToParcel, or the string values land in the wrong
            // fields without any error.
            bean.setTitle(source.readString());
            bean.setName(source.readString());
            bean.setOptime(source.readString());
            bean.setContext(source.readString());
            return bean;
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel.
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(optime);
        dest.writeString(context);
    }
}
