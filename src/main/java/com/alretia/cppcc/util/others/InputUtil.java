/*
 * Asks the input method service, obtained through the EditText's own context, to show the soft
 * keyboard for that EditText.
 */
package com.alretia.cppcc.util.others;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtil {
	public static void showInputSoft(EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}
}
