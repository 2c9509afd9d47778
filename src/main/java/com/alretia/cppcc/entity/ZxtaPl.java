/*
 * Holds one record of ten string columns, listed in the field comment, with a getter and setter
 * per field, and moves it between Android components as a Parcelable. Its layout matches WyqPl
 * field for field, except that pro_id takes the second place that hob_id holds there.
 * writeToParcel and CREATOR walk the fields in the constructor's order, where context is eighth
 * rather than third as declared. Both methods and the constructor must therefore be kept in step.
 * Values are neither checked nor defaulted, and null fields round-trip as null.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZxtaPl extends Entity implements Parcelable {

    /**
     * ID varchar2(32) -主键
     * pro_id        varchar2(32)-提案id
     * context       varchar2(255)-内容
     * fb_id         varchar2(32)-反馈人id
     * pl_id         varchar2(32)-评论人id
     * pl_name       varchar2(32)-评论人姓名
     * pldx_id       varchar2(32)-评论对象id
     * pldx_name     varchar2(32)-评论对象姓名
     * optime        varchar2(50)-操作时间
     * opuser        varchar2(32) -操作人
     */
    private String id;
    private String pro_id;
    private String context;
    private String fb_id;
    private String pl_id;
    private String pl_name;
    private String pldx_id;
    private String pldx_name;
    private String optime;
    private String opuser;


    /**
     * CREATOR builds from this constructor and fills each field through the setters, so every
     * field is null until then.
     */
    public ZxtaPl() {
    }

    /**
     * These are positional String arguments, and context is eighth (after pldx_name), not third as
     * in the field list. Passing it third would land it in fb_id without any compile error.
     */
    public ZxtaPl(String id, String pro_id, String fb_id, String pl_id, String pl_name, String pldx_id, String pldx_name, String context, String optime, String opuser) {
        this.id = id;
        this.pro_id = pro_id;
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

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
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
        // Returning 0 means no file descriptors are written; only strings go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the fields back in exactly this order. Changing the order on one
        // side only shifts every later value; for example, writing context before pldx_name alone
        // would put pldx_name's value into context when read back.
        dest.writeString(id);
        dest.writeString(pro_id);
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
     * The Android framework looks up this field by name to rebuild a ZxtaPl from a parcel.
     */
    public static final Creator<ZxtaPl> CREATOR = new Creator<ZxtaPl>() {
        @Override
        public ZxtaPl createFromParcel(Parcel source) {
            ZxtaPl bean = new ZxtaPl();
            bean.setId(source.readString());
            bean.setPro_id(source.readString());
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
        public ZxtaPl[] newArray(int size) {
            // Returns a null-filled array of the requested size for unparceling arrays of this
            // type.
            return new ZxtaPl[size];
        }
    };
}
