/*
 * Shows the stored details of one group-buy order and lets the user mark it used, then print.
 * onCreate sets the layout and calls the inherited init(). initViewData starts a
 * WaitThreadToUpdate running loginCallBack: its invokeOnThread fetches the order list into
 * tuangoulist, and its invokeOnUi reads that list to fill the views. The print button starts a
 * second updater with TuangouCallBack, whose two halves pass the result through put/get under key
 * "t". Both callbacks use the branch id saved under "number" and the order code held in
 * Constant.ykc_orderitem.
 */
package com.evradex.mytip.activity;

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

/**
 * 功能：团购认证成功界面
 */
public class TuanGouRzOkActivity extends AbstractActivity {

    private Button mBack;

    private TextView mTitle;

    private TextView tgrz_text_nr;

    private TextView tgrz_text_danjia;

    private TextView tgrz_text_fenshu;

    private TextView tgrz_text_zongjia;

    private TextView tgrz_text_yizhifu;

    private TextView tgrz_text_huiyuan;

    private TextView shiyong_text_time;

    private TextView tgrz_text_time;
    // 关闭按钮
    private Button tgrz_button_gb;

    // 打印按钮
    private LinearLayout tgrz_button_print;

    private LinearLayout layout_shiyong;

    /**
     * Written by loginCallBack.invokeOnThread and read by its invokeOnUi; null or empty means the
     * lookup failed.
     */
    private List<Ykc_OrderGoodCol> tuangoulist;

    /**
     * First element of tuangoulist; only this one record is shown.
     */
    private Ykc_OrderGoodCol tuangouitem;

    private ImageView image_yishiyong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls in initView, or they find no views.
        setContentView(R.layout.activity_tuangourenzheng);
        init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.titleTemp);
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
        mTitle.setText("认证结果");
        // Loads the order off the UI thread; loginCallBack fills the views afterwards.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();

    }

    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });

        tgrz_button_gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });

        // Tapping print first marks the order used on the server, and opens the print dialog only
        // if that succeeds.
        tgrz_button_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates and starts a new WaitThreadToUpdate running TuangouCallBack.
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(TuanGouRzOkActivity.this);
                wttu.setCallBacks(TuangouCallBack);
                wttu.start();
            }
        });
    }

    /**
     * 団购修改使用状态
     */
    WaitThreadToUpdate.onThreadUpdateCallBack TuangouCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnUi() {
            // Reads the Boolean that invokeOnThread stored under "t".
            if ((Boolean) get("t")) {
                // Hiding the button stops the order from being marked used again from this screen.
                tgrz_button_print.setVisibility(View.GONE);
                // Passes the same order code to the dialog with the value 4 as given.
                PrintTSDialog printTSDialog = new PrintTSDialog(TuanGouRzOkActivity.this, 4);
                printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
                printTSDialog.showDialog();
            } else {
                Toast.makeText(TuanGouRzOkActivity.this, "团购使用失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(TuanGouRzOkActivity.this, "number");
            // The result of ChangeUseState for this branch and order is stored under "t" for
            // invokeOnUi to read.
            put("t", MarketingData.ChangeUseState(bid, Constant.ykc_orderitem.get("Order_OrderCode")));
        }
    };

    private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(TuanGouRzOkActivity.this, "number");
            // Fetches the group-buy records for this branch and order; the result replaces
            // tuangoulist.
            tuangoulist = MarketingData.TuanGouOrderInfo(bid, Constant.ykc_orderitem.get("Order_OrderCode"));

        }

        @Override
        public void invokeOnUi() {
            if (tuangoulist != null && tuangoulist.size() > 0) {
                tuangouitem = tuangoulist.get(0);
                tgrz_text_nr.setText(tuangouitem.get("TuanGou_Title"));
                tgrz_text_danjia.setText(tuangouitem.get("TuanGouOrder_TotelAmount") + "元");
                tgrz_text_fenshu.setText(tuangouitem.get("TuanGouOrder_BuyCount"));
                // Empty strings become "0" so parseDouble does not throw on them.
                double aa = Double.parseDouble(tuangouitem.get("TuanGouOrder_TotelAmount").equals("") ? "0" : tuangouitem.get("TuanGouOrder_TotelAmount"));
                double bb = Double.parseDouble(tuangouitem.get("TuanGouOrder_BuyCount").equals("") ? "0" : tuangouitem.get("TuanGouOrder_BuyCount"));
                // Rounds the product to two decimals: amount 9.99 and count 3 give 29.97 after
                // rounding, so the view shows "29.97元".
                tgrz_text_zongjia.setText((Math.round(aa * bb * 100) / 100.0) + "元");
                tgrz_text_yizhifu.setText(tuangouitem.get("TuanGouOrder_PayAmount") + "元");
                tgrz_text_huiyuan.setText(tuangouitem.get("TuanGouOrder_Mobile"));
                tgrz_text_time.setText(tuangouitem.get("TuanGouOrder_UpTime"));

                // State "1" shows the used mark and deal time and hides print; any other value
                // shows print and hides the used section.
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
                Toast.makeText(TuanGouRzOkActivity.this, "团购信息获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
