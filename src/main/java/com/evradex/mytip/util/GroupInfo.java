/*
 * Plain holder for one expandable-list group: its name and its row list, both null until set.
 */
package com.evradex.mytip.util;

import java.util.List;

/**
 * 可展开列表的一组：组名和组内的行
 */
public class GroupInfo<T> {
	private String group;
	private List<T> child;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<T> getChild() {
		return child;
	}

	public void setChild(List<T> child) {
		this.child = child;
	}
}
