/*
 * Holds one record of fifteen string columns, listed in the field comment, plus an imgs string
 * that is not among those columns, and passes it between Android components as a Parcelable. A
 * record is built either with the fifteen-argument constructor followed by setImgs, or with the
 * empty constructor and setters, which is how CREATOR rebuilds it. writeToParcel and CREATOR share
 * one field order: the constructor's order with imgs last, so the two must change together. Coded
 * fields such as state, satisfied and isshared stay raw strings that no method checks against the
 * listed codes, so any string or null passes through.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZxtaBean extends Entity implements Parcelable {

    /**
     * ID	varchar2(32) 主键
     * TITLE	varchar2(100) 标题
     * CONTEXT	varchar2(255) 内容
     * STATE	varchar2(1)  1.提交    2.驳回  3.处理中  4.办结
     * USER_ID	varchar2(32)  提交人
     * NAME	varchar2(50)  姓名
     * SATISFIED	varchar2(1)  0:不满意  1.一般   2.比较满意
     * ISSHARED	varchar2(1)  0:代表无要分享   1为代表已分享到头条
     * OPTIME	VARCHAR2(50)   操作时间
     * OPUSER	VARCHAR2(32)  		操作人
     * TAH	VARCHAR2(50)  提案号
     * ZHUBAN	VARCHAR2(255)  主办
     * XIEBAN	VARCHAR2(255)  协办
     * DAFU_DATE	VARCHAR2(50)  答复日期
     * DAFU_CONTEXT	VARCHAR2(255)  答复内容
     */
    //主键
    private String id;
    //标题
    private String title;
    //内容
    private String context;
    //状态
    private String state;

    private String user_id;
    private String name;
    /**
     * This field is kept as the raw code string and is never converted to a number. Callers
     * compare it with equals, for example "2".equals(getSatisfied()), and a null or unknown code
     * is stored unchanged.
     */
    private String satisfied;
    /**
     * Like satisfied, this is a raw code string rather than a boolean. A null here matches neither
     * of the documented codes.
     */
    private String isshared;
    private String optime;
    private String opuser;
    /**
     * 提案号
     */
    private String tah;
    /**
     * 主办
     */
    private String zhuban;
    /**
     * 协办
     */
    private String xieban;
    /**
     * 答复日期
     */
    private String dafudate;
    /**
     * 答复内容
     */
    private String dafucontext;


    /**
     * imgs is not among the documented columns, yet it still travels in the parcel: it is written
     * last and read last.
     */
    private String imgs;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * CREATOR starts from this constructor and fills all sixteen fields, imgs included, through
     * the setters.
     */
    public ZxtaBean() {
    }

    /**
     * Takes every persisted column except imgs, which is set through setImgs.
     */
    public ZxtaBean(String id, String title, String context, String state, String user_id, String name, String satisfied, String isshared, String optime, String opuser, String tah, String zhuban, String xieban, String dafudate, String dafucontext) {
        // The parameters map one to one onto fields in the same order as the parcel layout.
        // Because they are all Strings, a positional mistake among the fifteen compiles silently.
        this.id = id;
        this.title = title;
        this.context = context;
        this.state = state;
        this.user_id = user_id;
        this.name = name;
        this.satisfied = satisfied;
        this.isshared = isshared;
        this.optime = optime;
        this.opuser = opuser;
        this.tah = tah;
        this.zhuban = zhuban;
        this.xieban = xieban;
        this.dafudate = dafudate;
        this.dafucontext = dafucontext;
    }

    public String getTah() {
        return tah;
    }

    public void setTah(String tah) {
        this.tah = tah;
    }

    public String getZhuban() {
        return zhuban;
    }

    public void setZhuban(String zhuban) {
        this.zhuban = zhuban;
    }

    public String getXieban() {
        return xieban;
    }

    public void setXieban(String xieban) {
        this.xieban = xieban;
    }

    public String getDafudate() {
        return dafudate;
    }

    public void setDafudate(String dafudate) {
        this.dafudate = dafudate;
    }

    public String getDafucontext() {
        return dafucontext;
    }

    public void setDafucontext(String dafucontext) {
        this.dafucontext = dafucontext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public void setSatisfied(String satisfied) {
        this.satisfied = satisfied;
    }

    public String getIsshared() {
        return isshared;
    }

    public void setIsshared(String isshared) {
        this.isshared = isshared;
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
        // Returning 0 declares that the parcel holds no file descriptors; all sixteen values
        // written are plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fifteen columns and imgs in the order CREATOR reads them back. New fields
        // must be added at the same position in both methods.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(context);
        dest.writeString(state);
        dest.writeString(user_id);
        dest.writeString(name);
        dest.writeString(satisfied);
        dest.writeString(isshared);
        dest.writeString(optime);
        dest.writeString(opuser);
        dest.writeString(tah);
        dest.writeString(zhuban);
        dest.writeString(xieban);
        dest.writeString(dafudate);
        dest.writeString(dafucontext);
        dest.writeString(imgs);
    }

    /**
     * Android requires this field on Parcelable types and finds it by name to rebuild a ZxtaBean
     * from a parcel.
     */
    public static final Creator<ZxtaBean> CREATOR = new Creator<ZxtaBean>() {
        @Override
        public ZxtaBean createFromParcel(Parcel source) {
            ZxtaBean bean = new ZxtaBean();
            // There are sixteen reads, each matching one write in writeToParcel in the same
            // position. If one read is dropped, every later field shifts by one; for example,
            // removing the tah read puts the zhuban value into tah.
            bean.setId(source.readString());
            bean.setTitle(source.readString());
            bean.setContext(source.readString());
            bean.setState(source.readString());
            bean.setUser_id(source.readString());
            bean.setName(source.readString());
            bean.setSatisfied(source.readString());
            bean.setIsshared(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            bean.setTah(source.readString());
            bean.setZhuban(source.readString());
            bean.setXieban(source.readString());
            bean.setDafudate(source.readString());
            bean.setDafucontext(source.readString());
            // imgs is read last because it is written last. Adding any new field after it, on both
            // sides, keeps the positions of the earlier fields unchanged.
            bean.setImgs(source.readString());
            return bean;
        }

        @Override
        public ZxtaBean[] newArray(int size) {
            // Returns a null-filled array of the requested length for the framework to fill when
            // it unparcels arrays of this type.
            return new ZxtaBean[size];
        }
    };
}
