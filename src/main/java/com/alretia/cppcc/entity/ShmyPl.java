/*
 * Carries a ten-field record as strings and makes it Parcelable, so it can be stored in a Bundle
 * or Intent. writeToParcel and CREATOR.createFromParcel share one field order, from id through
 * opuser, with pldx_name right after pldx_id. A bean rebuilt from the parcel holds the same values
 * as the one written.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShmyPl extends Entity implements Parcelable {

    private String id;
    private String opin_id;
    private String fb_id;
    private String pl_id;
    private String pl_name;
    private String pldx_id;
    private String pldx_name;
    private String context;
    private String optime;
    private String opuser;

    public ShmyPl() {
    }

    /**
     * The parameter order differs from the getter order in the class body but matches the parcel
     * order, so a positional call must follow id, opin_id, fb_id, pl_id, pl_name, pldx_id,
     * pldx_name, context, optime, opuser.
     */
    public ShmyPl(String id, String opin_id, String fb_id, String pl_id, String pl_name, String pldx_id, String pldx_name, String context, String optime, String opuser) {
        this.id = id;
        this.opin_id = opin_id;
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

    public String getOpin_id() {
        return opin_id;
    }

    public void setOpin_id(String opin_id) {
        this.opin_id = opin_id;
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

    public static final Creator<ShmyPl> CREATOR = new Creator<ShmyPl>() {

        @Override
        public ShmyPl createFromParcel(Parcel source) {
            // Built with the empty constructor and filled by setters, so nothing in the
            // ten-argument constructor runs for beans read from a Parcel.
            ShmyPl bean = new ShmyPl();
            bean.setId(source.readString());
            bean.setOpin_id(source.readString());
            bean.setFb_id(source.readString());
            bean.setPl_id(source.readString());
            bean.setPl_name(source.readString());
            bean.setPldx_id(source.readString());
            // pldx_name is read seventh, matching its position in writeToParcel; moving it in only
            // one method would hand context's value to pldx_name and shift every field after it.
            bean.setPldx_name(source.readString());
            bean.setContext(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            return bean;
        }

        @Override
        public ShmyPl[] newArray(int size) {
            // The framework calls this to size arrays of this type; every slot starts as null.
            return new ShmyPl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(opin_id);
        dest.writeString(fb_id);
        dest.writeString(pl_id);
        dest.writeString(pl_name);
        dest.writeString(pldx_id);
        // Strings go out in the order CREATOR reads them; null fields are written as null and read
        // back as null.
        dest.writeString(pldx_name);
        dest.writeString(context);
        dest.writeString(optime);
        dest.writeString(opuser);
    }
}
