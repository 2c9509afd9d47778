package com.alretia.cppcc.util.others;

public class NumFormat {
	
	/**
	 * "12.00" becomes "12", "12.0" becomes "12" and "12.50" becomes "12.5"; only one trailing zero
	 * is removed, and then a trailing point.
	 */
	public static String formatNum(String oldstr){
		if(oldstr.endsWith(".00")){
        	oldstr = oldstr.replace(".00", "");
        }else if (oldstr.contains(".")) {
			char c = oldstr.charAt(oldstr.length() - 1);
			switch (c) {
			case '0':
				oldstr = oldstr.substring(0, oldstr.length() - 1);
				if (oldstr.endsWith(".")) {
					oldstr = oldstr.substring(0, oldstr.length() - 1);
				}
				break;
			}
		}
		return oldstr;
		
	}

	
}
