// Stand-in for the JPush push service SDK, which can't be had here: only the member LoginActivity calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** No push registration happens, so the id is empty, as before registration. */
	public static String getRegistrationID(Context context) {
		return "";
	}
}
