/*
 * Shows a remark dialog whose title is chosen from the type code, with each non-empty preset note
 * from the constructor list shown as a tappable label. Tapping a label locks the remark field and
 * appends that note followed by a comma, skipping notes already present, while the "其他" label
 * clears and unlocks the field for free text. Confirm hides the keyboard and rejects an empty
 * remark; otherwise it hands the text to SureCallBack.onSuccess and dismisses. Cancel, close and
 * the back key only hide the keyboard or dismiss, without calling the callback.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;

//赠菜备注对话框dialog

public class ZengCaiBeiZhuDialog extends AbstractView {
    /**
     * Kept alongside the base class reference for getSystemService and Toast calls in the click
     * handlers.
     */
    private Activity activity;
    private Dialog mDialog;

    private LinearLayout mProperty_canInput;
    private RelativeLayout diancai_button_quxiao, diancai_button_queding, rl_1;
    private Button diancai_button_guanbi;
    private TextView diancai_text_caiming, mRemarksData, text_other;// mDialog内容
    private String mName, mNumber;
    private EditText diancai_text_renshu,// 人数输入框
            diancai_text_beizhu;// 备注输入框
    private String BranchID;
    private Ykc_MenuItem mMenuItem;
    /**
     * Preset notes; besides producing labels, the list decides whether the field's current text is
     * made only of presets.
     */
    private ArrayList<String> mNotesList;
    private String mBeizhu = "";
    private String preNumber = "";
    private String type = "";
    private String kouwei;

    private SureCallBack mSureCallBack;

    /**
     * notes and type are stored before init so they are already set when initView and initViewData
     * read them.
     */
    public ZengCaiBeiZhuDialog(AbstractActivity activity,
                               ArrayList<String> notes, SureCallBack callBack, String t) {
        super(activity);
        this.activity = activity;
        mNotesList = notes;
        mSureCallBack = callBack;
        type = t;
        init(R.layout.view_dialog_remark3);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        // Unlike the confirm button, dismissing by back or an outside tap never reaches
        // mSureCallBack.
        mDialog.setCancelable(true);
        BranchID = Ykc_SharedPreferencesTool
                .getData(getActivity(), "number");
    }

    @Override
    public void initView() {
        diancai_button_quxiao = (RelativeLayout) getView().findViewById(
                R.id.diancai_button_quxiao);
        diancai_button_queding = (RelativeLayout) getView().findViewById(
                R.id.diancai_button_queding);
        diancai_button_guanbi = (Button) getView().findViewById(
                R.id.diancai_button_guanbi);
        diancai_text_caiming = (TextView) getView()
                .findViewById(R.id.title);
        text_other = (TextView) getView().findViewById(R.id.text_other);// 其他
        diancai_text_renshu = (EditText) getView().findViewById(
                R.id.diancai_text_renshu);
        diancai_text_beizhu = (EditText) getView().findViewById(
                R.id.diancai_text_beizhu);

        mProperty_canInput = (LinearLayout) getView().findViewById(
                R.id.property_canInput);// 备注默认项
        rl_1 = (RelativeLayout) getView().findViewById(R.id.rl_1);

        showCanInputLayout(mProperty_canInput);
    }

    // 显示备注内容
    private void showCanInputLayout(LinearLayout mProperty_canInput) {
        // Only non-empty notes produce labels, and "其他" is shown only when at least one label
        // exists; e.g. ["", "少辣"] adds one label and shows "其他", while an all-empty list hides it.
        boolean exitBeizhu = false;
        for (int i = 0; i < mNotesList.size(); i++) {
            if (!Ykc_CommonUtil.isEmpty(mNotesList.get(i).toString())){
                initShowRemarks(i, mProperty_canInput);
                exitBeizhu = true;
            }
        }
        if (exitBeizhu) {
            text_other.setVisibility(View.VISIBLE);
        } else {
            text_other.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new label; mRemarksData is overwritten every time, so the listener reads
     * the tapped view v rather than the field to get its own text.
     */
    private void initShowRemarks(int i, LinearLayout mProperty_canInput) {
        mRemarksData = produceLabel(R.drawable.lashen);
        mRemarksData.setText(mNotesList.get(i).toString());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mProperty_canInput.setOrientation(LinearLayout.HORIZONTAL);
        mProperty_canInput.addView(mRemarksData, params);

        mRemarksData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once a preset is tapped the field stays disabled, so only labels can change it
                // until "其他" re-enables it.
                diancai_text_beizhu.setEnabled(false);
                boolean isOther = false;
                // 把字符串去掉逗号放在集合进行判断是否有自定义的备注
                String[] ss = diancai_text_beizhu.getText().toString().split(",");
                for (String note : ss) {
                    if (!mNotesList.contains(note)) {
                        isOther = true;
                    }
                }
                if (isOther) {
                    diancai_text_beizhu.setText("");
                }

                // 防止重复点击
                if (("," + diancai_text_beizhu.getText().toString())
                        .indexOf("," + ((TextView) v).getText().toString() + ",") == -1) {
                    diancai_text_beizhu.append(((TextView) v).getText()
                            .toString() + ",");
                }
            }
        });
    }

    /**
     * 产生一个备注标签
     */
    private TextView produceLabel(int resId) {
        TextView txtSideLabel = new TextView(getActivity());
        txtSideLabel.setBackgroundResource(resId);
        txtSideLabel.setGravity(Gravity.CENTER);
        // setTextSize with a plain number uses scaled pixels, so the labels follow the system font
        // size.
        txtSideLabel.setTextSize(17);
        txtSideLabel.setTextColor(getActivity().getResources().getColor(
                R.color.white));

        return txtSideLabel;
    }

    @Override
    public void initViewData() {
        // mBeizhu stays "" unless assigned elsewhere, so only a non-empty value fills the remark
        // field.
        if (!mBeizhu.equals("")) {
            diancai_text_caiming.setText(mName);
            diancai_text_renshu.setText(mNumber);
            diancai_text_beizhu.setText(mBeizhu);
        } else {
            diancai_text_caiming.setText(mName);
            diancai_text_renshu.setText(mNumber);
        }

        // type must not be null, since a switch on a null String throws NullPointerException;
        // unknown codes fall back to the same title as "1".
        switch (type) {
            case "1":
                diancai_text_caiming.setText("赠菜备注");
                break;
            case "2":
                diancai_text_caiming.setText("退菜备注");
                break;
            case "3":
                diancai_text_caiming.setText("删单备注");
                break;
            case "4":
                diancai_text_caiming.setText("反结单备注");
                break;
            case "5":
                diancai_text_caiming.setText("转台备注");
                break;
            case "6":
                diancai_text_caiming.setText("整单备注");
                break;

            default:
                diancai_text_caiming.setText("赠菜备注");
                break;
        }
    }

    @Override
    public void initViewListener() {
        // 其他
        text_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                diancai_text_beizhu.setText("");
                diancai_text_beizhu.setEnabled(true);
            }
        });
        // 取消按钮
        diancai_button_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the remark field's window token before dismissing,
                // so it does not stay open over the activity.
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        diancai_text_beizhu.getWindowToken(), 0);

                mDialog.dismiss();
            }
        });

        // 关闭按钮
        diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        diancai_text_beizhu.getWindowToken(), 0);

                mDialog.dismiss();
            }
        });

        // 确定按钮
        diancai_button_queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        diancai_text_beizhu.getWindowToken(), 0);

                // The dialog stays open on an empty remark; a label-built remark keeps its
                // trailing comma, e.g. "少辣,多葱," is passed as is.
                if (TextUtils.isEmpty(diancai_text_beizhu.getText().toString())) {
                    Toast.makeText(activity, "备注不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                mSureCallBack.onSuccess(diancai_text_beizhu.getText()
                        .toString());
                mDialog.dismiss();
            }
        });
    }

    public void showDialog() {
        mDialog.show();
    }

    /**
     * Called only from the confirm button, with the non-empty remark text.
     */
    public interface SureCallBack {

        void onSuccess(String remark);
    }

}
