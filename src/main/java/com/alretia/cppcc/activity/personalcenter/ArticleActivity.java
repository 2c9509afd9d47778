/*
 * Displays one Article passed in the launching intent's extras, showing its title, publisher,
 * publication time and body in separate TextViews, with a back button that finishes the screen.
 * Nothing is fetched: getData returns null, and onSuccess has no task to handle.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.Article;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;

public class ArticleActivity extends BaseActivity implements HttpTask.HttpTaskListener,View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		
		initViews();
		initEvents();
		initDatas();
	}

	protected void initViews() {
		setMyTitle(R.string.act_personnalcenter_study);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
	}
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
	}
	protected void initDatas() {
		Bundle bundle = getIntent().getExtras(); 
		// The extra must be present. If it is missing, article is null and the calls below throw.
		Article article = (Article) bundle.get("Article");
		
		((TextView) findViewById(R.id.tv_titlename)).setText(article.getTitle());
		((TextView) findViewById(R.id.tv_fbr)).setText(getString(R.string.act_work_news_fbr)+article.getName());
		((TextView) findViewById(R.id.tv_fbsj)).setText(getString(R.string.act_work_news_fbsj)+DateUtils.formatDate(this,Long.parseLong(article.getOptime())));
		((TextView) findViewById(R.id.tv_context)).setText(article.getContext());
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
	public void onSuccess(int taskId, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (taskId) {
			
			}
		}
	}

	@Override
	public Object getData(int taskId) {

		return null;
	}
}
