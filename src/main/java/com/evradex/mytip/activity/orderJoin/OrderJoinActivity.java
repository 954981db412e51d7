/*
 * Manages merged table orders, with a left list of master orders plus a synthetic "其他桌位" row whose
 * ordercode is "-99", and a right list of the orders under the selected row. getData fetches the
 * merge list on a worker thread through WaitThreadToUpdate and rebuilds both lists on the UI
 * thread. Selecting a master order shows its member orders and the unbind/checkout bar, while the
 * "-99" row shows the result3 orders and the merge bar. Unbind calls reload through getData on
 * success. Checkout starts OrderBingDetailActivity with request code 1, and onActivityResult
 * either reloads or returns to the main screen.
 */
package com.evradex.mytip.activity.orderJoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.orderManager.OrderBingDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.adapter.OrderJoinListAdapter;
import com.evradex.mytip.adapter.OrderJoinTypeAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.TableJoinConfirmView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 合并订单的页面
 *
 */
public class OrderJoinActivity extends AbstractActivity{
    /**常用参数*/
    private Button mBack;
    private TextView mTitleOther;
    private View mTopLine;
    /**对应适配器*/
    private OrderJoinTypeAdapter mMenuTypeAdatper;
    private OrderJoinListAdapter mItemListAdapter;
    /**
     * Last response of MergeOrderList. It is written on the worker thread in getData and read on
     * the UI thread, both by getData's callback and later by the "-99" branch of onclicks, so it
     * stays null until the first fetch finishes.
     */
    private Ykc_ModeBean bean;
    /**
     * Read from the shared preference "number" and passed as the first argument of every
     * Ykc_OrderData call here.
     */
    private String bid;
    protected static final int SHOW_INPUT_METHOD = 0;//显示软键盘
    private ListView listView_type,listView_cdlist;//显示主订单列表,及选中主订单的订单详情
    /**
     * Both lists are replaced rather than cleared on each reload or selection, so the adapters
     * only see a new list after setList is called again.
     */
    private List<BaseBeanJson> orderTypeList=new ArrayList<BaseBeanJson>();//保存主订单数据集
    private List<BaseBeanJson> orderItemList=new ArrayList<BaseBeanJson>();
    private TextView mJiechu;
    private TextView mJiezhang;
    /**
     * Order code of the currently selected left row, or "-99" for the other-tables row. Checkout
     * sends it, and single-order unbind uses it as the master order.
     */
    private String mainOrderCode;
    /**
     * Exactly one of these two bars is shown: the merge bar for the "-99" row, and the
     * unbind/checkout bar for a real master order.
     */
    private LinearLayout bottom_hebing;
    private LinearLayout bottom_jiechu;
    private TextView mHebing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前布局
        setContentView(R.layout.activity_table_join_layout);
        init();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //给主订单列表和订单详情设置适配器
        mMenuTypeAdatper = new OrderJoinTypeAdapter(this,onclicks);
        // onclicks and jiechuOnclicks are instance fields assigned during construction, so they
        // are already set when this runs.
        mItemListAdapter = new OrderJoinListAdapter(this,jiechuOnclicks);
        bid = Ykc_SharedPreferencesTool.getData(this, "number");
    }


    @Override
    public void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitleOther = (TextView) findViewById(R.id.titleTemp);
        mTopLine = findViewById(R.id.top_line);
        bottom_hebing = (LinearLayout) findViewById(R.id.bottom_btn_hebing);
        bottom_jiechu = (LinearLayout) findViewById(R.id.bottom_btn_jiechu);
        mJiechu = (TextView) findViewById(R.id.table_order_cancle);
        mJiezhang = (TextView)findViewById(R.id.table_order_jz);
        mHebing = (TextView) findViewById(R.id.table_order_hebing);
        listView_type = (ListView)findViewById(R.id.listView_type);
        listView_cdlist = (ListView)findViewById(R.id.listView_cdlist);
    }

    @Override
    public void initViewData() {
        mTopLine.setVisibility(View.GONE);
        mTitleOther.setText("合并订单");
        // Installs the adapters built in initData, so initData must have run before this.
        listView_type.setAdapter(mMenuTypeAdatper);
        listView_cdlist.setAdapter(mItemListAdapter);
        // Asynchronous, so both lists stay empty until the response arrives.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        //解除按钮监听事件
        mJiechu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                orderJiechu();

            }
        });
        //结账按钮监听事件
        mJiezhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order code through the static Constant.ykc_orderitem rather than the
                // intent, holding only Order_OrderCode. Request code 1 is what onActivityResult
                // matches.
                Constant.ykc_orderitem = new Ykc_OrderList();
                Constant.ykc_orderitem.put("Order_OrderCode", mainOrderCode);
                Intent intent = new Intent(OrderJoinActivity.this, OrderBingDetailActivity.class);
                OrderManagerActivity.types = 1;
                startActivityForResultWithAnim(intent, 1);

            }
        });
        //合并按钮监听事件
        mHebing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ordercode of every row marked "1" with a trailing comma, so rows A1
                // and B2 give "A1,B2,".
                StringBuffer orderList = new StringBuffer();
                for ( BaseBeanJson bean:orderItemList){
                    if ("1".equals(bean.get("select"))){
                        orderList.append(bean.get("ordercode")+",");
                    }
                }
                // No row marked, so only a toast is shown and no dialog opens.
                if (orderList.length()<=0){
                    ToastTool.showToast(OrderJoinActivity.this, "请选择要合并桌位", false);
                }else {
                    TableJoinConfirmView confrimView = new TableJoinConfirmView(OrderJoinActivity.this, orderTypeList, orderList.toString());
                    confrimView.showDialog();

                }
            }
        });
        listView_cdlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only rows with an empty or missing masterorder, meaning rows not yet under a
                // master order, can be marked. A tap only sets "1", and this handler has no path
                // that clears the mark.
                if ("".equals(orderItemList.get(position).get("masterorder"))||orderItemList.get(position).get("masterorder")==null) {
                    orderItemList.get(position).put("select", "1");
                    mItemListAdapter.setList(orderItemList);
                    mItemListAdapter.notifyDataSetChanged();
                }
            }
        });

    }
    /*订单解除*/
    private void orderJiechu() {
        WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                String orderCode ;
                // Uses the selected left row when the adapter id is above 0, otherwise row 0. For
                // example, id 2 sends orderTypeList.get(2)'s ordercode.
                if (mMenuTypeAdatper.getid()>0){
                    orderCode = orderTypeList.get(mMenuTypeAdatper.getid()).get("ordercode");
                }else {
                    orderCode = orderTypeList.get(0).get("ordercode");
                }
                // Runs on the worker thread, and the result reaches invokeOnUi through put and get
                // under the key "ret".
                Ykc_ModeBean bean = Ykc_OrderData.MergeRemoveMain(bid,orderCode);
                put("ret", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean bean = (Ykc_ModeBean) get("ret");
                // Success requires error to equal exactly "0", after which getData rebuilds both
                // lists and resets the selection.
                if (bean!=null&&"0".equals(bean.get("error"))){
                    ToastTool.showToast(OrderJoinActivity.this,"整单解除成功",false);
                    getData();
                }else {
                    ToastTool.showToast(OrderJoinActivity.this,"整单解除失败",false);
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(callback);
        wttu.start();
    }

    /**
     * Called by the left-list adapter when a master row is tapped.
     */
    OrderJoinTypeAdapter.Onclicks onclicks = new OrderJoinTypeAdapter.Onclicks(){
        @Override
        public void onChange(BaseBeanJson typeItem, int position) {
            mainOrderCode = typeItem.get("ordercode");
            // The "-99" row reuses result3 from the last response held in bean without fetching
            // again, so it depends on getData having completed.
            if ("-99".equals(typeItem.get("ordercode"))){
                orderItemList = bean.getList("result3");
                mItemListAdapter.setList(orderItemList);
                mItemListAdapter.notifyDataSetChanged();
                mMenuTypeAdatper.setid(position);
                mMenuTypeAdatper.notifyDataSetChanged();
                bottom_hebing.setVisibility(View.VISIBLE);
                bottom_jiechu.setVisibility(View.GONE);
            } else {
                // Any real master order has its detail JSON parsed into the right list.
                initViewListeners(position);
            }
        }
    };
    /**
     * Called by the right-list adapter for an action on one order row.
     */
    OrderJoinListAdapter.JiechuOnclicks jiechuOnclicks = new OrderJoinListAdapter.JiechuOnclicks() {
        @Override
        public void onChange(BaseBeanJson recommItem, int position) {
            if (!"".equals(recommItem.get("masterorder"))&&recommItem.get("masterorder")!=null) {
                // For a row under a master order, a group of 2 or fewer rows is dissolved whole
                // through orderJiechu. A group of 3 or more rows removes only this order through
                // jiechuOrder.
                if (orderItemList.size()<=2){
                    orderJiechu();
                }else {
                    jiechuOrder(recommItem.get("ordercode"));
                }
            } else {
                // An unmerged row puts the adapter's item back at its position and redraws.
                orderItemList.set(position, recommItem);
                mItemListAdapter.setList(orderItemList);
                mItemListAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * 结账页面返回后刷新数据，或跳转到主页面
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED means checkout was left without paying, so the lists are
        // reloaded. RESULT_OK means it was paid, so the page goes back to the main screen and
        // closes.
        if(requestCode==1&&resultCode==RESULT_CANCELED){
            getData();
    }

        else if (requestCode==1&&RESULT_OK==resultCode){
            Intent intent = new Intent(this,MainActivityNew.class);
            startActivity(intent);
            finish();
        }
    }
    /*获取数据*/
    public void getData(){

        WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {

                // Assigns the shared field directly, and the UI callback below reads it.
                bean = Ykc_OrderData.MergeOrderList(bid);
            }

            @Override
            public void invokeOnUi() {

                // On an error response these empty lists are not handed to the adapters, so the
                // screen keeps showing the previous rows.
                orderTypeList = new ArrayList<BaseBeanJson>();
                orderItemList = new ArrayList<BaseBeanJson>();
                // A null bean or a missing or empty error counts as a network failure, "0" counts
                // as success, and any other value counts as a server error.
                if ( bean!=null&&!"".equals(bean.get("error"))&&bean.get("error")!=null){
                    if ("0".equals(bean.get("error"))){
                        // With no master orders, the "-99" row is the only left row and result3
                        // fills the right list directly.
                        if (bean.getList("result1")==null||bean.getList("result1").size()==0){
                            BaseBeanJson last = new BaseBeanJson();
                            last.put("serial","其他桌位");
                            last.put("ordercode","-99");
                            mainOrderCode="-99";
                            orderTypeList.add(last);
                            mMenuTypeAdatper.setList(orderTypeList);
                            mMenuTypeAdatper.notifyDataSetChanged();
                            orderItemList = bean.getList("result3");
                            mItemListAdapter.setList(orderItemList);
                            mItemListAdapter.notifyDataSetChanged();
                            bottom_hebing.setVisibility(View.VISIBLE);
                            bottom_jiechu.setVisibility(View.GONE);
                        }else {
                            // The "-99" row is appended last, and initViewListeners(0) then
                            // selects the first real master order.
                            orderTypeList = bean.getList("result1");
                            BaseBeanJson last = new BaseBeanJson();
                            last.put("serial","其他桌位");
                            last.put("ordercode","-99");
                            orderTypeList.add(last);
                            mMenuTypeAdatper.setList(orderTypeList);
                            mMenuTypeAdatper.notifyDataSetChanged();
                            initViewListeners(0);
                        }
                    }else {
                        // Shows the text after the first "|", so "5|msg" displays "msg".
                        String[]error=bean.get("error").split("\\|");
                        ToastTool.showToast(OrderJoinActivity.this,error[1],false);
                    }
                }else{
                    ToastTool.showToast(OrderJoinActivity.this, OrderJoinActivity.this.getString(R.string.str_net_checkout), false);
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(callback);
        wttu.start();

    }
    /**显示选中主订单的详情订单
     *@param position 当前点击的位置*/
    public void initViewListeners(int position) {
        // Marks the row as selected in the left adapter before the right list is rebuilt.
        mMenuTypeAdatper.setid(position );
        mainOrderCode = orderTypeList.get(position).get("ordercode");
        orderItemList = new ArrayList<BaseBeanJson>();
        // The detail value is a JSON array string of objects. Every key is copied with getString,
        // so all values become strings, and [{"ordercode":"A1"}] yields one row whose ordercode is
        // "A1".
        String str = orderTypeList.get(position).get("detail");
        try{
            JSONArray result = new JSONArray(str);
            for (int i = 0; i < result.length(); i++) {
                JSONObject json = (JSONObject) result.get(i);
                Iterator<?> it = json.keys();
                BaseBeanJson bean = new BaseBeanJson();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    bean.put(key, json.getString(key));
                }
                orderItemList.add(bean);
            }
            mItemListAdapter.setList(orderItemList);
            mItemListAdapter.notifyDataSetChanged();
            mMenuTypeAdatper.notifyDataSetChanged();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Sits outside the try, so the unbind/checkout bar is shown even when parsing fails.
        bottom_jiechu.setVisibility(View.VISIBLE);
        bottom_hebing.setVisibility(View.GONE);
    }
    /**解除订单
     *@param orderCodeJc 即将解除订单
     * */
    private void jiechuOrder(final String orderCodeJc) {

        // Removes only orderCodeJc from the group whose master is mainOrderCode, as it is at the
        // moment the thread runs.
        WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                // Stored in a local bean so the field holding the last order list stays untouched.
                // On success getData reloads it.
                Ykc_ModeBean bean = Ykc_OrderData.MergeRemoveMin(bid,orderCodeJc,mainOrderCode);
                put("ret", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean bean = (Ykc_ModeBean) get("ret");
                // As in orderJiechu, success requires error "0", and getData then reloads both
                // lists and the selection.
                if (bean!=null&&"0".equals(bean.get("error"))){
                    ToastTool.showToast(OrderJoinActivity.this,"订单解除成功",false);
                    getData();
                }else {
                    ToastTool.showToast(OrderJoinActivity.this,"订单解除失败",false);
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this,true);
        wttu.setCallBacks(cb).start();


    }

}
