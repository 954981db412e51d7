/*
 * Shows the branch's tables in a grid as choices the user can toggle, and returns the chosen table
 * IDs to the caller. IDs that were already chosen arrive as a comma-separated intent extra and are
 * parsed in initData. getTableList uses them to pre-mark tables once its background load finishes.
 * Each tap flips a bean's "isSelected" string in place, and the 完成 text joins the IDs of the
 * selected beans back into a comma-separated result.
 */
package com.evradex.mytip.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.print.PrintChooseTableAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintChooseTableActivity extends AbstractActivity {
	private GridView tableGridView;

	/**
	 * Holds the beans the grid shows. getTableList replaces it with the loaded list and hands that
	 * same list to the adapter, so the click handlers, which read this field, work on the beans on
	 * screen.
	 */
	private List<BaseBeanJson> tableList;
	private PrintChooseTableAdapter adapter;
	private TextView mTitleTv;
	private Button mBack;
	/**
	 * Written by the background fetch and read afterwards on the UI thread; a null bean or an
	 * empty "result1" means there is nothing to show.
	 */
	private Ykc_ModeBean bean;
	private String bid;
	/**
	 * Compared as strings against each bean's "tableid"; never null once initData has run.
	 */
	private List<String> selectedTable;//已选餐桌

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_choose_table);

		init();

	}

	@Override
	public void initData() {
		bid = Ykc_SharedPreferencesTool.getData(PrintChooseTableActivity.this,
				"number");

		try {
			// A missing extra makes table null and split throws, so the catch falls back to an
			// empty list and no table starts selected. Example: "3,7" gives ["3","7"].
			String table = getIntent().getStringExtra("tableList");//获得已选餐桌
			selectedTable = new ArrayList<String>(Arrays.asList(table.split(",")));
		} catch (Exception e) {
			selectedTable = new ArrayList<String>();
		}

	}

	@Override
	public void initView() {
		tableGridView = (GridView) findViewById(R.id.table_grid);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
	}

	@Override
	public void initViewData() {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("完成");
		// Starts empty so the grid is bound before the data arrives.
		tableList = new ArrayList<BaseBeanJson>();
		adapter = new PrintChooseTableAdapter(this, tableList);
		tableGridView.setAdapter(adapter);

		mTitleTv.setText(getString(R.string.str_home_frag_zhuowei));

		getTableList();

	}

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		tableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseBeanJson bean = tableList.get(position);
				// Any value other than "true" becomes "true", so a bean with an unexpected flag is
				// still toggled.
				bean.put("isSelected", "true".equals(bean.get("isSelected")) ? "false" : "true");
				adapter.notifyDataSetChanged();
			}
		});
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < tableList.size(); i++) {

					BaseBeanJson bean = tableList.get(i);
					
					// Selection flags are the strings "true" and "false" set when the list loads and
					// flipped by a tap. Beans without a flag are skipped.
					if(bean.get("isSelected")!=null){
					if (bean.get("isSelected").equals("true")) {

						sb.append(bean.get("tableid") + ",");
					}

					// Example: with tables 3 and 7 selected the loop builds "3,7,", and the last
					// pass drops the trailing comma to give "3,7". With nothing selected the
					// result is an empty string.
					if (i == tableList.size() - 1) {
						if (sb.toString().contains(",")) {
							sb.deleteCharAt(sb.length() - 1);
						}
					}}

				}
				Intent it = new Intent();
				// The caller reads the joined IDs from the "isSelected" extra.
				it.putExtra("isSelected", sb.toString());
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	/*** 餐桌列表 **/
	private void getTableList() {
		WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			/**
			 * 子线程去更新数据,用于获取数据
			 * */
			@Override
			public void invokeOnThread() {
				bean = Ykc_OrderData.TableListN3(bid);
			}

			/**
			 * 由ui主线程为接受到的数据来更新界面
			 * */
			@Override
			public void invokeOnUi() {

				if (bean != null && bean.getList("result1") != null
						&& bean.getList("result1").size() != 0) {
					tableList = bean.getList("result1");
					
					// Each loaded table is first reset to "false", then set to "true" if its
					// tableid is among the IDs passed in.
					for(BaseBeanJson temp:tableList){
						temp.put("isSelected", "false");
						for(String str :selectedTable){
							if(str.equals(temp.get("tableid"))){
								temp.put("isSelected", "true");
								break;
							}
						}
					}
					adapter.setData(tableList);
				} else {
					Toast.makeText(PrintChooseTableActivity.this,
							"没有数据", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				PrintChooseTableActivity.this);
		wttu.setCallBacks(callback);
		wttu.start();
	}
}
