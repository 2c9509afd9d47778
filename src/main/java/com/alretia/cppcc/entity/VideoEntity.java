package com.alretia.cppcc.entity;

/**
 * Plain holder with public fields; it is not Parcelable and does not extend Entity.
 */
public class VideoEntity {
	public String title; //标题
	public String filePath; //路径

	public int size;// 文件大小
	public int duration = 0;// 时长
	public int ID;
}
