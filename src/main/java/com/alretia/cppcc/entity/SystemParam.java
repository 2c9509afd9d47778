/*
 * Holds one system parameter row as seven strings that mirror the columns SystemParamDao writes,
 * and makes it Parcelable. The two keys, param_id and param_subid, come first in the parcel order,
 * followed by value, description, stop flag, optime and opuser. createFromParcel reads them back
 * in exactly that order.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of t_system_param; param_id with param_subid identifies a row in
 * SystemParamDao.saveSystemParamList.
 */
public class SystemParam extends Entity implements Parcelable {
    private String param_id;
    private String param_subid;
    private String param_value;
    private String param_desp;
    /**
     * Kept as text and stored unchanged by SystemParamDao; nothing in this class interprets its
     * value.
     */
    private String stop_flg;
    /**
     * SystemParamDao.getLastTime returns the highest stored optime in SQLite's descending order,
     * so the format of this value decides which row counts as the latest.
     */
    private String optime;
    private String opuser;

    public SystemParam() {
    }

    public SystemParam(String param_id, String param_subid, String param_value, String param_desp, String stop_flg, String optime, String opuser) {
        this.param_id = param_id;
        this.param_subid = param_subid;
        this.param_value = param_value;
        this.param_desp = param_desp;
        this.stop_flg = stop_flg;
        this.optime = optime;
        this.opuser = opuser;
    }

    public String getParam_id() {
        return param_id;
    }

    public void setParam_id(String param_id) {
        this.param_id = param_id;
    }

    public String getParam_subid() {
        return param_subid;
    }

    public void setParam_subid(String param_subid) {
        this.param_subid = param_subid;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public String getParam_desp() {
        return param_desp;
    }

    public void setParam_desp(String param_desp) {
        this.param_desp = param_desp;
    }

    public String getStop_flg() {
        return stop_flg;
    }

    public void setStop_flg(String stop_flg) {
        this.stop_flg = stop_flg;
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

    public static final Creator<SystemParam> CREATOR = new Creator<SystemParam>() {

        @Override
        public SystemParam createFromParcel(Parcel source) {
            // Fields are restored by setters on an empty bean, in the order writeToParcel uses; a
            // field added to the class must be added to both methods at the same position.
            SystemParam bean = new SystemParam();
            bean.setParam_id(source.readString());
            bean.setParam_subid(source.readString());
            bean.setParam_value(source.readString());
            bean.setParam_desp(source.readString());
            bean.setStop_flg(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            return bean;
        }

        @Override
        public SystemParam[] newArray(int size) {
            return new SystemParam[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(param_id);
        dest.writeString(param_subid);
        dest.writeString(param_value);
        dest.writeString(param_desp);
        dest.writeString(stop_flg);
        dest.writeString(optime);
        dest.writeString(opuser);
    }
}
