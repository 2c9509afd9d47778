/*
 * Wraps one SharedPreferences file, opened in private mode, behind a singleton that is created
 * lazily. getInstance must be called first: it builds the instance on the first call and, on every
 * call, replaces the shared static editor with a fresh one. Setters only stage values on that
 * editor, while getters read the stored file, so a value that has been set is not seen by a getter
 * until save commits it. The notification toggles are booleans that default to true, and every
 * user field is a string that defaults to the empty string.
 */
package com.alretia.cppcc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置文件操作类
 * 
 */
public class PreferenceUtils {
	/**
	 * Created once by getInstance and reused after that; the Context passed on later calls is
	 * never used.
	 */
	private static PreferenceUtils mPreferenceUtils = null;
	/**
	 * Static, so every caller holding the instance shares one editor. Each getInstance call swaps
	 * in a new editor, and values put on the old one but not saved are then lost.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Set only in the constructor, so it stays null until the first getInstance call.
	 */
	private static SharedPreferences mSharedPreferences = null;
	// 配置文件名称
	public final static String PREFERENCE_NAME = "saveInfo";

	/**
	 * 获取操作的编辑器
	 * 
	 * @param cxt
	 * @return
	 */
	public static PreferenceUtils getInstance(Context cxt) {
		// The instance is built only on the first call, so the first caller's Context decides
		// which preferences object is opened.
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new PreferenceUtils(cxt);
		}
		// A new editor on every call, so save() commits only the puts made since the most recent
		// getInstance.
		editor = mSharedPreferences.edit();
		return mPreferenceUtils;
	}

	/**
	 * 构造方法私有，只能通过 getInstance(Context cxt)获取操作类的实例
	 * 
	 * @param cxt
	 */
	private PreferenceUtils(Context cxt) {
		// Private mode limits the file to this app, or to apps sharing its user ID.
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 保存操作
	 */
	public void save() {
		// commit writes synchronously on the calling thread; its boolean success result is not
		// passed back to callers.
		editor.commit();
	}

	// 通知栏消息开关
	private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	// 声音开关
	private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	// 震动开关
	private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	// 扬声器开关
	private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";

	// 消息通知提示开关
	/**
	 * 设置消息通知开关
	 * 
	 * @param enabled
	 */
	public void setSettingMsgNotification(boolean enabled) {
		// Only staged here; getSettingMsgNotification keeps returning the stored value until
		// save() runs.
		editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, enabled);
	}

	/**
	 * 获取消息通知开关
	 * 
	 * @return
	 */
	public boolean getSettingMsgNotification() {
		// Defaults to true, so notifications count as enabled until a false value has been
		// committed.
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION,
				true);
	}

	// 提示声音开关
	/**
	 * 设置提示声音开关
	 * 
	 * @param enabled
	 */
	public void setSettingMsgSound(boolean enabled) {
		// Staged on the shared editor; it is lost if another getInstance call happens before
		// save().
		editor.putBoolean(SHARED_KEY_SETTING_SOUND, enabled);
	}

	/**
	 * 获取声音开关
	 * 
	 * @return
	 */
	public boolean getSettingMsgSound() {
		// A missing key reads as on, the same as the other three toggles.
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	// 提示震动开关
	/**
	 * 设置提示震动开关
	 * 
	 * @param enabled
	 */
	public void setSettingMsgVibrate(boolean enabled) {
		// Needs a later save() before getSettingMsgVibrate reflects the change.
		editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled);
	}

	/**
	 * 获取震动开关
	 * 
	 * @return
	 */
	public boolean getSettingMsgVibrate() {
		// Returns true when nothing has been saved for this key yet.
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	// 扬声器开关
	/**
	 * 设置扬声器开关
	 * 
	 * @param enabled
	 */
	public void setSettingMsgSpeaker(boolean enabled) {
		// Like every setter here, this changes nothing on storage unless save() follows before the
		// next getInstance call.
		editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, enabled);
	}

	/**
	 * 获取扬声器开关
	 * 
	 * @return
	 */
	public boolean getSettingMsgSpeaker() {
		// Defaults to true when the key is absent.
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}
	
	/************************************ 用户信息sharepreference keys 开始***********************************/

	
	/**
	 * 系统当前登陆用户信息
	 */
	
	// 用户定位是否打开
	private String SHARED_KEY_USER_ISCHECK = "ischeck";
	// 用户Id
	private String SHARED_KEY_USER_ID = "id";
	// 用户姓名
	private String SHARED_KEY_USER_NAME = "name";
	// 用户密码
	private String SHARED_KEY_USER_PASSWORD = "password";
	// 用户是否登陆
	private String SHARED_KEY_USER_ISLOGIN = "islogin";
	// 用户性别
	private String SHARED_KEY_USER_SEX = "sex";
	// 用户民族
	private String SHARED_KEY_USER_NATION = "nation";
	// 用户单位
	private String SHARED_KEY_USER_WORKNUIT = "work_unit";
	// 用户职务
	private String SHARED_KEY_USER_JOB = "job";
	// 用户通信地址
	private String SHARED_KEY_USER_MAILADDR = "mail_addr";
	// 用户身份证号
	private String SHARED_KEY_USER_IDENTITYNO = "identityno";
	// 用户邮政编码
	private String SHARED_KEY_USER_POSTID = "post_id";
	// 用户手机号码
	private String SHARED_KEY_USER_CELLPHONE = "cellphone";
	// 用户办公电话号码
	private String SHARED_KEY_USER_TELEPHONE = "telephone";
	// 用户微信号码
	private String SHARED_KEY_USER_WXNO = "wx_no";
	// 用户QQ号码
	private String SHARED_KEY_USER_QQNO = "qq_no";
	// 用户电子邮箱
	private String SHARED_KEY_USER_EMAILNO = "email_no";
	// 用户委员照片
	private String SHARED_KEY_USER_DELEGATEPHOTO = "delegate_photo";
	// 用户是否共享
	private String SHARED_KEY_USER_ISSHARE = "isshare";
	// 用户更新时间
	private String SHARED_KEY_USER_OPTIME = "optime";
	// 用户操作人姓名
	private String SHARED_KEY_USER_OPUSER = "opuser";
	// 用户机构ID
	private String SHARED_KEY_USER_ORGID = "orgid";
	
	
	
	/**
	 * Every user field below is stored as a string, even flag-like ones such as this one and
	 * islogin, and reads back as an empty string when it was never saved.
	 */
	public String getSHARED_KEY_USER_ISCHECK() {
		return mSharedPreferences.getString(SHARED_KEY_USER_ISCHECK,"");
	}
	/**
	 * The value is staged on the editor and becomes readable only after save().
	 */
	public void setSHARED_KEY_USER_ISCHECK(String ischeck) {
		editor.putString(SHARED_KEY_USER_ISCHECK,ischeck);
	}
	
	public String getSHARED_KEY_USER_ID() {
		return mSharedPreferences.getString(SHARED_KEY_USER_ID,"");
	}
	/**
	 * Putting null is treated by the editor as removing the key on commit, so the getter then
	 * falls back to the empty string.
	 */
	public void setSHARED_KEY_USER_ID(String user_id) {
		editor.putString(SHARED_KEY_USER_ID, user_id);
	}
	
	public String getSHARED_KEY_USER_NAME() {
		return mSharedPreferences.getString(SHARED_KEY_USER_NAME,"");
	}
	public void setSHARED_KEY_USER_NAME(String user_name) {
		editor.putString(SHARED_KEY_USER_NAME, user_name);
	}
	
	/**
	 * The typed password, kept only while the remember box is checked (callers store "" otherwise)
	 * for the remembered sign-in to fill in.
	 */
	public String getSHARED_KEY_USER_PASSWORD() {
		return mSharedPreferences.getString(SHARED_KEY_USER_PASSWORD,"");
	}
	public void setSHARED_KEY_USER_PASSWORD(String password) {
		editor.putString(SHARED_KEY_USER_PASSWORD, password);
	}
	
	/**
	 * Kept as a string rather than a boolean, so callers compare text; a missing value reads as
	 * empty, not as false.
	 */
	public String getSHARED_KEY_USER_ISLOGIN() {
		return mSharedPreferences.getString(SHARED_KEY_USER_ISLOGIN,"");
	}
	/**
	 * getString on a key that holds another type throws ClassCastException, so this key must
	 * always be written with putString.
	 */
	public void setSHARED_KEY_USER_ISLOGIN(String islogin) {
		editor.putString(SHARED_KEY_USER_ISLOGIN, islogin);
	}
	
	public String getSHARED_KEY_USER_SEX() {
		return mSharedPreferences.getString(SHARED_KEY_USER_SEX,"");
	}
	public void setSHARED_KEY_USER_SEX(String sex) {
		editor.putString(SHARED_KEY_USER_SEX, sex);
	}
	
	public String getSHARED_KEY_USER_NATION() {
		return mSharedPreferences.getString(SHARED_KEY_USER_NATION,"");
	}
	public void setSHARED_KEY_USER_NATION(String nation) {
		editor.putString(SHARED_KEY_USER_NATION, nation);
	}
	
	/**
	 * The key is spelled "work_unit" in storage even though the method names use WORKNUIT.
	 */
	public String getSHARED_KEY_USER_WORKNUIT() {
		return mSharedPreferences.getString(SHARED_KEY_USER_WORKNUIT,"");
	}
	public void setSHARED_KEY_USER_WORKNUIT(String work_unit) {
		editor.putString(SHARED_KEY_USER_WORKNUIT, work_unit);
	}
	
	public String getSHARED_KEY_USER_JOB() {
		return mSharedPreferences.getString(SHARED_KEY_USER_JOB,"");
	}
	public void setSHARED_KEY_USER_JOB(String job) {
		editor.putString(SHARED_KEY_USER_JOB, job);
	}
	
	public String getSHARED_KEY_USER_MAILADDR() {
		return mSharedPreferences.getString(SHARED_KEY_USER_MAILADDR,"");
	}
	public void setSHARED_KEY_USER_MAILADDR(String mail_addr) {
		editor.putString(SHARED_KEY_USER_MAILADDR, mail_addr);
	}
	
	/**
	 * A missing value comes back as an empty string, not null.
	 */
	public String getSHARED_KEY_USER_IDENTITYNO() {
		return mSharedPreferences.getString(SHARED_KEY_USER_IDENTITYNO,"");
	}
	public void setSHARED_KEY_USER_IDENTITYNO(String identityno) {
		editor.putString(SHARED_KEY_USER_IDENTITYNO, identityno);
	}
	
	public String getSHARED_KEY_USER_POSTID() {
		return mSharedPreferences.getString(SHARED_KEY_USER_POSTID,"");
	}
	public void setSHARED_KEY_USER_POSTID(String postid) {
		editor.putString(SHARED_KEY_USER_POSTID, postid);
	}
	
	public String getSHARED_KEY_USER_CELLPHONE() {
		return mSharedPreferences.getString(SHARED_KEY_USER_CELLPHONE,"");
	}
	public void setSHARED_KEY_USER_CELLPHONE(String cellphone) {
		editor.putString(SHARED_KEY_USER_CELLPHONE, cellphone);
	}
	
	public String getSHARED_KEY_USER_TELEPHONE() {
		return mSharedPreferences.getString(SHARED_KEY_USER_TELEPHONE,"");
	}
	public void setSHARED_KEY_USER_TELEPHONE(String telephone) {
		editor.putString(SHARED_KEY_USER_TELEPHONE, telephone);
	}
	
	public String getSHARED_KEY_USER_WXNO() {
		return mSharedPreferences.getString(SHARED_KEY_USER_WXNO,"");
	}
	public void setSHARED_KEY_USER_WXNO(String wxno) {
		editor.putString(SHARED_KEY_USER_WXNO, wxno);
	}
	
	public String getSHARED_KEY_USER_QQNO() {
		return mSharedPreferences.getString(SHARED_KEY_USER_QQNO,"");
	}
	public void setSHARED_KEY_USER_QQNO(String qqno) {
		editor.putString(SHARED_KEY_USER_QQNO, qqno);
	}
	
	public String getSHARED_KEY_USER_EMAILNO() {
		return mSharedPreferences.getString(SHARED_KEY_USER_EMAILNO,"");
	}
	public void setSHARED_KEY_USER_EMAILNO(String emailno) {
		editor.putString(SHARED_KEY_USER_EMAILNO, emailno);
	}
	
	public String getSHARED_KEY_USER_DELEGATEPHOTO() {
		return mSharedPreferences.getString(SHARED_KEY_USER_DELEGATEPHOTO,"");
	}
	public void setSHARED_KEY_USER_DELEGATEPHOTO(String delegatephoto) {
		editor.putString(SHARED_KEY_USER_DELEGATEPHOTO, delegatephoto);
	}
	
	public String getSHARED_KEY_USER_ISSHARE() {
		return mSharedPreferences.getString(SHARED_KEY_USER_ISSHARE,"");
	}
	public void setSHARED_KEY_USER_ISSHARE(String isshare) {
		editor.putString(SHARED_KEY_USER_ISSHARE, isshare);
	}
	
	
	/**
	 * Kept as an opaque string; no date parsing or formatting happens in this class.
	 */
	public String getSHARED_KEY_USER_OPTIME() {
		return mSharedPreferences.getString(SHARED_KEY_USER_OPTIME,"");
	}
	public void setSHARED_KEY_USER_OPTIME(String optime) {
		editor.putString(SHARED_KEY_USER_OPTIME, optime);
	}
	
	
	public String getSHARED_KEY_USER_OPUSER() {
		return mSharedPreferences.getString(SHARED_KEY_USER_OPUSER,"");
	}
	public void setSHARED_KEY_USER_OPUSER(String opuser) {
		editor.putString(SHARED_KEY_USER_OPUSER, opuser);
	}
	
	
	/**
	 * Reads the last committed value, not any put still pending on the editor.
	 */
	public String getSHARED_KEY_USER_ORGID() {
		return mSharedPreferences.getString(SHARED_KEY_USER_ORGID,"");
	}
	/**
	 * Must be followed by save() for getSHARED_KEY_USER_ORGID to return it.
	 */
	public void setSHARED_KEY_USER_ORGID(String orgid) {
		editor.putString(SHARED_KEY_USER_ORGID, orgid);
	}

	
	/************************************ 用户信息sharepreference keys 结束***********************************/
}
