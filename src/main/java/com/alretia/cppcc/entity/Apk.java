/*
 * A plain bean holding a version string and the URL to fetch that version from, with no checks on
 * either value.
 */
package com.alretia.cppcc.entity;

/**
 * Latest app version and its download url.
 */
public class Apk extends Entity {

    private String version;
    private String url;

    /**
     * The empty constructor lets setters fill the fields one at a time.
     */
    public Apk() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
