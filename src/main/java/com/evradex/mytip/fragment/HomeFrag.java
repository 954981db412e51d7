/*
 * Builds the home screen: a title showing the stored branch name and a grid of feature tiles built
 * from the comma-separated permission ids stored under "Wt_ZGRole". makeGridViewData turns each
 * recognised id into either a tile map (through addData) or a stored permission flag. The same
 * list backs the SimpleAdapter, so a tapped position maps straight back to its tile id. The click
 * listener switches on that id to start the matching activity, and for the table tile it first
 * resets the shared ordering state on the application object. The root view is inflated and
 * populated once per fragment instance and reused whenever the view is created again.
 */
package com.evradex.mytip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.certification.ConsumeAuthActivity;
import com.evradex.mytip.activity.graphCenter.GraphCenterActivity;
import com.evradex.mytip.activity.inventoryNew.InputWebActivity;
import com.evradex.mytip.activity.message.MessageCenterActivity;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.activity.print.PrintSetActivity;
import com.evradex.mytip.activity.video.VideoListActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.model.PicModel;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.CycleViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************************************
 * 描述: 主页 <br/>
 ***************************************************************/
public class HomeFrag extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept for the fragment's lifetime, so onCreateView can return the same view
     * tree after the fragment's view is destroyed and recreated.
     */
    private View mRootView;

    /**
     * Reassigned from getActivity() on every onCreateView call and used to build the intents in
     * the grid click handler.
     */
    private Context mContext;

    private CycleViewPager mViewPager;

    private TextView mTitleTv;

    private ImageView mRightImg;

    private GridView mGridView;

    private SimpleAdapter mGridViewAdapter;

    /**
     * Backing list of the grid adapter; each map holds "image" (a drawable id), "text" (the
     * resolved label) and "id" (the permission id read by the click switch). addData writes into
     * this field directly, so makeGridViewData must reset it before adding tiles.
     */
    private List<Map<String, Object>> mGridViewDatas;

    private final int NAVIGATION_SHOW_TIME_INTRENAL = 2000;

    private List<PicModel> mViewPagerDatas = new ArrayList<PicModel>();

    private List<ImageView> mViewPagerViews = new ArrayList<ImageView>();

    private String[] mImages = {
            "http://imgsrc.baidu.com/forum/pic/item/ffc14e644bbfb89ed76225fd.jpg",
            "http://img3.imgtn.bdimg.com/it/u=4293058063,1659386094&fm=21&gp=0.jpg",
            "http://image91.360doc.com/DownloadImg/2015/11/2622/62103802_18.jpg"
    };

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(PicModel info, int position, View imageView) {
            if (mViewPager.isCycle()) {
                Toast.makeText(mContext, "position-->" + (position - 1), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private List<Integer> mData;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();

        // Only the first call inflates the layout and builds the title, nav bar and grid; later
        // calls reuse the cached tree, so a changed branch name or role list shows only in a new
        // fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, null);

            initView();
        }

        // A view can have only one parent, and the cached root may still be attached to the
        // container of a previous view, so it is detached here before the framework adds it again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    /**
     * Each step looks up its views in mRootView, so the layout must already be inflated when this
     * runs.
     */
    private void initView() {
        initTitle();
        initNavArea();
        initGridView();
    }

    private void initNavArea() {
        // Hides the shared back view and shows the right-hand order image, whose clicks are routed
        // to onClick.
        mRootView.findViewById(R.id.back).setVisibility(View.GONE);
        mRightImg = (ImageView) mRootView.findViewById(R.id.right_goto_order);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setBackgroundResource(R.drawable.order_main);
        mRightImg.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleTv = (TextView) mRootView.findViewById(R.id.titleTemp);
        // The title text comes from shared preferences under "branchname", read through the
        // application context.
        mTitleTv.setText(Ykc_SharedPreferencesTool.getData(getActivity()
                .getApplicationContext(), "branchname"));
        mTitleTv.setVisibility(View.VISIBLE);
    }

    private void initGridView() {
        mGridView = (GridView) mRootView.findViewById(R.id.gridview);
        mGridViewDatas = makeGridViewData();
        // The "image" and "text" keys line up by index with R.id.image and R.id.text in the item
        // layout; the "id" key is bound to no view and is read only by the click handler.
        String[] from = new String[]{"image", "text"};
        mGridViewAdapter = new SimpleAdapter(getActivity(), mGridViewDatas, R.layout.frag_home_icon_item,
                from, new int[]{R.id.image, R.id.text});
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter wraps, so the "id" stored in that map
                // identifies the tapped tile.
                switch (Integer.parseInt(mGridViewDatas.get(position).get("id").toString())) {
                    case 52:
                        startActivity(new Intent(mContext, OrderManagerActivity.class));
                        break;
                    case 53:
                        startActivity(new Intent(mContext, ConsumeAuthActivity.class));
                        break;
                    case 54:
                        startActivity(new Intent(mContext, MessageCenterActivity.class));
                        break;
                    case 56:
                        startActivity(new Intent(mContext, VideoListActivity.class));
                        break;
                    case 69:
                        startActivity(new Intent(mContext, PrintSetActivity.class));
                        break;
                    case 72:
                        startActivity(new Intent(mContext, GraphCenterActivity.class));
                        break;
                    case 75:
                        // The ordering state is reset before TableListActivity starts, so the
                        // started screen sees empty dish lists and a freshly built order bean.
                        initDianCaiBean();
                        startActivity(new Intent(mContext, TableListActivity.class));
                        break;
                    case 95:
                        // The "tag" extra counts down as the id rises: 95 sends "5" and 99 sends
                        // "1", so InputWebActivity tells these entries apart by tag alone.
                        startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "5"));
                        break;
                    case 96:
                        startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "4"));
                        break;
                    case 97:
                        startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "3"));
                        break;
                    case 98:
                        startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "2"));
                        break;
                    case 99:
                        startActivity(new Intent(mContext, InputWebActivity.class).putExtra("tag", "1"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears the six menu and flavour lists held on the application singleton and installs a new
     * order bean. All its fields start empty except "tags", set to "0", and "wno", taken from the
     * stored waiter number (or an empty string when none is stored). The two global values in
     * Constant are reset to false and an empty string, so nothing from a previous order carries
     * over.
     */
    private void initDianCaiBean() {
        MyTipApplication.getInstance().saveMenuList.clear();
        MyTipApplication.getInstance().saveMenuListZeng.clear();
        MyTipApplication.getInstance().HistorysaveMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuListZeng.clear();
        MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
        DiancaiListBean diancailistbeans = new DiancaiListBean();
        diancailistbeans.put("zhuowei", "");
        diancailistbeans.put("renshu", "");
        diancailistbeans.put("wno", Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum") == null ? "" : Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
        diancailistbeans.put("ordercode", "");
        diancailistbeans.put("Table_ID", "");
        diancailistbeans.put("session", "");
        diancailistbeans.put("tags", "0");
        Constant.DANGKOU = false;
        Constant.MemberID = "";
        MyTipApplication.getInstance().diancailistbean = diancailistbeans;
    }

    /**
     * Returns an empty list when "Wt_ZGRole" is missing, empty, or splits into no usable ids;
     * otherwise it walks the ids in stored order. Example: "52,75,33" appends the order tile for
     * 52, then inserts the table tile for 75 at the front, giving [75, 52], and stores "33" under
     * "Wt_Delete".
     */
    private List<Map<String, Object>> makeGridViewData() {
        mGridViewDatas = new ArrayList<>();
        mData = new ArrayList<>();
        String Wt_ZGRole = Ykc_SharedPreferencesTool.getData(getActivity(), "Wt_ZGRole");
        if (Wt_ZGRole == null || "".equals(Wt_ZGRole)) {
            return mGridViewDatas;
        } else {
            String[] qxs = Wt_ZGRole.split(",");
            // String.split drops trailing empty strings, so an input made only of commas, such as
            // ",,", yields zero elements and returns here. Any other empty or non-numeric entry,
            // such as the gap in "52,,53", makes Integer.valueOf throw NumberFormatException.
            if (qxs.length <= 0 || (qxs.length == 1 && "".equals(qxs[0]))) {
                return mGridViewDatas;
            }

            for (String key : qxs) {
                mData.add(Integer.valueOf(key));
            }

            // These six flags are cleared first, so only ids in the current list set them again.
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_delete_goods", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Delete", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Delete_Detail", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_fan_checkout", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Kuaisu", "");
            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_video_control", "");

            for (int i = 0; i < qxs.length; i++) {
                int id = Integer.valueOf(qxs[i]);
                // Ids matched by no case are skipped without adding anything.
                switch (id) {
                    // Ids 33, 68, 70, 71, 73 and 74 add no tile; each only writes its own id as
                    // the value of one of the six flags cleared above.
                    case 33:
                        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Delete", "33");
                        break;
                    case 52:
                        addData(R.drawable.ic_home_order_mng, R.string.str_home_frag_order_mng, 52);
                        break;
                    case 53:
                        addData(R.drawable.ic_home_consume_auth_mng, R.string.str_home_frag_consume_auth_mng, 53);
                        break;
                    case 54:
                        addData(R.drawable.ic_home_message_center, R.string.str_home_frag_message_center, 54);
                        break;
                    case 56:
                        addData(R.drawable.ic_home_video_monitor_mng, R.string.str_home_frag_video_monitor, 56);
                        break;
                    case 57:
                        addData(R.drawable.ic_home_stalls_food_order, R.string.str_home_frag_stalls_food_orderg, 57);
                        break;
                    case 62:
                        addData(R.drawable.ic_home_warehouse_mng, R.string.str_home_frag_warehouse_mng, 62);
                        // Tile 99 is added only when the stored "WaiterName" equals one fixed
                        // value, and it then sits directly after tile 62; tile 98 follows 64 under
                        // the same check.
                        if ("张三".equals(Ykc_SharedPreferencesTool.getData(getActivity(), "WaiterName"))) {
                            addData(R.drawable.ic_home_warehouse_mng, R.string.str_home_frag_warehouse_mng_web, 99);
                        }
                        break;
                    case 63:
                        addData(R.drawable.ic_home_check_mng, R.string.str_home_frag_check_mng, 63);
                        break;
                    case 64:
                        addData(R.drawable.ic_home_goods_mng, R.string.str_home_frag_goods_mng, 64);
                        if ("张三".equals(Ykc_SharedPreferencesTool.getData(getActivity(), "WaiterName"))) {
                            addData(R.drawable.ic_home_goods_mng, R.string.str_home_frag_yaohuo_mng_web, 98);
                        }
                        break;
                    case 66:
                        addData(R.drawable.ic_home_cost_mng, R.string.str_home_frag_cost_mng, 66);
                        break;
                    case 67:
                        addData(R.drawable.ic_home_finance_mng, R.string.str_home_frag_finance_mng, 67);
                        break;
                    case 68:
                        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Delete_Detail", "68");
                        break;
                    case 69:
                        addData(R.drawable.ic_home_print_setting_mng, R.string.str_home_frag_print_setting, 69);
                        break;
                    case 70:
                        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_fan_checkout", "70");
                        break;
                    case 71:
                        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_Kuaisu", "71");
                        break;
                    case 72:
                        addData(R.drawable.ic_home_graph_center, R.string.str_home_frag_graph_center, 72);
                        break;
                    case 73:
                        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_video_control", "73");
                        break;
                    case 74:
                        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_delete_goods", "74");
                        break;
                    case 75:
                        addData(R.drawable.ic_home_zhuowei, R.string.str_home_frag_zhuowei, 75);
                        break;
                    case 76:
                        addData(R.drawable.ic_home_guqing, R.string.str_home_frag_guqing, 76);
                        break;
                }
            }
        }

        return mGridViewDatas;
    }

    /**
     * The label is resolved at call time through getResources, so the fragment must be attached
     * when this runs. Tile 75 is inserted at index 0 so that a 75 tile leads the grid wherever 75
     * appears in the id list; every other tile keeps its order of arrival.
     */
    private void addData(int icon, int resid, int id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("image", icon);
        map.put("text", getResources().getString(resid));
        map.put("id", id);
        if (75 == id) {
            mGridViewDatas.add(0, map);
        } else {
            mGridViewDatas.add(map);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
