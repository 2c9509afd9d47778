/*
 * Contact-list tab that fetches every member grouped by organisation and shows them as a
 * collapsible tree in a ListView. onSuccess turns each group's users into extra GroupList rows one
 * level below their group, and createTree builds TreeElement parents and children from those rows.
 * mTreeElements holds the rows currently visible, in display order, and onItemClick grows or
 * shrinks it as nodes open and close. TreeViewAdapter draws that same list and lets leaf rows open
 * a profile or start a phone call, with phoneNum carrying the chosen number from the row to the
 * dialog's call listener.
 */
package com.alretia.cppcc.activity.maintabs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.personalcenter.MyInfoActivity;
import com.alretia.cppcc.activity.work.TreeElement;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.GroupList;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class MaillistTabActivity extends BaseActivity  implements AdapterView.OnItemClickListener, HttpTask.HttpTaskListener, View.OnClickListener {
	/**
	 * Visible rows in display order; the adapter is built over this very list, so every change
	 * must be followed by notifyDataSetChanged.
	 */
	private ArrayList<TreeElement> mTreeElements = new ArrayList<TreeElement>();
	private TreeViewAdapter treeViewAdapter = null;
	private ListView mListView;
	/**
	 * Set by the phone click in a row and read when the call dialog is confirmed.
	 */
	private String phoneNum;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maillist);
        initViews();
        initEvents();
        initDatas();
    }
	
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_maintabs_bottom_maillist);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.itemList);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initDatas() {
		showLoadingDialog(getString(R.string.msg_geting));
		putAsyncTask(new QueryData(1,this).getData());
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// the shown tree is cleared in onSuccess, once the new one has come
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1,this).getData());
			break;

		case R.id.tv_scan:
			Intent intent = new Intent();
			intent.setClass(MaillistTabActivity.this,PhoneSearchAcitivity.class);
			startActivity(intent);
			break;
		}
		
	}



	@Override
	public Object getData(int id) {
		Object obj = null;
		switch (id) {
		
		case 1:
			obj = DataLogic.getInstance().getUsersByType("true");//查询所有委员
			break;
        }
		return obj;
	}



	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
        if (result == null) {
            showCustomToast(R.string.msg_connect_error);
        } else {
            switch (id) {
            case 1:
            	List<GroupList> listBean = (List<GroupList>) result;
            	// A non-null empty list only shows a no-data toast and leaves the current tree in
            	// place.
            	if(listBean.size() == 0 ){
        			showCustomToast(R.string.msg_no_data);
        		}else{
        			// Groups are walked from the end so that users inserted after group i never
        			// shift the indexes of groups still to be visited. For a group at index 2 with
        			// three users, the users land at 3, 4 and 5, and groups 0 and 1 keep their
        			// places.
        			for(int i = listBean.size() - 1 ; i >= 0 ; i--){
        				GroupList grouplist = listBean.get(i);
        				List<User> userlist = grouplist.getUser();
        				// Group rows get an empty description, so only user rows show a phone
        				// number.
        				grouplist.setOrgdesp("");
        				String level = grouplist.getOrglevel();
        				String orgid = grouplist.getOrgid();
        				if(userlist != null){
	        				for(int j = 0 ;j < userlist.size() ; j++){
	        					User user = userlist.get(j);
	        					GroupList group = new GroupList();
	        					group.setOrgid(user.getId());
	        					group.setOrgname(user.getName());
	        					group.setOrgdesp(user.getCellphone());
	        					// orglevel must be an integer string; a user row sits one level
	        					// under its group, so level "1" gives "2".
	        					group.setOrglevel(String.valueOf(Integer.parseInt(level)+1));
	        					// The group's orgid becomes the parent id, which is how createTree
	        					// attaches each user under its group.
	        					group.setParentid(orgid);
	        					group.setIsshare(user.getIsshare());
	        					listBean.add(i+1+j, group);
	        				}
        				}
        			}
        			
        			// Old rows are cleared only here, after a non-empty reply, and a new adapter
        			// is built over the rebuilt list.
        			mTreeElements.clear();
        			createTree(listBean);
        			treeViewAdapter = new TreeViewAdapter(this, R.layout.safetree, mTreeElements);
        			mListView.setAdapter(treeViewAdapter);
        			registerForContextMenu(mListView);
        			// Simulates a tap on row 0, the new root, which is created collapsed, so this
        			// opens its direct children and the first level shows at once.
        			onItemClick(null,null, 0, 0);
        		}
                break;
            }
        }
	}
	
	private void expandAll(ArrayList<TreeElement> allTreeElements) {
		if (allTreeElements != null) {
			expandChilds(0);
			treeViewAdapter.notifyDataSetChanged();
		}
	}

	private void expandChilds(int position) {
		TreeElement obj = mTreeElements.get(position);
		obj.setExpanded(true);

		int level = obj.getLevel();
		level++;
		int index = 1;
		for (TreeElement element : obj.getChildList()) {
			element.setLevel(level);
			element.setExpanded(false);

			mTreeElements.add(position + index, element);
			expandChilds(position + index);
		}
	
	}


	
	/**
	 * Each row is attached to the first element whose lookup matches its parentid, and rows whose
	 * parent is not found go under the synthetic root. A parent must already be in the tree to be
	 * found, so rows only nest when their parent comes earlier in the list, as the user rows do
	 * after their group. Only the root is put into mTreeElements here; the rest hang off it as
	 * children until rows are opened.
	 */
	private void createTree(List<GroupList> list){
		TreeElement rootElement = new TreeElement("root", "通讯录", "", "", false);
		mTreeElements.add(rootElement);
		for(int i=0;i<list.size();i++){
			GroupList m = list.get(i);
			TreeElement curTe = new TreeElement(m.getOrgid(), m.getOrgname(), m.getOrgdesp(), m.getIsshare(), false);
			TreeElement p = new TreeElement(m.getParentid(), "", "", "", false);
			TreeElement pt = getTreeElementBy(p);
			if(pt == null){
				rootElement.addChild(curTe);
			}else{
				pt.addChild(curTe);
			}			
		}
	}
	/**
	 * Asks each listed element's own getTreeElementBy for a match with te, which carries only a
	 * parent id, and returns the first non-null answer, or null. During createTree the list holds
	 * only the root.
	 */
	private   TreeElement getTreeElementBy(TreeElement te){
		TreeElement  retTe = null;
		for(int i=0;i<mTreeElements.size();i++){
			TreeElement pte = mTreeElements.get(i);
			retTe = pte.getTreeElementBy(te);
			if(retTe != null)break;
		}
		return retTe;		
	}
	 
	/**
	 * Adapter over the same list object as mTreeElements; getItem returns the position itself, not
	 * the element.
	 */
	private class TreeViewAdapter extends ArrayAdapter<Object> {
		private LayoutInflater mInflater;
		private List<TreeElement> mfilelist;
		private Bitmap mIconCollapse;
		private Bitmap mIconExpand;

		public TreeViewAdapter(Context context, int textViewResourceId,
				List objects) {
			super(context, textViewResourceId, objects);

			mInflater = LayoutInflater.from(context);
			mfilelist = objects;
			mIconCollapse = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.btn_tree_open);
			mIconExpand = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.btn_tree_close);
		}

		@Override
		public int getCount() {
			return mfilelist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so each row gets a
			// fresh holder and fresh listeners.
			final View view = mInflater.inflate(R.layout.safetree, null);
			final ViewHolder holder = new ViewHolder();
			holder.text = (TextView) view.findViewById(R.id.text);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.phone = (TextView) view.findViewById(R.id.phone);
			holder.id = (TextView) view.findViewById(R.id.id);
			holder.isshare = (TextView) view.findViewById(R.id.isshare);
			view.setTag(holder);
			final TreeElement onetree = mfilelist.get(position);
			holder.phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The number is copied into the activity field before the dialog opens,
					// because the call listener reads it from there; only rows without children
					// get the prompt.
					phoneNum = holder.phone.getText().toString();
					if(!onetree.isMhasChild()){
						showAlertDialog("提醒", "确认拨打电话吗？","确定", onCallClickListener,"取消", onCancelClickListener);
					}
				}
			});
			holder.text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!onetree.isMhasChild()){
						// An isshare of "0" blocks the profile; any other value, including empty,
						// opens MyInfoActivity read-only for that row's id.
						if(holder.isshare.getText() != null && holder.isshare.getText().toString().equals("0")){
							showCustomToast("此用户不分享个人信息，无法查看明细");
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("id", holder.id.getText().toString());
							bundle.putBoolean("isedit", false);
							startActivity(MyInfoActivity.class, bundle);
						}
					}
				}
			});

			// Indentation grows by 25 pixels per level: level 0 gets 25 on the left and level 2
			// gets 75.
			int level = onetree.getLevel();
			(holder.icon).setPadding(25 * (level + 1), holder.icon
					.getPaddingTop(), 0, holder.icon.getPaddingBottom());

			holder.text.setText(onetree.getOutlineTitle());
			holder.phone.setText(onetree.getPhone());
			holder.id.setText(onetree.getId());
			holder.isshare.setText(onetree.getIsshare());
			
			if (onetree.isMhasChild() && !onetree.isExpanded()) {
				holder.icon.setImageBitmap(mIconCollapse);
			} else if (onetree.isMhasChild() && onetree.isExpanded()) {
				holder.icon.setImageBitmap(mIconExpand);
			} else if (!onetree.isMhasChild()) {
				holder.icon.setImageBitmap(mIconCollapse);
				holder.icon.setVisibility(View.INVISIBLE);
				holder.text.setTextColor(getResources().getColor(R.color.huise));
			}
			return view;
		}

		class ViewHolder {
			ImageView icon;
			TextView text;
			TextView phone;
			TextView id;
			TextView isshare;
		}

	}

	/**
	 * A tap on a node with children toggles it open or closed; a tap on a leaf shows its title in
	 * a toast.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mTreeElements.get(position).isMhasChild()) {
			if (mTreeElements.get(position).isExpanded()) {
				mTreeElements.get(position).setExpanded(false);
				TreeElement element = mTreeElements.get(position);
				ArrayList<TreeElement> temp = new ArrayList<TreeElement>();
				// Collapsing removes every following row deeper than the tapped one, up to the
				// first row at the same or a shallower level. With rows A(1), B(2), C(3), D(1),
				// tapping A removes B and C and stops at D, so reopening A later shows only its
				// direct children again.
				for (int i = position + 1; i < mTreeElements.size(); i++) {
					if (element.getLevel() < mTreeElements.get(i).getLevel()
							) {
						temp.add(mTreeElements.get(i));
					}else{
						break;
					}
				}
				mTreeElements.removeAll(temp);
				treeViewAdapter.notifyDataSetChanged();
			} else {
				TreeElement obj = (mTreeElements.get(position));
				obj.setExpanded(true);

				int level = obj.getLevel();
				level++;
				int index = 1;
				// Opening inserts only the direct children right after the node, each one level
				// deeper and marked collapsed, so deeper levels stay hidden until they are tapped.
				for (TreeElement element : obj.getChildList()) {
					element.setLevel(level);
					element.setExpanded(false);

					mTreeElements.add(position + index++, element);
				}
				treeViewAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this,
					mTreeElements.get(position).getOutlineTitle(), Toast.LENGTH_SHORT).show();
		}

	}
	 DialogInterface.OnClickListener onCancelClickListener = new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int which) {
	    	 
	     }
		 };
		 
	 /**
	  * Places the call to phoneNum with ACTION_CALL, which needs the call-phone permission; the
	  * number is whatever the row's phone view showed when it was clicked.
	  */
	 DialogInterface.OnClickListener onCallClickListener = new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int which) {
	    	 Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                     + phoneNum));
	    	 startActivity(intent);
	    }
		 };
}
