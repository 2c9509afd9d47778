/*
 * Holds one search result row as seven plain string fields with getters and setters. There is no
 * logic here, so any formatting of the phone values happens outside this class.
 */
package com.alretia.cppcc.entity;

/**
 * Address book search hit.
 */
public class PhoneSearch extends Entity {

    /**
     * Identifier kept as text, not as a number.
     */
    private String id;
    private String name;
    private String cellphone;
    private String telephone;
    private String work_unit;
    private String job;
    /**
     * Kept as a raw string rather than a boolean, so any code reading it must compare against
     * exact text values.
     */
    private String isshare;

    public PhoneSearch() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWork_unit() {
        return work_unit;
    }

    public void setWork_unit(String work_unit) {
        this.work_unit = work_unit;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
    }
}
