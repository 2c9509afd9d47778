/*
 * An ArrayAdapter over a list of strings that uses spinner_default as its item layout.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alretia.cppcc.R;

import java.util.ArrayList;

/**
 * 下拉框的文字项
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

	public SpinnerArrayAdapter(Context context, ArrayList<String> list) {
		super(context, R.layout.spinner_default, list);
	}
}
