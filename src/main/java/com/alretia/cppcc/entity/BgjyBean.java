/*
 * A serializable bean for a report or suggestion, holding an id, a title, a name, text, a time
 * string and an image path. Being Serializable, it can be passed whole, for example as an Intent
 * extra.
 */
package com.alretia.cppcc.entity;

import java.io.Serializable;

/**
 * Report or suggestion; imgs is an image path without a leading slash.
 */
public class BgjyBean extends Entity implements Serializable {

    private String id;
    private String title;
    private String name;
    private String context;
    private String optimestr;
    private String imgs;

    public BgjyBean() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getOptimestr() {
        return optimestr;
    }

    public void setOptimestr(String optimestr) {
        this.optimestr = optimestr;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
