/*
 * Shows the details of one WyfyBean that the launching intent passes in its extras under the key
 * "WyfyBean". The title, a labelled name, a labelled time and the content go into four text views,
 * and the back button finishes the activity.
 */
package com.alretia.cppcc.activity.govern;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.WyfyBean;

/**
 * 委员发言
 * @Package com.alretia.cppcc.activity.govern
 *
 */
public class WyfyActivity extends BaseActivity implements View.OnClickListener {
	
	private WyfyBean wyfybean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyfy);
		
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_wyfy_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// If the extras hold no WyfyBean, the text views keep their layout defaults.
		wyfybean = (WyfyBean) getIntent().getExtras().get("WyfyBean");
		if (wyfybean != null) {
			((TextView)findViewById(R.id.tv_titlename)).setText(wyfybean.getTitle());
			((TextView)findViewById(R.id.tv_fyr)).setText(getString(R.string.act_wyfy_fyr) + (wyfybean.getName() == null ? "" : wyfybean.getName()));
			((TextView)findViewById(R.id.tv_sj)).setText(getString(R.string.act_wyfy_sj) + wyfybean.getOptimestr());
			((TextView)findViewById(R.id.tv_context)).setText(wyfybean.getContext());
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
		}
	}
	
}
