/*
 * Dialog for editing one ordered dish's quantity and remark. It shows the dish name and current
 * quantity, and the existing remark when one is given. The menu item's "Goods_Memo" value is split
 * into note labels, and tapping a label appends that note to the remark field. Confirm hands the
 * values the dialog opened with, together with the edited ones, the menu item and the taste value,
 * to the list view's initOrderDetail. Every close path hides the soft keyboard before dismissing.
 * initView builds the labels from mNotesList, which initData fills, so initData must have run
 * before initView.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.view.DiancaiQuerenListView;

import java.util.ArrayList;

/**
 * 功能：菜品详细信息
 * */
public class CaipinXiangxiDialog extends AbstractView {
    /**
     * This field is reassigned for every label created, so afterwards it holds only the last
     * label. Click handling uses the tapped view, not this field.
     */
    private TextView mRemarksData;
    private Activity activity;
    private EditText diancai_text_renshu;
    private EditText diancai_text_beizhu;
    private TextView diancai_text_caiming;
    private Button diancai_button_guanbi;
    private RelativeLayout diancai_button_queding;
    private RelativeLayout diancai_button_quxiao;
    private Dialog mDialog;
    private String BranchID;
    private String mName;
    private String mNumber;
    /**
     * Defaults to "" so the equals check in initViewData works when the first constructor leaves
     * it unset. It is also passed back unchanged as the remark the dialog opened with.
     */
    private String mBeizhu = "";
    private String preNumber = "";
    private DiancaiQuerenListView mDianCaiQueRenListview;//记录主界面
    private ArrayList<String> mNotesList;
    private Ykc_MenuItem mMenuItem;
    private String kouwei;
    private RelativeLayout rl_1;
    private LinearLayout mProperty_canInput;

    /**
     * Used when there is no existing remark or taste value. kouwei stays null and is passed as
     * null to initOrderDetail.
     */
    public CaipinXiangxiDialog(DiancaiQuerenListView mDianCaiQueRenListview, AbstractActivity activity, String name, String number, Ykc_MenuItem menuItem) {
        super(activity);
        this.activity = activity;
        mName = name;
        mNumber = number;
        mMenuItem = menuItem;
        this.mDianCaiQueRenListview = mDianCaiQueRenListview;
        init(R.layout.view_dialog_remark);
    }

    /**
     * Used for an entry that already has a remark and taste value. The quantity passed here
     * becomes both the preset field text and the original value handed back on confirm.
     */
    public CaipinXiangxiDialog(DiancaiQuerenListView mDianCaiQueRenListview, AbstractActivity activity, String name, String beizhu, String number, Ykc_MenuItem menuItem, String k) {
        super(activity);
        this.activity = activity;
        mName = name;
        mNumber = number;
        mBeizhu = beizhu;
        mMenuItem = menuItem;
        this.mDianCaiQueRenListview = mDianCaiQueRenListview;
        kouwei = k;
        init(R.layout.view_dialog_remark);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
        BranchID = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        // Built here because showCanInputLayout, called from initView, iterates this list.
        mNotesList = getMenuNotesList();
    }

    @Override
    public void initView() {
        diancai_button_quxiao = (RelativeLayout) getView().findViewById(R.id.diancai_button_quxiao);
        diancai_button_queding = (RelativeLayout) getView().findViewById(R.id.diancai_button_queding);
        diancai_button_guanbi = (Button) getView().findViewById(R.id.diancai_button_guanbi);
        diancai_text_caiming = (TextView) getView().findViewById(R.id.title);
        diancai_text_renshu = (EditText) getView().findViewById(R.id.diancai_text_renshu);
        diancai_text_beizhu = (EditText) getView().findViewById(R.id.diancai_text_beizhu);
        mProperty_canInput = (LinearLayout) getView().findViewById(R.id.property_canInput);
        rl_1 = (RelativeLayout) getView().findViewById(R.id.rl_1);
        showCanInputLayout(mProperty_canInput);//显示一直可以输入的部分
    }

    /**
     * Adds one label per note, in list order. An empty list adds nothing.
     */
    private void showCanInputLayout(LinearLayout mProperty_canInput) {
        for (int i = 0; i < mNotesList.size(); i++) {
            initShowRemarks(i, mProperty_canInput);
        }
    }

    //可临时输入
    private void initShowRemarks(int i, LinearLayout mProperty_canInput) {
        // Each label is a new TextView with the stretchable background, filled with one note
        // string.
        mRemarksData = produceLabel(R.drawable.lashen);
        mRemarksData.setText(mNotesList.get(i).toString());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting the orientation on every pass has no further effect after the first; all labels
        // go in one horizontal row.
        mProperty_canInput.setOrientation(LinearLayout.HORIZONTAL);
        mProperty_canInput.addView(mRemarksData, params);
        //点击事件设置属性
        mRemarksData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A note is appended once, as "note, ". The check looks for the label plus the
                // separator as a whole entry, at the start or after another entry's separator. So
                // after "微辣, " has been added, tapping "辣" still adds "辣, ".
                String remarkText = diancai_text_beizhu.getText().toString();
                String entry = ((TextView) v).getText().toString() + ", ";
                if (!remarkText.startsWith(entry) && remarkText.indexOf(", " + entry) == -1) {
                    diancai_text_beizhu.append(((TextView) v).getText().toString() + ", ");
                }
            }
        });
    }

    /**
     * setTextSize(17) uses the platform default unit, scaled pixels. The white color comes from
     * the app's color resources.
     */
    private TextView produceLabel(int resId) {
        TextView txtSideLabel = new TextView(getActivity());
        txtSideLabel.setBackgroundResource(resId);
        txtSideLabel.setGravity(Gravity.CENTER);
        txtSideLabel.setTextSize(17);
        txtSideLabel.setTextColor(getActivity().getResources().getColor(R.color.white));
        return txtSideLabel;
    }

    @Override
    public void initViewData() {
        // Name and quantity are set in both branches. The remark field is filled only for a
        // non-empty remark, so otherwise it keeps what the layout gives it.
        if (!mBeizhu.equals("")) {
            diancai_text_caiming.setText(mName);
            diancai_text_renshu.setText(mNumber);
            diancai_text_beizhu.setText(mBeizhu);
        } else {
            diancai_text_caiming.setText(mName);
            diancai_text_renshu.setText(mNumber);
        }
    }

    @Override
    public void initViewListener() {
        diancai_button_quxiao.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the remark field's window token before dismissing.
                // The close button and confirm do the same.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(diancai_text_beizhu.getWindowToken(), 0); //强制隐藏键盘
                mDialog.dismiss();
            }
        });
        diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(diancai_text_beizhu.getWindowToken(), 0); //强制隐藏键盘
                mDialog.dismiss();
            }
        });
        diancai_button_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the quantity and remark the dialog opened with and the edited field texts
                // are passed, with the menu item and kouwei. The dialog keeps none of them after
                // dismissing.
                mDianCaiQueRenListview.initOrderDetail(mNumber,
                        diancai_text_renshu.getText().toString(),
                        diancai_text_beizhu.getText().toString(),
                        mMenuItem, kouwei, mBeizhu);//处理修改功能
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(diancai_text_beizhu.getWindowToken(), 0); //强制隐藏键盘
                mDialog.dismiss();
            }
        });
    }

    /*
 * 获取菜品备注
 * */
    private ArrayList<String> getMenuNotesList() {
        // A null or empty "Goods_Memo" gives an empty list. Otherwise the value is split on
        // commas, empty pieces are dropped and spaces are not trimmed. For example, "少辣,,不要葱"
        // yields the two notes "少辣" and "不要葱", while "a, b" yields "a" and " b".
        ArrayList<String> list = new ArrayList<String>();
        if (mMenuItem.get("Goods_Memo") != null && !mMenuItem.get("Goods_Memo").equals("")) {
            String[] att = mMenuItem.get("Goods_Memo").split(",");
            for (int i = 0; i < att.length; i++) {
                if (!att[i].equals("")) {
                    list.add(att[i]);
                }
            }
        }
        return list;
    }

    /**
     * rl_1 is hidden only when isKouwei is true. Nothing here makes it visible again, so a later
     * call with false leaves it hidden.
     */
    public void showDialog(boolean isKouwei) {
        mDialog.show();
        if (isKouwei) {
            rl_1.setVisibility(View.GONE);
        }

    }

}
