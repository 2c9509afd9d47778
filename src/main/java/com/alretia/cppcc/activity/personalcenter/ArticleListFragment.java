/*
 * Shows the study article list page by page in a pull-down list. init sends the first request only
 * once. onRefresh restarts at page 1, and onLoadMore asks for the next page; both go through
 * QueryData with id 1, so getData builds the call from the current page and rows. onSuccess
 * appends each reply to the list shared with the adapter, stops the pull-down spinners and uses
 * the reply size to decide whether more pages may exist. Tapping a row opens ArticleActivity with
 * that article.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ArticleListAdapter;
import com.alretia.cppcc.base.BaseApplication;
import com.alretia.cppcc.base.BaseFragment;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Article;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 *
 */
public class ArticleListFragment extends BaseFragment implements View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {

	private PullDownListView mPullDownView;

	private ListView listView;
	private ArticleListAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so every change to it here must be followed
	 * by notifyDataSetChanged.
	 */
	private ArrayList<Article> list = new ArrayList<Article>();

	/**
	 * 1-based page number that getData reads when a request is built, so it must be set before
	 * putAsyncTask is called.
	 */
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	private boolean isFirstUpdate = true;

	public ArticleListFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public ArticleListFragment(BaseApplication application, Activity activity,
			Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_noticelist, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.include_title).setVisibility(View.GONE);

		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);

		adapter = new ArticleListAdapter(mContext, list);

		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		// The flag stops a second init call from sending the first-page request and showing the
		// loading dialog again.
		if (isFirstUpdate) {
			isFirstUpdate = false;

			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();

		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onLoadMore() {
		// Drops rows from the front until no more than Const.PAG_MAX_ROWS remain, so the oldest
		// articles go first; a list at or under the limit is left alone.
		while (list.size() > Const.PAG_MAX_ROWS) {
			list.remove(0);
		}
		adapter.notifyDataSetChanged();

		page++;
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			return DataLogic.getInstance().getStudyArticleList(String.valueOf(page), String.valueOf(rows));

		default:
			break;
		}

		return null;
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();

		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();

		} else {
			switch (id) {
			case 1:
				List<Article> listBean = (List<Article>) result;
				for (Article bean : listBean) {
					list.add(bean);
				}

				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();

				adapter.notifyDataSetChanged();

				// A reply shorter than rows means the last page was reached: if rows were 10, a
				// reply of 7 articles turns load-more off, while a reply of 10 keeps it on.
				if (listBean.size() < rows) {
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}

				if (list.size() == 0) {
					showCustomToast(R.string.msg_no_data);
				}

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//文章详情
		Bundle bundle = new Bundle();
		// position - 1 maps row 1 to list.get(0); the article is put under the key Article for the
		// started activity.
		bundle.putParcelable("Article", list.get(position - 1));
		
		startActivity(ArticleActivity.class, bundle);
	}
}
