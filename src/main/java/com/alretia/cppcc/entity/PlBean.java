/*
 * Holds one record as nine string fields, filled through setters or the all-fields constructor,
 * and makes it Parcelable. writeToParcel writes the fields in a fixed order. CREATOR reads them
 * back in that same order into a bean made by the no-argument constructor, so the two lists must
 * change together.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlBean extends Entity implements Parcelable {
    private String id;
    private String hob_id;
    private String fb_id;
    private String pl_id;
    private String pl_name;
    private String pldx_id;
    private String context;
    private String optime;
    private String opuser;

    public PlBean() {
    }

    public PlBean(String id, String hob_id, String fb_id, String pl_id, String pl_name, String pldx_id, String context, String optime, String opuser) {
        this.id = id;
        this.hob_id = hob_id;
        this.fb_id = fb_id;
        this.pl_id = pl_id;
        this.pl_name = pl_name;
        this.pldx_id = pldx_id;
        this.context = context;
        this.optime = optime;
        this.opuser = opuser;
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

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }

    public String getPl_name() {
        return pl_name;
    }

    public void setPl_name(String pl_name) {
        this.pl_name = pl_name;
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

    public static final Creator<PlBean> CREATOR = new Creator<PlBean>() {

        @Override
        public PlBean createFromParcel(Parcel source) {
            // Built with the empty constructor and filled by setters, so any check added to the
            // nine-argument constructor would not apply to beans read from a Parcel.
            PlBean bean = new PlBean();
            // Each readString consumes the next value writeToParcel wrote; reading id, hob_id,
            // fb_id and the rest in any other order would shift every later value into the wrong
            // property.
            bean.setId(source.readString());
            bean.setHob_id(source.readString());
            bean.setFb_id(source.readString());
            bean.setPl_id(source.readString());
            bean.setPl_name(source.readString());
            bean.setPldx_id(source.readString());
            bean.setContext(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            return bean;
        }

        @Override
        public PlBean[] newArray(int size) {
            return new PlBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says no flattened field holds a file descriptor, which is true because all nine
        // fields are plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null, so a partly filled bean
        // round-trips unchanged.
        dest.writeString(id);
        dest.writeString(hob_id);
        dest.writeString(fb_id);
        dest.writeString(pl_id);
        dest.writeString(pl_name);
        dest.writeString(pldx_id);
        dest.writeString(context);
        dest.writeString(optime);
        dest.writeString(opuser);
    }
}
