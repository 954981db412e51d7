/*
 * Shows one group-buying order and lets the user mark it as used. Both requests take the order
 * code from Constant.ykc_orderitem under "Order_OrderCode" and the account from the stored
 * "number" preference. initViewData starts loginCallBack: its invokeOnThread fetches the order
 * info list, and its invokeOnUi fills the text views from the first entry and switches between the
 * used and unused layout. Tapping the use button starts TuangouCallBack, which calls
 * MarketingData.ChangeUseState in invokeOnThread and passes the result to invokeOnUi under key
 * "t". A true result opens a PrintTSDialog for the order; false shows a failure toast.
 */
package com.evradex.mytip.activity.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.PrintTSDialog;

import java.util.List;

public class GroupBuyingCertificationActivity extends AbstractActivity {

	private Button tgrz_button_gb;//返回按钮
	private LinearLayout tgrz_button_print;//使用按钮
	private LinearLayout layout_shiyong;
	private ImageView image_yishiyong;
	private TextView shiyong_text_time;//使用时间
	private TextView tgrz_text_nr;//团购内容
	private TextView tgrz_text_danjia;//单价
	private TextView tgrz_text_fenshu;//份数
	private TextView tgrz_text_zongjia;//总价
	private TextView tgrz_text_yizhifu;//已支付
	private TextView tgrz_text_huiyuan;// 会员手机
	private TextView tgrz_text_time;// 下单时间

	private List<Ykc_OrderGoodCol> tuangoulist;
	private Ykc_OrderGoodCol tuangouitem;

	WaitThreadToUpdate.onThreadUpdateCallBack TuangouCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			boolean k = (Boolean) get("t");
			if (k) {
				PrintTSDialog printTSDialog = new PrintTSDialog(GroupBuyingCertificationActivity.this, 4);
				// The dialog receives the same order code that was just sent to ChangeUseState.
				printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
				printTSDialog.showDialog();
			} else {
				Toast.makeText(GroupBuyingCertificationActivity.this, "团购使用失败", Toast.LENGTH_SHORT).show();
			}
		};

		@Override
		public void invokeOnThread() {
			String	bid = Ykc_SharedPreferencesTool.getData(GroupBuyingCertificationActivity.this, "number");
			put("t", MarketingData.ChangeUseState(bid, Constant.ykc_orderitem.get("Order_OrderCode")));
		}
	};
	/**
	 * invokeOnThread writes tuangoulist and invokeOnUi reads it, so this field carries the fetched
	 * result between the two steps.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnThread() {
			String	bid = Ykc_SharedPreferencesTool.getData(GroupBuyingCertificationActivity.this, "number");
			tuangoulist = MarketingData.TuanGouOrderInfo(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
		}

		@Override
		public void invokeOnUi() {
			if (tuangoulist != null && tuangoulist.size() > 0) {
				// Only the first entry is shown; any further entries are ignored.
				tuangouitem = tuangoulist.get(0);
				tgrz_text_nr.setText(tuangouitem.get("TuanGou_Title"));
				// The unit price view shows TuanGouOrder_TotelAmount with a 元 suffix.
				tgrz_text_danjia.setText(tuangouitem.get("TuanGouOrder_TotelAmount") + "元");
				tgrz_text_fenshu.setText(tuangouitem.get("TuanGouOrder_BuyCount"));
				// An empty string is parsed as "0", so a blank amount or count gives a zero total
				// instead of a parse failure.
				double aa = Double.parseDouble(tuangouitem.get("TuanGouOrder_TotelAmount").equals("") ? "0" : tuangouitem.get("TuanGouOrder_TotelAmount"));
				double bb = Double.parseDouble(tuangouitem.get("TuanGouOrder_BuyCount").equals("") ? "0" : tuangouitem.get("TuanGouOrder_BuyCount"));

				// The total is amount times count, rounded to two decimals. For example, 12.5 and
				// 3 give 37.5; Math.round(3750.0) is 3750, and dividing by 100.0 gives 37.5, shown
				// as 37.5元.
				tgrz_text_zongjia.setText(Math.round(aa * bb * 100) / 100.0 + "元");
				tgrz_text_yizhifu.setText(tuangouitem.get("TuanGouOrder_PayAmount") + "元");
				tgrz_text_huiyuan.setText(tuangouitem.get("TuanGouOrder_Mobile"));
				tgrz_text_time.setText(tuangouitem.get("TuanGouOrder_UpTime"));

				// A use state of "1" marks the order as used: the use button is hidden, and the
				// used marker and the deal-time row are shown. Any other value shows the button
				// and hides both.
				if (tuangouitem.get("TuanGouOrder_UseState").equals("1")) {
					tgrz_button_print.setVisibility(View.GONE);
					image_yishiyong.setVisibility(View.VISIBLE);
					layout_shiyong.setVisibility(View.VISIBLE);
					shiyong_text_time.setText(tuangouitem.get("TuanGouOrder_DealTime"));

				} else {
					layout_shiyong.setVisibility(View.GONE);
					tgrz_button_print.setVisibility(View.VISIBLE);
					image_yishiyong.setVisibility(View.GONE);

				}

			} else {
				// Reached when the fetch returned null or an empty list; the views keep their
				// layout defaults.
				Toast.makeText(GroupBuyingCertificationActivity.this, "团购信息获取失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buying_certification);

		init();
	}

	@Override
	public void initView() {
		tgrz_button_gb = (Button) findViewById(R.id.tgrz_button_gb);
		tgrz_button_print = (LinearLayout) findViewById(R.id.tgrz_button_print);
		layout_shiyong = (LinearLayout) findViewById(R.id.layout_shiyong);
		image_yishiyong = (ImageView) findViewById(R.id.image_yishiyong);
		shiyong_text_time = (TextView) findViewById(R.id.shiyong_text_time);
		tgrz_text_nr = (TextView) findViewById(R.id.tgrz_text_nr);
		tgrz_text_danjia = (TextView) findViewById(R.id.tgrz_text_danjia);
		tgrz_text_fenshu = (TextView) findViewById(R.id.tgrz_text_fenshu);
		tgrz_text_zongjia = (TextView) findViewById(R.id.tgrz_text_zongjia);
		tgrz_text_yizhifu = (TextView) findViewById(R.id.tgrz_text_yizhifu);
		tgrz_text_huiyuan = (TextView) findViewById(R.id.tgrz_text_huiyuan);
		tgrz_text_time = (TextView) findViewById(R.id.tgrz_text_time);
	}

	@Override
	public void initViewData() {
		// invokeOnUi writes to the views looked up in initView, so those fields must be set before
		// this load returns.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	@Override
	public void initViewListener() {
		tgrz_button_gb.setOnClickListener(new View.OnClickListener() { // 返回

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tgrz_button_print.setOnClickListener(new View.OnClickListener() {// 使用

			@Override
			public void onClick(View v) {
				// Each tap starts a new loader that reuses the shared TuangouCallBack instance.
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(GroupBuyingCertificationActivity.this);
				wttu.setCallBacks(TuangouCallBack);
				wttu.start();
			}
		});
	}

	@Override
	public void initData() {

	}

}
