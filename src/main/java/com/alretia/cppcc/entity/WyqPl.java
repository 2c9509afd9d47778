/*
 * Holds one record of ten string columns, listed in the field comment, with a getter and setter
 * for each field, and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR are a pair that walk the fields in one fixed order, so a record written by one is
 * rebuilt field for field by the other. That order is the constructor's parameter order, not the
 * declaration order. No value is checked or defaulted, and a null field written with writeString
 * comes back as null from readString.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WyqPl extends Entity  implements Parcelable {

    /**
     * id varchar2(32) -主键
     * hob_id		varchar2(32)-会议id
     * context		varchar2(255)-提案内容
     * fb_id 		varchar2(32)-反馈人
     * pl_id 		varchar2(32)-评论人
     * pl_name		varchar2(32)-评论人姓名
     * pldx_id		varchar2(32)-评论对象
     * pldx_name varchar2(32)-评论对象姓名
     * optime	varchar2(50)-操作时间
     * opuser	varchar2(32) -操作人
     */
    private String id;
    private String hob_id;
    /**
     * context is declared third, but it comes eighth (after pldx_name) in the constructor, in
     * writeToParcel and in createFromParcel.
     */
    private String context;
    private String fb_id;
    private String pl_id;
    private String pl_name;
    private String pldx_id;
    private String pldx_name;
    private String optime;
    private String opuser;


    /**
     * CREATOR starts from this constructor and fills every field through the setters, so each
     * field is null until its setter runs.
     */
    public WyqPl() {
    }

    /**
     * The argument order differs from the field order: context is eighth, matching the parcel
     * layout. Because all ten arguments are Strings, a wrong position still compiles; passing
     * context third would store it in fb_id.
     */
    public WyqPl(String id, String hob_id, String fb_id, String pl_id, String pl_name, String pldx_id, String pldx_name, String context,  String optime, String opuser) {
        this.id = id;
        this.hob_id = hob_id;
        this.fb_id = fb_id;
        this.pl_id = pl_id;
        this.pl_name = pl_name;
        this.pldx_id = pldx_id;
        this.pldx_name = pldx_name;
        this.context = context;
        this.optime = optime;
        this.opuser = opuser;
    }

    public String getPldx_name() {
        return pldx_name;
    }

    public void setPldx_name(String pldx_name) {
        this.pldx_name = pldx_name;
    }

    public String getPl_name() {
        return pl_name;
    }

    public void setPl_name(String pl_name) {
        this.pl_name = pl_name;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHob_id() {
        return hob_id;
    }

    public void setHob_id(String hob_id) {
        this.hob_id = hob_id;
    }

    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public String getPldx_id() {
        return pldx_id;
    }

    public void setPldx_id(String pldx_id) {
        this.pldx_id = pldx_id;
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

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors, which holds because only
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here is matched by one readString at the same position in
        // createFromParcel. Reordering, adding or removing a field on only one side shifts every
        // later value into the wrong field.
        dest.writeString(id);
        dest.writeString(hob_id);
        dest.writeString(fb_id);
        dest.writeString(pl_id);
        dest.writeString(pl_name);
        dest.writeString(pldx_id);
        dest.writeString(pldx_name);
        dest.writeString(context);
        dest.writeString(optime);
        dest.writeString(opuser);
    }

    /**
     * Android requires this public static final field on a Parcelable and looks it up by name when
     * it rebuilds a WyqPl from a parcel.
     */
    public static final Creator<WyqPl> CREATOR = new Creator<WyqPl>() {
        @Override
        public WyqPl createFromParcel(Parcel source) {
            WyqPl bean = new WyqPl();
            bean.setId(source.readString());
            bean.setHob_id(source.readString());
            bean.setFb_id(source.readString());
            bean.setPl_id(source.readString());
            bean.setPl_name(source.readString());
            bean.setPldx_id(source.readString());
            bean.setPldx_name(source.readString());
            bean.setContext(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            return bean;
        }

        @Override
        public WyqPl[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill; a size
            // of 0 gives an empty array.
            return new WyqPl[size];
        }
    };
}
