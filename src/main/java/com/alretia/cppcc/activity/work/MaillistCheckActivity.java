/*
 * Lets the user pick people from an address book of groups and users shown as a checkable,
 * expandable tree, and returns the checked user ids. initDatas starts request 1, which getData(1)
 * serves from DataLogic; onSuccess then turns the users into child rows, createTree links rows
 * into TreeElement nodes under a synthetic root, and expandAll lays the whole tree into
 * mTreeElements. mTreeElements is both the adapter's backing list and the visible row order, so
 * expanding or collapsing inserts or removes entries in it. Pressing btn_sub returns result code 1
 * with the ids joined by "~".
 */
package com.alretia.cppcc.activity.work;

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
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.GroupList;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class MaillistCheckActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpTask.HttpTaskListener, View.OnClickListener {

	private ListView mListView = null;
	private String phoneNum;

	/**
	 * Visible rows in display order; a collapsed node's descendants are absent from this list but
	 * stay in its child list.
	 */
	private ArrayList<TreeElement> mTreeElements = new ArrayList<TreeElement>();
	private TreeViewAdapter treeViewAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maillistcheck);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_maintabs_bottom_maillist);

		mListView = (ListView) findViewById(R.id.itemList);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.btn_sub).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		showLoadingDialog(getString(R.string.msg_geting));
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hands the selection back under the "checkids" extra with result code 1.
		case R.id.btn_sub:
			String checkids = returnCheckIds();
			Intent intent = new Intent();
			intent.putExtra("checkids", checkids);
			setResult(1, intent);
			defaultFinish();
			break;
		case R.id.ll_back:
			defaultFinish();
			break;
		}
	}

	/**
	 * Concatenates the ids of checked leaf rows with a "~" after each, then drops the final "~";
	 * ids 5 and 9 give "5~9~", then "5~9", and no selection gives "". Only rows currently in
	 * mTreeElements are scanned, so checked users inside a collapsed group are left out.
	 */
	private String returnCheckIds() {
		String checkids = "";
		for (TreeElement onetree : mTreeElements) {
			if (onetree.isCheck() && !onetree.isMhasChild()) {
				checkids = checkids + onetree.getId() + "~";
			}
		}
		if (checkids.length() > 0) {
			checkids = checkids.substring(0, checkids.length() - 1);
		}
		return checkids;
	}

	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			return DataLogic.getInstance().getUsersByType("true");
		default:
			return null;
		}
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (null == result) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (id) {
			case 1:
				List<GroupList> listBean = (List<GroupList>) result;
				if (listBean.size() == 0) {
					showCustomToast(R.string.msg_no_data);
				} else {

					// Walks the groups from last to first so that inserting users at i+1 never
					// shifts a group not yet visited. Each user goes in at i+1, so users land in
					// reverse: A then B under group G gives G, B, A.
					for (int i = listBean.size() - 1; i >= 0; i--) {
						GroupList grouplist = listBean.get(i);
						List<User> userlist = grouplist.getUser();
						// Clears the group's description so group rows show an empty phone field.
						grouplist.setOrgdesp("");
						String level = grouplist.getOrglevel();
						String orgid = grouplist.getOrgid();
						if (userlist != null) {
							for (int j = 0; j < userlist.size(); j++) {
								User user = userlist.get(j);
								GroupList group = new GroupList();
								group.setOrgid(user.getId());
								group.setOrgname(user.getName());
								group.setOrgdesp(user.getCellphone());
								// Puts the user one level below its group; orglevel must parse as
								// an integer or parseInt throws.
								group.setOrglevel(String.valueOf(Integer
										.parseInt(level) + 1));
								group.setParentid(orgid);
								group.setIsshare(user.getIsshare());
								listBean.add(i + 1, group);
							}
						}
					}

					// createTree looks parents up in the tree built so far, so every parent row
					// must come earlier in listBean than its children.
					createTree(listBean);
					treeViewAdapter = new TreeViewAdapter(this,
							R.layout.safetree, mTreeElements);
					mListView.setAdapter(treeViewAdapter);
					registerForContextMenu(mListView);
					// Until this call mTreeElements holds only the root; expanding fills it
					// with every descendant.
					expandAll(mTreeElements);
				}
				break;
			}
		}
	}

	/**
	 * Pushes the check state to every descendant in the tree, including rows hidden by a collapse.
	 */
	private void setChildrenCheck(TreeElement onetree, boolean check) {
		if (onetree.isMhasChild()) {
			ArrayList<TreeElement> childList = onetree.getChildList();
			for (TreeElement child : childList) {
				child.setCheck(check);
				setChildrenCheck(child, check);
			}
		} else {
			return;
		}
	}

	private void expandAll(ArrayList<TreeElement> allTreeElements) {
		if (allTreeElements != null) {
			expandChilds(0);
			treeViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Recursively inserts each child directly below position, then expands that child's subtree.
	 * Because every sibling goes in at position+1, later siblings land above earlier ones:
	 * children C1, C2 of P give P, C2 and its subtree, then C1 and its subtree. Each child's level
	 * is its parent's level plus one.
	 */
	private void expandChilds(int position) {
		TreeElement obj = mTreeElements.get(position);
		obj.setExpanded(true);
		int level = obj.getLevel();
		++level;
		for (TreeElement element : obj.getChildList()) {
			element.setLevel(level);
			element.setExpanded(false);
			mTreeElements.add(position + 1, element);
			expandChilds(position + 1);
		}
	}

	@SuppressWarnings("static-access")
	private void createTree(List<GroupList> list) {
		// Synthetic top node; any row whose parent id is not found is attached here.
		TreeElement rootElement = new TreeElement("root", "通讯录", "", "", false);
		mTreeElements.add(rootElement);
		for (int i = 0; i < list.size(); i++) {
			GroupList m = list.get(i);
			TreeElement curTe = new TreeElement(m.getOrgid(), m.getOrgname(),
					m.getOrgdesp(), m.getIsshare(), false);
			// Probe element carrying only the parent id, used as the search key for the lookup.
			TreeElement p = new TreeElement(m.getParentid(), "", "", "", false);
			TreeElement pt = getTreeElementBy(p);
			if (pt == null) {
				// 根节点
				rootElement.addChild(curTe);
			} else {
				// 在父节点上添加子节点
				pt.addChild(curTe);
			}
		}
	}

	// 获取所有元素列表中是否有父级节点
	private TreeElement getTreeElementBy(TreeElement te) {
		// Delegates to each top-level element's own lookup and returns the first match, or null.
		TreeElement retTe = null;
		for (int i = 0; i < mTreeElements.size(); i++) {
			TreeElement pte = mTreeElements.get(i);
			retTe = pte.getTreeElementBy(te);
			if (retTe != null) {
				break;
			}
		}
		return retTe;
	}

	// 点击节点事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mTreeElements.get(position).isMhasChild()) {
			TreeElement element;
			ArrayList<TreeElement> temp;
			if (mTreeElements.get(position).isExpanded()) {
				mTreeElements.get(position).setExpanded(false);
				element = mTreeElements.get(position);
				temp = new ArrayList<TreeElement>();
				// The node's subtree is the unbroken run of following rows with a greater level;
				// the first row at the same or a lower level ends it.
				for (int i = position + 1; i < mTreeElements.size(); i++) {
					if (element.getLevel() < mTreeElements.get(i)
							.getLevel()) {
						temp.add(mTreeElements.get(i));
					} else {
						break;
					}
				}
				mTreeElements.removeAll(temp);
				treeViewAdapter.notifyDataSetChanged();
			} else {
				// Inserts only the direct children, collapsed and in reverse order, without
				// re-expanding their subtrees.
				TreeElement obj = mTreeElements.get(position);
				obj.setExpanded(true);
				int level = obj.getLevel();
				++level;
				for (TreeElement e : obj.getChildList()) {
					e.setLevel(level);
					e.setExpanded(false);
					mTreeElements.add(position + 1, e);
				}
				treeViewAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this,
					mTreeElements.get(position).getOutlineTitle(), 2000)
					.show();
		}
	}

	private class TreeViewAdapter extends ArrayAdapter {
		private LayoutInflater mInflater;
		private List<TreeElement> mfilelist;
		/**
		 * Shown both on collapsed groups and on leaves, where it is kept invisible.
		 */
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
			// Returns the position, not the element; callers use mTreeElements directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView icon;
			TextView text;
			TextView phone;
			TextView id;
			TextView isshare;
			TextView check;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.safetreecheck, null);
			final ViewHolder holder = new ViewHolder();
			holder.text = (TextView) view.findViewById(R.id.text);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.phone = (TextView) view.findViewById(R.id.phone);
			holder.id = (TextView) view.findViewById(R.id.id);
			holder.isshare = (TextView) view.findViewById(R.id.isshare);
			holder.check = (TextView) view.findViewById(R.id.check);
			view.setTag(holder);

			final TreeElement onetree = mfilelist.get(position);

			// Stores the number in phoneNum, which onCallClickListener reads; only leaf (user)
			// rows offer the call dialog.
			holder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phoneNum = holder.phone.getText().toString();
					if (!onetree.isMhasChild()) {
						showAlertDialog("提醒", "确认拨打电话吗？", "确定",
								onCallClickListener, "取消",
								onCancelClickListener);
					}
				}
			});

			holder.text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!onetree.isMhasChild()) {
						// An isshare value of "0" marks a user who does not share details;
						// otherwise the row's id is passed to MyInfoActivity.
						if (holder.isshare.getText() != null
								&& holder.isshare.getText().toString()
										.equals("0")) {
							showCustomToast("此用户不分享个人信息，无法查看明细");
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("id", holder.id.getText()
									.toString());
							startActivity(MyInfoActivity.class, bundle);
						}
					}
				}
			});

			holder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles this row, copies the state to its descendants, and then refreshes so
					// the visible descendants are redrawn.
					onetree.setCheck(!onetree.isCheck());
					upDateChecked(holder.check, onetree.isCheck());
					setChildrenCheck(onetree, onetree.isCheck());
					treeViewAdapter.notifyDataSetChanged();
				}
			});

			int level = onetree.getLevel();
			// Indents 25 px per level: level 0 gives 25 and level 2 gives 75.
			holder.icon.setPadding(25 * (level + 1),
					holder.icon.getPaddingTop(), 0,
					holder.icon.getPaddingBottom());
			holder.text.setText(onetree.getOutlineTitle());
			holder.phone.setText(onetree.getPhone());
			holder.id.setText(onetree.getId());
			holder.isshare.setText(onetree.getIsshare());
			upDateChecked(holder.check, onetree.isCheck());
			if (onetree.isMhasChild() && !onetree.isExpanded()) {
				holder.icon.setImageBitmap(mIconCollapse);
			} else if (onetree.isMhasChild() && onetree.isExpanded()) {
				holder.icon.setImageBitmap(mIconExpand);
			} else if (!onetree.isMhasChild()) {
				holder.icon.setImageBitmap(mIconCollapse);
				// Invisible rather than gone, so leaf text stays aligned with its siblings.
				holder.icon.setVisibility(View.INVISIBLE);
			}
			return view;
		}
	}

	DialogInterface.OnClickListener onCancelClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(final DialogInterface dialog, final int which) {
		}
	};

	DialogInterface.OnClickListener onCallClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			// ACTION_CALL starts the call directly instead of opening the dialer, using the number
			// saved by the phone row's click handler.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNum));
			startActivity(intent);
		}
	};

	/**
	 * Puts the checked or unchecked drawable to the right of the text.
	 */
	private void upDateChecked(TextView mTvCheck, boolean mIsChecked) {
		mTvCheck.setCompoundDrawablesWithIntrinsicBounds(
				0,
				0,
				mIsChecked ? R.drawable.cb_checked : R.drawable.cb_uncheck, 0);
	}
}
