/*
 * Tab page that works as a menu of six buttons, each opening a separate list screen. initViews
 * sets the title and hides the shared back and scan items, initEvents sends clicks on all eight
 * views to onClick, and onClick starts the activity that matches the view id.
 */
package com.alretia.cppcc.activity.maintabs;

import android.os.Bundle;
import android.view.View;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.govern.BgjyListActivity;
import com.alretia.cppcc.activity.govern.ShmyListActivity;
import com.alretia.cppcc.activity.govern.WyfyListActivity;
import com.alretia.cppcc.activity.govern.WyqListActivity;
import com.alretia.cppcc.activity.govern.XxzbListActivity;
import com.alretia.cppcc.activity.govern.ZxtaListActivity;
import com.alretia.cppcc.base.BaseActivity;

public class GovernTabActivity extends BaseActivity implements View.OnClickListener{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzjy);
        initViews();
        initEvents();
        initDatas();
    }
	
	
	
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_maintabs_bottom_governmentsuggestions);
		// Both header items are hidden but keep their space, and their listeners are still set;
		// onClick has no case for them, so clicks on them do nothing.
		findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		findViewById(R.id.btn_zxta).setOnClickListener(this);
		findViewById(R.id.btn_sqmy).setOnClickListener(this);
		findViewById(R.id.btn_wyfy).setOnClickListener(this);
		findViewById(R.id.btn_bgjy).setOnClickListener(this);
		findViewById(R.id.btn_wyq).setOnClickListener(this);
		findViewById(R.id.btn_xxzb).setOnClickListener(this);
	}



	@Override
	protected void initDatas() {
		
	}



	@Override
	public void onClick(View v) {
		// Each case maps one button id to its list activity; any id not listed falls through with
		// no effect.
		switch (v.getId()) {
		case R.id.btn_zxta:
			startActivity(ZxtaListActivity.class);
			break;
		case R.id.btn_xxzb:
			startActivity(XxzbListActivity.class);
			break;
		case R.id.btn_wyfy:
			startActivity(WyfyListActivity.class);
			break;
		case R.id.btn_bgjy:
			startActivity(BgjyListActivity.class);
			break;
		case R.id.btn_wyq:
			startActivity(WyqListActivity.class);
			break;
		case R.id.btn_sqmy:
			startActivity(ShmyListActivity.class);
			break;
		};
	}

}
