/*
 * Wraps the single ListView child of this frame so the list can be refreshed by pulling down and
 * can load more pages from a footer. A header row placed in the list at position 0 grows as the
 * user drags down from the top, and releasing past mHeaderHeight calls onRefresh. Touches are
 * intercepted only when the list is at its very top and the finger has moved down more than the
 * touch slop; onTouchEvent then sizes the header through setHeaderHeight. Clicking the footer
 * calls onLoadMore. The owner must call onRefreshComplete or onLoadMoreComplete when its work
 * ends, and uses setMore to show or hide the footer.
 */
package com.alretia.android.pulldownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.R;

/**
 * 包住布局里唯一的 ListView：在顶部下拉松手即刷新，底部“查看更多”点一下加载下一页。
 * 刷新头是 ListView 的第一行（position 0），所以列表的点击位置要减 1。
 */
public class PullDownListView extends FrameLayout {

	/**
	 * Callbacks fired from touch and click handlers, so they run on the UI thread: one when a pull
	 * is released past the threshold, one when the footer is clicked.
	 */
	public interface OnRefreshListioner {
		void onRefresh();

		void onLoadMore();
	}

	private ListView mListView;
	private View mHeader;
	private TextView mHeaderText;
	private View mHeaderProgress;
	private View mMore;
	private TextView mMoreText;
	private View mMoreProgress;
	private OnRefreshListioner mRefreshListioner;
	/** 刷新头展开时的高度，下拉超过它松手即刷新 */
	private int mHeaderHeight;
	/**
	 * Minimum downward travel in pixels before a move counts as a pull rather than a tap; it comes
	 * from ViewConfiguration, so it scales with screen density.
	 */
	private int mTouchSlop;
	/**
	 * Y of the last ACTION_DOWN seen in onInterceptTouchEvent; onTouchEvent measures the pull from
	 * it.
	 */
	private float mDownY;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50dp in pixels, for example 100 on a screen with density 2.0.
		mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The ListView must be the first child declared in the layout, and it exists only after
		// inflation, which is why this is done here and not in the constructor.
		mListView = (ListView) getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeader = inflater.inflate(R.layout.pulllist_head, mListView, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.head_tipsTextView);
		mHeaderProgress = mHeader.findViewById(R.id.head_progressBar);
		// The header starts collapsed, so it takes no room until the user pulls.
		setHeaderHeight(0);
		// The header is added with no data and as not selectable, so it cannot be clicked but
		// still moves every item position up by one.
		mListView.addHeaderView(mHeader, null, false);

		View footer = inflater.inflate(R.layout.pulllist_footview, mListView, false);
		mMore = footer.findViewById(R.id.list_footview);
		mMoreText = (TextView) footer.findViewById(R.id.text_view);
		mMoreProgress = footer.findViewById(R.id.footer_progress);
		// The loading state is shown at once on click and stays until onLoadMoreComplete resets
		// it.
		mMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mMoreText.setText(R.string.loading);
				mMoreProgress.setVisibility(View.VISIBLE);
				mRefreshListioner.onLoadMore();
			}
		});
		mListView.addFooterView(footer, null, false);
	}

	public void setRefreshListioner(OnRefreshListioner listener) {
		mRefreshListioner = listener;
	}

	/**
	 * Also used when a pull is released short of the threshold, so both paths leave the header
	 * collapsed with the pull hint.
	 */
	public void onRefreshComplete() {
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText.setText(R.string.drop_dowm);
		setHeaderHeight(0);
	}

	public void onLoadMoreComplete() {
		mMoreProgress.setVisibility(View.GONE);
		mMoreText.setText(R.string.seen_more);
	}

	/** 还有下一页时显示“查看更多” */
	public void setMore(boolean more) {
		mMore.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down point is saved even though this event is not intercepted, because the list
			// consumes the DOWN and onTouchEvent later sees only the moves.
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop
				&& mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0) {
			// The gesture is taken only when the finger has moved down more than the slop, the
			// first row (the header) is visible and its top is not scrolled above the frame.
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Half of the finger travel becomes header height, which makes the pull feel resistant: a
		// 240px drag gives a 120px header, past a 100px threshold.
		int pull = (int) (ev.getY() - mDownY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Dragging back above the down point gives a negative pull, which is clamped to 0.
			setHeaderHeight(Math.max(pull, 0));
			mHeaderText.setText(pull > mHeaderHeight ? R.string.release_update : R.string.drop_dowm);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL is handled like UP, so an interrupted pull still either refreshes or
			// collapses.
			if (pull > mHeaderHeight) {
				// The header is held at its full height while the refresh runs.
				setHeaderHeight(mHeaderHeight);
				mHeaderText.setText(R.string.loading);
				mHeaderProgress.setVisibility(View.VISIBLE);
				mRefreshListioner.onRefresh();
			} else {
				onRefreshComplete();
			}
			break;
		}
		return true;
	}

	private void setHeaderHeight(int height) {
		// The layout params exist because the header was inflated with the ListView as its parent.
		mHeader.getLayoutParams().height = height;
		// ListView 把高度 0 的行按内容量高，收起时藏起提示文字才真正看不见
		mHeaderText.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		// Changing the height in place does not relayout the row by itself.
		mHeader.requestLayout();
	}
}
