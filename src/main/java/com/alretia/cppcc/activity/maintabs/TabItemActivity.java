/*
 * Base for tab screens that must supply their own init step.
 */
package com.alretia.cppcc.activity.maintabs;

import com.alretia.cppcc.base.BaseActivity;

public abstract class TabItemActivity extends BaseActivity {
	
	/** 初始化 */
	protected abstract void init();
	
}
