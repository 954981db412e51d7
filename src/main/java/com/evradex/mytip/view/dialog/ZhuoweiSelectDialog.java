/*
 * Lets the user move the current order to another table and edit its party size and note, working
 * from the order held in MyTipApplication's shared diancailistbean. Fields and the current table
 * IDs are copied from that bean into the views and fields. Tapping the table text loads table
 * types on a WaitThreadToUpdate background thread, flattens them with Table_Init and opens a
 * two-level picker whose choice overwrites Table_ID and Table_Type_ID. Confirm validates the
 * inputs, then on another background thread compares the edits against the bean and calls
 * Ykc_MenuData.UpdOrder only if something differs. The UI step reports the outcome, notifies the
 * listener and, when the table itself changed, opens a print notification dialog.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_TableList;
import com.evradex.model.bean.Ykc_TableTypeList;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:更换桌位View
 */
public class ZhuoweiSelectDialog extends AbstractView {
    private Button diancai_button_guanbi, diancai_button_queding; // 关闭按钮
    private TextView diancai_text_wno, diancai_text_zhuowei; // 桌位号;
    private EditText diancai_text_renshu, diancai_text_beizhu; // 人数、备注
    /**
     * Built in initData around the inflated layout, so showDialog only works once that has run.
     */
    private Dialog mDialog;
    /**
     * Must be set before a successful save, because the success branch calls it without checking
     * for null.
     */
    private IZhuoWeiConfirm listener;

    public interface IZhuoWeiConfirm {
        public void onZhuoWeiClick();
    }

    private TextView title;

    public void setListener(IZhuoWeiConfirm listener) {
        this.listener = listener;
    }

    // 传给打印通知对话框的标签
    private int tag = 0;

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Row i holds the table names for type Zhuowei_type[i], in the same order as lists, so picker
     * indices map straight back into lists.
     */
    private String[][] Zhuowei_list; // 桌位
    private String[] Zhuowei_type; // 桌位类型
    private String BranchID;
    /**
     * Start as the order's current IDs and are replaced by the picker; at save time they are
     * compared with the bean to decide whether anything changed.
     */
    private String Table_ID;
    private String Table_Type_ID;
    private List<Ykc_TableTypeList> lists;
    private DiancaiListBean diancaiListBean;

    public ZhuoweiSelectDialog(AbstractActivity activity) {
        super(activity);
        init(R.layout.view_dialog_diancai_zhuowei);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);// 设置为false点击外部不消失
        // Read once when the dialog is built; ZhuoweiCallBack reads the same preference key again
        // on its own.
        BranchID = Ykc_SharedPreferencesTool.getData(getActivity(),
                "number");
    }

    @Override
    public void initView() {
        diancai_button_guanbi = (Button) getView().findViewById(
                R.id.diancai_button_guanbi);
        diancai_button_queding = (Button) getView().findViewById(
                R.id.diancai_button_queding);

        diancai_text_wno = (TextView) getView().findViewById(
                R.id.diancai_text_wno);
        diancai_text_zhuowei = (TextView) getView().findViewById(
                R.id.diancai_text_zhuowei);
        diancai_text_renshu = (EditText) getView().findViewById(
                R.id.diancai_text_renshu);
        diancai_text_beizhu = (EditText) getView().findViewById(
                R.id.diancai_text_beizhu);
        title = (TextView) getView().findViewById(R.id.title_tv);
    }

    @Override
    public void initViewData() {
        // The same shared bean is read again when saving, so change detection compares against
        // whatever the bean holds at that moment.
        diancaiListBean = MyTipApplication.getInstance().diancailistbean;
        title.setText("更换桌位");
        diancai_text_wno.setText(diancaiListBean.get("wno"));
        diancai_text_zhuowei.setText(diancaiListBean.get("zhuowei"));
        diancai_text_renshu.setText(diancaiListBean.get("renshu"));
        diancai_text_beizhu.setText(diancaiListBean.get("beizhu"));

        Table_ID = diancaiListBean.get("Table_ID");
        Table_Type_ID = diancaiListBean.get("Table_Type_ID");
    }

    @Override
    public void initViewListener() {
        diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button clears this flag; a successful save dismisses the dialog
                // without touching it.
                Constant.DANGKOU_JIEDAN = false;
                mDialog.dismiss();
            }
        });

        // 桌位
        diancai_text_zhuowei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 加载桌位
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(ZhuoweiCallBack);
                wttu.start();
            }
        });

        diancai_button_queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 保存更换的桌位
                boolean flag = ViewTool.viewTextIsNull(
                        diancai_text_zhuowei, "请选择桌位")
                        || ViewTool.viewEditIsNull(diancai_text_renshu,
                        "请输入就餐人数");

                if (!flag) {
                    // Parsed as a double, so "0" or "-1" gets the toast below while "2" starts the
                    // save thread.
                    if (Double.parseDouble(diancai_text_renshu.getText()
                            .toString()) > 0) {

                        WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                                getActivity());
                        wttu.setCallBacks(changeZhuowei);
                        wttu.start();
                    } else {
                        ToastTool.showToast(getActivity(), "就餐人数必须大于0！",
                                false);
                    }

                }
            }
        });
    }

    WaitThreadToUpdate.onThreadUpdateCallBack changeZhuowei = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnThread() {
            // If the table ID, type ID, party size and note all equal the bean's values, no
            // request is sent. For example, picking the same table again and editing nothing ends
            // here with "t" false.
            if (MyTipApplication.getInstance().diancailistbean
                    .get("Table_ID").equals(Table_ID)
                    && MyTipApplication.getInstance().diancailistbean
                    .get("Table_Type_ID").equals(Table_Type_ID)
                    && MyTipApplication.getInstance().diancailistbean
                    .get("renshu").equals(
                            diancai_text_renshu.getText().toString())
                    && MyTipApplication
                    .getInstance()
                    .diancailistbean
                    .get("beizhu")
                    .equals(diancai_text_beizhu.getText()
                            .toString())) {
                put("t", false);
                put("info", "桌位未做变更");
            } else {

                // Sends the chosen IDs plus the edited note and party size; the order code and the
                // value under "wno" come from the bean.
                String ret = Ykc_MenuData.UpdOrder(BranchID,
                        Constant.MemberID,
                        MyTipApplication.getInstance().diancailistbean
                                .get("ordercode"), "0", Table_ID,
                        Table_Type_ID,
                        MyTipApplication.getInstance().diancailistbean
                                .get("wno"), diancai_text_beizhu
                                .getText().toString(),
                        diancai_text_renshu.getText().toString(),
                        false, Common.getPhoneCode(getActivity(),
                                Ykc_Common
                                        .getCurrentVersion(getActivity())),
                        "1");

                // An empty reply becomes a network-error message. A reply containing "-1" shows
                // the text after the first "|", so "-1|msg" gives "msg".
                if (ret.contains("-1") || ret.equals("")) {
                    String info = ret.equals("") ? "网络异常" : ret
                            .split("\\|")[1];
                    put("t", false);
                    put("info", info);
                } else {
                    put("t", true);
                }
            }
        }

        @Override
        public void invokeOnUi() {
            if ((boolean) get("t")) {
                Toast.makeText(getActivity(), "桌位变更成功",
                        Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
                // Called after dismissing, so the listener runs with the dialog already closed.
                listener.onZhuoWeiClick();

                // Only a table or table-type change triggers the print notification; changing just
                // the party size or note does not.
                if (!MyTipApplication.getInstance().diancailistbean
                        .get("Table_ID").equals(Table_ID)
                        || !MyTipApplication.getInstance().diancailistbean
                        .get("Table_Type_ID")
                        .equals(Table_Type_ID)) {
                    PrintTSDialog printTSDialog = new PrintTSDialog(
                            getActivity(),
                            16);
                    printTSDialog.setTag(tag);
                    printTSDialog
                            .setOrdercode(MyTipApplication.getInstance().diancailistbean
                                    .get("ordercode"));
                    printTSDialog.showDialog();// 打印通知
                }

            } else {
                // A failure without a usable message falls back to the same text as the no-change
                // case.
                if (get("info") == null || "".equals(get("info"))) {
                    Toast.makeText(getActivity(), "桌位未做变更",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), (String) get("info"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    WaitThreadToUpdate.onThreadUpdateCallBack ZhuoweiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnThread() {
            // Defaults to false, so a null or empty table list leads to the "没有桌位相关信息" toast
            // instead of the picker.
            put("t", false);

            String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
                    "number");

            // Replaces lists on every load; onTypeListener indexes into it, so it must stay
            // aligned with the arrays Table_Init builds from it.
            lists = Ykc_MenuData.TableList(bid);
            if (lists != null && lists.size() != 0) {
                Table_Init(); // 加载桌位
                put("t", true);
            }

        }

        @Override
        public void invokeOnUi() {
            if ((boolean) get("t")) {
                // 桌位选择对话框
                TimeDialogModel mtdm = new TimeDialogModel(onTypeListener);
                // The picker reports the chosen type index and table index back through
                // onTypeListener.
                mtdm.showTypeDialog(getActivity(), Zhuowei_type,
                        Zhuowei_list);
            } else {
                Toast.makeText(getActivity(), "没有桌位相关信息",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    TimeDialogModel.OnTypeListener onTypeListener = new TimeDialogModel.OnTypeListener() {
        @Override
        public void onChange(int op1, int op2) {
            Log.e("t", op1 + "--" + op2);
            // A type with no tables has an empty row; choosing it shows a prompt and keeps the
            // previous selection and IDs.
            if (Zhuowei_list[op1].length == 0) {
                Toast.makeText(getActivity(), "请选择桌位号", Toast.LENGTH_SHORT)
                        .show();
            } else {
                String type = Zhuowei_type[op1];
                String no = Zhuowei_list[op1][op2];
                // IDs come from lists at the same two indices as the displayed names; the label
                // shown is "type-no".
                Table_ID = lists.get(op1).getTableLists().get(op2).get("TableID");
                Table_Type_ID = lists.get(op1).getTableLists().get(op2).get("TypeID");
                diancai_text_zhuowei.setText(type + "-" + no);
            }
        }
    };

    /**
     * 加载桌位
     */
    private void Table_Init() {
        // Rebuilds both arrays from lists. For example, type A with tables 1 and 2 plus type B
        // with none gives Zhuowei_type {A, B} and Zhuowei_list {{1, 2}, {}}.
        Zhuowei_type = new String[lists.size()];
        Zhuowei_list = new String[lists.size()][];

        int i = 0;
        for (Ykc_TableTypeList typebean : lists) {
            Zhuowei_type[i] = typebean.get("TypeName");
            List<Ykc_TableList> tablelist = typebean.getTableLists();

            List<String> list_demo = new ArrayList<String>();
            for (Ykc_TableList list : tablelist) {
                list_demo.add(list.get("TalbeName"));
            }

            String[] demo = new String[list_demo.size()];
            // The array passed in already has the list's size, so toArray fills and returns that
            // same array.
            String[] demo1 = list_demo.toArray(demo);
            Zhuowei_list[i] = demo1;

            i++;
        }
    }

    /**
     * 展示Dialog
     */
    public void showDialog() {
        // Only shows the dialog; the fields were filled earlier from the shared bean.
        mDialog.show();
    }
}
