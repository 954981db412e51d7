/*
 * Builds order-history rows from one of two lists chosen by the string tag: "1" selects orderdata
 * (Ykc_OrderList items), any other value selects data (BaseBeanJson items), and getCount, getItem
 * and getView all follow the same choice. Each row shows order type, a short serial, create time
 * and paid amount. It also shows a status whose wording and buttons depend on order state, order
 * type, completion stage, self-pickup and the static SalesOrderListActivity.MyDistribution flag.
 * When autoPrint is on, the row also lists each printer from the item's printList with its print
 * result. Print and cook buttons pass the row position to the registered listeners, and getView
 * writes the next state for the cook action into the item under orderChange.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.activity.orderManager.SalesOrderListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSalesHisAdapter extends BaseAdapter {

	/**
	 * Source used when tag is not "1"; it is null until setData is called.
	 */
	private List<BaseBeanJson> data = null;
	/**
	 * Source used when tag is "1"; it is filled by setOrderdata.
	 */
	private List<Ykc_OrderList> orderdata = null;
	private Activity activity;
	/**
	 * setTag does not refresh the list, so rows switch source only after setData, setOrderdata or
	 * another notifyDataSetChanged call.
	 */
	private String tag = "0";
	/**
	 * Decides only whether printer rows are drawn; like tag, changing it does not trigger a redraw
	 * by itself.
	 */
	private boolean autoPrint = false;
	private ManuallyPrintListener manuallyPrintListener;
	 private ManuallyCookListener manuallyCookListener;
	/**
	 * 页面展示用的数据
	 * 
	 * @return
	 */
	public List<Ykc_OrderList> getOrderdata() {
		return orderdata;
	}

	public void setOrderdata(List<Ykc_OrderList> orderdata) {
		this.orderdata = orderdata;
		notifyDataSetChanged();
	}


	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isAutoPrint() {
		return autoPrint;
	}

	public void setAutoPrint(boolean autoPrint) {
		this.autoPrint = autoPrint;
	}

	/**
	 * 手动打印接口
	 * @return
	 */
	public ManuallyPrintListener getManuallyPrintListener() {
		return manuallyPrintListener;
	}

	public void setManuallyPrintListener(
			ManuallyPrintListener manuallyPrintListener) {
		this.manuallyPrintListener = manuallyPrintListener;
	}

	
	/**
	 * 开餐
	 * @return
	 */
	public ManuallyCookListener getManuallyCookListener() {
		return manuallyCookListener;
	}

	public void setManuallyCookListener(ManuallyCookListener manuallyCookListener) {
		this.manuallyCookListener = manuallyCookListener;
	}

	/**
	 * Neither list is set here, so the one matching the current tag must be supplied before the
	 * adapter is attached, or getCount dereferences null.
	 */
	public OrderSalesHisAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	// 必须复写的方法
	@Override
	public int getCount() {
		// With the default tag "0", counting and lookups use data; they use orderdata only when
		// tag is exactly "1".
		if ("1".equals(tag)) {
			return orderdata.size();
		}
		return data.size();
	}

	public void setData(List<BaseBeanJson> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		if ("1".equals(tag)) {
			return orderdata.get(position);
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<BaseBeanJson> getData() {
		return data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_order_sales_his, null);
		}
		TextView ordertype = (TextView) convertView.findViewById(R.id.text_order_type);
		TextView zhuohao = (TextView) convertView.findViewById(R.id.text_seria);
		TextView jiage = (TextView) convertView.findViewById(R.id.text_diannei_shishou);
		TextView time = (TextView) convertView.findViewById(R.id.text_diannei_tm);
		TextView status = (TextView) convertView.findViewById(R.id.order_status);
		LinearLayout order_print_area = (LinearLayout) convertView.findViewById(R.id.order_print_area); 
		BaseBeanJson marketing = new BaseBeanJson();
		// The Ykc_OrderList item is held in a BaseBeanJson variable, so the rest of getView reads
		// both sources through the same get and put calls.
		if("1".equals(tag)){
			Ykc_OrderList market = orderdata.get(position);
			marketing = market;
		}else{
			marketing = data.get(position);
		}
		
		if ("3".equals(marketing.get("Order_OrderType"))) {
			ordertype.setText("外卖单");
		}else if ("4".equals(marketing.get("Order_OrderType"))) {
			ordertype.setText("线上单");
		}else {
			ordertype.setText("");
		}
		
		// Same fallback as the sales rows: Order_Serial if non-empty, else the last three
		// characters of Order_OrderCode (for example, "X987" gives "987"), else empty. The code
		// needs at least three characters.
		String zh = "";
		//流水号
		if (marketing.get("Order_Serial") != null && !"".equals(marketing.get("Order_Serial"))) {
			zh = marketing.get("Order_Serial").toString();
		}else if(marketing.get("Order_OrderCode") != null && !"".equals(marketing.get("Order_OrderCode"))){
			zh = marketing.get("Order_OrderCode").substring(marketing.get("Order_OrderCode").length()-3);
		}
		
		
		zhuohao.setText(zh);
		
		// Order_CreateTime and Order_RealPayAmount are dereferenced without a null check, so every
		// item needs both fields.
		time.setText(marketing.get("Order_CreateTime").toString());
		jiage.setText(marketing.get("Order_RealPayAmount").toString() + "元");
		// The area is cleared first because a recycled row may still hold another order's printer
		// rows; with autoPrint off it simply stays empty.
		order_print_area.removeAllViews();
		List<BaseBeanJson> printList = new ArrayList<BaseBeanJson>();
		if(autoPrint){
			// For orderdata items, printList is held as JSON array text and parsed here into maps
			// with alias, IP and state. A parse error is only logged, and any printers added
			// before it are kept.
			if("1".equals(tag)){
				try {
					String printdate = marketing.get("printList").toString();
					JSONArray jarray = new JSONArray(printdate);
					if(jarray != null && jarray.length() > 0){
						for (int i = 0; i < jarray.length(); i++) {
							BaseBeanJson base = new BaseBeanJson();
							JSONObject jo1 = jarray.getJSONObject(i);
							base.put("tq_printAlias",jo1.getString("tq_printAlias").toString());
							base.put("tq_printip",jo1.getString("tq_printip").toString());
							base.put("tq_state",jo1.getString("tq_state").toString());
							printList.add(base);	
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else{
				// For data items, printList is read directly as a list of maps, with no parsing
				// step.
				printList = marketing.getList("printList");
			}
			
			if (printList != null && printList.size() > 0) {
				order_print_area.removeAllViews();
				for(BaseBeanJson pri : printList){
					// Each printer gets a freshly inflated row, so the green success color set
					// below cannot carry over to another printer's status.
					View viewPc = LayoutInflater.from(activity).inflate(R.layout.view_adapter_order_his_print, null);
					TextView name = (TextView) viewPc.findViewById(R.id.print_name);
					TextView ip = (TextView) viewPc.findViewById(R.id.print_ip);
					TextView printstatus = (TextView) viewPc.findViewById(R.id.print_status);
					
					name.setText(pri.get("tq_printAlias").toString());
					ip.setText(pri.get("tq_printip").toString());
					String printstatusstr = "";
					// Items from orderdata know only success (state "2") or failure. Other items
					// also distinguish "1" as printing, "3" as failed and any other value as
					// waiting.
					if("1".equals(tag)){
						if("2".equals(pri.get("tq_state"))){
							printstatusstr = "打印成功";
							printstatus.setTextColor(activity.getResources().getColor(R.color.green));
						}else{
							printstatusstr = "打印失败";
						}
					}else{
						if("2".equals(pri.get("tq_state"))){
							printstatusstr = "打印成功";
							printstatus.setTextColor(activity.getResources().getColor(R.color.green));
						}else if("3".equals(pri.get("tq_state"))){
							printstatusstr = "打印失败";
						}else if("1".equals(pri.get("tq_state"))){
							printstatusstr = "开始打印中";
						}else{
							printstatusstr = "等待打印";
						}
					}
					printstatus.setText(printstatusstr);
					order_print_area.addView(viewPc);
				}
			}
		}
		
		//手动打印
		Button manuallyPrintBtn = (Button) convertView.findViewById(R.id.btn_manually_print);
		// The position is stored in the tag and read at click time; if no listener is set, the
		// click does nothing.
		manuallyPrintBtn.setTag(position);
		manuallyPrintBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 int p = (int) v.getTag();
				 if(null!=manuallyPrintListener){
					 manuallyPrintListener.onMauallyPrint(p);
				 }
			}
		});
		//开餐
		Button manuallyCookBtn = (Button) convertView.findViewById(R.id.btn_manually_cook);
		manuallyCookBtn.setTag(position);
		manuallyCookBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int p = (int) v.getTag();
				 if(null!=manuallyCookListener){
					 manuallyCookListener.onMauallyCook(p);
				 }
			}
		});
		
		String statusstr = "";
		// Order_OrderState "2" means accepted; within it, type "3" orders (labelled 外卖单 above)
		// follow the delivery stages, and all other types follow the cooking stage.
		if ("2".equals(marketing.get("Order_OrderState"))) {
			if ("3".equals(marketing.get("Order_OrderType"))) {
				// Order_IsDone "7" is the final stage, so both buttons are hidden and no
				// orderChange is written.
				if ("7".equals(marketing.get("Order_IsDone"))) {
					statusstr = "配送完成";
					manuallyCookBtn.setVisibility(View.GONE);
					manuallyPrintBtn.setVisibility(View.GONE);
				}else{
					// Self-pickup is checked before the delivery mode, so a self-pickup order goes
					// straight to completion (orderChange "7") whichever delivery flag is set.
					if ("1".equals(marketing.get("Order_SelfGet"))) {
						statusstr = "等待客户自提取餐";
						manuallyCookBtn.setText("完成订单");
						manuallyCookBtn.setVisibility(View.VISIBLE);
						manuallyPrintBtn.setVisibility(View.GONE);
						// orderChange is written into the item itself, so it exists only after the
						// row has been drawn and is rewritten on every redraw.
						marketing.put("orderChange", "7");
					}else if (SalesOrderListActivity.MyDistribution) {
						// When the store delivers its own orders the cook button steps through two
						// stages: from IsDone "6" it completes (next "7"), from any other value it
						// starts delivery (next "6").
						if ("6".equals(marketing.get("Order_IsDone"))) {
							statusstr = "骑手送餐中";
							manuallyCookBtn.setText("完成订单");
							manuallyCookBtn.setVisibility(View.VISIBLE);
							manuallyPrintBtn.setVisibility(View.GONE);
							marketing.put("orderChange", "7");
						}else{
							statusstr = "已接单，待配送";
							manuallyCookBtn.setText("配送");
							manuallyCookBtn.setVisibility(View.VISIBLE);
							manuallyPrintBtn.setVisibility(View.GONE);
							marketing.put("orderChange", "6");
						}
					}else{
						// For third-party delivery the row only reports the platform's progress,
						// from IsDone "4" to "6"; both buttons are hidden, so no orderChange is
						// set.
						if ("6".equals(marketing.get("Order_IsDone"))) {
							statusstr = "第三方配送--骑手已取餐，送货中";
						}else if ("5".equals(marketing.get("Order_IsDone"))) {
							statusstr = "第三方配送--骑手取餐中";
						}else if ("4".equals(marketing.get("Order_IsDone"))) {
							statusstr = "第三方配送--平台已接单，等待骑手接单";
						}else{
							statusstr = "第三方配送--等待平台接单";
						}
						
						manuallyCookBtn.setVisibility(View.GONE);
						manuallyPrintBtn.setVisibility(View.GONE);
					}
				}
			}else{
				// For non-type-3 orders, Order_IsCooking "1" means done; otherwise the button
				// reads 出餐 and sets the next state to "5".
				if ("1".equals(marketing.get("Order_IsCooking"))) {
					statusstr = "取餐完成";
					manuallyCookBtn.setVisibility(View.GONE);
					manuallyPrintBtn.setVisibility(View.GONE);
				}else{
					statusstr = "已接单，待出餐";
					manuallyCookBtn.setText("出餐");
					manuallyCookBtn.setVisibility(View.VISIBLE);
					manuallyPrintBtn.setVisibility(View.GONE);
					marketing.put("orderChange", "5");
				}
			}
		}else {
			// Any state other than "2" is pending: only the print button shows. The cook button
			// keeps whatever text a recycled row had, but it is hidden.
			statusstr = "待接单";
			manuallyCookBtn.setVisibility(View.GONE);
			manuallyPrintBtn.setVisibility(View.VISIBLE);
		}
		status.setText(statusstr);
		
		return convertView;
	}
	
	/**
	 * Positions passed to these callbacks index whichever list the current tag selects, so
	 * getItem(position) resolves the order.
	 */
	public interface ManuallyPrintListener{
		
		public void onMauallyPrint(int position);
	}
	
	public interface ManuallyCookListener{
		
		public void onMauallyCook(int position);
	}
}
