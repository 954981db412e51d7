/*
 * Shows the branch's print entries in a list and lets the user add, edit or delete them.
 * initListViewData loads the entries and the branch-part names and IDs through a
 * WaitThreadToUpdate, then hands the entries to PrintAdapter. The add button and each row click
 * set the static TAG and printbean first, then start PrintDatasActivity with requestCode. A long
 * press asks for confirmation and calls deleteMarketing, which removes the row from the adapter
 * only when the delete call returns true. mCallBack reloads the list when a result comes back for
 * requestCode.
 */
package com.evradex.mytip.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.PrintDatasActivity;
import com.evradex.mytip.adapter.PrintAdapter;
import com.evradex.mytip.data.ykc.Ykc_PrintData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印记录-主界面View
 */
public class MiddlePrintView extends AbstractView {
	/**
	 * 档口ID列表
	 */
	public static List<String> items3;
	/**
	 * 新增时为true，编辑时为false
	 */
	public static boolean TAG;
	/**
	 * 当前编辑的打印项，新增时为空
	 */
	public static Ykc_PrintBean printbean = null;
	/**
	 * 档口名称列表
	 */
	public static String[] items1 = null;

	/**
	 * 页面中的元素
	 */
	private Button print_add;
	private PrintAdapter mAdapter;
	private ListView mListView;
	/**
	 * Both startActivityForResultWithAnim calls pass this code, and mCallBack reloads only when
	 * the returned code equals it.
	 */
	private final int requestCode = 1;

	/**
	 * 打印记录-主界面View构造函数
	 * @param context
	 */
	public MiddlePrintView(AbstractActivity context) {
		super(context);
		init(R.layout.view_middle_print);
	}

	/**
	 * 初始化适配器并清空当前打印项
	 */
	@Override
	public void initData() {
		mAdapter = new PrintAdapter(getActivity());
		// printbean is static and outlives each view instance, so it is reset here to drop an
		// entry left by an earlier edit.
		printbean = null;
	}

	/**
	 * 获取这一页面中的元素
	 */
	@Override
	public void initView() {
		print_add = (Button) getView().findViewById(R.id.button_print_add);
		mListView = (ListView) getView().findViewById(R.id.listView_print);
	}

	/**
	 * 设置适配器
	 */
	@Override
	public void initViewData() {
		// Relies on mAdapter being set by initData and mListView by initView before this runs;
		// otherwise both lines fail with a NullPointerException.
		mListView.setAdapter(mAdapter);
		initListViewData();
	}

	/**
	 * 为元素设置点击事件
	 */
	@Override
	public void initViewListener() {
		print_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Add mode: a null printbean together with TAG true marks a new entry.
				printbean = null;
				TAG = true;
				Intent intent = new Intent(getActivity(),
						PrintDatasActivity.class);
				getActivity().startActivityForResultWithAnim(intent,
						requestCode);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Edit mode: the tapped row's bean is read from the adapter by its list position
				// and kept in the static printbean.
				TAG = false;
				printbean = mAdapter.getData().get(position);
				Intent intent = new Intent(getActivity(),
						PrintDatasActivity.class);
				getActivity().startActivityForResultWithAnim(intent,
						requestCode);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 创建对话框
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getActivity());
				dialog.setTitle("提示");
				dialog.setMessage("是否删除");
				dialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The bean is looked up by position when "确认" is pressed, not when
								// the dialog opens.
								deleteMarketing(mAdapter.getData().get(position));
							}
						});
				dialog.setNegativeButton("取消", null);
				// 创建并显示对话框
				dialog.create();
				dialog.show();
				// Returning true consumes the long press, so the normal item click does not also
				// start the edit screen.
				return true;
			}
		});
	}

	/**
	 * 获取ListView显示的数据
	 */
	private void initListViewData() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// The branch ID is stored in shared preferences under "number", and the same value
				// is used for the list and the branch-part lookup.
				String branch = Ykc_SharedPreferencesTool.getData(
						getActivity(), "number");
				List<Ykc_PrintBean> data = Ykc_PrintData.PrintGet(branch, "3");
				put("data", data);
				List<Ykc_PrintBean> bmlist = Ykc_PrintData.BranchPart(branch);
				// When BranchPart returns null, items1 and items3 keep their earlier values.
				// Otherwise both are rebuilt in the same order, so index i in each refers to one
				// branch part. For example, two beans give items1 of length 2 holding the names
				// and items3 of size 2 holding the matching IDs.
				if (bmlist != null) {
					items3 = new ArrayList<String>();
					items1 = new String[bmlist.size()];
					int i = 0;
					for (Ykc_PrintBean beans : bmlist) {
						items1[i] = beans.get("BranchPart_Name");
						items3.add(beans.get("BranchPart_ID"));
						i++;
					}
				}
			}

			@Override
			public void invokeOnUi() {
				// A null result leaves the adapter's current data unchanged rather than clearing
				// the list.
				if (((List<Ykc_PrintBean>) get("data")) != null) {
					mAdapter.setData((List<Ykc_PrintBean>) get("data"));
				}
			}
		});
		wttu.start();
	}

	/**
	 * 删除点击项
	 * @param printbean 被删除的点击项
	 */
	private void deleteMarketing(final Ykc_PrintBean printbean) {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String branch = Ykc_SharedPreferencesTool.getData(
						getActivity(), "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						getActivity(), "userid");
				// The delete call takes the branch ID, the entry's BranchPrint_ID, the same "3"
				// used by PrintGet, and the user ID from "userid".
				boolean deleted = Ykc_PrintData.PrintSetDel(branch,
						printbean.get("BranchPrint_ID"), "3", waiterID);
				put("deleted", deleted);
			}

			@Override
			public void invokeOnUi() {
				// Any value that is not exactly Boolean.TRUE, including a missing key, leaves the
				// list untouched.
				if (!Boolean.TRUE.equals(get("deleted"))) {
					return;
				}
				// The row is removed locally rather than by reloading; remove drops the first
				// element equal to this bean.
				mAdapter.getData().remove(printbean);
				mAdapter.notifyDataSetChanged();
			}
		});

		wttu.start();
	}

	private IActResultCallback mCallBack = new IActResultCallback() {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The parameter named requestCode shadows the field, so the field is reached through
			// MiddlePrintView.this.
			if (requestCode == MiddlePrintView.this.requestCode) {
				initListViewData();
			}
		}
	};

}
