package com.alretia.cppcc.util;

/**
 * 字符间加空格，标点符号前不加
 */
public class StringSpaceUtil {
	public String addSpace(String str){
		if (str == null){
			return "";
		}
		char[] cs = str.toCharArray();
		String result="";
		for (char c : cs){
			// The listed full-width punctuation marks are attached without a space before or after
			// them.
			if (String.valueOf(c).equals("，") || String.valueOf(c).equals("。") || String.valueOf(c).equals("！") || String.valueOf(c).equals("：") || String.valueOf(c).equals("《") || String.valueOf(c).equals("》") || String.valueOf(c).equals("（") || String.valueOf(c).equals("）")){
				// Drops the trailing space added after the previous character; when result does
				// not end with a space (empty, or a mark came last) nothing is removed. Example:
				// "ab，c" gives "a b，c ", keeping the final trailing space.
				if (result.endsWith(" ")){
					result = result.substring(0,result.length()-1);
				}
				result =result+c;
			}else{
				result = result+c+" ";
			}
		}
		return result;
	}
}
