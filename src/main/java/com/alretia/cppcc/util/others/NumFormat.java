package com.alretia.cppcc.util.others;

public class NumFormat {
	
	/**
	 * "12.00" becomes "12" and "12.50" becomes "12.5"; only one trailing zero is removed.
	 */
	public static String formatNum(String oldstr){
		if(oldstr.endsWith(".00")){
        	oldstr = oldstr.replace(".00", "");
        }else if (oldstr.contains(".")) {
			char c = oldstr.charAt(oldstr.length() - 1);
			switch (c) {
			case '0':
				oldstr = oldstr.substring(0, oldstr.length() - 1);
				break;
			}
		}
		return oldstr;
		
	}

	
}
