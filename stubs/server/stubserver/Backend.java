// Stand-in for the app's backend, which can't be had here: the data and the work behind every call
// the app makes, kept in memory and loaded from stubs/server/seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Backend {

	static final long DAY = 86400000L;
	private static final String[] KINDS = {"notices", "nt", "news", "nw", "articles", "ar", "videos", "vd",
			"meetings", "m", "activities", "a", "proposals", "p", "opinions", "op", "speeches", "sp",
			"reports", "rp", "messages", "ms", "hobbies", "h"};
	private static final List<String> USER_FIELDS = Arrays.asList("name", "sex", "nation", "work_unit", "job",
			"mail_addr", "identityno", "post_id", "cellphone", "telephone", "wx_no", "qq_no", "email_no", "isshare");

	private static final List<String> CONTROL = Arrays.asList("n", "step", "ago", "y", "d", "user", "to", "st", "days",
			"ann", "arr", "les", "photo");

	final Store files = new Store();
	private final long mNow = System.currentTimeMillis();
	private final Map<String, JSONObject> mUsers = new LinkedHashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>> mLists = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> mComments = new HashMap<String, List<JSONObject>>();
	private JSONArray mOrgs;
	private final JSONArray mParams = new JSONArray();
	private int mSeq = 100;

	Backend() throws Exception {
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
				StandardCharsets.UTF_8));
		for (Object o : seed.getJSONArray("params")) {
			JSONArray p = (JSONArray) o;
			mParams.add(obj("param_id", p.get(0), "param_subid", p.get(1), "param_value", p.get(2), "param_desp",
					p.get(2), "stop_flg", "0", "optime", seed.get("paramTime"), "opuser", "admin"));
		}
		mOrgs = seed.getJSONArray("orgs");
		JSONObject base = seed.getJSONObject("userBase");
		for (Object o : seed.getJSONArray("users"))
			addUser(base, (JSONObject) o);
		String[] more = seed.getString("moreUsers").split(" ");
		JSONArray orgs = seed.getJSONArray("moreOrgs");
		for (int i = 0; i < more.length; i++) {
			String id = String.format("u%03d", mUsers.size() + 1);
			addUser(base, obj("id", id, "name", more[i], "orgid", orgs.get(i % orgs.size()), "sex", "" + i % 2,
					"cellphone", String.format("139%08d", mUsers.size() + 1)));
		}
		for (int k = 0; k < KINDS.length; k += 2) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Object o : seed.getJSONArray(KINDS[k])) {
				JSONObject e = (JSONObject) o;
				int n = e.getIntValue("n");
				for (int i = n == 0 ? 0 : 1; i <= n; i++)
					list.add(item(KINDS[k], KINDS[k + 1] + (list.size() + 1), n == 0 ? e
							: JSON.parseObject(e.toJSONString().replace("{i}", "" + i)), i));
			}
			list.sort((a, b) -> Long.compare(b.getLongValue("_t"), a.getLongValue("_t")));
			mLists.put(KINDS[k], list);
		}
		JSONObject comments = seed.getJSONObject("comments");
		for (String key : comments.keySet()) {
			mComments.put(key, new ArrayList<JSONObject>());
			for (Object o : comments.getJSONArray(key)) {
				JSONArray c = (JSONArray) o;
				comment(key, c.getString(0), owner(key, c.getString(0)), c.getString(1), c.getString(2), c.getString(3));
			}
		}
		files.make(JSON.toJSONString(new Object[]{mUsers, mLists}));
	}

	private void addUser(JSONObject base, JSONObject u) {
		JSONObject user = new JSONObject(new LinkedHashMap<String, Object>(base));
		user.putAll(u);
		user.put("pwd", md5(user.getString("password")));
		user.put("password", "");
		user.put("delegate_photo", "/upload/avatar/" + user.getString("id") + ".jpg");
		user.put("optime", "" + mNow);
		mUsers.put(user.getString("id"), user);
	}

	/** Builds a stored item from a seed entry: id, times, author, and the hidden "_" keys. */
	private JSONObject item(String kind, String id, JSONObject e, int i) {
		JSONObject it = new JSONObject(new LinkedHashMap<String, Object>());
		it.put("id", id);
		long t;
		if (e.containsKey("y")) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(mNow);
			int year = c.get(Calendar.YEAR) + e.getIntValue("y");
			c.clear();
			c.set(year, 0, 1);
			long start = c.getTimeInMillis();
			c.set(year + 1, 0, 1);
			long span = Math.min(c.getTimeInMillis(), mNow) - start;
			t = start + (long) (span * ((e.getIntValue("d") + i * e.getIntValue("step")) % 365 / 365.0));
		} else {
			t = mNow - (long) ((e.getDoubleValue("ago") + i * (e.containsKey("step") ? e.getIntValue("step") : 1)) * DAY);
		}
		for (String key : e.keySet())
			if (!CONTROL.contains(key))
				it.put(key, e.get(key));
		Object user = e.get("user");
		if (user instanceof JSONArray)
			user = ((JSONArray) user).get(i % ((JSONArray) user).size());
		if (user != null) {
			it.put("name", mUsers.get(user).getString("name"));
			it.put("user_id", user);
			it.put("fb_id", user);
			it.put("opuser", user);
		}
		it.put("_t", t);
		it.put("_year", new SimpleDateFormat("yyyy").format(new Date(t)));
		if (kind.equals("meetings") || kind.equals("activities")) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(t);
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			long start = c.getTimeInMillis();
			int days = Math.max(1, e.getIntValue("days"));
			it.put("start_time", "" + start);
			it.put("end_time", "" + (start + (days - 1) * DAY + 8 * 3600000L));
			if (!it.containsKey("state"))
				it.put("state", "001");
			it.put("_st", e.containsKey("st") ? e.getJSONObject("st") : new JSONObject());
			it.put("_ann", urls(e.getJSONArray("ann")));
			JSONArray rows = e.containsKey("arr") ? e.getJSONArray("arr") : e.getJSONArray("les");
			JSONObject byDate = new JSONObject(new LinkedHashMap<String, Object>());
			String[] keys = kind.equals("meetings") ? new String[]{"start_time", "end_time", "host", "address", "context"}
					: new String[]{"lesson_name", "start_time", "end_time", "speakman", "lessonaddr", "lesson_summ", "manduty"};
			for (int d = 0; rows != null && d < days; d++) {
				JSONArray day = new JSONArray();
				for (Object r : rows) {
					JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
					for (int k = 0; k < keys.length; k++)
						row.put(keys[k], ((JSONArray) r).getString(k).replace("{d}", "" + (d + 1)));
					day.add(row);
				}
				byDate.put(date(start + d * DAY), day);
			}
			it.put("_dates", byDate);
		} else {
			it.put("optime", kind.equals("opinions") ? fmt(t, "yyyy-MM-dd") : "" + t);
			it.put("optimestr", fmt(t, "yyyy-MM-dd HH:mm"));
			it.put("_to", e.getString("to"));
			if (e.containsKey("photo"))
				it.put("photo", urls(e.getJSONArray("photo")));
			if (e.containsKey("dafucontext"))
				it.put("dafudate", "".equals(e.getString("dafucontext")) ? "" : date(Math.min(t + 20 * DAY, mNow)));
		}
		return it;
	}

	/** Url list from seed entries: [url, title, type], or a bare path (type from the extension). */
	private static JSONArray urls(JSONArray in) {
		JSONArray out = new JSONArray();
		for (int i = 0; in != null && i < in.size(); i++) {
			Object o = in.get(i);
			if (o instanceof JSONArray) {
				JSONArray a = (JSONArray) o;
				out.add(obj("url", a.get(0), "title", a.get(1), "type", a.get(2)));
			} else {
				String s = (String) o;
				out.add(obj("url", s, "title", s.substring(s.lastIndexOf('/') + 1), "type",
						s.endsWith(".mp4") ? "1" : s.endsWith(".pdf") ? "2" : "0"));
			}
		}
		return out;
	}

	// ------------------------------------------------------------------ SOAP methods

	/** Result text of a SOAP call, or null (sent as a fault). */
	String soap(String m, Map<String, String> p) {
		JSONObject user = mUsers.get(p.get("user_id"));
		switch (m) {
		case "getSystemParams": {
			JSONArray out = new JSONArray();
			String since = p.get("update_time") == null ? "" : p.get("update_time");
			for (Object o : mParams)
				if (((JSONObject) o).getString("optime").compareTo(since) > 0)
					out.add(o);
			return out.toJSONString();
		}
		case "getAPKVersion":
			return "[]";
		case "updatePassword": {
			JSONObject u = mUsers.get(p.get("userid"));
			if (u == null)
				return "0";
			if (!u.getString("pwd").equalsIgnoreCase(p.get("oldpwd")))
				return "1";
			u.put("pwd", p.get("newpwd").toLowerCase());
			return "true";
		}
		case "getMyInfo":
			return user == null ? "[]" : json(out(user));
		case "updateMyInfo":
			if (user == null)
				return null;
			for (String f : USER_FIELDS)
				if (p.get(f) != null)
					user.put(f, p.get(f));
			return "true";
		case "updateMyPhoto":
			if (user == null)
				return null;
			user.put("delegate_photo", files.put("/upload/avatar/" + user.getString("id") + "_" + (++mSeq) + ".jpg",
					p.get("photo")));
			return user.getString("delegate_photo");
		case "getUsersByType": {
			JSONArray out = new JSONArray();
			for (Object o : mOrgs) {
				JSONArray g = (JSONArray) o;
				JSONArray members = new JSONArray();
				for (JSONObject u : mUsers.values())
					if (g.getString(0).equals(u.getString("orgid")))
						members.add(out(u));
				out.add(obj("orgid", g.get(0), "orgname", g.get(1), "orgdesp", "", "orglevel", g.get(2),
						"parentid", g.get(3), "isshare", "1", "user", members));
			}
			return out.toJSONString();
		}
		case "getNoticeList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			String uid = p.get("userid");
			for (JSONObject n : mLists.get("notices")) {
				String to = n.getString("_to");
				if (to == null || to.isEmpty() || to.equals("all") || Arrays.asList(to.split("~")).contains(uid)
						|| String.valueOf(uid).equals(n.getString("opuser")))
					out.add(n);
			}
			return page(out, p);
		}
		case "insertNotice": {
			if (user == null)
				return null;
			JSONObject n = obj("id", "nt" + (++mSeq), "title", p.get("title"), "name", user.getString("name"),
					"optime", "" + System.currentTimeMillis(), "context", p.get("context"), "photo", new JSONArray(),
					"type", p.get("type"), "opuser", user.getString("id"), "_to", p.get("notice_userid"));
			mLists.get("notices").add(0, n);
			return n.getString("id");
		}
		case "getNewsList":
			return page(mLists.get("news"), p);
		case "getStudyArticleList":
			return page(mLists.get("articles"), p);
		case "getStudyVideoList":
			return page(mLists.get("videos"), p);
		case "getMeetingList":
			return page(withState(mLists.get("meetings"), p.get("user_id")), p);
		case "getActivityList":
			return page(withState(mLists.get("activities"), p.get("user_id")), p);
		case "getMeeting":
		case "getActivity": {
			JSONObject e = find(m.equals("getMeeting") ? "meetings" : "activities", p.get("id"));
			return e == null ? "[]" : json(withState(Arrays.asList(e), p.get("user_id")).get(0));
		}
		case "getMeetingAnnex": {
			JSONObject e = find("meetings", p.get("meet_id"));
			return e == null ? "[]" : e.getJSONArray("_ann").toJSONString();
		}
		case "getMeetingArrange":
		case "getLesson": {
			JSONObject e = m.equals("getLesson") ? find("activities", p.get("act_id")) : find("meetings", p.get("meet_id"));
			JSONArray out = new JSONArray();
			if (e != null)
				for (String d : e.getJSONObject("_dates").keySet())
					out.add(obj("date", d));
			return out.toJSONString();
		}
		case "getMeetingDate":
		case "getLessonArrange": {
			JSONObject e = m.equals("getLessonArrange") ? find("activities", p.get("act_id")) : find("meetings", p.get("meet_id"));
			String d = p.get("date") == null ? "" : p.get("date").replaceAll("^\\D*(\\d+)\\D+(\\d+)\\D+(\\d+).*$", "$1-$2-$3");
			String[] ymd = d.split("-");
			if (ymd.length == 3)
				d = String.format("%04d-%02d-%02d", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
			JSONArray day = e == null ? null : e.getJSONObject("_dates").getJSONArray(d);
			return day == null ? "[]" : day.toJSONString();
		}
		case "updateMeeting":
		case "updateActivity": {
			JSONObject e = m.equals("updateMeeting") ? find("meetings", p.get("meet_id")) : find("activities", p.get("act_id"));
			if (e == null || user == null)
				return null;
			e.getJSONObject("_st").put(user.getString("id"), p.get("state"));
			return "true";
		}
		case "getHobbyList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject h : mLists.get("hobbies")) {
				JSONObject a = mUsers.get(h.getString("opuser"));
				h.put("name", a.getString("name"));
				h.put("delegate_photo", a.getString("delegate_photo"));
				h.put("comment", "" + comments("hob_id", h.getString("id")).size());
				out.add(h);
			}
			return page(out, p);
		}
		case "insertHobby": {
			if (user == null)
				return null;
			String uid = user.getString("id");
			JSONObject h = obj("id", "h" + (++mSeq), "context", p.get("context"), "optime", "" + System.currentTimeMillis(),
					"opuser", uid, "fb_id", uid, "name", user.getString("name"), "photo", new JSONArray());
			mLists.get("hobbies").add(0, h);
			return h.getString("id");
		}
		case "insertHobbyPhoto": {
			JSONObject h = find("hobbies", p.get("hob_id"));
			if (h == null)
				return "false";
			String name = h.getString("id") + "_" + (++mSeq) + ".jpg";
			h.getJSONArray("photo").add(obj("url", files.put("/upload/img/" + name, p.get("photo")), "title", name, "type", "0"));
			return "true";
		}
		case "getHobbyComment":
			return json(comments("hob_id", p.get("hob_id")));
		case "getOpinionComment":
			return json(comments("opin_id", p.get("opin_id")));
		case "getProposalsComment":
			return json(comments("pro_id", p.get("pro_id")));
		case "inputHobbyComment":
		case "inputOpinionComment":
		case "inputProposalsComment": {
			String key = m.equals("inputHobbyComment") ? "hob_id" : m.equals("inputOpinionComment") ? "opin_id" : "pro_id";
			if (!mUsers.containsKey(p.get("pl_id")))
				return null;
			return comment(key, p.get(key), p.get("fb_id"), p.get("pl_id"), p.get("pldx_id"), p.get("context"));
		}
		case "inputProposalsSatisfied": {
			JSONObject e = find("proposals", p.get("pro_id"));
			if (e == null)
				return null;
			e.put("satisfied", p.get("satisfied"));
			return "true";
		}
		}
		return null;
	}

	// ------------------------------------------------------------------ form POST endpoints and pages

	/** JSON answer of a mobileController endpoint, or null when there is no such endpoint. */
	String http(String name, Map<String, String> p) {
		switch (name) {
		case "loginCheck": {
			String who = p.get("userid");
			for (JSONObject u : mUsers.values())
				if (u.getString("id").equals(who) || u.getString("name").equals(who))
					return u.getString("pwd").equalsIgnoreCase(p.get("password")) ? json(out(u)) : "[{\"id\":\"error1\"}]";
			return "[{\"id\":\"error0\"}]";
		}
		case "getProposalsList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject e : mLists.get("proposals"))
				if (match(e.getString("_year"), p.get("year")) && contains(e.getString("name"), p.get("name"))
						&& contains(e.getString("title"), p.get("title")))
					out.add(e);
			return page(out, p);
		}
		case "getOpinionList":
			return page(mLists.get("opinions"), p);
		case "getSpeakList":
		case "getReportList":
		case "getMessageList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject e : mLists.get(name.equals("getSpeakList") ? "speeches" : name.equals("getReportList") ? "reports" : "messages"))
				if (match(e.getString("_year"), p.get("year")))
					out.add(e);
			return page(out, p);
		}
		case "getTxlList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			String c = p.get("content");
			for (JSONObject u : mUsers.values())
				if (c == null || c.isEmpty() || (u.getString("name") + "|" + u.getString("cellphone") + "|" + u.getString("telephone")
						+ "|" + u.getString("work_unit") + "|" + u.getString("job")).contains(c))
					out.add(obj("id", u.get("id"), "name", u.get("name"), "cellphone", u.get("cellphone"), "telephone",
							u.get("telephone"), "work_unit", u.get("work_unit"), "job", u.get("job"), "isshare", u.get("isshare")));
			return page(out, p);
		}
		}
		return null;
	}

	/** HTML page of toH5View (tag 0 report, 1 speech, 2 bulletin) or toZXNews, or null. */
	String page(String name, Map<String, String> p) {
		String tag = p.get("tag");
		JSONObject e = name.equals("toZXNews") ? find("news", p.get("id"))
				: name.equals("toH5View") ? find("0".equals(tag) ? "reports" : "1".equals(tag) ? "speeches" : "messages", p.get("id")) : null;
		if (e == null)
			return null;
		String title = e.getString("title").replace("&", "&amp;").replace("<", "&lt;");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + e.getString("name") + " " + e.getString("optimestr") + "</p><div>" + e.getString("context")
				+ "</div></body></html>";
	}

	// ------------------------------------------------------------------ helpers

	private String comment(String key, String target, String fb, String pl, String pldx, String text) {
		JSONObject to = pldx == null ? null : mUsers.get(pldx);
		JSONObject c = obj("id", "c" + (++mSeq), key, target, "context", text, "fb_id", fb, "pl_id", pl,
				"pl_name", mUsers.get(pl).getString("name"), "pldx_id", pldx, "pldx_name", to == null ? "" : to.getString("name"),
				"optime", "" + System.currentTimeMillis(), "opuser", pl);
		mComments.get(key).add(c);
		return c.getString("id");
	}

	private List<JSONObject> comments(String key, String target) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : mComments.get(key))
			if (c.getString(key).equals(target))
				out.add(c);
		return out;
	}

	private String owner(String key, String target) {
		return find(key.equals("hob_id") ? "hobbies" : key.equals("opin_id") ? "opinions" : "proposals", target).getString("fb_id");
	}

	private JSONObject find(String kind, String id) {
		for (JSONObject e : mLists.get(kind))
			if (e.getString("id").equals(id))
				return e;
		return null;
	}

	/** Copies of meetings or activities with the given user's reply state. */
	private static List<JSONObject> withState(List<JSONObject> in, String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject e : in) {
			JSONObject c = new JSONObject(new LinkedHashMap<String, Object>(e));
			String s = uid == null ? null : e.getJSONObject("_st").getString(uid);
			if (s != null)
				c.put("state", s);
			out.add(c);
		}
		return out;
	}

	/** Items [(page-1)*rows, page*rows) as a JSON array; all items when rows is absent. */
	private static String page(List<JSONObject> list, Map<String, String> p) {
		int rows = p.get("rows") == null || p.get("rows").isEmpty() ? list.size() : Integer.parseInt(p.get("rows").trim());
		int page = p.get("page") == null || p.get("page").isEmpty() ? 1 : Integer.parseInt(p.get("page").trim());
		int from = Math.max(0, (page - 1) * rows);
		return json(list.subList(Math.min(from, list.size()), Math.min(from + rows, list.size())));
	}

	/** JSON array text of the items without their hidden "_" keys. */
	private static String json(Object items) {
		JSONArray out = new JSONArray();
		for (Object o : items instanceof List ? (List<?>) items : Arrays.asList(items)) {
			JSONObject c = new JSONObject(new LinkedHashMap<String, Object>());
			for (Map.Entry<String, Object> en : ((JSONObject) o).entrySet())
				if (!en.getKey().startsWith("_"))
					c.put(en.getKey(), en.getValue());
			out.add(c);
		}
		return out.toJSONString();
	}

	private static JSONObject out(JSONObject user) {
		JSONObject c = new JSONObject(new LinkedHashMap<String, Object>(user));
		c.remove("pwd");
		return c;
	}

	private static boolean match(String value, String filter) {
		return filter == null || filter.trim().isEmpty() || filter.trim().equals(value);
	}

	private static boolean contains(String value, String filter) {
		return filter == null || filter.isEmpty() || value.contains(filter);
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static String fmt(long t, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(t));
	}

	private static String date(long t) {
		return fmt(t, "yyyy-MM-dd");
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The served files: made at start for every path the data names, plus uploaded photos. */
	static final class Store {
		private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();

		void make(String text) throws Exception {
			Matcher m = Pattern.compile("upload/[\\w./-]+?\\.(jpg|png|pdf|mp4)").matcher(text);
			while (m.find()) {
				String path = "/" + m.group(), ext = m.group(1);
				if (mFiles.containsKey(path))
					continue;
				if (ext.equals("pdf")) {
					mFiles.put(path, pdf(path.substring(path.lastIndexOf('/') + 1)));
				} else if (ext.equals("mp4")) {
					mFiles.put(path, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
							'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
				} else {
					boolean avatar = path.contains("/avatar/");
					BufferedImage img = new BufferedImage(avatar ? 150 : 320, avatar ? 150 : 200, BufferedImage.TYPE_INT_RGB);
					Graphics2D g = img.createGraphics();
					g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f)));
					g.fillRect(0, 0, img.getWidth(), img.getHeight());
					g.dispose();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					ImageIO.write(img, ext.equals("png") ? "png" : "jpeg", out);
					mFiles.put(path, out.toByteArray());
				}
			}
		}

		/** Stores a base64 upload under path and returns the path. */
		String put(String path, String base64) {
			mFiles.put(path, Base64.getDecoder().decode(base64.replaceAll("\\s", "")));
			return path;
		}

		/** The file at path, also when it is asked for under /ZhXie or /app. */
		byte[] get(String path) {
			byte[] b = mFiles.get(path);
			if (b == null && path.startsWith("/ZhXie/"))
				b = mFiles.get(path.substring(6));
			if (b == null && path.startsWith("/app/"))
				b = mFiles.get(path.substring(4));
			return b;
		}

		/** A one-page PDF showing text (ASCII). */
		private static byte[] pdf(String text) {
			String stream = "BT /F1 18 Tf 72 760 Td (" + text + ") Tj ET";
			String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
					"<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
					"<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
					"<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream"};
			StringBuilder sb = new StringBuilder("%PDF-1.4\n");
			StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
			for (int i = 0; i < objs.length; i++) {
				xref.append(String.format("%010d 00000 n \n", sb.length()));
				sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
			}
			int start = sb.length();
			sb.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
			return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
		}
	}
}
