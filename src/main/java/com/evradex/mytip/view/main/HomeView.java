/*
 * Builds a home screen with a title showing the stored branch name, an image pager filled from an
 * advertisement query, a top-right order button, and a grid of feature icons chosen from
 * comma-separated permission codes saved in shared preferences. initViewData drives the setup:
 * getADPic starts a background fetch whose UI callback builds the pager, while the title, nav
 * button and grid are set up straight away. makeGridViewData turns each permission code into a
 * grid entry with its own dispatch id, or into a preference flag for codes that only gate actions
 * elsewhere. The grid's click handler switches on that dispatch id to start the matching activity.
 * Ordering paths reset shared order state in the application singleton through initDianCaiBean
 * before launching, and the nav button and stall-ordering entry first check a permission on a
 * worker thread.
 */
package com.evradex.mytip.view.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.business.BusinessMainActivity;
import com.evradex.mytip.activity.certification.ConsumeAuthActivity;
import com.evradex.mytip.activity.graphCenter.GraphCenterActivity;
import com.evradex.mytip.activity.inventoryNew.DailyCheckWebActivity;
import com.evradex.mytip.activity.inventoryNew.InputWebActivity;
import com.evradex.mytip.activity.message.MessageCenterActivity;
import com.evradex.mytip.activity.order.CaipinGuqingActivity;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.mytip.activity.orderManager.AllOrderManagerActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.activity.orderManager.PrintOrderQueneActivity;
import com.evradex.mytip.activity.orderManager.SalesOrderListActivity;
import com.evradex.mytip.activity.print.PrintSetActivity;
import com.evradex.mytip.activity.video.VideoListActivity;
import com.evradex.mytip.adapter.MyPagerAdapter;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.CollectStoreDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the four AbstractView hooks, only initViewData does any work; initData, initView and
 * initViewListener are empty, so every widget is found and wired from initViewData.
 */
public class HomeView extends AbstractView implements View.OnClickListener {

	/**
	 * The activity passed to the constructor, kept as the Context for every Intent this view
	 * builds.
	 */
	private Context mContext;
	private TextView mTitleTv;
	private ViewPager mViewPager;
	/**
	 * One ImageView per advertisement record, handed to MyPagerAdapter; it is rebuilt on each
	 * initViewPager call.
	 */
	private List<ImageView> mList;
	private MyPagerAdapter mAdapter;
	private GridView mGridView;
    /**
     * Parsed permission codes; makeGridViewData refills this list on each call.
     */
    private List<Integer> mData;
    /**
     * One map per grid cell, with keys image (drawable id), text (resolved string) and id (the
     * click-dispatch id, not the permission code). The SimpleAdapter and the click listener both
     * read this list by position, so its order after sorting is the order the grid shows.
     */
    private List<Map<String, Object>> mGridViewDatas;
    private SimpleAdapter mGridViewAdapter;
    private ImageView mRightImg;
    /**
     * Advertisement records from the last successful getADPic response; it stays null until that
     * response arrives.
     */
    private List<BaseBeanJson> imageList;



    public HomeView(AbstractActivity activity) {
		super(activity);
		mContext = activity;
		// The finders below call getView() and rely on this layout containing every id they look
		// up.
		init(R.layout.view_home);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void initViewData() {
        // This only starts a worker thread, so the pager is filled later in the UI callback,
        // possibly after the title and grid are already visible.
        getADPic();
		initTitle();
        initNavArea();
		initGridView();
	}

	@Override
	public void initViewListener() {

	}

    private void initNavArea() {
        // The shared title bar's back control is hidden, and its right-hand image is reused as the
        // order shortcut that onClick handles.
        getView().findViewById(R.id.back).setVisibility(View.GONE);
        mRightImg = (ImageView) getView().findViewById(R.id.right_goto_order);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setBackgroundResource(R.drawable.order_main);
        mRightImg.setOnClickListener(this);
    }
	/**
	 * Called only from getADPic's UI callback after a response with error "0"; it replaces the
	 * pager adapter each time it runs.
	 */
	private void initViewPager() {
		mViewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        mList = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each record must contain ADPic_Path; if the key is missing, get returns nothing
                // to call toString on and the loop fails.
                String url = imageList.get(i).get("ADPic_Path").toString();
                ImageLoader.getInstance().displayImage(url, imageView);
                mList.add(imageView);
            }
        } else {
            // With a null or empty record list, the pager gets a single fixed image, so it always
            // has at least one page.
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = "http://img.example/uploads/manage/ADPic/T2018081014564220420802169428192.png";
            ImageLoader.getInstance().displayImage(url, imageView);
            mList.add(imageView);
        }

		mAdapter = new MyPagerAdapter(mList);
		mViewPager.setAdapter(mAdapter);
	}

	private void initTitle() {
		mTitleTv = (TextView) getView().findViewById(R.id.titleTemp);
		// The branch name is read from the "branchname" preference through the application context
		// and shown as the screen title.
		mTitleTv.setText(Ykc_SharedPreferencesTool.getData(getActivity().getApplicationContext(), "branchname"));
		mTitleTv.setVisibility(View.VISIBLE);
	}

	private void initGridView() {
		mGridView = (GridView)getView().findViewById(R.id.gridview);
        makeGridViewData();
        String from[] = { "image", "text" };
        // The from and to arrays pair by index: "image" fills R.id.image and "text" fills
        // R.id.text; the id key is not bound to any widget and only drives dispatch.
        mGridViewAdapter = new SimpleAdapter(getActivity(), mGridViewDatas, R.layout.frag_home_icon_item, from, new int[] { R.id.image, R.id.text });
        mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the entry's id, not on its position. For example, permission code
                // 57 yields entry id 31 in makeGridViewData, which lands in case 31 here.
                switch (Integer.parseInt(mGridViewDatas.get(position).get("id").toString())) {
                    case 30: // 开台管理
                        // Global order state is cleared before table management opens, so the new
                        // session does not start with lists left over from an earlier order.
                        initDianCaiBean();
                        getActivity().startActivity(new Intent(mContext, TableListActivity.class));
                        break;

                    case 31: // 档口点菜
                        // Nothing is launched directly here; CheckDangkouRole first asks the
                        // server about permission 57.
                        CheckDangkouRole();
                        break;

                    case 52: // 订单管理
                        getActivity().startActivity(new Intent(mContext, OrderManagerActivity.class));
                        break;

                    case 53: // 消耗授权
                        getActivity().startActivity(new Intent(mContext, ConsumeAuthActivity.class));
                        break;

                    case 54: // 消息中心
                        getActivity().startActivity(new Intent(mContext, MessageCenterActivity.class));
                        break;

                    case 56: // 视频监控
                        getActivity().startActivity(new Intent(mContext, VideoListActivity.class));
                        break;

                    case 69: // 打印设置
                        getActivity().startActivity(new Intent(mContext, PrintSetActivity.class));
                        break;

                    case 72: // 图表中心

                        getActivity().startActivity(new Intent(mContext, GraphCenterActivity.class));
                        break;

                    case 76: // 菜品估清
                        // The activity starts from the dialog's callback, not directly from the
                        // click.
                        CollectStoreDialog storeDialog = new CollectStoreDialog(getActivity (), new CollectStoreDialog.IsUpdateCallback () {
                            @Override
                            public void onUpdateOrNoUpdate () {
                                getActivity().startActivity(new Intent(mContext, CaipinGuqingActivity.class));
                            }
                        });
                        break;

                    case 78: // 日结
                        getActivity().startActivity(new Intent(mContext, DailyCheckWebActivity.class));
                        break;

                    case 80: // 固定资产
                        // InputWebActivity serves several entries that are told apart only by the
                        // tag extra; this switch passes 1, 2, 3, 4, 5, 6, 8, 9, 10 and 11.
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "6"));
                        break;

                    case 82: // 运营管理
                        getActivity().startActivity(new Intent(mContext, BusinessMainActivity.class));
                        break;

                    case 83: // 工作日志
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "8"));
                        break;

                    case 84: // 工作报告
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "9"));
                        break;

                    case 85: // 日检
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "10"));
                        break;

                    case 86: // 营业日报
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "11"));
                        break;

                    case 87: // 订单管理（新）
                        getActivity().startActivity(new Intent(mContext, AllOrderManagerActivity.class));
                        break;

                    case 88: // 销售管理
                        getActivity().startActivity(new Intent(mContext, SalesOrderListActivity.class));
                        break;

                    case 89: // 打印队列
                        getActivity().startActivity(new Intent(mContext, PrintOrderQueneActivity.class));
                        break;

                    case 95: // 成本管理
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "5"));
                        break;

                    case 96: // 财务管理
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "4"));
                        break;

                    case 97: // 盘点管理
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "3"));
                        break;

                    case 98: // 库位管理
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "2"));
                        break;

                    case 99: // 物品管理
                        getActivity().startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "1"));
                        break;
                    default :
                        break;
                }
			}
		});
	}

    private void getADPic () {
        // Both values are read on the UI thread and captured as finals so the worker-thread half
        // of the callback can use them.
        final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                // Runs off the UI thread; the result travels to invokeOnUi through the callback's
                // own put/get store under the key "bean".
                Ykc_ModeBean checkInventoryBeanlist = Yyd_MenuData.getADPic(branchid, waiterID);
                put("bean", checkInventoryBeanlist);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean checkInvenBeanList = (Ykc_ModeBean) get("bean");
                // An error value of "0" means success; any other value is shown as the toast text,
                // and the pager is left unbuilt.
                if ("0".equals(checkInvenBeanList.get("error"))) {
                    // The result list is kept in imageList before initViewPager runs, because
                    // initViewPager reads that field.
                    imageList = checkInvenBeanList.getList("result");
                    initViewPager();
                } else {
                    Toast.makeText(getActivity(), checkInvenBeanList.get("error"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }
    /**
     * Clears ten shared order lists on MyTipApplication and installs a fresh DiancaiListBean with
     * blank table, guest count, order code, Table_ID and session, tags "0", and wno taken from the
     * waiternum preference. It also resets Constant.DANGKOU to false and MemberID to empty, so
     * callers that need stall mode must set DANGKOU after calling this.
     */
    private void initDianCaiBean() {
        //将所有数据清空
        MyTipApplication.getInstance().saveMenuList.clear();
        MyTipApplication.getInstance().saveMenuListZeng.clear();
        MyTipApplication.getInstance().HistorysaveMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuListZeng.clear();
        MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
        MyTipApplication.getInstance().menuAddList.clear();
        MyTipApplication.getInstance().menuLimitList.clear();
        MyTipApplication.getInstance().KouweiMenuAddList.clear();
        MyTipApplication.getInstance().KouweiMenuLimitList.clear();
        DiancaiListBean diancailistbeans = new DiancaiListBean();
        diancailistbeans.put("zhuowei", "");
        diancailistbeans.put("renshu", "");
        // The preference is read twice; a null result is stored as an empty string so the bean
        // never holds null for wno.
        diancailistbeans.put("wno", Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum") == null ? "" :
                Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
        diancailistbeans.put("ordercode", "");
        diancailistbeans.put("Table_ID", "");
        diancailistbeans.put("session", "");
        diancailistbeans.put("tags", "0");
        // CheckDangkouRole sets this back to true after calling this method; reversing that order
        // would leave stall mode off.
        Constant.DANGKOU = false;
        Constant.MemberID = "";
        MyTipApplication.getInstance().diancailistbean = diancailistbeans;
    }


    /**
     * Rebuilds mGridViewDatas and mData from the Wt_ZGRole preference and also rewrites six
     * action-flag preferences. The same list is both returned and stored in the field the adapter
     * uses.
     */
    private List<Map<String, Object>> makeGridViewData() {
        mGridViewDatas = new ArrayList<Map<String,Object>>();
        mData = new ArrayList<Integer>();
        String Wt_ZGRole = Ykc_SharedPreferencesTool.getData(getActivity(), "Wt_ZGRole");
        // A null or empty Wt_ZGRole yields an empty grid, and the six flag preferences below keep
        // their previous values.
        if (Wt_ZGRole != null && !"".equals(Wt_ZGRole)) {
            String qxs [] = Wt_ZGRole.split(",");
            // A value such as "," splits to zero elements and returns an empty grid. Any element
            // that is not an integer, including the empty one produced by ",5", makes
            // Integer.valueOf throw NumberFormatException.
            if (qxs.length > 0 && !(qxs.length == 1 && "".equals(qxs[0]))) {
                for (String key : qxs) {
                    mData.add(Integer.valueOf(key));
                }
            } else {
                return mGridViewDatas;
            }
            // The six flags are blanked before the loop so that only codes present this time are
            // set. For example, "74,52" leaves Wt_delete_goods set to "74" and the other five set
            // to "".
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_delete_goods", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Delete", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Delete_Detail", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_fan_checkout", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Kuaisu", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_video_control", "");

            int id;
            // Second pass over the same codes. Nothing removes duplicates, so a code listed twice
            // adds two grid cells.
            for (int i = 0; i < qxs.length; i++) {
                id = Integer.valueOf(qxs[i]);
                switch (id) {
                    case 57 : // 档口点菜
                        addData(R.drawable.ic_home_stalls_food_order, R.string.str_home_frag_stalls_food_orderg, 31);
                        break;
                    // Codes 61 and 62 both produce dispatch id 98, so a role holding both shows
                    // two identical cells.
                    case 61 : // 库位管理
                    case 62 : // 库位管理
                        addData(R.drawable.ic_home_warehouse_mng, R.string.str_home_frag_warehouse_mng, 98);
                        break;
                    case 63 : // 盘点管理
                        addData(R.drawable.ic_home_check_mng, R.string.str_home_frag_check_mng, 97);
                        break;
                    case 64 : // 物品管理
                        addData(R.drawable.ic_home_goods_mng, R.string.str_home_frag_goods_mng, 99);
                        break;
                    case 66 : // 成本管理
                        addData(R.drawable.ic_home_cost_mng, R.string.str_home_frag_cost_mng, 95);
                        break;
                    case 67 : // 财务管理
                        addData(R.drawable.ic_home_finance_mng, R.string.str_home_frag_finance_mng, 96);
                        break;
                    case 75 : // 开台管理
                        addData(R.drawable.ic_home_zhuowei, R.string.str_home_frag_zhuowei, 30);
                        break;
                    case 82 : // 运营管理
                        addData(R.drawable.ic_home_stalls_order, R.string.str_home_frag_yunying, 82);
                        break;
                    case 72 : // 图表中心
                        addData(R.drawable.ic_home_graph_center, R.string.str_home_frag_graph_center, 72);
                        break;
                    case 78 : // 日结
                        addData(R.drawable.ic_home_rijie, R.string.str_home_frag_rijie, 78);
                        break;
                    case 54 : // 消息中心
                        addData(R.drawable.ic_home_message_center, R.string.str_home_frag_message_center, 54);
                        break;
                    case 76 : // 产品估清
                        addData(R.drawable.ic_home_guqing, R.string.str_home_frag_guqing, 76);
                        break;
                    case 69 : // 打印设置
                        addData(R.drawable.ic_home_print_setting_mng, R.string.str_home_frag_print_setting, 69);
                        break;
                    case 53 : // 消耗授权
                        addData(R.drawable.ic_home_consume_auth_mng, R.string.str_home_frag_consume_auth_mng, 53);
                        break;
                    case 52 : // 订单管理
                        addData(R.drawable.ic_home_order_mng, R.string.str_home_frag_order_mng, 52);
                        break;

                    case 56 : // 视频监控
                        addData(R.drawable.ic_home_video_monitor_mng, R.string.str_home_frag_video_monitor, 56);
                        break;

                    // Codes 74, 68, 33, 70, 71 and 73 add no grid cell; they only store their own
                    // code string under a preference key. Codes with no case here are skipped.
                    case 74 : // 删除菜品
                        Ykc_SharedPreferencesTool.saveData(getActivity (), "Wt_delete_goods", "74");

                        break;
                    case 68 : //删除赠送菜品
                        Ykc_SharedPreferencesTool.saveData(getActivity (), "Wt_Delete_Detail", "68");
                        break;
                    case 33 : //打印已下单菜品
                        Ykc_SharedPreferencesTool.saveData(getActivity (), "Wt_Delete", "33");
                        break;
                    case 70 : // 反结账
                        Ykc_SharedPreferencesTool.saveData(getActivity (), "Wt_fan_checkout", "70");
                        break;
                    case 71 : // 快餐模式
                        Ykc_SharedPreferencesTool.saveData(getActivity (), "Wt_Kuaisu", "71");
                        break;
                    case 73 : // 视频监控操作
                        Ykc_SharedPreferencesTool.saveData(getActivity (), "Wt_video_control", "73");
                        break;

                    case 80 : // 固定资产
                        addData(R.drawable.ic_home_consume_auth_zichan, R.string.str_home_frag_gudingzichan, 80);
                        break;
                    case 83 : // 工作日志
                        addData(R.drawable.ic_home_stalls_auth, R.string.str_home_frag_work, 83);
                        break;
                    case 84 : // 工作报告
                        addData(R.drawable.ic_home_discount_activity, R.string.str_home_frag_work_report, 84);
                        break;
                    case 85 : // 日检
                        addData(R.drawable.ic_home_daily_check, R.string.str_home_frag_daily_check, 85);
                        break;
                    // Code 86 produces dispatch id 87, which opens AllOrderManagerActivity. Code
                    // 87 produces dispatch id 86, which opens InputWebActivity with tag "11".
                    case 86 : // 订单管理（新）
                        addData(R.drawable.ic_home_all_order, R.string.str_home_frag_all_order, 87);
                        break;
                    case 87 : // 营业日报
                        addData(R.drawable.ic_home_daily_report, R.string.str_home_frag_daily_report, 86);
                        break;
                    case 88 : // 销售管理
                        addData(R.drawable.ic_home_incoming_mng, R.string.str_home_frag_sales, 88);
                        // Code 88 adds two cells that share one icon, with dispatch ids 88 and 89,
                        // so sales and the print queue appear together.
                        addData(R.drawable.ic_home_incoming_mng, R.string.str_home_frag_print, 89);
                        break;



                }
            }
        } else {
            return mGridViewDatas;
        }
        // Sorts by dispatch id ascending, parsing each id with Common.getInts. Collections.sort is
        // stable, so equal ids keep their insertion order. For example, codes "52,75" give ids 52
        // and 30, which sort to 30 then 52, placing table management first.
        Collections.sort(mGridViewDatas, new Comparator<Map<String, Object>>() {

            @Override
            public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                if (Common.getInts(lhs.get("id").toString()) > Common.getInts(rhs.get("id").toString())) {
                    return 1;
                } else if (Common.getInts(lhs.get("id").toString()) == Common.getInts(rhs.get("id").toString())) {
                    return 0;
                } else {
                    return -1;
                }

            }
        });
        return mGridViewDatas;
    }

    /**
     * Builds one grid cell; icon is a drawable resource, resid a string resource resolved right
     * away, and id the value the click switch reads.
     */
    private void addData(int icon, int resid, int id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("image", icon);
        map.put("text", getActivity().getResources().getString(resid));
        map.put("id", id);
        if (75 == id) { // id 为 75 的项插入最前
            mGridViewDatas.add(0, map);
        } else {
            mGridViewDatas.add(map);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the right-hand order shortcut is registered with this listener.
        switch (v.getId()) {
            case R.id.right_goto_order:
                CheckKaitaiRole();
                break;

        }
    }

    /**
     * Asks the server on a worker thread whether the logged-in user holds permission "51", using
     * the branch number, user name and user id from preferences. When allowed, the dialog callback
     * resets order state and opens MiddleDiancaiActivity with no extra; otherwise a no-permission
     * toast is shown.
     */
    private void CheckKaitaiRole() {
        String waitercode = Ykc_SharedPreferencesTool.getData(getActivity(), "userName");
        String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                boolean t = Yyd_MenuData.getPower(branchid, waitercode, "51", waiterID);
                put("t", t);
            }

            @Override
            public void invokeOnUi() {
                // Unboxes the value that invokeOnThread stored under "t".
                boolean t = (Boolean) get("t");
                if (t) {
                    CollectStoreDialog storeDialog = new CollectStoreDialog(getActivity (), new CollectStoreDialog.IsUpdateCallback () {
                        @Override
                        public void onUpdateOrNoUpdate () {
                            initDianCaiBean();
                            getActivity().startActivity(new Intent(mContext, MiddleDiancaiActivity.class));
                        }
                    });
                }else {
                    Toast.makeText(getActivity(), "你没有该功能权限", Toast.LENGTH_SHORT).show();
                }

            }
        });
        wttu.start();
    }

    /**
     * Same flow as CheckKaitaiRole but checks permission "57". The launch switches the shared
     * flags into stall mode and passes mTag "1" to MiddleDiancaiActivity.
     */
    private void CheckDangkouRole() {
        String waitercode = Ykc_SharedPreferencesTool.getData(getActivity(), "userName");
        String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                boolean t = Yyd_MenuData.getPower(branchid, waitercode, "57", waiterID);
                put("t", t);
            }

            @Override
            public void invokeOnUi() {
                boolean t = (Boolean) get("t");
                if (t) {
                    CollectStoreDialog storeDialog = new CollectStoreDialog(getActivity (), new CollectStoreDialog.IsUpdateCallback () {
                        @Override
                        public void onUpdateOrNoUpdate () {
                            initDianCaiBean();
                            // Must come after initDianCaiBean, which resets DANGKOU to false;
                            // ORDER_DANGKOU is cleared alongside it.
                            Constant.DANGKOU = true;
                            Constant.ORDER_DANGKOU = false;
                            getActivity().startActivity(new Intent(mContext, MiddleDiancaiActivity.class).putExtra("mTag", "1"));
                        }
                    });
                }else {
                    Toast.makeText(getActivity(), "你没有该功能权限", Toast.LENGTH_SHORT).show();
                }

            }
        });
        wttu.start();
    }
}
