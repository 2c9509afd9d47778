/*
 * Stores a person's profile as twenty-one string fields, from id and name through contact numbers,
 * photo reference and orgid, and makes it Parcelable. Values arrive through the all-fields
 * constructor or the setters. writeToParcel then writes every field in declaration order, and
 * CREATOR rebuilds a fresh User by reading them in that same order. Flags such as islogin and
 * isshare are plain strings that are neither parsed nor checked here, so whatever text is set
 * passes through unchanged.
 */
package com.alretia.cppcc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class User extends Entity implements Parcelable {

    /**
     * Every field is a String, including islogin and isshare, so null, empty and any other text
     * are all accepted as they are.
     */
    private String id;
    private String name;
    /**
     * password is an ordinary field, and writeToParcel includes it with the rest, so it is present
     * in every parcel made from this bean.
     */
    private String password;
    private String islogin;
    private String sex;
    private String nation;
    private String work_unit;
    private String job;
    private String mail_addr;
    private String identityno;
    private String post_id;
    private String cellphone;
    private String telephone;
    private String wx_no;
    private String qq_no;
    private String email_no;
    private String delegate_photo;
    private String isshare;
    private String optime;
    private String opuser;
    /**
     * orgid is declared last, so it is also written and read last in the parcel, after opuser.
     */
    private String orgid;

    public User() {
    }

    /**
     * Takes twenty-one positional String arguments in declaration order; swapping two neighbours,
     * such as cellphone and telephone, still compiles and stores each value in the other's field.
     */
    public User(String id, String name, String password, String islogin, String sex, String nation, String work_unit, String job, String mail_addr, String identityno, String post_id, String cellphone, String telephone, String wx_no, String qq_no, String email_no, String delegate_photo, String isshare, String optime, String opuser, String orgid) {
        this.id = id;
        this.name = name;
        this.password = password;
        this.islogin = islogin;
        this.sex = sex;
        this.nation = nation;
        this.work_unit = work_unit;
        this.job = job;
        this.mail_addr = mail_addr;
        this.identityno = identityno;
        this.post_id = post_id;
        this.cellphone = cellphone;
        this.telephone = telephone;
        this.wx_no = wx_no;
        this.qq_no = qq_no;
        this.email_no = email_no;
        this.delegate_photo = delegate_photo;
        this.isshare = isshare;
        this.optime = optime;
        this.opuser = opuser;
        this.orgid = orgid;
    }

    /**
     * orgid's accessors come first in the class, but orgid stays last in the constructor and in
     * the parcel order; only the parcel order has to match between the two methods.
     */
    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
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

    public String getMail_addr() {
        return mail_addr;
    }

    public void setMail_addr(String mail_addr) {
        this.mail_addr = mail_addr;
    }

    public String getIdentityno() {
        return identityno;
    }

    public void setIdentityno(String identityno) {
        this.identityno = identityno;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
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

    public String getWx_no() {
        return wx_no;
    }

    public void setWx_no(String wx_no) {
        this.wx_no = wx_no;
    }

    public String getQq_no() {
        return qq_no;
    }

    public void setQq_no(String qq_no) {
        this.qq_no = qq_no;
    }

    public String getEmail_no() {
        return email_no;
    }

    public void setEmail_no(String email_no) {
        this.email_no = email_no;
    }

    public String getDelegate_photo() {
        return delegate_photo;
    }

    public void setDelegate_photo(String delegate_photo) {
        this.delegate_photo = delegate_photo;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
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

    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel source) {
            // An empty User is filled through setters, so the constructor plays no part in
            // rebuilding from a Parcel.
            User bean = new User();

            // The twenty-one readString calls mirror the writeString calls in writeToParcel one
            // for one; a missing or extra read shifts every later value, for example putting
            // mail_addr into identityno.
            bean.setId(source.readString());
            bean.setName(source.readString());
            bean.setPassword(source.readString());
            bean.setIslogin(source.readString());
            bean.setSex(source.readString());
            bean.setNation(source.readString());
            bean.setWork_unit(source.readString());
            bean.setJob(source.readString());
            bean.setMail_addr(source.readString());
            bean.setIdentityno(source.readString());
            bean.setPost_id(source.readString());
            bean.setCellphone(source.readString());
            bean.setTelephone(source.readString());
            bean.setWx_no(source.readString());
            bean.setQq_no(source.readString());
            bean.setEmail_no(source.readString());
            bean.setDelegate_photo(source.readString());
            bean.setIsshare(source.readString());
            bean.setOptime(source.readString());
            bean.setOpuser(source.readString());
            // orgid is read last to match its final write; an extra read after it would consume
            // data that belongs to whatever follows in the parcel.
            bean.setOrgid(source.readString());

            return bean;
        }

        @Override
        public User[] newArray(int size) {
            // Array slots start as null; the framework fills them when it unparcels arrays of
            // User.
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because only strings are written and none of them is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null, so a partly filled User
        // round-trips unchanged.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(islogin);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(work_unit);
        dest.writeString(job);
        dest.writeString(mail_addr);
        dest.writeString(identityno);
        dest.writeString(post_id);
        dest.writeString(cellphone);
        dest.writeString(telephone);
        dest.writeString(wx_no);
        dest.writeString(qq_no);
        dest.writeString(email_no);
        dest.writeString(delegate_photo);
        dest.writeString(isshare);
        dest.writeString(optime);
        dest.writeString(opuser);
        dest.writeString(orgid);
    }
}
