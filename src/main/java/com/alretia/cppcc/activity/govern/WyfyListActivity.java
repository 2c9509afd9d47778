/*
 * Shows a paged, pull-to-refresh list of WyfyBean items from DataLogic.getCommissionersSpeakList,
 * filtered by the year chosen in a spinner. Each fetch goes through QueryData type 1: getData
 * reads page, rows and the selected year, and onSuccess appends the results to list. The first
 * load comes from the spinner reporting its initial selection, not from initDatas. After that, a
 * new year selection or a refresh reloads from page 1, and load-more requests the next page. A
 * tapped row opens WebViewActivity on a URL built from that item's id.
 */
package com.alretia.cppcc.activity.govern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.SpeakAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.WyfyBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 委员发言列表
 * 
 * @Package com.alretia.cppcc.activity.govern
 * 
 */
public class WyfyListActivity extends BaseActivity implements View.OnClickListener, HttpTask.HttpTaskListener,
        PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {

    private PullDownListView mPullDownView;
    private ListView listView;
    /**
     * Backing data for the adapter; it is changed in place and must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<WyfyBean> list = new ArrayList<WyfyBean>();
    private SpeakAdapter adapter;
    /**
     * One-based page number sent with the next request.
     */
    private int page = 1;
    private int rows = Const.PAG_ONE_ROWS;
    private boolean isFirstUpdate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxtalist);
        // initViews must run first, because the year listener and the fetches use the adapter and
        // list views it creates.
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        setMyTitle(R.string.act_wyfy_list_title);
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
        mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
        mPullDownView.setRefreshListioner(this);
        listView = (ListView) findViewById(R.id.itemList);

        adapter = new SpeakAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Year labels shown by the spinner, newest first.
     */
    private String years[];
    private Spinner year = null;

    @Override
    protected void initDatas() {
        year = (Spinner) findViewById(R.id.year);
        // Each loop step writes year i to index currentYear minus i. If currentYear is startYear
        // plus 2, the array has 3 slots: index 0 holds currentYear and index 2 holds startYear.
        int currentYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        int startYear = 2014;
        years = new String[currentYear - startYear + 1];
        for (int i = currentYear; i >= startYear; i--) {
            years[currentYear - i] = i + "";
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, R.layout.spinner_itemcenter, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(yearAdapter);
        // The listener is attached after the adapter, so the spinner's first reported selection
        // starts the initial load.
        year.setOnItemSelectedListener(listener);
    }

    /**
     * Any year change discards the loaded rows and restarts at page 1, so rows from different
     * years never mix.
     */
    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            showLoadingDialog(getString(R.string.msg_geting));
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            // QueryData needs the activity as listener, so an anonymous class passes
            // WyfyListActivity.this.
            putAsyncTask(new QueryData(1, WyfyListActivity.this).getData());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public void onRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        putAsyncTask(new QueryData(1, WyfyListActivity.this).getData());
    }

    @Override
    public void onLoadMore() {
        // Removes rows from the head until at most PAG_MAX_ROWS remain, which bounds the list as
        // pages accumulate.
        while (list.size() > Const.PAG_MAX_ROWS) {
            list.remove(0);
        }
        adapter.notifyDataSetChanged();
        page++;
        putAsyncTask(new QueryData(1, WyfyListActivity.this).getData());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                defaultFinish();
                break;
        }
    }

    @Override
    public Object getData(int type) {
        Object obj = null;
        switch (type) {
            case 1:
                // The year is read from the spinner when the request runs, so it follows the
                // current selection. year must already be set up by initDatas.
                obj = DataLogic.getInstance().getCommissionersSpeakList(String.valueOf(page), String.valueOf(rows),
                        year.getSelectedItem().toString());
                break;
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int type, Object result) {
        dismissLoadingDialog();
        // A null result means the request failed. The loading dialog, refresh and load-more states
        // are all closed before returning.
        if (result == null) {
            showCustomToast(R.string.msg_connect_error);
            // The failed page is asked for again by the next load-more.
            page = Math.max(page - 1, 1);
            mPullDownView.onRefreshComplete();
            mPullDownView.onLoadMoreComplete();
            return;
        }
        switch (type) {
            case 1:
                List<WyfyBean> listBean = (List<WyfyBean>) result;
                for (WyfyBean bean : listBean) {
                    list.add(bean);
                }
                mPullDownView.onRefreshComplete();
                mPullDownView.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
                // A reply shorter than rows means no further page. If rows were 10, a reply of 7
                // disables load-more.
                if (listBean.size() < rows) {
                    mPullDownView.setMore(false);
                } else {
                    mPullDownView.setMore(true);
                }
                // The list can only be empty here when the first page returned nothing.
                if (list.size() == 0) {
                    showCustomToast(R.string.msg_no_data);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        // Adapter positions run one ahead of list indexes, so position - 1 selects the tapped
        // item. Its id goes into the page URL together with a fixed tag parameter.
        it.putExtra("title", "委员发言详情");
        it.putExtra("url", "http://203.0.113.10/ZhXie/app/mobileController/toH5View?id="
                + list.get(position - 1).getId() + "&tag=1");
        it.setClass(this, WebViewActivity.class);
        startActivity(it);
    }

}
