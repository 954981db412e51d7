/*
 * Shows a pickable list whose source is chosen by the intent extra "tag": suppliers ("1"), finance
 * types ("2"), supplier-or-shop entries ("3"), warehouses ("4") or payment methods ("5"). onCreate
 * calls the matching loader, which fills listitem from a JinxiaocunData query and then turns it
 * into ReportListBean rows for the adapter. For tags other than "5", a single tap hands the tagged
 * rows to the static mCallBack and closes the screen. Tag "5" instead lets the user toggle rows
 * over the shared OrderSearchActivity.mData and confirm with "完成", which only sets RESULT_OK.
 */
package com.evradex.mytip.activity.inventoryNew;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderSearchActivity;
import com.evradex.mytip.adapter.ReportTypeAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.JinxiaocunData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  按 tag 选择供应商、类别、仓库或支付方式
 */
public class WareHouseTypeAddActivity extends AbstractActivity {
	private ListView listView;
	private TextView mTitle;
	/**
	 * Holds the intermediate name/id maps built by the loaders; each loader fetches only while
	 * this list is empty.
	 */
	private List<Map<String, String>> listitem;
	private ReportTypeAdapter adapter;
	private Button mConok;
	private Button mCancel;
	private Button mQuan;
	private List<Marketing> types_data; 
	private List<Marketing> cangku_data;
	private List<Marketing> gongyingshang_data;
	private String bid;
	/**
	 * Replaced by the "tag" extra in initData; if the extra is absent it becomes null, no loader
	 * runs and the title falls back to "供应商".
	 */
	private String flag="0";
	private int p;
	private List<ReportListBean> mData;
	private List<Integer> ids;
	/**
	 * The caller must assign this before a non-"5" selection is delivered, because OksCallback is
	 * invoked on it directly.
	 */
	public static TypeOKAddCallBack mCallBack;
	private Button button_next;
	private LinearLayout layoutButtom;
	/**
	 * Set by getGongyingshang2 from the first row of "result2" and copied onto every row it shows.
	 */
	private String GyType;
	private Ykc_ModeBean shopData;
	private TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_select_layout);
		init();
		// Each branch matches one title branch in initViewData; for example, tag "4" loads
		// warehouses under the title "保存仓库".
		if ("1".equals(flag)) {
			getGongyingshang();
		}else if("2".equals(flag)){
			getGoodsType();
		}else if("3".equals(flag)){
			getGongyingshang2();
		}else if("4".equals(flag)){
			getCangku();
		}else if("5".equals(flag)){
			getPay();
		}
	}
	@Override
	public void initData() {
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		flag = getIntent().getStringExtra("tag");
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView1);
		mConok = (Button) findViewById(R.id.bt_cancel1);
		mQuan = (Button) findViewById(R.id.bt_confirm2);
		mCancel = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		button_next = (Button) findViewById(R.id.button_next);
		layoutButtom = (LinearLayout) findViewById(R.id.layout_bottom);
		rightText = (TextView) findViewById(R.id.rightText);
		 
		 
	}

	@Override
	public void initViewData() {
		// The clear and select-all bar is shown only for payment methods, the one multi-select
		// mode.
		layoutButtom.setVisibility(View.GONE);
		if ("1".equals(flag)) {
			mTitle.setText("供应商");
		}else if("2".equals(flag)){
			mTitle.setText("类别");
		}else if("3".equals(flag)){
			mTitle.setText("供应商");
		}else if("4".equals(flag)){
			mTitle.setText("保存仓库");
		}else if("5".equals(flag)){
			mTitle.setText("支付方式");
			layoutButtom.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("完成");
		}else{
			mTitle.setText("供应商");
		}
		listitem = new ArrayList<Map<String, String>>();
		mData = new ArrayList<ReportListBean>();
		ids = new ArrayList<Integer>();
		adapter = new ReportTypeAdapter(this);
		 
	}

	@Override
	public void initViewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In single-select modes, tapping an untagged row tags it, gathers every tagged
				// row (more than one if select-all was pressed first) and returns them through the
				// callback. Tapping a row that is already tagged only refreshes the list.
				if (!"5".equals(flag)) {
					ReportListBean items = (ReportListBean) parent.getAdapter()
							.getItem(position);
					if (!items.isTag()) {
						items.setTag(true);
						List<ReportListBean> mDatas = adapter.getData();
						List<ReportListBean> returnData = new ArrayList<ReportListBean>();
						ids.clear();
						for (ReportListBean bean : mDatas) {
							if (bean.isTag()) {
								returnData.add(bean);
							}
						}
						mCallBack.OksCallback(returnData);
						finishWithAnim();
					}
				}else{
					// Payment mode toggles the row in place; the change is confirmed later through
					// rightText.
					adapter.getData().get(position).setTag(!adapter.getData().get(position).isTag());
				}
				adapter.notifyDataSetChanged();

			}
		});
		rightText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For tag "5" no list is passed back; the caller receives only RESULT_OK and reads
				// the selection from the rows it shares.
				if (!"5".equals(flag)) {
					List<ReportListBean> returnData = new ArrayList<ReportListBean>();
					for (ReportListBean bean : adapter.getData()) {
						if (bean.isTag()) {
							returnData.add(bean);
						}
					}
					mCallBack.OksCallback(returnData);
				}
				else{
					setResult(RESULT_OK);
				}
				finishWithAnim();
			}
		});
		// Clears every row's tag and redraws the list.
		mConok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<ReportListBean> mDatas = adapter.getData();
				for (ReportListBean bean : mDatas) {
					bean.setTag(false);
				}

				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
			}
		});
		// Tags every row and redraws the list.
		mQuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<ReportListBean> mDatas = adapter.getData();
				for (ReportListBean bean : mDatas) {
					bean.setTag(true);
				}

				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finishWithAnim();
			}
		});
		 
	}
	
	/**
     *支付方式列表
     */
    private void getPay(){
    	// Reuses the static list held by OrderSearchActivity rather than querying, so the rows and
    	// their tags come from that screen.
    	mData = OrderSearchActivity.mData;
    	adapter.setData(mData);
		listView.setAdapter(adapter);
    }
	private void getGongyingshang() {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				// Fetching only when both listitem and the cached records are empty keeps a
				// repeated call from adding duplicate rows.
				if (listitem == null || listitem.size() <= 0) {
					if (gongyingshang_data == null
							|| gongyingshang_data.size() <= 0) {
						gongyingshang_data = JinxiaocunData
								.GongyingShangList(bid, "1");
						if ((gongyingshang_data != null)
								&& (gongyingshang_data.size() > 0)) {
							for (Marketing type : gongyingshang_data) {
								Map<String, String> gongyingshangItem = new HashMap<String, String>();
								// Copies the GongYing_Name and GongYing_ID columns into the
								// generic name/id keys that invokeOnUi reads.
								gongyingshangItem.put("name",
										type.get("GongYing_Name"));
								gongyingshangItem.put("id",
										type.get("GongYing_ID"));
								gongyingshangItem.put("tag", "1");
								listitem.add(gongyingshangItem);
							}
						}
					}
				}
			}

			@Override
			public void invokeOnUi() {
				// Builds one row per map with its position stored as a string under "index" (the
				// third row gets "2"); every row starts untagged.
				if ((listitem != null) && (listitem.size() > 0)) {
					for (int i = 0; i < listitem.size(); i++) {
						Map<String, String> t = listitem.get(i);
						ReportListBean items = new ReportListBean();
						items.put("name", t.get("name"));
						items.put("id", t.get("id"));
						items.put("index", i + "");
						items.put("tag", "1");
						items.setTag(false);
						mData.add(items);
					}
					adapter.setData(mData);
					listView.setAdapter(adapter);
				} else {
					// An empty result, from a failed or empty query, leaves the list without an
					// adapter and shows a "no selectable category" toast.
					Toast.makeText(WareHouseTypeAddActivity.this, "没有可选的类别", Toast.LENGTH_SHORT).show();
				}
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	private void getGoodsType() {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				if (listitem == null || listitem.size() <= 0) {
					if (types_data == null || types_data.size() <= 0) {
						// The finance types use the SZType_Label and SZType_ID columns, and the
						// second argument is "2" where the supplier query passes "1".
						types_data = JinxiaocunData.CaiWuType(bid, "2");
						if ((types_data != null) && (types_data.size() > 0)) {
							for (Marketing type : types_data) {
								Map<String, String> gongyingshangItem = new HashMap<String, String>();
								gongyingshangItem.put("name",
										type.get("SZType_Label"));
								gongyingshangItem.put("id",
										type.get("SZType_ID"));
								gongyingshangItem.put("tag", "1");
								listitem.add(gongyingshangItem);
							}
						}
					}
				}
			}

			@Override
			public void invokeOnUi() {
				if ((listitem != null) && (listitem.size() > 0)) {
					for (int i = 0; i < listitem.size(); i++) {
						Map<String, String> t = listitem.get(i);
						ReportListBean items = new ReportListBean();
						items.put("name", t.get("name"));
						items.put("id", t.get("id"));
						items.put("index", i + "");
						items.setTag(false);
						mData.add(items);
					}
					adapter.setData(mData);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(WareHouseTypeAddActivity.this, "没有可选的类别", Toast.LENGTH_SHORT).show();
				}
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	private void getCangku() {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				if (listitem == null || listitem.size() <= 0) {
					if (cangku_data == null || cangku_data.size() <= 0) {
						cangku_data = JinxiaocunData.CangkuList(bid);
						if ((cangku_data != null) && (cangku_data.size() > 0)) {
							for (Marketing type : cangku_data) {
								Map<String, String> gongyingshangItem = new HashMap<String, String>();
								gongyingshangItem.put("name",
										type.get("CangKu_Name"));
								gongyingshangItem.put("id",
										type.get("CangKu_ID"));
								// Warehouse maps carry no "tag" entry, unlike the supplier maps.
								listitem.add(gongyingshangItem);
							}
						}
					}
				}
			}

			@Override
			public void invokeOnUi() {
				if ((listitem != null) && (listitem.size() > 0)) {
					for (int i = 0; i < listitem.size(); i++) {
						Map<String, String> t = listitem.get(i);
						ReportListBean items = new ReportListBean();
						items.put("name", t.get("name"));
						items.put("id", t.get("id"));
						items.put("index", i + "");
						items.setTag(false);
						mData.add(items);
					}
					adapter.setData(mData);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(WareHouseTypeAddActivity.this, "没有可选的类别", Toast.LENGTH_SHORT).show();
				}
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	private void getGongyingshang2() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				if (listitem == null || listitem.size() <= 0) {
					if (gongyingshang_data == null
							|| gongyingshang_data.size() <= 0) {
						// The result splits into "result1", which holds name/id rows, and
						// "result2", which supplies the GyType value.
						shopData = JinxiaocunData.GYorShopList(bid);
						if (shopData.getList("result1") != null && shopData.getList("result1").size()>0) {
							for (BaseBeanJson bean : shopData.getList("result1")) {
								Map<String, String> gongyingshangItem = new HashMap<String, String>();
								gongyingshangItem.put("name",bean.get("name"));
								gongyingshangItem.put("id",bean.get("id"));
								gongyingshangItem.put("tag", "1");
								listitem.add(gongyingshangItem);
							}
							// Only the first "result2" row is read, so every row in this list
							// shares the same GyType.
							GyType=shopData.getList("result2").get(0).get("GyType");
						}
					}
				}
			}

			@Override
			public void invokeOnUi() {
				if ((listitem != null) && (listitem.size() > 0)) {
					for (int i = 0; i < listitem.size(); i++) {
						Map<String, String> t = listitem.get(i);
						ReportListBean items = new ReportListBean();
						items.put("name", t.get("name"));
						items.put("id", t.get("id"));
						items.put("index", i + "");
						items.put("GyType", GyType);
						items.setTag(false);
						mData.add(items);
					}
					adapter.setData(mData);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(WareHouseTypeAddActivity.this, "没有可选的类别", Toast.LENGTH_SHORT).show();
				}
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}


	/**
	 * Lets the opening screen receive the chosen rows; OksCallback gets every row whose tag is set
	 * at the moment of the tap.
	 */
	public static abstract class TypeOKAddCallBack{

		public abstract void OksCallback(List<ReportListBean> oks);
	}
	
	
	 
}
