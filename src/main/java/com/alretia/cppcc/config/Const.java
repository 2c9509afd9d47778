/*
 * Holds app-wide constants: storage paths under external storage, server endpoints and the web
 * service namespace, the database name, integer request and result codes, intent keys and values,
 * paging sizes and default image dimensions. Every field is static final, so the strings built
 * from other constants are fixed when the class is first loaded.
 */
package com.alretia.cppcc.config;

import android.os.Environment;

/**
 * 程序常量静态类
 */
public class Const {
	/**
	 * This is evaluated once at class load from the external storage directory. The directory
	 * constants below append folder names ending in a slash, so a file name can be appended
	 * directly.
	 */
	public static final String ROOTPATH = Environment
			.getExternalStorageDirectory() + "/CPPCC/";// 程序根目录
	public static final String COMPLAIN = ROOTPATH + "complainimge/";// 投诉用户根目录
	public static final String REPAIRLAIN = ROOTPATH + "repairimge/";// 报修根目录
	public static final String CACHE = ROOTPATH + "Cache/";// 缓存用户根目录
	public static final String SERVICE_IP = "203.0.113.10";
	public static final String DB_NAME = "CPPCC_dbo.db";// 数据库名
	/**
	 * .nomedia is the file name that the Android media scanner looks for in order to skip a
	 * folder.
	 */
	public static final String HIDDENCACHE = ".nomedia";// 媒体库的隐藏
	public static final String UPLOADURL = "http://203.0.113.20:8080/iASpace/mobileUpload";// 图片上传路径
	public static final String SERVICE_IPIMG = "http://203.0.113.10/";// 图片加载IP地址
	public static final String SERVICE_IPLS = "http://203.0.113.10/ZhXie/app/mobileController/";// 切联动图片
	public static final String NAME_SPACE = "http://service.example";
	/**
	 * This is built from SERVICE_IP, as is SERVICE_PHOTO, so changing that host changes both
	 * addresses.
	 */
	public static final String SERVICE_URL = "http://" + SERVICE_IP
			+ "/axis2/services/CPPCC?wsdl";
	public static final String TICKET = "0";// 组织机构id

	public static final String SERVERIP = "http://203.0.113.20:8080/";
	public static final String SERVICE_PHOTO="http://" + SERVICE_IP;//显示服务器图片
	public static final int INIT_WAIT_TIME = 3;
	/**
	 * These codes are distinct numbers, so a caller can tell which request or result came back.
	 */
	public static final int PFSUCCESS = 10001;
	public static final int SELECTSELLER = 10002;// 选择供管道部门，水表部门返回
	public static final int LOGINSUCESS = 10003;// 登陆成功
	public static final int REGISTSUCESS = 10004;// 注册成功
	public static final int SELECREPAIRETYPE = 10005;// 选择供管道报修类型
	public static final int SELECREPAIREITEM = 10006;// 报修类型项
	public static final String TYPE = "type";// 物业类型中标记为“1”是管道卫生报修，从用户登录中传递过来，
	public static final String REPAIRTYPE = "wtlb";// 缴费记录类型（水费，燃气费）
	public static final String SELLERTYPE = "sjlb";// 缴费记录类型（水费，燃气费）
	public static final String PRODOUCT = "1";// 新水表（一户一表）
	public static final String CAIGOU = "2";// 新燃气表（一户一表）
	// 物业发票
	public static final String AREA = "area";// 物业发票统计区域
	public static final String HOUSE = "house";// 物业发票统计户型
	public static final String STYLE = "style";// 物业发票统计物业类型
	public static final String PART = "part";// 物业发票统计业务类型
	// 拍照
	public static final int TAKEPH = 0x111;
	// 相册
	public static final int ALBUM = 0x110;
	//每页条数
	public static final int PAG_ONE_ROWS = 10;
	public static final int PAG_MAX_ROWS = 40;
	
	//缺省图片
	public static final String PHOTOTYPE = ".jpg";
    public static final int defaultHeight = 800;
    public static final int defaultWidth = 480;

	//激活类
	public static final String ACTIVITYFLAG = "EhomeSellerYhActivity";



	public static final String TAB_ACTIVITY_DESIGN_URL = "http://map.baidu.com/";// 地图
	public static final String TAB_ACTIVITY_BUILDINGSITE_URL = "http://192.168.0.12:8080/SSMTmplet/phone/gongdimain.jsp";// 工地日志
	public static final String TAB_ACTIVITY_MLL_URL = "http://music.baidu.com/";
	public static final String TAB_ACTIVITY_PROTOCOL_URL = "http://zhidao.baidu.com/";// 业务知识
	public static final String TAB_ACTIVITY_MYNOTIC_URL = "http://192.168.0.12:8080/SSMTmplet/phone/shezhitongzhi.jsp";// 设置通知
	public static final String TAB_ACTIVITY_MYINFO_URL = "http://192.168.0.12:8080/SSMTmplet/phone/shezhiwo.jsp";// 设置我
	public static final String TAB_ACTIVITY_USER_HELP_URL = "http://192.168.0.12:8080/SSMTmplet/phone/setuserhelp.jsp";// 使用帮助
	public static final String TAB_ACTIVITY_AFTERSALES_URL = "http://192.168.0.12:8080/SSMTmplet/phone/shouhoumain.jsp";// 售后服务

}
