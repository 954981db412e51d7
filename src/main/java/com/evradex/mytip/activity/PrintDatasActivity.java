/*
 * Edits one printer configuration record held in the static MiddlePrintView.printbean.
 * initViewData copies the bean into the form, or creates an empty bean with the huizong and
 * baobiao sections on. The listeners toggle sections and pick category IDs, and the confirm button
 * writes every field back into the bean. Saving goes through WaitThreadToUpdate: invokeOnThread
 * fills the bean and stores the result of PrintSetIns or PrintSetUpd (chosen by
 * MiddlePrintView.TAG) in printSaved, and invokeOnUi reads printSaved, so it has to run after the
 * thread part. The test button sends a fixed ticket straight to the entered IP.
 */
package com.evradex.mytip.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.model.util.PrintContentItem;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_PrintData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.MiddlePrintView;
import com.evradex.mytip.view.dialog.PrintTypeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintDatasActivity extends AbstractActivity {
	
	/**
	 * Part ID of the chosen department, taken from MiddlePrintView.items3. text_bumen shows the
	 * matching name from items1, but only Bumen is saved as BranchPrint_Part.
	 */
	private String Bumen;
	/**
	 * Whether these three sections are on. Each flag flips on clicks of its checkbox image, and
	 * also of its label for huizong and baobiao. On save, a set flag writes page "1" with the
	 * typed count; a clear flag writes "0" with an empty count.
	 */
	private boolean huizong,baobiao,shouyin;
	/**
	 * Comma-joined category IDs for the DC, CF and RE sections. These sections have no boolean: an
	 * empty string saves the section as off with an empty count.
	 */
	private String DCMPart;
	private String CFMPart;
	private String REMPart;
	/**
	 * The same IDs as lists. getselectedid uses them to pre-check the dialog, and onChange keeps
	 * each list in step with its part string.
	 */
	private List<String> CFList;
	private List<String> DCList;
	private List<String> REList;
	
	/**
	 * Which section the category dialog edits: 1 for DC, 2 for CF, 3 for RE. Set it before
	 * ShowCaiType so onChange updates the right section.
	 */
	private int type;
	private TextView mTitle;
	private Button mBack;
	private Button text_bumen;//部门
	private Button text_typeno;//类型
	
	private EditText text_ip;//IP地址
	private EditText text_name;//别名
	private EditText text_huizonglianqty;//汇总联数
	private EditText text_baobiaolianqty;//报表联数
	private EditText text_diancailianqty;//点菜联数
	private EditText text_chufanglianqty;//厨房联数
	private EditText text_shouyinlianqty;//收银联数
	private EditText text_bulianqty;//补联联数
	
	private TextView huizongtext,baobiaotext,diancaitext,chufangtext;
	private ImageView imageview_huizonglian,imageview_diancailian,imageview_chufanglian;//汇总联,点菜联,厨房联
	private ImageView imageview_baobiaolian,imageview_shouyinlian,imageview_bulian;//报表联,收银联,补联
	
	private Button button_ok;//确认按钮
	private Button btn_test;//测试按钮
	
	private AlertDialog.Builder builder;
	private String branch;
	private List<String> listnameitem;
	/**
	 * Static. listid is the working selection for the open category dialog, and onChange copies it
	 * as it stands. listnameid holds category IDs in the same order that listnameitem holds their
	 * names.
	 */
	public static List<String> listid,listnameid;
	/**
	 * Categories from Ykc_PrintData.GoodsPort. Once this list or listnameitem is non-empty,
	 * ShowCaiType stops reloading.
	 */
	private List<Ykc_PrintBean> menutype;
	private String []items2;
	/**
	 * Replaced on each getselectedid call, with one entry per element of the list it is given.
	 */
	private boolean[] selected;
	/**
	 * Written on the worker side of the save callback and read on its UI side.
	 */
	private boolean printSaved;

	/**
	 * onChange branches on the field type, not on the argument passed to ShowCaiType. The three
	 * image-view handlers and the diancai and chufang text handlers set that field before opening
	 * the dialog. For the chosen type, the static listid becomes that type's list and its
	 * comma-joined part string. For example, ["3","7","9"] becomes "3,7,9", and an empty selection
	 * becomes "".
	 */
	PrintTypeDialog.OnItemClickListeners clickListeners=new PrintTypeDialog.OnItemClickListeners() {

		@Override
		public void onChange() {
			if(type==1){
				DCList.clear();
				DCList.addAll(listid);
				DCMPart="";
				for(int i=0;i<listid.size();i++){
					if(i==(listid.size()-1)){
						DCMPart=DCMPart+listid.get(i);
					}else{
						DCMPart=DCMPart+listid.get(i)+",";
					}
				}
				if(DCMPart.equals("")){
					imageview_diancailian.setBackgroundResource(R.drawable.b_check);
				}else{
					imageview_diancailian.setBackgroundResource(R.drawable.b_check02);
				}
			}else if(type==2){
				CFList.clear();
				CFList.addAll(listid);
				CFMPart="";
				for(int i=0;i<listid.size();i++){
					if(i==(listid.size()-1)){
						CFMPart=CFMPart+listid.get(i);
					}else{
						CFMPart=CFMPart+listid.get(i)+",";
					}
				}
				if(CFMPart.equals("")){
					imageview_chufanglian.setBackgroundResource(R.drawable.b_check);
				}else{
					imageview_chufanglian.setBackgroundResource(R.drawable.b_check02);
				}
			}else if(type==3){
				REList.clear();
				REList.addAll(listid);
				REMPart="";
				for(int i=0;i<listid.size();i++){
					if(i==(listid.size()-1)){
						REMPart=REMPart+listid.get(i);
					}else{
						REMPart=REMPart+listid.get(i)+",";
					}
				}
				if(REMPart.equals("")){
					imageview_bulian.setBackgroundResource(R.drawable.b_check);
				}else{
					imageview_bulian.setBackgroundResource(R.drawable.b_check02);
				}
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print);
		init();
	}

	@Override
	public void initData() {
		// Branch number from shared preferences, passed to PrintSetIns or PrintSetUpd when saving.
		branch=Ykc_SharedPreferencesTool.getData(this, "number");
		items2=new String[]{"58","80"};
		DCMPart="";
		CFMPart="";
		REMPart="";
		// listid is static, so each call here replaces the one shared list.
		listid=new ArrayList<String>();
		listnameitem=new ArrayList<String>();
		listnameid=new ArrayList<String>();
		menutype=new ArrayList<Ykc_PrintBean>();
		CFList=new ArrayList<String>();
		DCList=new ArrayList<String>();
		REList=new ArrayList<String>();
	}

	@Override
	public void initView() {
		mBack =(Button) findViewById(R.id.back);
		mTitle =(TextView) findViewById(R.id.titleTemp);
		
		text_ip=(EditText) findViewById(R.id.text_printlist_ip);
		text_name=(EditText) findViewById(R.id.text_printlist_name);
		text_bumen=(Button) findViewById(R.id.text_printlist_bumen);
		text_typeno=(Button)findViewById(R.id.text_printlist_typeno);
		text_huizonglianqty=(EditText) findViewById(R.id.text_printlist_huizonglianqty);
		text_baobiaolianqty=(EditText) findViewById(R.id.text_printlist_baobiaolianqty);
		text_diancailianqty=(EditText) findViewById(R.id.text_printlist_diancailianqty);
		text_chufanglianqty=(EditText) findViewById(R.id.text_printlist_chufanglianqty);
		text_shouyinlianqty=(EditText) findViewById(R.id.text_printlist_shouyinlianqty);
		text_bulianqty=(EditText) findViewById(R.id.text_printlist_bulianqty);
		button_ok=(Button)findViewById(R.id.button_printlist_yes);
		huizongtext=(TextView) findViewById(R.id.huizong);
		baobiaotext=(TextView) findViewById(R.id.baobiao);
		diancaitext=(TextView) findViewById(R.id.diancai);
		chufangtext=(TextView) findViewById(R.id.chufang);
		imageview_huizonglian=(ImageView) findViewById(R.id.imageview_huizonglian);
		imageview_diancailian=(ImageView) findViewById(R.id.imageview_diancailian);
		imageview_chufanglian=(ImageView) findViewById(R.id.imageview_chufanglian);
		imageview_baobiaolian=(ImageView) findViewById(R.id.imageview_baobiaolian);
		imageview_shouyinlian=(ImageView) findViewById(R.id.imageview_shouyinlian);
		imageview_bulian=(ImageView) findViewById(R.id.imageview_bulian);
		btn_test=(Button) findViewById(R.id.btn_test);
		// initViewData sets this from BranchPrint_Kind when a bean exists.
		text_typeno.setText("80");
	}

	@Override
	public void initViewData() {
		mTitle.setText("打印机设置");
		// A non-null printbean means an existing record is being edited. Null means a new one, and
		// the else branch creates the bean that the save step later fills.
		if (MiddlePrintView.printbean != null) {
			text_ip.setText(MiddlePrintView.printbean.get("BranchPrint_IP"));
			text_name.setText(MiddlePrintView.printbean.get("BranchPrint_Alias"));
			Bumen=MiddlePrintView.printbean.get("BranchPrint_Part");
			// items3 and items1 are read as parallel. The position of the stored part ID in items3
			// picks the name shown from items1; if Bumen is the second ID, the second name is
			// shown.
			text_bumen.setText(MiddlePrintView.items1[MiddlePrintView.items3.indexOf(Bumen)]);//部门名称
			text_typeno.setText(MiddlePrintView.printbean.get("BranchPrint_Kind"));
			// A page flag must be exactly "1" to count as on. Any other value clears the count box
			// and shows the unchecked image.
			if (MiddlePrintView.printbean.get("BranchPrint_AllPage").equals("1")) {
				text_huizonglianqty.setText(MiddlePrintView.printbean.get("BranchPrint_AllCount"));
				imageview_huizonglian.setBackgroundResource(R.drawable.b_check02);
				huizong=true;
			}else{
				text_huizonglianqty.setText("");
				imageview_huizonglian.setBackgroundResource(R.drawable.b_check);
				huizong=false;
			}
			if(MiddlePrintView.printbean.get("BranchPrint_ReportPage").equals("1")){
				text_baobiaolianqty.setText(MiddlePrintView.printbean.get("BranchPrint_ReportCount"));
				imageview_baobiaolian.setBackgroundResource(R.drawable.b_check02);
				baobiao=true;
			}else{
				text_baobiaolianqty.setText("");
				imageview_baobiaolian.setBackgroundResource(R.drawable.b_check);
				baobiao=false;
			}
			if(MiddlePrintView.printbean.get("BranchPrint_DCPage").equals("1")){
				text_diancailianqty.setText(MiddlePrintView.printbean.get("BranchPrint_DCCount"));
				imageview_diancailian.setBackgroundResource(R.drawable.b_check02);
				DCMPart=MiddlePrintView.printbean.get("BranchPrint_DCGoodsPart");
				// Only a non-blank part string replaces DCList; splitting "12,15" gives
				// ["12","15"]. A blank string leaves DCList as it was, although the image above is
				// already checked.
				if(!DCMPart.trim().equals("")){
					DCList=new ArrayList<String>(Arrays.asList(DCMPart.split(",")));
				}
			}else{
				text_diancailianqty.setText("");
				imageview_diancailian.setBackgroundResource(R.drawable.b_check);
			}
			if(MiddlePrintView.printbean.get("BranchPrint_CFPage").equals("1")){
				text_chufanglianqty.setText(MiddlePrintView.printbean.get("BranchPrint_CFCount"));
				imageview_chufanglian.setBackgroundResource(R.drawable.b_check02);
				CFMPart=MiddlePrintView.printbean.get("BranchPrint_CFGoodsPart");
				if(!CFMPart.trim().equals("")){
					// Same rule as DC: a blank CF part leaves CFList unchanged.
					CFList=new ArrayList<String>(Arrays.asList(CFMPart.split(",")));
				}
			}else{
				text_chufanglianqty.setText("");
				imageview_chufanglian.setBackgroundResource(R.drawable.b_check);
			}
			if(MiddlePrintView.printbean.get("BranchPrint_JiePage").equals("1")){
				text_shouyinlianqty.setText(MiddlePrintView.printbean.get("BranchPrint_JieCount"));
				imageview_shouyinlian.setBackgroundResource(R.drawable.b_check02);
				shouyin=true;
			}else{
				text_shouyinlianqty.setText("");
				imageview_shouyinlian.setBackgroundResource(R.drawable.b_check);
				shouyin=false;
			}
			if(MiddlePrintView.printbean.get("BranchPrint_RePrint").equals("1")){
				text_bulianqty.setText(MiddlePrintView.printbean.get("BranchPrint_RePrintCount"));
				imageview_bulian.setBackgroundResource(R.drawable.b_check02);
				REMPart=MiddlePrintView.printbean.get("BranchPrint_RePrintPart");
				if(!REMPart.trim().equals("")){
					// Same rule again for the RE part and REList.
					REList=new ArrayList<String>(Arrays.asList(REMPart.split(",")));
				}
			}else{
				text_bulianqty.setText("");
				imageview_bulian.setBackgroundResource(R.drawable.b_check);
			}
		} else {
			// New record: huizong and baobiao start on with checked images, every other image is
			// unchecked, and the part strings stay empty, so those sections save as off unless
			// changed.
			MiddlePrintView.printbean = new Ykc_PrintBean();
			huizong = true;
			baobiao = true;
			imageview_baobiaolian
					.setBackgroundResource(R.drawable.b_check02);
			imageview_huizonglian
					.setBackgroundResource(R.drawable.b_check02);
			imageview_diancailian.setBackgroundResource(R.drawable.b_check);
			imageview_chufanglian.setBackgroundResource(R.drawable.b_check);
			imageview_shouyinlian.setBackgroundResource(R.drawable.b_check);
			imageview_bulian.setBackgroundResource(R.drawable.b_check);
			
		}
	}

	@Override
	public void initViewListener() {
        /** 部门 */
		text_bumen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh builder on each click. The chosen row index maps both to the name in
				// items1 and to the ID in items3.
				builder = new AlertDialog.Builder(PrintDatasActivity.this);
				builder.setTitle("选择部门");
				builder.setCancelable(true);
				builder.setItems(MiddlePrintView.items1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						text_bumen.setText(MiddlePrintView.items1[item]);
						Bumen=MiddlePrintView.items3.get(item);
					}
				});
				builder.show();
			}
		});
		
		/** 点击返回按钮 */
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		
		/** 确认按钮 */
		button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// IP, alias, department text and kind must all be non-empty. Counts are not
				// checked, so a section that is on can be saved with an empty count.
				if (!TextUtils.isEmpty(text_ip.getText().toString())
						&& !TextUtils.isEmpty(text_name.getText().toString())
						&& !TextUtils.isEmpty(text_bumen.getText().toString())
						&& !TextUtils.isEmpty(text_typeno.getText().toString())) {
					WaitThreadToUpdate wttu=new WaitThreadToUpdate(PrintDatasActivity.this);
					WaitThreadToUpdate.onThreadUpdateCallBack callBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
						
						@Override
						public void invokeOnUi() {
							// TAG true selects the PrintSetIns branch below, so the new-record
							// messages are shown. The activity closes only on success, which
							// leaves the form open for another try after a failure.
							if(MiddlePrintView.TAG){
                                if(printSaved){
                                	Toast.makeText(PrintDatasActivity.this, "新增成功", Toast.LENGTH_SHORT).show();
                					finishWithAnim();
                                }else{
                                	Toast.makeText(PrintDatasActivity.this, "新增失败", Toast.LENGTH_SHORT).show();
                                }
							}else{
								if (printSaved) {
									Toast.makeText(PrintDatasActivity.this, "修改成功",
											Toast.LENGTH_SHORT).show();
									finishWithAnim();
								} else {
									Toast.makeText(PrintDatasActivity.this, "修改失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
						
						@Override
						public void invokeOnThread() {
							MiddlePrintView.printbean
							.put("printtype", "3");
							MiddlePrintView.printbean
							.put("BranchPrint_IP", text_ip
									.getText().toString());
							MiddlePrintView.printbean
							.put("BranchPrint_Alias", text_name
									.getText().toString());
							// Bumen is stored, not the button text. It keeps the value loaded from
							// the bean unless the department dialog changes it.
							MiddlePrintView.printbean
							.put("BranchPrint_Part", Bumen);// 部门
							MiddlePrintView.printbean.put(
									"BranchPrint_Kind", text_typeno
									.getText().toString());// 类型
							// Boolean-driven section: on writes "1" and the typed count, off
							// writes "0" and clears the count.
							if (huizong) {
								MiddlePrintView.printbean
										.put("BranchPrint_AllPage", "1");
								MiddlePrintView.printbean
										.put("BranchPrint_AllCount",
												text_huizonglianqty.getText()
														.toString());
							} else {
								MiddlePrintView.printbean
										.put("BranchPrint_AllPage", "0");
								MiddlePrintView.printbean.put(
										"BranchPrint_AllCount", "");
							}
							if (baobiao) {
								MiddlePrintView.printbean.put(
										"BranchPrint_ReportPage", "1");
								MiddlePrintView.printbean
										.put("BranchPrint_ReportCount",
												text_baobiaolianqty.getText()
														.toString());
							} else {
								MiddlePrintView.printbean.put(
										"BranchPrint_ReportPage", "0");
								MiddlePrintView.printbean.put(
										"BranchPrint_ReportCount", "");
							}
							// Part-driven section: an empty REMPart saves RePrint "0" with an
							// empty count, even if text_bulianqty holds a number. The empty part
							// string is still written.
							if (REMPart.equals("")) {
								MiddlePrintView.printbean.put(
										"BranchPrint_RePrint", "0");
								MiddlePrintView.printbean.put(
										"BranchPrint_RePrintCount", "");
								MiddlePrintView.printbean.put(
										"BranchPrint_RePrintPart", REMPart);
							} else {
								MiddlePrintView.printbean.put(
										"BranchPrint_RePrint", "1");
								MiddlePrintView.printbean
										.put("BranchPrint_RePrintCount",
												text_bulianqty.getText()
														.toString());
								MiddlePrintView.printbean
										.put("BranchPrint_RePrintPart", REMPart);
							}
							if (shouyin) {
								MiddlePrintView.printbean
										.put("BranchPrint_JiePage", "1");
								MiddlePrintView.printbean
										.put("BranchPrint_JieCount",
												text_shouyinlianqty.getText()
														.toString());
							} else {
								MiddlePrintView.printbean
										.put("BranchPrint_JiePage", "0");
								MiddlePrintView.printbean.put(
										"BranchPrint_JieCount", "");
							}
							// Same part-driven rule as RE. DCTable is written as an empty string
							// in both branches.
							if (DCMPart.equals("")){
								MiddlePrintView.printbean
										.put("BranchPrint_DCPage", "0");
								MiddlePrintView.printbean.put("BranchPrint_DCCount",
										"");
								MiddlePrintView.printbean.put("BranchPrint_DCGoodsPart",DCMPart);
								MiddlePrintView.printbean.put("BranchPrint_DCTable",
										"");
							} else {
								MiddlePrintView.printbean
										.put("BranchPrint_DCPage", "1");
								MiddlePrintView.printbean
										.put("BranchPrint_DCCount", text_diancailianqty
												.getText().toString());
								MiddlePrintView.printbean.put("BranchPrint_DCGoodsPart",DCMPart);
								MiddlePrintView.printbean.put("BranchPrint_DCTable",
										"");
							}
							// Same rule for CF, which writes no table field.
							if (CFMPart.equals("")) {
								MiddlePrintView.printbean
										.put("BranchPrint_CFPage", "0");
								MiddlePrintView.printbean.put("BranchPrint_CFCount",
										"");
								MiddlePrintView.printbean.put("BranchPrint_CFGoodsPart",CFMPart);
							} else {
								MiddlePrintView.printbean
										.put("BranchPrint_CFPage", "1");
								MiddlePrintView.printbean
										.put("BranchPrint_CFCount",
												text_chufanglianqty.getText()
														.toString());
								MiddlePrintView.printbean.put("BranchPrint_CFGoodsPart",CFMPart);
							}
							// The same TAG decides insert versus update here and picks the
							// messages in invokeOnUi.
							if (MiddlePrintView.TAG) {
								printSaved = Ykc_PrintData
										.PrintSetIns(
												branch,
												MiddlePrintView.printbean);
							} else {
								printSaved = Ykc_PrintData
										.PrintSetUpd(
												branch,
												MiddlePrintView.printbean);
							}
						}
					};
					wttu.setCallBacks(callBack);
					wttu.start();
				}else {
					// Shown when any of the four required texts is empty. Nothing is saved.
					Toast.makeText(PrintDatasActivity.this, "输入不能为空", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// The label and the image below flip the same huizong flag, so either one toggles the
		// section.
		huizongtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!huizong) {
					huizong = true;
					imageview_huizonglian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					huizong = false;
					imageview_huizonglian
							.setBackgroundResource(R.drawable.b_check);
				}
			}
		});
        
		// Same pairing for baobiao: the label and its image share one flag.
		baobiaotext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!baobiao) {
					baobiao = true;
					imageview_baobiaolian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					baobiao = false;
					imageview_baobiaolian
							.setBackgroundResource(R.drawable.b_check);
				}
			}
		});
		// The DC label and the DC image both set type to 1 before opening the dialog. onChange
		// reads this field when the dialog reports back.
		diancaitext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type=1;
				ShowCaiType(type);
			}
		});
		chufangtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type=2;
				ShowCaiType(type);
			}
		});
		 imageview_huizonglian.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if(!huizong){
	                    huizong=true;
	                    imageview_huizonglian.setBackgroundResource(R.drawable.b_check02);
	                }else{
	                    huizong=false;
	                    imageview_huizonglian.setBackgroundResource(R.drawable.b_check);
	                }
	            }
	        });
	        
	        imageview_baobiaolian.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if(!baobiao){
	                    baobiao=true;
	                    imageview_baobiaolian.setBackgroundResource(R.drawable.b_check02);
	                }else{
	                    baobiao=false;
	                    imageview_baobiaolian.setBackgroundResource(R.drawable.b_check);
	                }
	            }
	        });
	        
	        // Unlike the huizong and baobiao images, this image does not flip a flag; it opens the
	        // category dialog for DC.
	        imageview_diancailian.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					type=1;
					ShowCaiType(type);
				}
			});
	        imageview_chufanglian.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					type=2;
					ShowCaiType(type);
				}
			});
	        // shouyin can be toggled only from this image; no label listener is set for it.
	        imageview_shouyinlian.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if(!shouyin){
	                    shouyin=true;
	                    imageview_shouyinlian.setBackgroundResource(R.drawable.b_check02);
	                }else{
	                    shouyin=false;
	                    imageview_shouyinlian.setBackgroundResource(R.drawable.b_check);
	                }               
	            }
	        });
	        // RE has no label listener; its image opens the category dialog with type 3.
	        imageview_bulian.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					type=3;
					ShowCaiType(type);
				}
			});
	        
	        btn_test.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // The test needs an IP to send to. The port comes from
					 // Ykc_Constant.YKC_Init.PRINT_PORT.
					 if(Ykc_CommonUtil.isEmpty(text_ip.getText().toString())){
		                Toast.makeText(PrintDatasActivity.this, "请先填写IP地址", Toast.LENGTH_SHORT).show();
		            }else{
		            	ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE); 
		            	NetworkInfo info = connectMgr.getActiveNetworkInfo(); 
		            	// type 1 is Wi-Fi; on other networks ask before printing
		            	if(info!=null&&1==info.getType()){
		            		List<PrintContentItem> Contentlist = new ArrayList<PrintContentItem>();
							testPrint(Contentlist);
		            	}else{
		            		 AlertDialog.Builder builder = new AlertDialog.Builder(PrintDatasActivity.this);
		            		    builder.setMessage("当前是移动网络，你确定继续打印？")
		            		           .setCancelable(false)
		            		           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            		               public void onClick(DialogInterface dialog, int id) {
		            		               	// testPrint builds and sends the list itself, and shows its
		            		               	// own toast on failure.
		            		               	List<PrintContentItem> Contentlist = new ArrayList<PrintContentItem>();
											testPrint(Contentlist);
		            		               }
		            		           })
		            		           .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            		               public void onClick(DialogInterface dialog, int id) {
		            		                   // Cancel only closes the dialog; nothing is printed.
		            		                   dialog.cancel();
		            		               }
		            		           });
		            		    AlertDialog alert = builder.create();
		            		    alert.show();
		            	}
		            } 
				}
			});
	}

	/*
	 * 测试打印2
	 */
	private void testPrint2(List<PrintContentItem> Contentlist) {
		// Builds a sample ticket into the given list without sending it. Each item sets its
		// FondData text plus FontSize, FontBold and Type strings.
		PrintContentItem content1 = new PrintContentItem();
		content1.put("FondData", 
				"------------------------------------------------");
		content1.put("FontSize", "0");
		content1.put("FontBold", "0");
		content1.put("Type", "0");
		Contentlist.add(content1);

		PrintContentItem content2 = new PrintContentItem();
		content2.put("FondData", "      大厅002\n");
		content2.put("FontSize", "1");
		content2.put("FontBold", "1");
		content2.put("Type", "0");
		Contentlist.add(content2);

		PrintContentItem content3 = new PrintContentItem();
		content3.put("FondData", "2015/11/26 00:00:00\n");
		content3.put("FontSize", "0");
		content3.put("FontBold", "0");
		content3.put("Type", "0");
		Contentlist.add(content3);
		PrintContentItem content1_ = new PrintContentItem();
		content1_
				.put("FondData", "------------------------------------------------");
		content1_.put("FontSize", "0");
		content1_.put("FontBold", "0");
		content1_.put("Type", "0");
		Contentlist.add(content1_);

		PrintContentItem content4 = new PrintContentItem();
		content4.put("FondData", "泡脚凤爪\n");
		content4.put("FontSize", "1");
		content4.put("FontBold", "1");
		content4.put("Type", "0");
		Contentlist.add(content4);

		PrintContentItem content5 = new PrintContentItem();
		content5.put("FondData", "2人 12/份 X1\n");
		content5.put("FontSize", "1");
		content5.put("FontBold", "1");
		content5.put("Type", "0");
		Contentlist.add(content5);

		PrintContentItem content1_1 = new PrintContentItem();
		content1_1
				.put("FondData", "------------------------------------------------");
		content1_1.put("FontSize", "0");
		content1_1.put("FontBold", "0");
		content1_1.put("Type", "0");
		Contentlist.add(content1_1);

		PrintContentItem content6 = new PrintContentItem();
		content6.put("FondData", "本菜备注\n本单备注\n");
		content6.put("FontSize", "0");
		content6.put("FontBold", "0");
		content6.put("Type", "0");
		Contentlist.add(content6);

		PrintContentItem content7 = new PrintContentItem();
		content7.put("FondData", "\n");
		content7.put("FontSize", "1");
		content7.put("FontBold", "1");
		content7.put("Type", "2");
		Contentlist.add(content7);
	}

	/*
	 * 测试打印
	 */
	private void testPrint(List<PrintContentItem> Contentlist) {
		// Appends six items to the list, the fourth carrying the IP as typed now, then sends them
		// with startPrint on the calling thread. The click handlers call this directly, not
		// through WaitThreadToUpdate.
		PrintContentItem content1 = new PrintContentItem();
		content1.put("FondData",
				"------------------------------------------------");
		content1.put("FontSize", "0");
		content1.put("FontBold", "0");
		content1.put("Type", "0");
		Contentlist.add(content1);

		PrintContentItem content2 = new PrintContentItem();
		content2.put("FondData", "      示例餐饮系统\n");
		content2.put("FontSize", "1");
		content2.put("FontBold", "1");
		content2.put("Type", "0");
		Contentlist.add(content2);
		PrintContentItem content1_ = new PrintContentItem();
		content1_
				.put("FondData", "------------------------------------------------");
		content1_.put("FontSize", "0");
		content1_.put("FontBold", "0");
		content1_.put("Type", "0");
		Contentlist.add(content1_);
		PrintContentItem content3 = new PrintContentItem();
		content3.put("FondData", "打印地址:" + text_ip.getText().toString()
				+ "\n");
		content3.put("FontSize", "1");
		content3.put("FontBold", "1");
		content3.put("Type", "0");
		Contentlist.add(content3);
		PrintContentItem content4 = new PrintContentItem();
		content4.put("FondData", "      打印测试成功\n\n\n");
		content4.put("FontSize", "1");
		content4.put("FontBold", "1");
		content4.put("Type", "0");
		Contentlist.add(content4);
		PrintContentItem content5 = new PrintContentItem();
		content5.put("FondData", "\n");
		content5.put("FontSize", "1");
		content5.put("FontBold", "1");
		content5.put("Type", "2");
		Contentlist.add(content5);
		// A false return shows the failure toast. This method shows nothing on success.
		if (!Ykc_PrintUtils.startPrint(text_ip.getText().toString(),
				Ykc_Constant.YKC_Init.PRINT_PORT, Contentlist, PrintDatasActivity.this)) {
			Toast.makeText(PrintDatasActivity.this, "测试失败！",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Loads categories on the worker side if none are cached, then on the UI side opens
	 * PrintTypeDialog pre-checked for the given section. The parameter only feeds getselectedid;
	 * onChange still uses the field type.
	 */
	private void ShowCaiType(final int type){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				if(listnameitem!=null&&listnameitem.size()>0){
					// listid must be cleared here because getselectedid appends to it. Without
					// this, a later opening would carry the previous section's IDs and pre-check
					// them.
					listid.clear();
					PrintTypeDialog printdialog=new PrintTypeDialog(PrintDatasActivity.this, listnameitem,getselectedid(listnameid,type),clickListeners);
					printdialog.showDialog();
				}else{
					// Shown when loading gave no categories. The next click retries the load
					// because both lists are still empty.
					Toast.makeText(PrintDatasActivity.this, "没有可选的类别", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void invokeOnThread() {
				// Loads only when both caches are empty, so categories are fetched again only
				// while earlier fetches returned nothing.
				if((listnameitem==null||listnameitem.size()<=0)&&(menutype==null||menutype.size()<=0)){
	    				String bid=Ykc_SharedPreferencesTool.getData(PrintDatasActivity.this, "number");
	    				menutype= Ykc_PrintData.GoodsPort(bid);
		    			if(menutype!=null&&menutype.size()>0){
		    				// Names and IDs are appended in the same order, so index i in
		    				// listnameitem and in listnameid is one category. getselectedid relies
		    				// on this to line its checked array up with the names.
		    				for(Ykc_PrintBean type:menutype){
		    					listnameitem.add(type.get("GoodsPort_Name"));
		    					listnameid.add(type.get("GoodsPort_ID"));
		    				}
		    			}
	    			}
			}
		};
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	/**
	 * Copies the section's saved IDs into listid and marks each listitems entry found among them.
	 * With listitems ["3","5","7"] and DCList ["5"], type 1 gives [false,true,false]. Saved IDs
	 * missing from listitems stay in listid without a box, and a type other than 1 to 3 leaves
	 * every entry false.
	 */
	private boolean[] getselectedid(List<String> listitems,int type){
		selected=new boolean[listitems.size()];
		if(type==1){
			listid.addAll(DCList);
		}else if(type==2){
			listid.addAll(CFList);
		}else if(type==3){
			listid.addAll(REList);
		}
		for(int i=0;i<listitems.size();i++){
			if(listid.indexOf(listitems.get(i))==-1){
				selected[i]=false;
			}else{
				selected[i]=true;
			}
		}
		return selected;
	}
}
