/*
 * Shows a cancelable list of print-type names with their check states, bound through
 * PrintTypeiAdapter, and notifies the caller when the confirm button is pressed. The names and the
 * boolean array go to the adapter as the same objects the caller passed in.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.PrintTypeiAdapter;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

import java.util.List;

public class PrintTypeDialog extends AbstractView {
	private Dialog 				mDialog;
	private ListView 			listview;
	private Button 				mConok;
	private PrintTypeiAdapter 	printTypeiAdapter;
	private List<String> 		listnameitem;
	/**
	 * The caller's own array, indexed like listnameitem, handed to the adapter through setChecks.
	 */
	private boolean[] 			checkedItems;
	private OnItemClickListeners clickListeners;
	
	public PrintTypeDialog(AbstractActivity context,List<String> listnameitem, boolean[] checkedItems,OnItemClickListeners clickListeners) {
		super(context);
		this.listnameitem = listnameitem;
		this.checkedItems = checkedItems;
		this.clickListeners=clickListeners;
		init(R.layout.view_dialog_printtype);
	}

	@Override
	public void initData() {
		mDialog=new Dialog(getActivity(),R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
		printTypeiAdapter=new PrintTypeiAdapter(getActivity());
	}

	@Override
	public void initView() {
		listview=(ListView) getView().findViewById(R.id.dialog_print_listview);
		mConok=(Button) getView().findViewById(R.id.dialog_print_buttonqd);
	}

	@Override
	public void initViewData() {
		printTypeiAdapter.setData(listnameitem);
		printTypeiAdapter.setChecks(checkedItems);
		listview.setAdapter(printTypeiAdapter);
		printTypeiAdapter.notifyDataSetChanged();
	}

	@Override
	public void initViewListener() {
		mConok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The callback runs before the dialog closes. It carries no data, so the listener
				// has to obtain the selection some other way.
				clickListeners.onChange();
				mDialog.dismiss();
			}
		});
	}

	public void showDialog() {
		mDialog.show();
	}

	/**
	 * Implemented by the caller to react when the choice is confirmed.
	 */
	public interface OnItemClickListeners {
		void onChange();
	}
}
