/*
 * Shows the lesson arrangements of one activity on one date, both taken from the intent extras
 * Date and ActId. The first request is sent once from initDatas. Pulling down clears the list and
 * requests again; each request goes through QueryData with id 1, so getData calls
 * getLessonArrange. onSuccess appends the reply to the list shared with the adapter, stops both
 * pull-down spinners and turns load-more off. The back control finishes the activity, and row taps
 * do nothing.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.LessonListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.LessonArrange;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲座列表
 *
 */
public class LessonListActivity extends BaseActivity implements View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {

	private PullDownListView mPullDownView;

	private ListView listView;
	private LessonListAdapter adapter;
	private ArrayList<LessonArrange> list = new ArrayList<LessonArrange>();

	private String mActId;
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	private boolean isFirstUpdate = true;
	private String mDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangelist);

		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		// The extras must be present with both keys: mDate becomes the title, and together with
		// mActId it forms the query arguments.
		Bundle bundle = getIntent().getExtras();
		mDate = bundle.getString("Date");
		mActId = bundle.getString("ActId");

		setMyTitle(mDate);

		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);

		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);

		adapter = new LessonListAdapter(this, list);

		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initDatas() {
		// Guards against sending the first request and showing the loading dialog twice.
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
		// Trims from the front to at most Const.PAG_MAX_ROWS rows before the next request is sent.
		while (list.size() > Const.PAG_MAX_ROWS) {
			list.remove(0);
		}
		adapter.notifyDataSetChanged();

		// getData passes only mActId and mDate, so the raised page does not change what is
		// requested.
		page++;
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;

		default:
			break;
		}
	}

	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			return DataLogic.getInstance().getLessonArrange(mActId, mDate);

		default:
			break;
		}

		return null;
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			// A null result still stops both spinners, and the list keeps whatever rows it already
			// had.
			showCustomToast(R.string.msg_connect_error);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (id) {
			case 1:
				List<LessonArrange> listBean = (List<LessonArrange>) result;
				for (LessonArrange bean : listBean) {
					list.add(bean);
				}

				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();

				adapter.notifyDataSetChanged();

				// getLessonArrange has no pages: one reply holds the whole day, so there is no more
				// to load.
				mPullDownView.setMore(false);

				// The no-data toast is shown only when the list is still empty after the append.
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
	}
}
