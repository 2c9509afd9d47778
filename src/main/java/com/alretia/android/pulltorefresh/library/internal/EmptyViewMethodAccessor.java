/*
 * Declares two separate entry points for giving a view an empty view.
 */
package com.alretia.android.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
