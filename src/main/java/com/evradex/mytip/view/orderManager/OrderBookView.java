/*
 * Shows a paged list of orders under three tabs and loads each page through WaitThreadToUpdate
 * callbacks, which fetch with Ykc_OrderData on a worker thread and then update the ListView on the
 * UI thread. Tapping a tab sets the shared OrderManagerActivity.types, resets paging and loads the
 * first 8 rows. Scrolling to the end appends more rows. GetOrderSouData runs a keyword search at
 * 100 rows per page, and ShowLsData puts back the rows saved when that search began. The data,
 * adapter, currpage, souKey and loading fields are shared by these callbacks, so they must be
 * reset in the order the tab handlers use. Tapping an order opens its detail screen and reloads
 * the tab on return; a long press in the first tab can cancel an order.
 */
package com.evradex.mytip.view.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.data.Ykc_Time;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderBookDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.adapter.OrderBookAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class OrderBookView extends AbstractView
{
    /**
     * Rows from the latest tab load or search page; written in invokeOnThread and read in
     * invokeOnUi on the UI thread.
     */
    private List<Ykc_OrderList> data;
    /**
     * List the adapter's getData returned when a search began, or null if no adapter existed yet.
     */
    private List<Ykc_OrderList> LSdata;

    private TextView daichuli;
    private TextView lishi;
    private TextView confrimed;

    private ListView mListview;
    private OrderBookAdapter adapter;
    /**
     * While browsing, this is the number of the last page loaded: a tab tap loads page 1, the
     * first scroll load asks for page 2 and raises this to 2. During a search it is the next page
     * to fetch: after search page 1 it becomes 2.
     */
    private int currpage = 1;
    /**
     * Last visible row when a scroll load began, selected again after the new rows are appended so
     * the list does not jump.
     */
    private int selectid;
    // Text of the search whose results are shown, or null while browsing a tab.
    private String souKey;
    /**
     * True while a scroll load is running, so a second end-of-list stop does not start a duplicate
     * load before invokeOnUi clears it.
     */
    private boolean loading;

    public OrderBookView(AbstractActivity activity)
    {
        super(activity);
        init(R.layout.view_order_book_layout);
        // performClick runs the tab's click listener, so the first page is loaded through the same
        // handler as a user tap; any types value other than 2 or 3 falls back to the first tab.
        if (3 == OrderManagerActivity.types)
        {
            lishi.performClick();
        }
        else if (2 == OrderManagerActivity.types)
        {
            confrimed.performClick();
        }
        else
        {
            daichuli.performClick();
        }
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initView()
    {
        daichuli = (TextView) getView().findViewById(
                R.id.order_daichuli);
        lishi = (TextView) getView().findViewById(
                R.id.order_lishi);
        confrimed = (TextView) getView().findViewById(
                R.id.order_jinqi);
        mListview = (ListView) getView().findViewById(
                R.id.order_listView);
    }

    @Override
    public void initViewData()
    {

    }

    /**
     * Search load: fetches page currpage with 100 rows, reading the keyword from the search box on
     * the worker thread rather than from souKey.
     */
    private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
    {

        @Override
        public void invokeOnUi()
        {
            if (data != null)
            {
                // On page 1 a new adapter replaces the tab rows; later pages are appended to the
                // current adapter. In both cases currpage then advances to the next page to fetch.
                if (currpage == 1)
                {
                    adapter = new OrderBookAdapter(
                            getActivity(), data);
                    mListview.setAdapter(adapter);

                }
                else
                {
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                }
                currpage++;
            }
            else
            {
                // Reached only when nothing came back and the list was already empty, since
                // invokeOnThread substitutes an empty list whenever rows are showing.
                Toast.makeText(getActivity(), "什么都没有了",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void invokeOnThread()
        {
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
                    "number");
            data = Ykc_OrderData.Order_BookList(
                    bid, "100", currpage + "",
                    OrderManagerActivity.order_edittext_sou.getText().toString(),
                    OrderManagerActivity.types);

            if (data == null)
            {
                // When nothing comes back, a new empty list is used as data, so invokeOnUi
                // shows an empty list instead of the old rows.
                if (mListview.getCount() !=0)
                {
                    data = new ArrayList<Ykc_OrderList>();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener m_Listener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
        {
            // The tapped order is handed to the detail screen through the shared Constant field,
            // not the intent.
            Constant.ykc_orderitem = (Ykc_OrderList) parent.getAdapter()
                    .getItem(position);
            OrderManagerActivity.requestCode = 1;
            Intent intent = new Intent(getActivity(), OrderBookDetailActivity.class);
            getActivity().startActivityForResultWithAnim(intent, OrderManagerActivity.requestCode);
            ((OrderManagerActivity) getActivity()).actResultCallback = mCallBack;

        }
    };
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener()
    {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // scrollState 停止状态为0，
            if (scrollState == 0)
            {
                // Loads only when scrolling has stopped with the final row visible. For example,
                // with 8 rows, the last visible position 7 equals 8 - 1.
                if (!loading && view.getLastVisiblePosition() == (view.getCount() - 1))
                {
                    loading = true;
                    selectid = view.getLastVisiblePosition();
                    ScrollListener();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {

        }
    };

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View itemView,
                                       final int position, long id)
        {
            // Deleting is allowed only when the stored "Wt_Delete" setting is exactly "33"; a
            // missing or different value falls through to return false.
            String Wt_Delete = Ykc_SharedPreferencesTool.getData(getActivity(),
                    "Wt_Delete");

            if (!"33".equals(Wt_Delete))
            {
                // Returning false leaves the long press unconsumed.
                return false;
            }
            // Only the first tab offers cancelling; the other tabs still consume the long press
            // but show no dialog.
            if (OrderManagerActivity.types == 1)
            {
                // The order is captured when the press happens, and the same object is later
                // removed from the adapter's list by remove(item).
                final Ykc_OrderList item = (Ykc_OrderList) parent.getAdapter().getItem(position);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("是否删除该条订单");
                dialog.setPositiveButton("确认",
                        new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                                WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack()
                                {

                                    @Override
                                    public void invokeOnUi()
                                    {
                                        // On success the long-pressed order is removed from the
                                        // adapter, and the tab counts are fetched again.
                                        if ((Boolean) get("tag"))
                                        {
                                            Toast.makeText(getActivity(),
                                                    "删除成功", Toast.LENGTH_SHORT).show();
                                            adapter.getData().remove(item);
                                            adapter.notifyDataSetChanged();
                                            OrderManagerActivity.getnumebr(getActivity());
                                        }
                                        else
                                        {
                                            Toast.makeText(getActivity(),
                                                    "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void invokeOnThread()
                                    {
                                        // The cancel request needs the stored "number" and the
                                        // waiter's "userid"; both are read inside the worker
                                        // callback.
                                        String bid = Ykc_SharedPreferencesTool
                                                .getData(getActivity(),
                                                        "number");
                                        String waiterID = Ykc_SharedPreferencesTool
                                                .getData(getActivity(),
                                                        "userid");

                                        // The order code is read from the order taken when the
                                        // long press happened.
                                        put("tag",
                                                Ykc_OrderData.Order_Cancel(
                                                        bid,
                                                        item.get("Order_OrderCode"), waiterID));

                                    }
                                };
                                WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                                        getActivity(), true);
                                wttu.setCallBacks(cb).start();

                            }
                        });
                // A null listener makes the cancel button only dismiss the dialog.
                dialog.setNegativeButton("取消", null);
                dialog.create();
                dialog.show();
            }
            return true;
        }
    };

    @Override
    public void initViewListener()
    {
        mListview.setOnItemClickListener(m_Listener);

        mListview.setOnScrollListener(mScrollListener);
        mListview.setOnItemLongClickListener(onItemLongClickListener);
        daichuli.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only the first tab refreshes the tab counts on each tap.
                OrderManagerActivity.getnumebr(getActivity());
                // types must be set before the load starts, because searchCallback captures it and
                // drops the result if it has changed by the time the fetch returns.
                OrderManagerActivity.types = 1;
                currpage = 1;
                // Clearing souKey makes later scroll loads use tab paging instead of continuing a
                // search.
                souKey = null;
                daichuli.setSelected(true);
                confrimed.setSelected(false);
                lishi.setSelected(false);
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                        getActivity());
                wttu.setCallBacks(searchCallback);
                wttu.start();
                OrderManagerActivity.cancleSearc();
            }
        });
        confrimed.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                OrderManagerActivity.types = 2;
                currpage = 1;
                souKey = null;
                daichuli.setSelected(false);
                confrimed.setSelected(true);
                lishi.setSelected(false);
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                        getActivity());
                wttu.setCallBacks(searchCallback);
                wttu.start();
                OrderManagerActivity.cancleSearc();
            }
        });
        lishi.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                OrderManagerActivity.types = 3;
                currpage = 1;
                souKey = null;
                daichuli.setSelected(false);
                confrimed.setSelected(false);
                lishi.setSelected(true);
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                        getActivity());
                wttu.setCallBacks(searchCallback);
                wttu.start();
                OrderManagerActivity.cancleSearc();
            }
        });
    }

    /**
     * While browsing, loads page currpage + 1 with 8 rows, the same size searchCallback uses, and
     * appends it. After a search, loads search page currpage with 100 rows and appends it.
     */
    private void ScrollListener()
    {
        // The search key is fixed when the load starts, so the worker continues the query that was
        // active when the scroll happened.
        final String key = souKey;
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBacks = new WaitThreadToUpdate.onThreadUpdateCallBack()
        {

            @SuppressWarnings("unchecked")
            @Override
            public void invokeOnUi()
            {
                loading = false;
                // This local list shadows the field, so scroll loads never replace data; they only
                // append to the adapter.
                List<Ykc_OrderList> data = (List<Ykc_OrderList>) get("datas");
                if (data == null || data.size() <= 0)
                {
                    Toast.makeText(getActivity(), "什么都没有了",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // currpage advances only when rows arrived, so an empty page is asked for
                    // again on the next scroll.
                    currpage++;
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                    mListview.setSelection(selectid);
                }

            }

            @Override
            public void invokeOnThread()
            {
                String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
                        "number");
                // A search continues at currpage with 100 rows; tab browsing asks for currpage + 1
                // with 8 rows and an empty keyword.
                List<Ykc_OrderList> data = key != null
                        ? Ykc_OrderData.Order_BookList(bid, "100", currpage + "", key,
                                OrderManagerActivity.types)
                        : Ykc_OrderData
                        .Order_BookList(bid,
                                "8", (currpage + 1)
                                        + "", "",
                                OrderManagerActivity.types);

                put("datas", data);
            }
        };
        wttu.setCallBacks(loginCallBacks);
        wttu.start();
    }
    public static int TAGS;

    //给子界面开个接口方便搜索用
    public void ShowLsData()
    {
        // Nothing happens if no rows were saved before the search. Otherwise souKey is cleared so
        // scrolling goes back to tab paging.
        if (LSdata != null)
        {
            souKey = null;
            adapter = new OrderBookAdapter(
                    getActivity(), LSdata);
            mListview.setAdapter(adapter);
        }
    }

    /**
     * The current rows, if a tab has loaded any, are kept in LSdata so ShowLsData can restore
     * them.
     */
    public void GetOrderSouData()
    {
        currpage = 1;
        // The current rows are saved before the search replaces the adapter.
        LSdata = adapter == null ? null : adapter.getData();
        souKey = OrderManagerActivity.order_edittext_sou.getText().toString();
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(SouCallBack);
        wttu.start();
    }

    /**
     * Set to Ykc_Time.getTimes() at the start of every tab load.
     */
    public static String Time = "";
    /**
     * Tab load: fetches page currpage with 8 rows and no keyword. The tab handlers set currpage to
     * 1 before starting it.
     */
    private WaitThreadToUpdate.onThreadUpdateCallBack searchCallback = new WaitThreadToUpdate.onThreadUpdateCallBack()
    {
        @Override
        public void invokeOnUi()
        {
            // Uses the same lock as the worker's write, so the UI side sees data and adapter as
            // one consistent pair.
            synchronized (OrderBookView.this)
            {
                // When data is null the list is left as it is; this happens when nothing came back
                // and the list was already empty.
                if (data != null)
                {
                    mListview.setAdapter(adapter);
                }
            }
        }

        @Override
        public void invokeOnThread()
        {
            Time = Ykc_Time.getTimes();
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
                    "number");
            // The tab is read once before the request, so the stale-tab check below compares
            // against the tab this fetch was made for.
            int type = OrderManagerActivity.types;
            List<Ykc_OrderList> list = Ykc_OrderData.Order_BookList(
                    bid, "8", currpage + "", "",
                    type);

            synchronized (OrderBookView.this)
            {
                // A load for a tab that is no longer selected leaves the fields alone.
                if (type != OrderManagerActivity.types)
                {
                    return;
                }
                data = list;
                if (data != null)
                {
                    adapter = new OrderBookAdapter(
                            getActivity(), data);
                }
                else
                {
                    // With no result and rows already on screen, a new empty adapter is built.
                    // invokeOnUi then attaches it.
                    if (mListview.getCount() !=0)
                    {
                        data = new ArrayList<Ykc_OrderList>();
                        adapter = new OrderBookAdapter(
                                getActivity(), data);
                    }
                }
            }
        }
    };
    /**
     * Runs when the detail screen returns and reloads the selected tab through its click handler,
     * which resets paging to page 1.
     */
    private IActResultCallback mCallBack = new IActResultCallback()
    {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // Only results for the request code set by the item click lead to a reload; other
            // results are ignored.
            if (requestCode == OrderManagerActivity.requestCode)
            {
                switch (OrderManagerActivity.types)
                {
                    case 1:
                        daichuli.performClick();
                        break;
                    case 2:
                        confrimed.performClick();
                        break;
                    case 3:
                        lishi.performClick();
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
