// Small working replacement of support-v4's FragmentTabHost (outside code not served: the
// support-v4 r7 on the class path lacks it). A TabHost whose tabs each show a Fragment, made
// from its class when the tab is first chosen, in the container given to setup.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private TabInfo lastTab;
	private TabHost.OnTabChangeListener onTabChangeListener;

	public FragmentTabHost(Context context) {
		super(context, null);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		ensureHierarchy(context, containerId);
		super.setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	/** Adds the tab widget, the (empty) tab content and the fragment container if the layout lacks them. */
	private void ensureHierarchy(Context context, int containerId) {
		if (findViewById(android.R.id.tabs) != null) {
			return;
		}
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		FrameLayout tabContent = new FrameLayout(context);
		tabContent.setId(android.R.id.tabcontent);
		column.addView(tabContent, new LinearLayout.LayoutParams(0, 0, 0));

		if (getRootView().findViewById(containerId) == null) {
			FrameLayout container = new FrameLayout(context);
			container.setId(containerId);
			column.addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}

		TabWidget tabWidget = new TabWidget(context);
		tabWidget.setId(android.R.id.tabs);
		column.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
	}

	@Override
	public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		// The tab's own content is an empty view; the fragment goes into the container.
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		});
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
		tabs.add(info);
		super.addTab(tabSpec);
		// The first tab added is current; show it even where the host did not report it.
		if (tabs.size() == 1) {
			showTab(info.tag);
		}
	}

	/** A report of the tab already shown changes nothing and is not passed on. */
	@Override
	public void onTabChanged(String tabId) {
		if (lastTab != null && lastTab.tag.equals(tabId)) {
			return;
		}
		showTab(tabId);
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tabId);
		}
	}

	private void showTab(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab == null || newTab == lastTab) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			ft.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		lastTab = newTab;
		ft.commit();
	}
}
