/*
 * Holds one organisation of the address book as six string fields plus the users that belong to
 * it. The users list starts empty, so callers can add to what getUser returns, while setUser swaps
 * in whatever list it is given, null included.
 */
package com.alretia.cppcc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Organisation of the address book with its members in user.
 */
public class GroupList extends Entity {

    private String orgid;
    private String orgname;
    private String orgdesp;
    private String orglevel;
    /**
     * Parent organisation's id, kept as text; nothing here checks that it refers to an existing
     * entry.
     */
    private String parentid;
    private String isshare;
    /**
     * Starts as an empty list; getUser returns this same instance, so changes made through the
     * returned list change this object.
     */
    private List<User> user = new ArrayList<User>();

    public GroupList() {
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getOrgdesp() {
        return orgdesp;
    }

    public void setOrgdesp(String orgdesp) {
        this.orgdesp = orgdesp;
    }

    public String getOrglevel() {
        return orglevel;
    }

    public void setOrglevel(String orglevel) {
        this.orglevel = orglevel;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
    }

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }
}
