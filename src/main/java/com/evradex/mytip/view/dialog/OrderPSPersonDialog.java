/*
 * Lets staff enter or pick the name and phone of the courier for a self-delivered takeout order,
 * then passes both to an IConfirm listener. Tapping the person field loads the branch's courier
 * list on a background thread through WaitThreadToUpdate. The names are shown in a picker, and the
 * chosen entry fills both fields. personList is the state shared by the loader and the picker
 * callback, so a picked index is read against the same list that built the names. Confirming hides
 * rather than dismisses the dialog, and only closing clears Constant.DANGKOU_JIEDAN.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖自配送接单
 */
public class OrderPSPersonDialog extends AbstractView {
	private Dialog mDialog;
	private IConfirm listener;
    private TextView ps_text_person;
   
    private EditText ps_text_name;
    private EditText ps_text_phone;
    private Button ps_button_guanbi;
    private Button ps_button_queding;
    private String BranchID;

	/**
	 * Starts empty and is replaced by the result list of each successful fetch.
	 */
	private List<BaseBeanJson> personList = new ArrayList<BaseBeanJson>();
    public OrderPSPersonDialog(AbstractActivity activity,IConfirm listener) {
		super(activity);	
		this.listener = listener;
		init(R.layout.view_dialog_ps_person);		
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());	
		mDialog.setCancelable(true);	
		// The branch ID is read once here and reused for every courier-list request.
		BranchID = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
	}

	@Override
	public void initView() {
		ps_button_guanbi = (Button)getView().findViewById(R.id.ps_button_guanbi);
		ps_button_queding = (Button)getView().findViewById(R.id.ps_button_queding);
		ps_text_person = (TextView)getView().findViewById(R.id.ps_text_person);
		ps_text_name = (EditText)getView().findViewById(R.id.ps_text_name);
		ps_text_phone =  (EditText)getView().findViewById(R.id.ps_text_phone);
		
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initViewListener() {
		ps_button_guanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//配送单弹窗关闭
				Constant.DANGKOU_JIEDAN = false; 
				mDialog.dismiss();
			}
		});
		
		ps_text_person.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(SelectCallBack);
				wttu.start();
			}
		});
		
		ps_button_queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The || short-circuits, so when the name check returns true the phone check and
				// its message are skipped. The listener runs only when both checks return false.
				boolean falge = ViewTool.viewTextIsNull(ps_text_name, "请输入配送员姓名");
				falge = falge || ViewTool.viewEditIsNull(ps_text_phone, "请输入配送员手机号");
				
				if(!falge)
				{
					listener.onConfirmClick(ps_text_name.getText().toString(),ps_text_phone.getText().toString());
					// hide keeps the dialog and its typed fields, so a later showDialog shows the
					// same entries again.
					mDialog.hide();
				}
			}
		});
		
	}
	/**
	 * 警示对话框 回调
	 */

	public interface IConfirm {

		/**
		 * 点击确认执行
		 */

		void onConfirmClick(String psName,String psPhone);

	}
	/**
	 * The background step stores the fetched bean under "bean", and the UI step reads it back. A
	 * null bean shows a no-courier toast. Otherwise the names are copied in list order: a
	 * three-entry result gives a three-name array whose index 1 is the second courier.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack SelectCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {
			Ykc_ModeBean baseBean = (Ykc_ModeBean) get("bean");
			if(baseBean != null)
			{
				personList = baseBean.getList("result");
				String[] personName = new String[personList.size()];
				int i = 0;
				for (BaseBeanJson baseBean1 : personList) {
					personName[i++] = baseBean1.get("BranchDelivery_Name");		
				}
				TimeDialogModel dialogModel= new TimeDialogModel(onTypeListener);
				dialogModel.showType2Dialog(getActivity(), personName);
			}else
			{
				Toast.makeText(getActivity(), "没有配送员信息", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		@Override
		public void invokeOnThread() {
			 Ykc_ModeBean baseBean = Ykc_MenuData.PSPersonList(BranchID);
			put("bean",baseBean);
		}
	};
	/**
	 * arg0 is used directly as an index into personList, whose entries are in the same order as
	 * the names shown in the picker. Name and phone both come from that one entry.
	 */
	TimeDialogModel.OnTypeListener1 onTypeListener = new TimeDialogModel.OnTypeListener1() {
		 @Override
		 public void onChange(int arg0) {
			 	String name = personList.get(arg0).get("BranchDelivery_Name");
			 	String phone = personList.get(arg0).get("BranchDelivery_Phone");
			 	ps_text_name.setText(name);
			 	ps_text_phone.setText(phone);
		 }
	};
	
	public void showDialog() {
		mDialog.show();
	}

}
