/*
 * Holds one message as six plain strings with getters and setters. It is neither Parcelable nor
 * Serializable, so it cannot be put into an Intent as it is.
 */
package com.alretia.cppcc.entity;

/**
 * Information bulletin message; imgs is an image path without a leading slash.
 */
public class XxzbBean extends Entity {

    private String id;
    /**
     * Kept as text, so any sort on it compares strings, which puts "10" before "9".
     */
    private String xuhao;
    private String title;
    private String name;
    private String context;
    /**
     * Path without a leading slash; callers add the separator when joining it to a base address.
     */
    private String imgs;

    public XxzbBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
