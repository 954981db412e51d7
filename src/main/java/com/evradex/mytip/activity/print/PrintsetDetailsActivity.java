/*
 * Edits one printer's settings in a screen backed by the shared PrintSetActivity.printbean map.
 * initData resets state, initView binds the widgets, initViewData fills them from the bean or
 * creates an empty bean, and initViewListener wires the toggles, pickers, test print and save.
 * Dish-category choices for the order, kitchen and reprint slips go through ShowCaiType,
 * getselectedid and clickListeners, which share the type field and the static listid list. Saving
 * validates the form, writes every field back into printbean, and inserts or updates it depending
 * on PrintSetActivity.TAG. initData must run before initViewData, because the bean parsing
 * replaces the lists it creates.
 */
package com.evradex.mytip.activity.print;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evradex.mytip.util.CommonTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.print.PrintTypeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintsetDetailsActivity extends AbstractActivity {
	private Button mBack;
	private TextView mTitle;
	/**
	 * An empty count field means no count was entered; validate rejects an empty count only for a
	 * section that is switched on.
	 */
	private EditText text_ip, text_name, text_huizonglianqty,
			text_baobiaolianqty, text_diancailianqty, text_chufanglianqty,
			text_shouyinlianqty, text_bulianqty;// IP，别名，汇总联数，报表联数，点菜联，厨房联，收银联，补打印联
	private Button text_typeno, text_bumen;// 打印机型号，部门
	private TextView baobiaotext, huizongtext, diancaitext, chufangtext;
	private Button button_ok,btn_test;
	private LinearLayout printlist_typeno,printlist_ip,btn_test_layout;
	/**
	 * Comma-joined category IDs picked for the order slip, for example "3,7". An empty string
	 * means the order slip is off: validate and save read this string, not a checkbox flag.
	 */
	private String DCMPart;	//点菜联菜品类型部门
	/**
	 * Same format and rule as DCMPart, for the kitchen slip.
	 */
	private String CFMPart;	//厨房联菜品类型部门
	/**
	 * Department ID taken from PrintSetActivity.items3 at the same index as the label chosen from
	 * PrintSetActivity.items1.
	 */
	private String Bumen;// 返回的部门编号
	/**
	 * Index 0 ("58") is forced when DeviceType is "1".
	 */
	private String[] items2;// 打印机型号
	/**
	 * On/off flags for the summary, report and cashier slips; each one sets the matching Page
	 * value to "1" or "0" on save and decides whether validate demands a count.
	 */
	private boolean baobiao, huizong, shouyin;
	/**
	 * Set by the save step's invokeOnThread and read by its invokeOnUi to choose the success or
	 * failure message.
	 */
	private boolean t;// 获得更新结果
	/**
	 * Read from shared preferences under "number" and passed to the insert or update call.
	 */
	private String branch;// 返回当前店的编号
	private AlertDialog.Builder builder;
	/**
	 * listid is cleared and refilled with the current section's selected IDs before the category
	 * dialog opens; onChange then copies whatever listid holds into that section's list.
	 * listnameid holds category IDs at the same indexes as the names in listnameitem.
	 */
	public static List<String> listid, listnameid;
	/**
	 * Cached category names; once filled, ShowCaiType does not fetch them again.
	 */
	private List<String> listnameitem;// 所有菜品类别

	/**
	 * Raw category beans from Ykc_PrintData.GoodsPort; a non-empty list also counts as a filled
	 * cache.
	 */
	private List<Ykc_PrintBean> menutype;// 获得菜品所有的类别
	/**
	 * Matches the table picker's result in onActivityResult.
	 */
	private static final int REQUESTCODE = 1000;
	/**
	 * Table selection string sent to and returned from PrintChooseTableActivity and saved as
	 * BranchPrint_TableList.
	 */
	private String selectTable = "";
	/**
	 * 设备类型
	 * */
	private String DeviceType = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printset_details);
		init();
	}

	@Override
	public void initData() {
		DeviceType = getIntent().getStringExtra("tag");
		// Same preference key that ShowCaiType reads when it fetches categories.
		branch = Ykc_SharedPreferencesTool.getData(this, "number");
		// 打印机型号
		items2 = new String[] { "58", "80" };
		// Empty strings mean no categories are chosen, so validate and save treat those three
		// slips as off until a choice is made.
		DCMPart = "";
		CFMPart = "";
		REMPart = "";
		// The static listid is re-created for every new instance of this screen.
		listid = new ArrayList<String>();
		listnameitem = new ArrayList<String>();
		listnameid = new ArrayList<String>();
		menutype = new ArrayList<Ykc_PrintBean>();
		// The lists start empty rather than null, so getselectedid can call addAll on them before
		// anything is chosen.
		CFList = new ArrayList<String>();
		DCList = new ArrayList<String>();
		REList = new ArrayList<String>();
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		text_ip = (EditText) findViewById(R.id.text_printlist_ip);
		text_name = (EditText) findViewById(R.id.text_printlist_name);
		text_bumen = (Button) findViewById(R.id.text_printlist_bumen);
		text_typeno = (Button) findViewById(R.id.text_printlist_typeno);
		text_huizonglianqty = (EditText) findViewById(R.id.text_printlist_huizonglianqty);
		text_baobiaolianqty = (EditText) findViewById(R.id.text_printlist_baobiaolianqty);
		text_diancailianqty = (EditText) findViewById(R.id.text_printlist_diancailianqty);
		text_chufanglianqty = (EditText) findViewById(R.id.text_printlist_chufanglianqty);
		text_shouyinlianqty = (EditText) findViewById(R.id.text_printlist_shouyinlianqty);
		text_bulianqty = (EditText) findViewById(R.id.text_printlist_bulianqty);
		button_ok = (Button) findViewById(R.id.button_printlist_yes);
		huizongtext = (TextView) findViewById(R.id.huizong);
		baobiaotext = (TextView) findViewById(R.id.baobiao);
		diancaitext = (TextView) findViewById(R.id.diancai);
		chufangtext = (TextView) findViewById(R.id.chufang);
		imageview_huizonglian = (ImageView) findViewById(R.id.imageview_huizonglian);
		imageview_diancailian = (ImageView) findViewById(R.id.imageview_diancailian);
		imageview_chufanglian = (ImageView) findViewById(R.id.imageview_chufanglian);
		imageview_baobiaolian = (ImageView) findViewById(R.id.imageview_baobiaolian);
		imageview_shouyinlian = (ImageView) findViewById(R.id.imageview_shouyinlian);
		imageview_bulian = (ImageView) findViewById(R.id.imageview_bulian);
		btn_test=(Button) findViewById(R.id.btn_test);
		button_table = (Button) findViewById(R.id.button_table);
		printlist_typeno = (LinearLayout) findViewById(R.id.printlist_typeno);
		printlist_ip = (LinearLayout) findViewById(R.id.printlist_ip);
		btn_test_layout = (LinearLayout) findViewById(R.id.btn_test_layout);
		// 打印机型号默认为 80
		text_typeno.setText("80");
	}

	@Override
	public void initViewData() {
		mTitle.setText(R.string.new_print);
		// A non-null bean means an existing printer is being edited; each slip is stored as a Page
		// flag of "1" or "0" plus a count, and the category slips also store an ID list.
		if (PrintSetActivity.printbean != null) {
			selectTable = PrintSetActivity.printbean.get("BranchPrint_TableList");
			DeviceType = PrintSetActivity.printbean.get("BranchPrint_DeviceType");
			text_ip.setText(PrintSetActivity.printbean.get("BranchPrint_IP"));
			text_name.setText(PrintSetActivity.printbean.get("BranchPrint_Alias"));
			Bumen = PrintSetActivity.printbean.get("BranchPrint_Part");
			// The stored department ID is shown by its label at the same index; for example, if
			// items3 is [a, b] and Bumen is b, the label is items1[1]. An unknown ID leaves the
			// button blank, so validate blocks saving until a department is chosen.
			if (PrintSetActivity.items3.contains(Bumen)) {
				text_bumen.setText(PrintSetActivity.items1[PrintSetActivity.items3.indexOf(Bumen)]);
			}
			text_typeno.setText(PrintSetActivity.printbean.get("BranchPrint_Kind"));
			// A "1" flag restores the count, checks the box and sets the toggle; any other value
			// clears the count and leaves the toggle off.
			if (PrintSetActivity.printbean.get("BranchPrint_AllPage").equals("1")) {
				text_huizonglianqty.setText(PrintSetActivity.printbean.get("BranchPrint_AllCount"));
				imageview_huizonglian.setBackgroundResource(R.drawable.b_check02);
				huizong = true;
			} else {
				text_huizonglianqty.setText("");
				imageview_huizonglian
						.setBackgroundResource(R.drawable.b_check);
				huizong = false;
			}
			if (PrintSetActivity.printbean.get("BranchPrint_ReportPage").equals("1")) {
				text_baobiaolianqty.setText(PrintSetActivity.printbean.get("BranchPrint_ReportCount"));
				imageview_baobiaolian.setBackgroundResource(R.drawable.b_check02);
				baobiao = true;
			} else {
				text_baobiaolianqty.setText("");
				imageview_baobiaolian
						.setBackgroundResource(R.drawable.b_check);
				baobiao = false;
			}
			if (PrintSetActivity.printbean.get("BranchPrint_DCPage").equals("1")) {
				text_diancailianqty.setText(PrintSetActivity.printbean.get("BranchPrint_DCCount"));
				imageview_diancailian.setBackgroundResource(R.drawable.b_check02);
				// For the order, kitchen and reprint slips, the enabled state lives in the
				// category string instead of a boolean.
				DCMPart = PrintSetActivity.printbean.get("BranchPrint_DCGoodsPart");
				// The split is skipped for a blank string, so the list stays empty instead of
				// holding one empty element; for example "3,7" becomes ["3", "7"].
				if (!DCMPart.trim().equals(""))
					DCList = new ArrayList<String>(Arrays.asList(DCMPart
							.split(",")));
			} else {
				text_diancailianqty.setText("");
				imageview_diancailian
						.setBackgroundResource(R.drawable.b_check);
			}
			if (PrintSetActivity.printbean.get("BranchPrint_CFPage").equals("1")) {
				text_chufanglianqty.setText(PrintSetActivity.printbean.get("BranchPrint_CFCount"));
				imageview_chufanglian.setBackgroundResource(R.drawable.b_check02);
				CFMPart = PrintSetActivity.printbean.get("BranchPrint_CFGoodsPart");
				if (!CFMPart.trim().equals(""))
					CFList = new ArrayList<String>(
							Arrays.asList(CFMPart.split(",")));
			} else {
				text_chufanglianqty.setText("");
				imageview_chufanglian
						.setBackgroundResource(R.drawable.b_check);
			}
			if (PrintSetActivity.printbean.get("BranchPrint_JiePage").equals("1")) {
				text_shouyinlianqty.setText(PrintSetActivity.printbean.get("BranchPrint_JieCount"));
				imageview_shouyinlian
						.setBackgroundResource(R.drawable.b_check02);
				shouyin = true;
			} else {
				text_shouyinlianqty.setText("");
				imageview_shouyinlian
						.setBackgroundResource(R.drawable.b_check);
				shouyin = false;
			}
			// The reprint slip follows the same pattern as the order and kitchen slips, using
			// BranchPrint_RePrintPart.
			if (PrintSetActivity.printbean.get("BranchPrint_RePrint").equals("1")) {
				text_bulianqty.setText(PrintSetActivity.printbean.get("BranchPrint_RePrintCount"));
				imageview_bulian.setBackgroundResource(R.drawable.b_check02);
				REMPart = PrintSetActivity.printbean.get("BranchPrint_RePrintPart");
				if (!REMPart.trim().equals("")){
					REList = new ArrayList<String>(
						Arrays.asList(REMPart.split(",")));
				}
			} else {
				text_bulianqty.setText("");
				imageview_bulian.setBackgroundResource(R.drawable.b_check);
			}
		} else {
			// A fresh bean gives the save step a map to fill; all checkboxes start unchecked to
			// match the false and empty initial state.
			PrintSetActivity.printbean = new Ykc_PrintBean();
			// 6个选框样式为 没有点中
			imageview_baobiaolian.setBackgroundResource(R.drawable.b_check);
			imageview_huizonglian.setBackgroundResource(R.drawable.b_check);
			imageview_diancailian.setBackgroundResource(R.drawable.b_check);
			imageview_chufanglian.setBackgroundResource(R.drawable.b_check);
			imageview_shouyinlian.setBackgroundResource(R.drawable.b_check);
			imageview_bulian
					.setBackgroundResource(R.drawable.b_check);
		}

		// For device type "1", the IP is set to this device's own address, the model is forced to
		// "58", and the IP, model, test and table controls are hidden, so the user cannot change
		// them.
		if ("1".equals(DeviceType)) {
			text_ip.setText(CommonTool.GetIpAddress());
			text_typeno.setText(items2[0]);
			printlist_typeno.setVisibility(View.GONE);
			printlist_ip.setVisibility(View.GONE);
			btn_test_layout.setVisibility(View.GONE);
			button_table.setVisibility(View.GONE);
		}
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		// Offers the department labels; the tapped index picks both the label shown and the ID
		// stored in Bumen.
		text_bumen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder = new AlertDialog.Builder(PrintsetDetailsActivity.this);
				builder.setTitle("选择部门");
				builder.setCancelable(true);
				builder.setItems(PrintSetActivity.items1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								text_bumen.setText(PrintSetActivity.items1[item]);
								Bumen = PrintSetActivity.items3.get(item);
							}
						});
				builder.show();
			}
		});
		// The model picker only offers the two values in items2.
		text_typeno.setOnClickListener(new View.OnClickListener() {// 点击选择打印机型号

			@Override
			public void onClick(View v) {
				builder = new AlertDialog.Builder(PrintsetDetailsActivity.this);
				builder.setTitle("选择打印机型号");
				builder.setCancelable(true);
				builder.setItems(items2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						text_typeno.setText(items2[item]);
					}
				});
				builder.show();
			}
		});
		button_ok.setOnClickListener(new View.OnClickListener() {// 点击保存

			@Override
			public void onClick(View v) {
				// Nothing is written to the bean unless every check in validate passes.
				if (validate()) {
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							PrintsetDetailsActivity.this);
					wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
						@Override
						public void invokeOnThread() {
							// Writes every field into the shared bean, overwriting the previous
							// values, before the insert or update call.
							PrintSetActivity.printbean.put("printtype", "3");
							PrintSetActivity.printbean.put("BranchPrint_IP",
									text_ip.getText().toString());
							PrintSetActivity.printbean.put("BranchPrint_Alias",
									text_name.getText().toString());
							PrintSetActivity.printbean.put("BranchPrint_Part",
									Bumen);
							PrintSetActivity.printbean.put("BranchPrint_Kind",
									text_typeno.getText().toString());
							// validate has already rejected an empty summary count, so the count
							// written here is non-empty.
							if (huizong) {
								PrintSetActivity.printbean.put("BranchPrint_AllPage", "1");
								if ("".equals(text_huizonglianqty.getText().toString())) {
									Toast.makeText(PrintsetDetailsActivity.this, "请输入打印", Toast.LENGTH_SHORT).show();
								}
								PrintSetActivity.printbean.put("BranchPrint_AllCount",	text_huizonglianqty.getText().toString());
							} else {
								PrintSetActivity.printbean.put("BranchPrint_AllPage", "0");
								PrintSetActivity.printbean.put("BranchPrint_AllCount", "");
							}
							if (baobiao) {
								PrintSetActivity.printbean.put("BranchPrint_ReportPage", "1");
								PrintSetActivity.printbean.put("BranchPrint_ReportCount", text_baobiaolianqty.getText().toString());
							} else {
								PrintSetActivity.printbean.put("BranchPrint_ReportPage", "0");
								PrintSetActivity.printbean.put("BranchPrint_ReportCount", "");
							}
							// The reprint flag is derived from whether any reprint categories are
							// chosen; with none, the count is stored empty and the flag is "0".
							if (REMPart.equals("")) {
								PrintSetActivity.printbean.put("BranchPrint_RePrint", "0");
								PrintSetActivity.printbean.put("BranchPrint_RePrintCount", "");
								PrintSetActivity.printbean.put("BranchPrint_RePrintPart", REMPart);
							} else {
								PrintSetActivity.printbean.put("BranchPrint_RePrint", "1");
								PrintSetActivity.printbean.put("BranchPrint_RePrintCount", text_bulianqty.getText().toString());
								PrintSetActivity.printbean.put("BranchPrint_RePrintPart", REMPart);
							}
							if (shouyin) {
								PrintSetActivity.printbean.put("BranchPrint_JiePage", "1");
								PrintSetActivity.printbean.put("BranchPrint_JieCount", text_shouyinlianqty.getText().toString());
							} else {
								PrintSetActivity.printbean.put("BranchPrint_JiePage", "0");
								PrintSetActivity.printbean.put("BranchPrint_JieCount", "");
							}
							// The order slip is on only when DCMPart is non-empty;
							// BranchPrint_DCTable is written as an empty string in both branches.
							if (DCMPart.equals("")) {
								PrintSetActivity.printbean.put("BranchPrint_DCPage", "0");
								PrintSetActivity.printbean.put("BranchPrint_DCCount", "");
								PrintSetActivity.printbean.put("BranchPrint_DCGoodsPart", DCMPart);
								PrintSetActivity.printbean.put("BranchPrint_DCTable", "");
							} else {
								PrintSetActivity.printbean.put("BranchPrint_DCPage", "1");
								PrintSetActivity.printbean.put("BranchPrint_DCCount", text_diancailianqty.getText().toString());
								PrintSetActivity.printbean.put("BranchPrint_DCGoodsPart", DCMPart);
								PrintSetActivity.printbean.put("BranchPrint_DCTable", "");
							}
							if (CFMPart.equals("")) {
								PrintSetActivity.printbean.put("BranchPrint_CFPage", "0");
								PrintSetActivity.printbean.put("BranchPrint_CFCount", "");
								PrintSetActivity.printbean.put("BranchPrint_CFGoodsPart", CFMPart);
							} else {
								PrintSetActivity.printbean.put("BranchPrint_CFPage", "1");
								PrintSetActivity.printbean.put("BranchPrint_CFCount", text_chufanglianqty.getText().toString());
								PrintSetActivity.printbean.put("BranchPrint_CFGoodsPart", CFMPart);
							}
							PrintSetActivity.printbean.put("BranchPrint_TableList", selectTable);
							PrintSetActivity.printbean.put("BranchPrint_DeviceType", DeviceType);
							// TAG true means the bean is sent as a new printer; otherwise the
							// existing record is updated. The boolean result is kept in t for the
							// UI step.
							if (PrintSetActivity.TAG) {
								t = Ykc_PrintData.PrintSetIns(branch,
										PrintSetActivity.printbean);
							} else {
								t = Ykc_PrintData.PrintSetUpd(branch,
										PrintSetActivity.printbean);
							}

						}

						@Override
						public void invokeOnUi() {
							// On success the screen closes; on failure it shows a toast and stays
							// open with the entered values, so the user can retry.
							if (PrintSetActivity.TAG) {
								if (t) {
									Toast.makeText(PrintsetDetailsActivity.this,
											"新增成功", Toast.LENGTH_SHORT).show();
									PrintsetDetailsActivity.this.finish();
								} else {
									Toast.makeText(PrintsetDetailsActivity.this,
											"新增失败", Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								if (t) {
									Toast.makeText(PrintsetDetailsActivity.this,
											"修改成功", Toast.LENGTH_SHORT).show();
									PrintsetDetailsActivity.this.finish();
								} else {
									Toast.makeText(PrintsetDetailsActivity.this,
											"修改失败", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
					});
					wttu.start();
				}
			}
		});
		// Tapping the label does the same as tapping the checkbox; switching off also clears the
		// count, so a stale number is not saved.
		huizongtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!huizong) {
					huizong = true;
					imageview_huizonglian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					huizong = false;
					imageview_huizonglian
							.setBackgroundResource(R.drawable.b_check);
					text_huizonglianqty.setText("");
				}
			}
		});

		// Same toggle behaviour for the report slip.
		baobiaotext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!baobiao) {
					baobiao = true;
					imageview_baobiaolian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					baobiao = false;
					imageview_baobiaolian
							.setBackgroundResource(R.drawable.b_check);
					text_baobiaolianqty.setText("");
				}
			}
		});

		diancaitext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择点菜类别
				type = 1;
				// The field type is set before the dialog opens because onChange reads the field,
				// not the argument passed here.
				ShowCaiType(type);
			}
		});
		// Opens the same category dialog for the kitchen slip.
		chufangtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择厨房类别
				type = 2;
				ShowCaiType(type);
			}
		});

		// The checkbox image toggles exactly like the summary label above.
		imageview_huizonglian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!huizong) {
					huizong = true;
					imageview_huizonglian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					huizong = false;
					imageview_huizonglian
							.setBackgroundResource(R.drawable.b_check);
					text_huizonglianqty.setText("");
				}
			}
		});

		imageview_baobiaolian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!baobiao) {
					baobiao = true;
					imageview_baobiaolian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					baobiao = false;
					imageview_baobiaolian
							.setBackgroundResource(R.drawable.b_check);
					text_baobiaolianqty.setText("");
				}
			}
		});
		// For the category slips, tapping the checkbox opens the chooser instead of toggling; the
		// check state then follows whether any category was picked.
		imageview_diancailian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = 1;
				ShowCaiType(type);
			}

		});
		imageview_chufanglian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				type = 2;
				ShowCaiType(type);
			}
		});
		// Only the image toggles the cashier slip; there is no label listener for it.
		imageview_shouyinlian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!shouyin) {
					shouyin = true;
					imageview_shouyinlian
							.setBackgroundResource(R.drawable.b_check02);
				} else {
					shouyin = false;
					imageview_shouyinlian
							.setBackgroundResource(R.drawable.b_check);
					text_shouyinlianqty.setText("");
				}
			}
		});
		imageview_bulian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 进行补数据的选择
				type = 3;
				// Type 3 routes the dialog result into REList and REMPart.
				ShowCaiType(type);
			}
		});
		btn_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The IP must be filled in first, because testPrint sends to that address.
				if (Ykc_CommonUtil.isEmpty(text_ip.getText().toString())) {
					Toast.makeText(PrintsetDetailsActivity.this, "请先填写IP地址", Toast.LENGTH_SHORT).show();
				} else {
					ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(
							Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobNetInfo = connectMgr
							.getActiveNetworkInfo();
					// On Wi-Fi the test prints at once; on any other connection, or when there is
					// no active network (null info), the user must confirm first.
					if (mobNetInfo != null && ConnectivityManager.TYPE_WIFI == mobNetInfo.getType()) {
						// A new list is passed each time because testPrint appends its items to
						// the list it receives.
						List<PrintContentItem> Contentlist = new ArrayList<PrintContentItem>();
						testPrint(Contentlist);
					} else {
						AlertDialog.Builder builder  = new AlertDialog.Builder(PrintsetDetailsActivity.this);
						builder.setMessage("当前是移动网络，你确定继续打印？")
								.setCancelable(false)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										List<PrintContentItem> Contentlist = new ArrayList<PrintContentItem>();
										// testPrint 已发送打印并在失败时提示
										testPrint(Contentlist);
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();

					}

				}

			}

		});
		// Passes the current selection so the picker can preselect it; the choice comes back
		// through onActivityResult.
		button_table.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(PrintsetDetailsActivity.this, PrintChooseTableActivity.class);
				it.putExtra("tableList", selectTable);
				startActivityForResultWithAnim(it, REQUESTCODE);
			}
		});
	}
	/**
	 * Appends a sample order slip of nine text items to the given list without sending it. Each
	 * item carries FondData text, FontSize and FontBold flags and a Type, and, as in testPrint,
	 * the last item has Type "2".
	 */
	private void testPrint2(List<PrintContentItem> Contentlist) {
		PrintContentItem item1 = new PrintContentItem();
		item1.put("FondData", "------------------------------------------------");
		item1.put("FontSize", "0");
		item1.put("FontBold", "0");
		item1.put("Type", "0");
		Contentlist.add(item1);
		PrintContentItem item11 = new PrintContentItem();
		item11.put("FondData", "      大厅002\n");
		item11.put("FontSize", "1");
		item11.put("FontBold", "1");
		item11.put("Type", "0");
		Contentlist.add(item11);
		PrintContentItem item12 = new PrintContentItem();
		item12.put("FondData", "2015/11/26 00:00:00\n");
		item12.put("FontSize", "0");
		item12.put("FontBold", "0");
		item12.put("Type", "0");
		Contentlist.add(item12);
		PrintContentItem item2 = new PrintContentItem();
		item2.put("FondData", "------------------------------------------------");
		item2.put("FontSize", "0");
		item2.put("FontBold", "0");
		item2.put("Type", "0");
		Contentlist.add(item2);
		PrintContentItem item21 = new PrintContentItem();
		item21.put("FondData", "泡脚凤爪\n");
		item21.put("FontSize", "1");
		item21.put("FontBold", "1");
		item21.put("Type", "0");
		Contentlist.add(item21);
		PrintContentItem item22 = new PrintContentItem();
		item22.put("FondData", "2人 12/份 X1\n");
		item22.put("FontSize", "1");
		item22.put("FontBold", "1");
		item22.put("Type", "0");
		Contentlist.add(item22);
		PrintContentItem item3 = new PrintContentItem();
		item3.put("FondData", "------------------------------------------------");
		item3.put("FontSize", "0");
		item3.put("FontBold", "0");
		item3.put("Type", "0");
		Contentlist.add(item3);
		PrintContentItem item31 = new PrintContentItem();
		item31.put("FondData", "本菜备注\n本单备注\n");
		item31.put("FontSize", "0");
		item31.put("FontBold", "0");
		item31.put("Type", "0");
		Contentlist.add(item31);
		PrintContentItem item4 = new PrintContentItem();
		item4.put("FondData", "\n");
		item4.put("FontSize", "1");
		item4.put("FontBold", "1");
		item4.put("Type", "2");
		Contentlist.add(item4);
	}
	/**
	 * Appends six items naming the entered IP to the list, then sends them with
	 * Ykc_PrintUtils.startPrint to that IP on the configured port. Only a false result is reported
	 * to the user.
	 */
	private void testPrint(List<PrintContentItem> Contentlist) {
		PrintContentItem item1 = new PrintContentItem();
		item1.put("FondData", "------------------------------------------------");
		item1.put("FontSize", "0");
		item1.put("FontBold", "0");
		item1.put("Type", "0");
		Contentlist.add(item1);
		PrintContentItem item2 = new PrintContentItem();
		item2.put("FondData", "      示例收银台\n");
		item2.put("FontSize", "1");
		item2.put("FontBold", "1");
		item2.put("Type", "0");
		Contentlist.add(item2);
		PrintContentItem item3 = new PrintContentItem();
		item3.put("FondData", "------------------------------------------------");
		item3.put("FontSize", "0");
		item3.put("FontBold", "0");
		item3.put("Type", "0");
		Contentlist.add(item3);
		PrintContentItem item21 = new PrintContentItem();
		item21.put("FondData", "打印地址:"+text_ip.getText().toString()+"\n");
		item21.put("FontSize", "1");
		item21.put("FontBold", "1");
		item21.put("Type", "0");
		Contentlist.add(item21);

		PrintContentItem item31 = new PrintContentItem();
		item31.put("FondData", "      打印测试成功\n\n\n");
		item31.put("FontSize", "1");
		item31.put("FontBold", "1");
		item31.put("Type", "0");
		Contentlist.add(item31);
		PrintContentItem item4 = new PrintContentItem();
		item4.put("FondData", "\n");
		item4.put("FontSize", "1");
		item4.put("FontBold", "1");
		item4.put("Type", "2");
		Contentlist.add(item4);
		// This local t hides the field t, so a test print never affects the save result.
		boolean t;
		t = Ykc_PrintUtils.startPrint(text_ip.getText().toString(), Ykc_Constant.YKC_Init.PRINT_PORT, Contentlist,
				this);
		if (!t) {
			Toast.makeText(this, "测试失败！", Toast.LENGTH_SHORT).show();
		}
	}
	private ImageView imageview_huizonglian, imageview_diancailian,
			imageview_chufanglian, imageview_baobiaolian,
			imageview_shouyinlian, imageview_bulian;
	/**
	 * Shared between ShowCaiType's callers, getselectedid and clickListeners, so it must be set
	 * before the dialog opens.
	 */
	private int type;// 点菜判断标识(1:点菜，2:厨房，3:补打印)
	/**
	 * One flag per category, in the same order as listnameid.
	 */
	private boolean[] selected;
	/**
	 * Selected category IDs for the order, kitchen and reprint slips, kept in step with DCMPart,
	 * CFMPart and REMPart.
	 */
	private List<String> DCList, CFList,REList;
	private String REMPart;// 补打印菜品类型部门
	private Button button_table;// 选择桌台

	/**
	 * Loads the category list once, then opens a multi-select dialog preset with the current
	 * section's choices. The invokeOnUi step clears listid before getselectedid refills it,
	 * because getselectedid only appends.
	 */
	private void ShowCaiType(final int type) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// The empty branch skips the fetch when either cache already has data, so the
				// categories are only requested while both are empty.
				if ((listnameitem != null && listnameitem.size() > 0)
						|| (menutype != null && menutype.size() > 0)) {
				} else {
					String bid = Ykc_SharedPreferencesTool.getData(
							PrintsetDetailsActivity.this,
							"number");
					// The result may be null or empty; in that case nothing is cached, and
					// invokeOnUi shows the no-categories toast.
					menutype = Ykc_PrintData.GoodsPort(bid);
					if (menutype != null && menutype.size() > 0) {
						// Each bean adds its name and its ID at the same position, which keeps
						// listnameitem and listnameid parallel.
						for (Ykc_PrintBean type : menutype) {
							listnameitem.add(type.get("GoodsPort_Name"));
							listnameid.add(type.get("GoodsPort_ID"));
						}
					}
				}
			}

			@Override
			public void invokeOnUi() {
				// Only the name list is checked here; the dialog gets the names, the preset flags
				// and clickListeners.
				if (listnameitem != null && listnameitem.size() > 0) {
					listid.clear();
					PrintTypeDialog printdialog = new PrintTypeDialog(
							PrintsetDetailsActivity.this, listnameitem,
							getselectedid(listnameid, type), clickListeners);
					printdialog.showDialog();
				} else {
					Toast.makeText(PrintsetDetailsActivity.this, "没有可选的类别",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * @param listitems
	 *            listItems 采菜方案菜品类型列表显示
	 * @param type
	 *            是否点菜判断标识
	 */
	private boolean[] getselectedid(List<String> listitems, int type) {
		// Appends the chosen section's saved IDs to listid, then marks each category whose ID is
		// in listid. For example, listnameid ["1", "2", "3"] with DCList ["3"] gives [false,
		// false, true]. A type other than 1 to 3 appends nothing, so every flag is false.
		selected = new boolean[listitems.size()];
		if (type == 1) {
			// 点菜部分显示的
			listid.addAll(DCList);
		} else if (type == 2) {
			// 厨房方案菜品显示
			listid.addAll(CFList);
		}
		else if(type==3){
			//补打印货物选择
			listid.addAll(REList);
		}
		for (int i = 0; i < listitems.size(); i++) {
			if (listid.indexOf(listitems.get(i)) == -1) {
				selected[i] = false;
			} else {
				selected[i] = true;
			}
		}
		return selected;
	}

	/**
	 * On change, copies listid into the active section's list and rebuilds its comma string
	 * without a trailing comma; for example ["2", "5"] becomes "2,5". An empty result unchecks the
	 * box and clears the count, which switches that slip off for validate and save.
	 */
	PrintTypeDialog.OnItemClickListeners clickListeners = new PrintTypeDialog.OnItemClickListeners() {

		@Override
		public void onChange() {
			if (type == 1) {
				DCList.clear();
				DCList.addAll(listid);
				DCMPart = "";
				// Every ID but the last gets a trailing comma; with one ID the loop only reaches
				// the last-element branch.
				for (int i = 0; i < listid.size(); i++) {
					if (i == listid.size() - 1) {
						DCMPart += listid.get(i);
					} else {
						DCMPart = DCMPart + listid.get(i) + ",";
					}
				}
				if (DCMPart.equals("")) {
					imageview_diancailian.setBackgroundResource(R.drawable.b_check);
					text_diancailianqty.setText("");
				} else {
					imageview_diancailian
							.setBackgroundResource(R.drawable.b_check02);
				}
			} else if (type == 2) {
				CFList.clear();
				CFList.addAll(listid);
				CFMPart = "";
				for (int i = 0; i < listid.size(); i++) {
					if (i == listid.size() - 1) {
						CFMPart += listid.get(i);
					} else {
						CFMPart = CFMPart + listid.get(i) + ",";
					}
				}
				if (CFMPart.equals("")) {
					imageview_chufanglian
							.setBackgroundResource(R.drawable.b_check);
					text_chufanglianqty.setText("");
				} else {
					imageview_chufanglian
							.setBackgroundResource(R.drawable.b_check02);
				}
			} 
			 else if (type == 3) {
				REList.clear();
				REList.addAll(listid);
				REMPart = "";
				for (int i = 0; i < listid.size(); i++) {
					if (i == listid.size() - 1) {
						REMPart += listid.get(i);
					} else {
						REMPart = REMPart + listid.get(i) + ",";
					}
				}
				if (REMPart.equals("")) {
					imageview_bulian
							.setBackgroundResource(R.drawable.b_check);
					text_bulianqty.setText("");
				} else {
					imageview_bulian
							.setBackgroundResource(R.drawable.b_check02);
				}
			} 
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 验证
	private boolean validate() {
		// The IP, alias, department and model must all be non-empty. Next, each enabled slip needs
		// a count, and at least one slip must be on; the first failed check shows its toast and
		// returns false.
		if (TextUtils.isEmpty(text_ip.getText().toString())
				|| TextUtils.isEmpty(text_name.getText().toString())
				|| TextUtils.isEmpty(text_bumen.getText().toString())
				|| TextUtils.isEmpty(text_typeno.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (huizong && "".equals(text_huizonglianqty.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "请输入汇总打印联数", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (baobiao && "".equals(text_baobiaolianqty.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "请输入报表打印联数", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (shouyin && "".equals(text_shouyinlianqty.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "请输入收银打印联数", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Category slips count as enabled when their ID string is non-empty, the same rule the
		// save step uses.
		if (!REMPart.equals("") && "".equals(text_bulianqty.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "请输入补打印联数", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!DCMPart.equals("") && "".equals(text_diancailianqty.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "请输入点菜打印联数", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!CFMPart.equals("") && "".equals(text_chufanglianqty.getText().toString())) {
			Toast.makeText(PrintsetDetailsActivity.this, "请输入厨房打印联数", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Rejects a form with all six slips off, since that printer would print nothing.
		if(!huizong&&!baobiao&&!shouyin&&"".equals(REMPart)&& "".equals(DCMPart)&& "".equals(CFMPart)) {
			Toast.makeText(PrintsetDetailsActivity.this, "请选择打印类型", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the table picker changes the selection; a missing extra becomes
		// an empty string, so the saved table list is never null.
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {

			selectTable = data.getStringExtra("isSelected");
			if (selectTable == null){
				selectTable = "";
			}
		}
	}
}
