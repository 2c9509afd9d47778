/*
 * Shows one notice taken from the launching Intent: its title, sender, formatted time, body and a
 * list of attached files. Tapping a file opens it as a PDF if a copy is already in the cache
 * directory; otherwise it downloads the file there through DownLoadFileManager. Both paths use the
 * cache directory joined with the attachment's title. isInCacheDir gates every tap, so only paths
 * that resolve inside that directory are opened or downloaded.
 */
package com.alretia.cppcc.activity.work;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.set.DownLoadFileManager;
import com.alretia.cppcc.adapter.FileListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Notice;
import com.alretia.cppcc.entity.Url;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.view.HeaderLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NoticeActivity extends BaseActivity implements HttpTask.HttpTaskListener,View.OnClickListener,AdapterView.OnItemClickListener{
	private HeaderLayout mHeaderLayout;
	private ListView mListView;
	/**
	 * These are the attachments from the notice, indexed by list position in onItemClick.
	 */
	private List<Url> fileList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initViews();
		initEvents();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_work_notice);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mListView=(ListView)findViewById(R.id.itemList);
	}
	
	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initDatas() {
		// This expects a Notice extra under the "Notice" key, which NoticeListFragment supplies.
		// Its optime is parsed as a long before being formatted.
		Notice notice=(Notice)getIntent().getExtras().get("Notice");
		((TextView)findViewById(R.id.tv_titlename)).setText(notice.getTitle());
		((TextView)findViewById(R.id.tv_fbr)).setText(getString(R.string.act_work_news_fbr)+notice.getName());
		((TextView)findViewById(R.id.tv_fbsj)).setText(getString(R.string.act_work_news_fbsj)+DateUtils.formatDate(this, Long.parseLong(notice.getOptime())));
		((TextView)findViewById(R.id.tv_context)).setText(notice.getContext());
		fileList=notice.getPhoto();
		FileListAdapter adapter=new FileListAdapter(this, fileList);
		mListView.setAdapter(adapter);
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
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (id) {
			default:
				break;
			}
		}
	}

	@Override
	public Object getData(int id) {
		// This returns null for every id.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The attachment title becomes the file name, so a title containing ".." segments can
		// resolve outside the cache directory; the check below handles that.
		File file=new File(Const.CACHE+fileList.get(position).getTitle());
		// A tap whose path leaves the cache directory is ignored without any message.
		if(!isInCacheDir(file)){
			return;
		}
		if(file.exists()){
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.fromFile(file);
			// The file is handed to viewers as a PDF whatever its name or extension.
			intent.setDataAndType(uri,"application/pdf");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// This toast is shown when no installed app handles the PDF view intent.
				showCustomToast("没有可以打开此文件的应用");
			}
		}else{
			// The download target is the same path checked above, so a later tap finds the file
			// and opens it.
			DownLoadFileManager downLoadFileManager=new DownLoadFileManager(this, "http://203.0.113.10"+ fileList.get(position).getUrl(), Const.CACHE+fileList.get(position).getTitle(),this);
			downLoadFileManager.startDownload();
		} 
	}

	private boolean isInCacheDir(File file) {
		try {
			// Both paths are canonicalized, so ".." segments and symbolic links are resolved
			// before comparing.
			String base = new File(Const.CACHE).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/cache2/a" from matching the base
			// "/cache".
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// If either path cannot be canonicalized, the file is treated as outside the cache.
			return false;
		}
	}
	
}
