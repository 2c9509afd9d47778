/*
 * A node in a tree of organizations and people. Each node keeps its children, its depth and the
 * display flags expanded and check. addChild sets the child's depth one below the parent, and
 * getTreeElementBy searches the subtree depth-first by id.
 */
package com.alretia.cppcc.activity.work;

import java.util.ArrayList;

/**
 * 通讯录树的节点：机构或人员；equals 保持按对象比较
 */
public class TreeElement {

	private String id;
	private String outlineTitle;
	private String phone;
	private String isshare;
	/**
	 * Set only by addChild and never cleared, since nothing here removes children.
	 */
	private boolean mhasChild;
	/**
	 * Depth from the root: 0 unless set by addChild or setLevel.
	 */
	private int level;
	private boolean expanded;
	private boolean check;
	private ArrayList<TreeElement> childList = new ArrayList<TreeElement>();

	public TreeElement(String id, String outlineTitle, String phone, String isshare, boolean expanded) {
		this.id = id;
		this.outlineTitle = outlineTitle;
		this.phone = phone;
		this.isshare = isshare;
		this.expanded = expanded;
	}

	public void addChild(TreeElement child) {
		childList.add(child);
		mhasChild = true;
		// Only the direct child's level changes. If B is added under A and A is then added under a
		// level-0 root, A becomes 1 but B stays 1, so levels are right only when parents are
		// attached before their children get children.
		child.level = level + 1;
	}

	/** 在本节点及其全部子孙中找 id 相同的节点，没有返回 null */
	public TreeElement getTreeElementBy(TreeElement te) {
		// This node's id must not be null; te's id may be, and it then matches nothing.
		if (id.equals(te.getId())) {
			return this;
		}
		// The search goes depth-first in insertion order, and when ids repeat the first match
		// wins.
		for (TreeElement child : childList) {
			TreeElement found = child.getTreeElementBy(te);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public String getId() {
		return id;
	}

	public String getOutlineTitle() {
		return outlineTitle;
	}

	public String getPhone() {
		return phone;
	}

	public String getIsshare() {
		return isshare;
	}

	public boolean isMhasChild() {
		return mhasChild;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * This is the live list, so a caller who changes it changes the tree without updating
	 * mhasChild or the levels.
	 */
	public ArrayList<TreeElement> getChildList() {
		return childList;
	}
}
