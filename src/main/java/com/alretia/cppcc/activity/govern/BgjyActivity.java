/*
 * Shows the details of one report suggestion that arrives as a BgjyBean extra in the launching
 * Intent. onCreate sets the layout and then runs initViews, initEvents and initDatas in that
 * order. initDatas fills the title, proposer, time and content text views from the bean. The back
 * control finishes the screen.
 */
package com.alretia.cppcc.activity.govern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.BgjyBean;

/**
 * 报告建议详情
 */
public class BgjyActivity extends BaseActivity implements View.OnClickListener{

	private BgjyBean bgjybean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyfy);// 设置窗体视图
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_bgjy_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		Intent intent = getIntent();
		// The Intent must carry extras. If the BgjyBean key is missing, the bean is null, the
		// block below is skipped and the fields stay at their layout defaults.
		bgjybean = (BgjyBean) intent.getExtras().get("BgjyBean");// 获取传递的报告建议展示
		if (bgjybean != null) {
			TextView mTitle = (TextView) findViewById(R.id.tv_titlename);
			mTitle.setText(bgjybean.getTitle());
			TextView mName = (TextView) findViewById(R.id.tv_fyr);// 建议人
			// A null name shows only the label. The time below has no such check.
			mName.setText(getString(R.string.act_bgjy_jyr)
					+ (bgjybean.getName() == null ? "" : bgjybean.getName()));
			TextView mTime = (TextView) findViewById(R.id.tv_sj);// 时间
			mTime.setText(getString(R.string.act_wyfy_sj)
					+ bgjybean.getOptimestr());
			TextView mContent = (TextView) findViewById(R.id.tv_context);
			mContent.setText(bgjybean.getContext());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		}
	}

}
