/*
 * Pulls the quoted strings out of comma-separated text, such as a JSON array of image URLs.
 */
package com.alretia.cppcc.util.others;

import java.util.ArrayList;
import java.util.List;

//解析json 格式的图片url
public class ImagesUtil {
	public static List<String> parseImageUrl(String str){
		List<String> list=new ArrayList<String>();
		String[] imgs=str.split(",");
		String piece="";
		for(int i=0;i<imgs.length;i++){
			piece=imgs[i];
			int start=piece.indexOf("\"");
			int end=piece.lastIndexOf("\"");
			// 没有成对引号的片段跳过
			if(start<0||end<=start)continue;
			list.add(piece.substring(start+1, end));
		}
		// Input with no quoted piece, such as "[]", gives a list holding one empty string, so the
		// result is never empty.
		if(list.size()==0)list.add("");
		return list;
		
	}
}
