/*
 * Client for the app's back end that sends each request either as a SOAP operation through the
 * inherited getData or as an HTTP form post through HttpUtil.post, then turns the text reply into
 * entity objects with JsonParser. Most SOAP methods share one shape: put the arguments into an
 * ordered map under the operation's parameter names, call getData with the operation name, then
 * either parse the returned primitive's string or, for write operations, hand it back as raw text.
 * A null reply always becomes a null result rather than an empty list. The class is a lazily
 * created singleton whose no-network toast depends on a static application reference, so
 * setAppApplication must run before the first getInstance call.
 */
package com.alretia.cppcc.web.util;

import android.os.Handler;
import android.os.Message;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseApplication;
import com.alretia.cppcc.entity.Apk;
import com.alretia.cppcc.entity.Article;
import com.alretia.cppcc.entity.BgjyBean;
import com.alretia.cppcc.entity.GroupList;
import com.alretia.cppcc.entity.LessonArrange;
import com.alretia.cppcc.entity.LessonDate;
import com.alretia.cppcc.entity.Meet;
import com.alretia.cppcc.entity.MeetArrange;
import com.alretia.cppcc.entity.MeetDate;
import com.alretia.cppcc.entity.News;
import com.alretia.cppcc.entity.Notice;
import com.alretia.cppcc.entity.PhoneSearch;
import com.alretia.cppcc.entity.ShmyBean;
import com.alretia.cppcc.entity.ShmyPl;
import com.alretia.cppcc.entity.SystemParam;
import com.alretia.cppcc.entity.Url;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.entity.Vedio;
import com.alretia.cppcc.entity.WyfyBean;
import com.alretia.cppcc.entity.WyqBean;
import com.alretia.cppcc.entity.WyqPl;
import com.alretia.cppcc.entity.XxzbBean;
import com.alretia.cppcc.entity.ZxhdBean;
import com.alretia.cppcc.entity.ZxtaBean;
import com.alretia.cppcc.entity.ZxtaPl;
import com.alretia.cppcc.task.WebServiceClient;
import com.alretia.cppcc.util.HttpUtil;
import com.alretia.cppcc.util.JsonParser;
import com.alretia.cppcc.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * Inherits getData from WebServiceClient and overrides its getServiceUrl and checkNet hooks; the
 * HTTP-post methods further down do not go through the base class at all.
 */
public class DataLogic extends WebServiceClient {

	/**
	 * Static so it can be set before the singleton exists; both the netHandler field initializer
	 * and checkNet dereference it, so it must be non-null by the time either runs.
	 */
	private static BaseApplication mBaseApplication;
	/**
	 * The one shared instance, created on the first getInstance call and never replaced
	 * afterwards.
	 */
	private static DataLogic instance;

	/** 无网络Handler */
	private Handler netHandler = new Handler(mBaseApplication.getApplicationContext().getMainLooper()) {

		// Bound to the main looper, so the toast is shown on the UI thread even when checkNet runs
		// on a worker thread; the message's own fields are ignored.
		@Override
		public void handleMessage(Message msg) {
			mBaseApplication.showCustomToast(R.string.msg_cannot_connect_web);
		}
	};

	/**
	 * Private so that instances come only from getInstance.
	 */
	private DataLogic() {
	}

	public static DataLogic getInstance() {
		// The first call constructs the instance, which builds netHandler from mBaseApplication;
		// if the application has not been set yet, that field initializer throws a
		// NullPointerException.
		if (instance == null) {
			instance = new DataLogic();
		}
		return instance;
	}

	/** 获取Application */
	public static BaseApplication getAppApplication() {
		// Returns null until setAppApplication has been called.
		return mBaseApplication;
	}

	/** 设置Application */
	public static void setAppApplication(BaseApplication application) {
		// Must run before getInstance first runs, because creating the instance reads this field.
		mBaseApplication = application;
	}

	@Override
	protected String getServiceUrl() {
		// Endpoint handed to the base client: every getData call in this class goes through it, so
		// changing it redirects all SOAP operations but none of the HttpUtil.post methods, which
		// build their own addresses.
		return "http://203.0.113.10/axis2/services/CPPCC?wsdl";
	}

	@Override
	protected boolean checkNet() {
		// A fresh NetWorkUtils is built from the application context on each check, so no
		// connection state is cached between calls.
		NetWorkUtils mNetWorkUtils = new NetWorkUtils(mBaseApplication.getApplicationContext());
		// Only the NONE state counts as offline; any other state returns true.
		if (mNetWorkUtils.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
			// An empty Message is enough because handleMessage reads none of its fields; posting
			// it through netHandler moves the toast onto the main thread.
			Message message = new Message();
			netHandler.sendMessage(message);
			return false;
		}
		return true;
	}

	/**
	 * 获取系统参数
	 * 
	 * @param update_time
	 * @return
	 */

	public List<SystemParam> getSystemParams(String update_time) {
		// Stays null when getData yields nothing, so callers must treat null as failure rather
		// than as an empty list; the same holds for every list method below.
		List<SystemParam> mList = null;
		String data = null;
		// LinkedHashMap keeps keys in insertion order, so parameters reach getData in the order
		// they are put here, and likewise in every method below.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("update_time", update_time);

		// The first argument is the operation name; a null result from getData is mapped to a null
		// string instead of being dereferenced.
		SoapPrimitive sp = getData("getSystemParams", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// The whole reply string is parsed as a JSON list of SystemParam; behaviour on
			// malformed JSON depends on JsonParser.
			mList = new JsonParser<SystemParam>()
					.parserJsonList(data, SystemParam.class);
		}
		return mList;
	}

	/**
	 * 获取app最新版本
	 */
	public List<Apk> getAPKVersion() {
		List<Apk> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The map is left empty because this operation is called without arguments.
		SoapPrimitive sp = getData("getAPKVersion", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<Apk>().parserJsonList(data, Apk.class);
		}
		return mList;
	}

	/**
	 * 登录验证
	 */
	public List<User> loginCheck(String userid, String password, String regid) {
		// Login skips the SOAP service and posts form fields to a separate HTTP endpoint through
		// HttpUtil.post.
		String url="http://203.0.113.10/ZhXie/app/mobileController/loginCheck";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		paramsMap.put("userid", userid);
		paramsMap.put("password", password);
		paramsMap.put("regid", regid);
		
		List<User> list = null;
		String jsonString = null;
		// A null body leaves list null; an empty body and a JSON body take the two branches below.
		jsonString = HttpUtil.post(url, paramsMap);
		if (jsonString != null) {
			// An empty reply becomes a one-element list whose single User has id error1, which
			// keeps it apart from a null reply: an empty body yields a list of size 1 holding that
			// marker, while a null body yields null.
			if(jsonString.equals("")){
				list=new ArrayList<User>();
				User u=new User();
				u.setId("error1");
				list.add(u);
			}else{
				// Any other non-empty body is parsed as a JSON array of User records.
				list = new JsonParser<User>().parserJsonList(jsonString, User.class);
			}
		}
		return list;
	}

	/**
	 * 修改密码
	 * 
	 * @param userid
	 * @param oldpwd
	 * @param newpwd
	 * @return
	 */
	public String updatePassword(String userid, String oldpwd, String newpwd) {
		// Write operations like this return the service's reply as raw text, or null when getData
		// yields nothing; interpreting the text is left to the caller.
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userid", userid);
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);

		SoapPrimitive sp = getData("updatePassword", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 获取通知公告信息
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public List<Notice> getNoticeList(String userid, String page, String rows) {
		List<Notice> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userid", userid);
		params.put("page", page);
		// page and rows are passed through as strings exactly as given; no paging arithmetic
		// happens in this class.
		params.put("rows", rows);

		SoapPrimitive sp = getData("getNoticeList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<Notice>().parserJsonList(data, Notice.class);
		}
		return mList;
	}
	
	/**
	 * 获取新闻信息
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public List<News> getNewsList(String page, String rows) {
		List<News> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("rows", rows);

		// No user id is sent here, unlike getNoticeList, so only the paging values reach the
		// service.
		SoapPrimitive sp = getData("getNewsList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<News>().parserJsonList(data, News.class);
		}
		return mList;
	}
	
	/**
	 * 获取培训文章信息
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public List<Article> getStudyArticleList(String page, String rows) {
		List<Article> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("rows", rows);

		// Sends the same page and rows keys as getNewsList; the operation name is the only thing
		// that tells the two requests apart.
		SoapPrimitive sp = getData("getStudyArticleList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<Article>().parserJsonList(data, Article.class);
		}
		return mList;
	}

	/**
	 * 获取视频信息
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public List<Vedio> getStudyVideoList(String page, String rows) {
		List<Vedio> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("rows", rows);

		SoapPrimitive sp = getData("getStudyVideoList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<Vedio>().parserJsonList(data, Vedio.class);
		}
		return mList;
	}
	/**
	 * 获取会议信息
	 * 
	 * @param page
	 * @param rows
	 * @return
	 * @param user_id
	 */
	public List<Meet> getMeetingList(String page, String rows, String user_id) {
		List<Meet> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("rows", rows);
		// user_id is put after the paging values, following the method's own parameter order.
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("getMeetingList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<Meet>().parserJsonList(data, Meet.class);
		}
		return mList;
	}

	/**
	 * 获取会议信息
	 * 
	 * @param id
	 * @param user_id
	 * @return
	 */
	public Meet getMeeting(String id, String user_id) {
		Meet meet = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", id);
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("getMeeting", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// Uses parserJsonBean, so the reply is read as a single JSON object instead of a list.
			meet = new JsonParser<Meet>().parserJsonBean(data, Meet.class);
		}
		return meet;
	}

	/**
	 * 获取会议附件
	 * 
	 * @param meet_id
	 * @return
	 */
	public List<Url> getMeetingAnnex(String meet_id) {
		List<Url> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("meet_id", meet_id);

		SoapPrimitive sp = getData("getMeetingAnnex", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<Url>().parserJsonList(data, Url.class);
		}
		return mList;
	}
	/**
	 * 获取会议日期列表
	 * 
	 * @param meet_id
	 * @return
	 */
	public List<MeetDate> getMeetingArrange(String meet_id) {
		List<MeetDate> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("meet_id", meet_id);

		// The getMeetingArrange operation fills MeetDate objects while getMeetingDate below fills
		// MeetArrange; the Java method names follow the operation names, not the entity types.
		SoapPrimitive sp = getData("getMeetingArrange", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<MeetDate>().parserJsonList(data,
					MeetDate.class);
		}
		return mList;
	}
	/**
	 * 获取会议日程
	 * 
	 * @param meet_id
	 * @param date 
	 * @return
	 */
	public List<MeetArrange> getMeetingDate(String meet_id,String date) {
		List<MeetArrange> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("meet_id", meet_id);
		params.put("date", date);

		// The date string is sent unchanged; its format is whatever the service accepts.
		SoapPrimitive sp = getData("getMeetingDate", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<MeetArrange>().parserJsonList(data,
					MeetArrange.class);
		}
		return mList;
	}
	/**
	 * 获取培训日程
	 */
	public List<LessonArrange> getLessonArrange(String act_id,String date) {
		List<LessonArrange> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("act_id", act_id);
		params.put("date", date);
		// Keyed by act_id rather than meet_id, the same key that getLesson takes.
		SoapPrimitive sp = getData("getLessonArrange", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<LessonArrange>().parserJsonList(data,
					LessonArrange.class);
		}
		return mList;
	}

	/**
	 * 新增通知公告
	 * 
	 * @param title
	 * @param context
	 * @param type
	 * @param user_id
	 * @return
	 */
	public String insertNotice(String title, String context, String type,String notice_userid,
			String user_id) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("title", title);
		params.put("context", context);
		params.put("type", type);
		// notice_userid and user_id are two separate parameters, put in the same order as the last
		// two arguments of the signature.
		params.put("notice_userid", notice_userid);
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("insertNotice", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 根据类型获取用户列表
	 * 
	 * @param isall
	 * @return
	 */
	public List<GroupList> getUsersByType(String isall) {
		List<GroupList> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		// isall is sent as text; its accepted values are defined by the service, not checked here.
		params.put("isall", isall);

		SoapPrimitive sp = getData("getUsersByType", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<GroupList>().parserJsonList(data,
					GroupList.class);
		}
		return mList;
	}

	/**
	 * 获取个人信息
	 * 
	 * @param user_id
	 * @return
	 */
	public List<User> getMyInfo(String user_id) {
		List<User> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("getMyInfo", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// Returns a list even though a single user id is sent; callers pick the elements they
			// need.
			mList = new JsonParser<User>().parserJsonList(data, User.class);
		}
		return mList;
	}

	/**
	 * 获取中心活动详情
	 * 
	 * @param id
	 * @param user_id
	 * @return
	 */
	public ZxhdBean getActivity(String id, String user_id) {
		ZxhdBean activity = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", id);
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("getActivity", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// Parsed as one JSON object with parserJsonBean, as in getMeeting, rather than as a
			// list.
			activity = new JsonParser<ZxhdBean>().parserJsonBean(data,
					ZxhdBean.class);
		}
		return activity;
	}

	/**
	 * 获取讲课表
	 * 
	 * @param act_id
	 * @return
	 */
	public List<LessonDate> getLesson(String act_id) {
		List<LessonDate> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("act_id", act_id);

		SoapPrimitive sp = getData("getLesson", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<LessonDate>().parserJsonList(data,
					LessonDate.class);
		}
		return mList;
	}

	/**
	 * 修改签到
	 * 
	 * @param act_id
	 * @param user_id
	 * @param state
	 * @param leave
	 * @return
	 */
	public String updateActivity(String act_id, String user_id, String state,
			String leave) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("act_id", act_id);
		params.put("user_id", user_id);
		params.put("state", state);
		params.put("leave", leave);

		// The reply text comes back unparsed; state and leave are forwarded exactly as given.
		SoapPrimitive sp = getData("updateActivity", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 修改会议签到
	 * 
	 * @param meet_id
	 * @param user_id
	 * @param state
	 * @param leave
	 * @return
	 */
	public String updateMeeting(String meet_id, String user_id, String state,
			String leave) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Same four-argument shape as updateActivity, but keyed by meet_id and sent to the
		// updateMeeting operation.
		params.put("meet_id", meet_id);
		params.put("user_id", user_id);
		params.put("state", state);
		params.put("leave", leave);

		SoapPrimitive sp = getData("updateMeeting", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 获取委员风采
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public List<WyqBean> getHobbyList(String page, String rows) {
		List<WyqBean> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("rows", rows);

		SoapPrimitive sp = getData("getHobbyList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<WyqBean>().parserJsonList(data,
					WyqBean.class);
		}
		return mList;
	}

	/**
	 * 获取中心活动
	 * 
	 * @param page
	 * @param rows
	 * @param user_id
	 * @return
	 */
	public List<ZxhdBean> getActivityList(String page, String rows,
			String user_id) {
		List<ZxhdBean> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("rows", rows);
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("getActivityList", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			mList = new JsonParser<ZxhdBean>().parserJsonList(data,
					ZxhdBean.class);
		}
		return mList;
	}

	/**
	 * 新增委员风采
	 * 
	 * @param context
	 * @param user_id
	 * @return
	 */
	public String insertHobby(String context, String user_id) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("context", context);
		params.put("user_id", user_id);

		// Returns the reply as raw text; nothing here reads an id out of it.
		SoapPrimitive sp = getData("insertHobby", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 新增委员风采图片
	 * 
	 * @param hob_id
	 * @param photo
	 * @param user_id
	 * @return
	 */
	public String insertHobbyPhoto(String hob_id, String photo, String user_id) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("hob_id", hob_id);
		// The photo travels as a String parameter, so any image must already be encoded as text by
		// the caller.
		params.put("photo", photo);
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("insertHobbyPhoto", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 修改个人信息
	 */
	public String updateMyInfo(String name, String sex, String nation,
			String work_unit, String job, String mail_addr, String identityno,
			String post_id, String cellphone, String telephone, String wx_no,
			String qq_no, String email_no, String isshare, String user_id) {
		String str = null;
		// Fifteen keys are put in a fixed order, including any whose value is null; how null
		// values are sent is up to getData.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", name);
		params.put("sex", sex);
		params.put("nation", nation);
		params.put("work_unit", work_unit);
		params.put("job", job);
		params.put("mail_addr", mail_addr);
		params.put("identityno", identityno);
		params.put("post_id", post_id);
		params.put("cellphone", cellphone);
		params.put("telephone", telephone);
		params.put("wx_no", wx_no);
		params.put("qq_no", qq_no);
		params.put("email_no", email_no);
		params.put("isshare", isshare);
		params.put("user_id", user_id);

		SoapPrimitive sp = getData("updateMyInfo", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 修改个人头像
	 * 
	 * @param user_id
	 * @param photo
	 * @return
	 */
	public String updateMyPhoto(String user_id, String photo) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("user_id", user_id);
		// The key order here is user_id then photo, matching the signature rather than
		// insertHobbyPhoto's order.
		params.put("photo", photo);

		SoapPrimitive sp = getData("updateMyPhoto", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 获取委员风采评论
	 * 
	 * @param hob_id
	 * @return
	 */
	public List<WyqPl> getHobbyComment(String hob_id) {
		List<WyqPl> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("hob_id", hob_id);

		SoapPrimitive sp = getData("getHobbyComment", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// Each element of the JSON array becomes one WyqPl; a null reply gives null, not an
			// empty list.
			mList = new JsonParser<WyqPl>().parserJsonList(data, WyqPl.class);
		}
		return mList;
	}

	/**
	 * 委员风采评论
	 * 
	 * @param hob_id
	 * @param fb_id
	 * @param pl_id
	 * @param pldx_id
	 * @param context
	 * @return
	 */
	public String inputHobbyComment(String hob_id, String fb_id, String pl_id,
			String pldx_id, String context) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		// fb_id, pl_id and pldx_id are forwarded unchanged; the opinion and proposal comment
		// methods below use the same three keys and differ only in the first key and the operation
		// name.
		params.put("hob_id", hob_id);
		params.put("fb_id", fb_id);
		params.put("pl_id", pl_id);
		params.put("pldx_id", pldx_id);
		params.put("context", context);

		SoapPrimitive sp = getData("inputHobbyComment", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 社会民意评论
	 * 
	 * @param opin_id
	 * @param fb_id
	 * @param pl_id
	 * @param pldx_id
	 * @param context
	 * @return
	 */
	public String inputOpinionComment(String opin_id, String fb_id,
			String pl_id, String pldx_id, String context) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("opin_id", opin_id);
		params.put("fb_id", fb_id);
		params.put("pl_id", pl_id);
		params.put("pldx_id", pldx_id);
		params.put("context", context);

		// Shares inputHobbyComment's layout, with opin_id as the leading key.
		SoapPrimitive sp = getData("inputOpinionComment", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 获取社会民意评论
	 * 
	 * @param opin_id
	 * @return
	 */
	public List<ShmyPl> getOpinionComment(String opin_id) {
		List<ShmyPl> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("opin_id", opin_id);

		SoapPrimitive sp = getData("getOpinionComment", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// Parsed into ShmyPl elements; null when getData yields nothing.
			mList = new JsonParser<ShmyPl>().parserJsonList(data, ShmyPl.class);
		}
		return mList;
	}

	/**
	 * 获取提案评论
	 * 
	 * @param pro_id
	 * @return
	 */
	public List<ZxtaPl> getProposalsComment(String pro_id) {
		List<ZxtaPl> mList = null;
		String data = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("pro_id", pro_id);

		SoapPrimitive sp = getData("getProposalsComment", params);
		data = sp == null ? null : sp.toString();
		if (data != null) {
			// Parsed into ZxtaPl elements; null when getData yields nothing.
			mList = new JsonParser<ZxtaPl>().parserJsonList(data, ZxtaPl.class);
		}
		return mList;
	}

	/**
	 * 提案评论
	 * 
	 * @param pro_id
	 * @param fb_id
	 * @param pl_id
	 * @param pldx_id
	 * @param context
	 * @return
	 */
	public String inputProposalsComment(String pro_id, String fb_id,
			String pl_id, String pldx_id, String context) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("pro_id", pro_id);
		params.put("fb_id", fb_id);
		params.put("pl_id", pl_id);
		params.put("pldx_id", pldx_id);
		params.put("context", context);

		// Shares inputHobbyComment's layout, with pro_id as the leading key.
		SoapPrimitive sp = getData("inputProposalsComment", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 提案满意度
	 * 
	 * @param pro_id
	 * @param satisfied
	 * @return
	 */
	public String inputProposalsSatisfied(String pro_id, String satisfied) {
		String str = null;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("pro_id", pro_id);
		// satisfied is forwarded as text; its accepted values are defined by the service.
		params.put("satisfied", satisfied);

		SoapPrimitive sp = getData("inputProposalsSatisfied", params);
		str = sp == null ? null : sp.toString();
		return str;
	}

	/**
	 * 按条件查询提案信息
	 * 
	 * @param page
	 * @param rows
	 * @param year
	 * @param name
	 * @param title
	 * @return
	 */
	public List<ZxtaBean> getProposalsList(String page, String rows,
			String year, String name, String title) {
		List<ZxtaBean> mList = null;
		String jsonString = null;
		// Like loginCheck, this list is fetched by HTTP form post rather than through getData.
		String url="http://203.0.113.10/ZhXie/app/mobileController/getProposalsList";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		paramsMap.put("year", year);
		paramsMap.put("name", name);
		paramsMap.put("title", title);
		jsonString = HttpUtil.post(url, paramsMap);
		if (jsonString != null) {
			// An empty body returns null, the same value returned when the post yields null, so an
			// empty reply never reaches the parser.
			if("".equals(jsonString)){
				return mList;
			}
			mList = new JsonParser<ZxtaBean>().parserJsonList(jsonString, ZxtaBean.class);
		}
		return mList;
	}
	
	/**
	 * Posts page and rows over HTTP and hands any non-null body to the parser, with no separate
	 * check for an empty body as in the neighbouring methods.
	 */
	public List<ShmyBean> getOpinionList(String page, String rows) {
		List<ShmyBean> mList = null;
		String jsonString = null;
		String url="http://203.0.113.10/ZhXie/app/mobileController/getOpinionList";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		jsonString = HttpUtil.post(url, paramsMap);
		if (jsonString != null) {
			mList = new JsonParser<ShmyBean>().parserJsonList(jsonString, ShmyBean.class);
		}
		return mList;
	}
	
	/**
	 * The endpoint's last path segment is getSpeakList, which differs from this method's name.
	 */
	public List<WyfyBean> getCommissionersSpeakList(String page, String rows, String year) {
		List<WyfyBean> mList = null;
		String jsonString = null;
		String url="http://203.0.113.10/ZhXie/app/mobileController/getSpeakList";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		paramsMap.put("year", year);
		jsonString = HttpUtil.post(url, paramsMap);
		if (jsonString != null) {
			// An empty body returns null before parsing, as in getProposalsList.
			if("".equals(jsonString)){
				return mList;
			}
			mList = new JsonParser<WyfyBean>().parserJsonList(jsonString, WyfyBean.class);
		}
		return mList;
	}
	
	public List<BgjyBean> getReportList(String page, String rows, String year) {
		List<BgjyBean> mList = null;
		String jsonString = null;
		String url="http://203.0.113.10/ZhXie/app/mobileController/getReportList";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		paramsMap.put("year", year);
		jsonString = HttpUtil.post(url, paramsMap);
		if (jsonString != null) {
			// An empty body returns null before parsing, as in getProposalsList.
			if("".equals(jsonString)){
				return mList;
			}
			mList = new JsonParser<BgjyBean>().parserJsonList(jsonString, BgjyBean.class);
		}
		return mList;
	}
	
	public List<XxzbBean> getMessageList(String page, String rows, String year) {
		List<XxzbBean> mList = null;
		String jsonString = null;
		String url="http://203.0.113.10/ZhXie/app/mobileController/getMessageList";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		paramsMap.put("year", year);
		jsonString = HttpUtil.post(url, paramsMap);
		if (jsonString != null) {
			// An empty body returns null before parsing, as in getProposalsList.
			if("".equals(jsonString)){
				return mList;
			}
			mList = new JsonParser<XxzbBean>().parserJsonList(jsonString, XxzbBean.class);
		}
		return mList;
	}
	

	/**
	 * 查询通信录
	 * 
	 * @param page
	 * @param rows
	 * @param content
	 * @return
	 */

	public Object getTxlList(int page, int rows, String content) {
		// Filled as a List of PhoneSearch but returned as Object, so callers must cast; the value
		// is null when the post yields null.
		List<PhoneSearch> mList = null;
		String jsonString = null;
		String url="http://203.0.113.10/ZhXie/app/mobileController/getTxlList";
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
		// page and rows are ints boxed to Integer here, which is why the map's value type is
		// Object; turning them into form text is up to HttpUtil.post.
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		paramsMap.put("content", content);
		jsonString = HttpUtil.post(url, paramsMap);
		// Any non-null body, including an empty one, goes to the parser, as in getOpinionList.
		if (jsonString != null) {
			mList = new JsonParser<PhoneSearch>().parserJsonList(jsonString, PhoneSearch.class);
		}
		return mList;
	}
}
