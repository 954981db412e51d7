/*
 * Shows a full-screen dialog where a dish's taste options are picked group by group and collected
 * into rows, each holding a comma-joined combination and a count. Taps in the option list append
 * to kouweistring and advance kouwei_tag until every group has a pick. ShouKouwei then adds a row
 * to kouweilistbean or increments one, and kouwei_position marks the selected row; the back button
 * steps one group back and takes that count back out. OK stores the rows in the application's
 * KouweiMenuList under the dish's Goods_ID, recomputes the dish total in saveMenuList and
 * refreshes the calling screen. initData must run before initViewData and showDialog, since it
 * builds the adapters and the Dialog they use.
 */
package com.evradex.mytip.kouwei;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.adapter.NewKouweiAdapter;
import com.evradex.mytip.adapter.NewKouwei_1Adapter;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 弹出的口味列表
 * 
 */
@SuppressLint("NewApi")
public class KouweiDialog extends  AbstractView {
	
	/**
	 * Names picked so far, one per option group in group order; index i holds the pick for group
	 * i, and the comma-joined form is the key compared against the rows in kouweilistbean.
	 */
	private List<String> kouweistring = new ArrayList<String>();
	
	private AbstractActivity activity;
	
	private ListView kouwei_list1;
	private ListView kouwei_list2;
	private Button left_button;
	private Button right_button;
	private Button cancel_button;
	private Button ok_button;
	private TextView kouwei_name;
	private Ykc_MenuItem menuitem;
	/**
	 * The dish's option groups from menuitem; its size is taken as the group count, and the tap
	 * and back logic compares kouwei_tag with size()-1 to detect the last group.
	 */
	private Hashtable multItemHash = new Hashtable();
	private NewKouweiAdapter kouweiAdapter;
	private NewKouwei_1Adapter kouwei_1Adapter;
	//用于标识是否是第一次，主要用于点击后的列表 处理
	public boolean firstClick = true;
	/*
	 * 是否有备注传递到厨房
	 */
	private boolean isNote=false;
	
	private LinearLayout ll_note;
	
	/**
	 * Options per group: element i lists group i's names as beans with "name" and "tag", where tag
	 * "1" marks the option shown as picked.
	 */
	private List<List<Ykc_KouweiBean>> kouweilist;
	
	/**
	 * Combination rows with keys "kouwei" (picks joined by commas), "count", "tag" and, for
	 * weighed dishes, "jinliang".
	 */
	private List<Ykc_KouweiBean> kouweilistbean;
	
	/**
	 * 浮动标识
	 */
	private EditText floatNumber;
    /**
     * Static, so it holds the value set by whichever dialog last ran initViewData, and the OK
     * handler reads it back from there.
     */
    public static boolean Goods_IsFloat;
    private RelativeLayout floatLayout;
	
	/**
	 * 该口味列表所属的view,参数为0时在菜单界面显示，参数为1时在加菜中显示
	 */
	private int  diancai_tag;
	/**
	 * 口味的标识
	 */
	private int kouwei_tag;
	
	/**
	 * 菜品的数量
	 */
	private int menu_qty;
    
    
    /**
     * Index of the selected row in kouweilistbean, -1 when there are none; it decides which row OK
     * writes the weight into and which row the back button decrements.
     */
    private int kouwei_position;
	
	private Dialog mDialog;
	/**
	 * 进入该口味列表的view标识，0代表在菜品详情，1代表在加菜界面
	 */
	private int activity_type;

	private int screenHeight = 0;
	private int keyHeight = 0;

	/**
	 * activity_type and diancai_tag choose what the OK handler refreshes after saving.
	 */
	public KouweiDialog(AbstractActivity activity,Ykc_MenuItem menuitem,int activity_type,int diancai_tag) {
		super(activity);
		this.menuitem=menuitem;
		this.activity=activity;
		this.activity_type = activity_type;
		this.diancai_tag = diancai_tag;
		init(R.layout.view_kouwei);
	}
	
	public boolean isNote() {
		return isNote;
	}

	/**
	 * Must be called after initView has found ll_note; passing false leaves the note area's
	 * visibility as it is.
	 */
	public void setNote(boolean isNote) {
		this.isNote = isNote;
		if (isNote) {
			ll_note.setVisibility(View.VISIBLE);	
		}
	
	}





	@Override
	public void initData() {
		// The content view is the inflated layout from getView(), so the Dialog is built after the
		// view exists; the window fills the screen and can be cancelled.
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView()); // 这句一定要加上
		Window window = mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT); // 宽,高很重要,可以调节大小
		window.setGravity(Gravity.CENTER); // --> 设置出现位置
		window.setWindowAnimations(R.style.AnimBottom);  //这个是设置动画的
		mDialog.setCancelable(true);
		
		
		kouwei_tag=0;
		menu_qty = 1;
		kouwei_position = -1;
		// Stored rows for this dish are copied into new beans, so puts made while the dialog is
		// open go to the copies; kouwei_position starts at the first row, or stays -1 when none
		// were stored.
		menuitem.setMultItemHash();
		kouweilistbean = new ArrayList<Ykc_KouweiBean>();
	    if(MyTipApplication.getInstance().KouweiMenuList.size()>0&&
	    		MyTipApplication.getInstance().KouweiMenuList.get(menuitem.get("Goods_ID"))!=null){
			List<Ykc_KouweiBean> bs = MyTipApplication.getInstance().KouweiMenuList.get(menuitem.get("Goods_ID"));
			for(Ykc_KouweiBean list:bs){
				Ykc_KouweiBean b = new Ykc_KouweiBean();
				b.putAll(list);
				kouweilistbean.add(b);
			}
			kouwei_position = 0;
	    }
		multItemHash = menuitem.getMultItemHash();
		kouweilist = new ArrayList<List<Ykc_KouweiBean>>();
		// menu_qty becomes the group count; group i's names come from getMultItemList with i as a
		// string key, e.g. "0" and "1" for two groups, each option starting unpicked with tag "0".
		menu_qty = multItemHash.size();
		for(int i = 0;i<menu_qty;i++){
			List<String> list = menuitem.getMultItemList(i+"");
			List<Ykc_KouweiBean> beanlist = new ArrayList<Ykc_KouweiBean>();
			for(String name:list){
				Ykc_KouweiBean bean = new Ykc_KouweiBean();
				bean.put("name", name);
				bean.put("tag", "0");
				beanlist.add(bean);
			}
			kouweilist.add(beanlist);
		}
		kouweiAdapter = new NewKouweiAdapter(getActivity(),menuitem, kouweistring, firstClick, kouweilist);
		kouwei_1Adapter = new NewKouwei_1Adapter(getActivity());
		kouweiAdapter.setData(kouweilistbean);
	}

	@Override
	public void initView() {
		kouwei_name = (TextView) getView().findViewById(R.id.kouwei_name);
		kouwei_list1 = (ListView) getView().findViewById(R.id.kouwei_list1);
		kouwei_list2 = (ListView) getView().findViewById(R.id.kouwei_list2);
		left_button = (Button) getView().findViewById(R.id.left_button);
		right_button = (Button) getView().findViewById(R.id.right_button);
		cancel_button = (Button) getView().findViewById(R.id.cancel_button);
		ok_button = (Button) getView().findViewById(R.id.ok_button);
		floatNumber = (EditText) getView().findViewById(R.id.floatNumber);
		floatLayout = (RelativeLayout) getView().findViewById(R.id.floatLayout);
		ll_note = (LinearLayout) getView().findViewById(R.id.ll_note);
		
	}

	@Override
	public void initViewData() {
		// Dishes flagged "1" are weighed: the weight field is shown and the static flag tells the
		// OK handler to handle jinliang.
		if(menuitem.get("Goods_IsFloat").equals("1")){
			KouweiDialog.Goods_IsFloat = true;
			floatLayout.setVisibility(View.VISIBLE);
		}else{
			KouweiDialog.Goods_IsFloat = false;
			floatLayout.setVisibility(View.GONE);
		}
		kouwei_name.setText(menuitem.get("Goods_Name"));
		// Opens on group 0, so the dish needs at least one option group or get(0) throws.
		kouwei_1Adapter.setData(kouweilist.get(0));
		kouwei_list2.setAdapter(kouwei_1Adapter);
		kouwei_list1.setAdapter(kouweiAdapter);
	}
  
	
	/**
	 * Marks only the option at position in the current group; a position outside the list, such as
	 * the -1 the back button passes, clears every mark.
	 */
	private void setTag(int position){
		List<Ykc_KouweiBean> bean = kouweilist.get(kouwei_tag);
		for(int i = 0;i<bean.size();i++){
			if(i==position){
				bean.get(i).put("tag", "1");
			}else{
				bean.get(i).put("tag", "0");
			}
		}
		kouwei_1Adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same marking for combination rows; it doesn't refresh the adapter, so callers call
	 * notifyDataSetChanged afterwards.
	 */
	private void setKouweiTag(int position){
		for(int i = 0;i<kouweilistbean.size();i++){
			if(i==position){
				kouweilistbean.get(i).put("tag", "1");
			}else{
				kouweilistbean.get(i).put("tag", "0");
			}
		}
	}
	
	/**
	 * Builds the full combination for a tapped name and selects the row equal to it. With 3 groups
	 * and picks ["a","b"], tapping "c" on the last group joins the first menu_qty-1 picks to give
	 * "a,b,c"; in an earlier group the name is appended to all picks. A single-group dish compares
	 * the name alone. With no match every row is untagged and kouwei_position keeps its value.
	 */
	private void setKouweiTagByKouwei(String kouwei){
		if(menu_qty>1){
			if(kouwei_tag+1!=menu_qty){
				kouwei = getKouweiS()+","+kouwei;
			}else{
			String s = "";
			if(kouwei_tag+1==menu_qty){
				for(int i = 0;i<menu_qty-1;i++){
					if(s.equals("")){
						s = kouweistring.get(i);
					}else{
						s = s + ","+kouweistring.get(i);
					}
				}
				kouwei = s+","+kouwei;
			}
			}
		}
		for(int i = 0;i<kouweilistbean.size();i++){
			if(kouwei.equals(kouweilistbean.get(i).get("kouwei"))){
				kouweilistbean.get(i).put("tag", "1");
				kouwei_position = i;
			}else{
				kouweilistbean.get(i).put("tag", "0");
			}
		}
	}
	
	/**
	 * 选完最后一组口味时的处理方法
	 * @param tag  该项口味是否已经被选中
	 * @param kouwei  选中的内容
	 */
	private void ShouKouwei(String tag,String kouwei){
		// Counts a combination only when every group has a non-empty pick; an option already
		// tagged "1" changes nothing.
		if(getKouweiqtys()==menu_qty){
			if(!tag.equals("1")){
				// Row key from all picks, e.g. ["spicy","large"] gives "spicy,large".
				String t = "";
				for(String s:kouweistring){
					if(t.equals("")){
						t = s;
					}else{
						t = t +","+s;
					}
				}
				boolean ts = false;
				boolean weixin = false;
				if(kouweilistbean == null){
					kouweilistbean = new ArrayList<Ykc_KouweiBean>();
				}
				if(kouweilistbean.isEmpty()){
					 kouwei_position = -1;
				}
				int ta = 0;
				// A row with the same key gains one: count "1" becomes 2.0, stored as "2.0", and
				// the last such row becomes selected.
				for(Ykc_KouweiBean beans:kouweilistbean ){
				    if(beans.get("kouwei").equals(t)){
				    	double count = Double.parseDouble(beans.get("count"))+1;
				    	beans.put("count", count+"");
				    	ts = true;
				    	kouwei_position = ta;
				    }
				    ta++;
				}	
				if(!ts){
						// No matching row: on a first pass or with no rows, a row with an empty
						// kouwei is filled in, otherwise a new row with count 1 is appended; in
						// other cases the selected row is renamed to the new key, keeping its
						// count, and its stored weight is shown.
						if(firstClick||kouweilistbean.size()==0){
							Ykc_KouweiBean bean = new Ykc_KouweiBean();
							bean.put("kouwei", t);
							bean.put("count", "1");
							bean.put("tag", "1");
							for(Ykc_KouweiBean b:kouweilistbean){
								if(Ykc_CommonUtil.isEmpty(b.get("kouwei"))){
									b.put("kouwei", t);
									b.put("count", "1");
									weixin = true;
									kouwei_position = kouweilistbean.indexOf(b);
									break;
								}
							}
							if(!weixin){
								kouweilistbean.add(bean);
								kouwei_position = kouweilistbean.size()-1;
							}
							firstClick = false;
						}else{
							Ykc_KouweiBean bean = kouweilistbean.get(kouwei_position);
							bean.put("kouwei", t);
							if(!Ykc_CommonUtil.isEmpty(bean.get("jinliang")))
							floatNumber.setText(bean.get("jinliang"));
						}
				}
				setKouweiTag(kouwei_position);
				kouweiAdapter.notifyDataSetChanged();
			}
		}else{
			// Fewer non-empty picks than groups: a row for the partial key is appended with count
			// 1 and selected.
			Ykc_KouweiBean bean = new Ykc_KouweiBean();
			bean.put("kouwei", getKouweiS());
			bean.put("count", "1");
			kouweilistbean.add(bean);
			kouwei_position = kouweilistbean.size()-1;
			kouweiAdapter.notifyDataSetChanged();
			firstClick = false;
		}
	}

	@Override
	public void initViewListener() {
		// Tapping a row only selects it, which tells OK where to write the weight.
		kouwei_list1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Ykc_KouweiBean item  = (Ykc_KouweiBean) parent.getAdapter().getItem(position);
				kouwei_position=position;
			}
		});
		kouwei_list2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// If the name completes a combination that already has a row, that row is selected
				// without counting. Once firstClick is false and the pick count is neither 0 nor
				// menu_qty-1, the last pick is swapped for this name and the selected row renamed.
				// Otherwise the name is recorded and the next group opens, or on the last group
				// ShouKouwei counts the finished combination.
				Ykc_KouweiBean bean = (Ykc_KouweiBean) parent.getAdapter().getItem(position);
				List<Ykc_KouweiBean> list1 = kouweiAdapter.getData();
				if(isSame(bean.get("name"))&&!(kouweilistbean.size()==0)){
					setTag(position);
					setKouweiTagByKouwei(bean.get("name"));
					Ykc_KouweiBean bean1 = kouweilistbean.get(kouwei_position);
					kouweiAdapter.notifyDataSetChanged();
				}else if(!firstClick&&!(kouweistring.size()==0)&&!(kouweistring.size()==menu_qty-1)){
					Ykc_KouweiBean bean1 = kouweilistbean.get(kouwei_position);
					if(kouweistring.size()>0){
						kouweistring.remove(kouweistring.size()-1);
						kouweistring.add(bean.get("name"));
						bean1.put("kouwei",getKouweiS());
						setKouweiTagByKouwei(bean.get("name"));
					}else{
						bean1.put("kouwei",bean.get("name"));
						setKouweiTagByKouwei(bean.get("name"));
					}
					setTag(position);
					kouweiAdapter.notifyDataSetChanged();
				}else{
					if(kouwei_tag!=multItemHash.size()-1){					
						kouweistring.add(bean.get("name"));
						kouwei_tag++;
						kouwei_1Adapter.setData(kouweilist.get(kouwei_tag));
						kouwei_1Adapter.notifyDataSetChanged();
					}else{
						// ShouKouwei reads the option's tag before setTag marks it, so tapping an
						// already marked option isn't counted again.
						kouweistring.add( bean.get("name"));
						ShouKouwei(bean.get("tag"),bean.get("name"));
						setTag(position);
					}
				}
			}

		});
		left_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Nothing to go back to from the first group.
				if(kouwei_tag!=0){
					firstClick = true;
					setTag(-1);
					// With every group chosen, the row that the completion counted gives that
					// count back, and goes when it was its only one.
					if(kouweistring.size()==menu_qty){
						if(kouweilistbean.size()>0){
							Ykc_KouweiBean done = kouweilistbean.get(kouwei_position);
							double count = Double.parseDouble(done.get("count"))-1;
							if(count>0){
								done.put("count", count+"");
							}else{
								kouweilistbean.remove(kouwei_position);
							}
							if(kouwei_position>=kouweilistbean.size()){
								kouwei_position = kouweilistbean.size()-1;
								setKouweiTag(kouwei_position);
							}
							kouweiAdapter.notifyDataSetChanged();
						}
					}
					// If the current group already has a pick, it and the previous group's pick
					// are dropped: with kouwei_tag 2 and picks ["a","b","c"], the picks become
					// ["a"] and group 1 is shown. Otherwise only the previous group's pick goes,
					// e.g. kouwei_tag 1 with ["a"] becomes kouwei_tag 0 with [].
					if(kouweistring.size()>kouwei_tag){
						kouweistring.remove(kouwei_tag);
						kouweistring.remove(kouwei_tag-1);
						kouwei_1Adapter.setData(kouweilist.get(kouwei_tag-1));
						kouwei_tag--;
					}else{
						kouwei_tag--;
						kouweistring.remove(kouwei_tag);
						kouwei_1Adapter.setData(kouweilist.get(kouwei_tag));
					}
					kouwei_1Adapter.notifyDataSetChanged();
				}		
			}
		});
		right_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		cancel_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without writing KouweiMenuList, so nothing picked here is stored.
				firstClick = true;
				mDialog.dismiss();
			}
		});
		ok_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(KouweiDialog.Goods_IsFloat){
					// An empty or "0" weight is written back as "0", and rows that never got a
					// jinliang are removed through the iterator, which allows removal during the
					// loop; otherwise the typed weight goes to the selected row.
					if(TextUtils.isEmpty(floatNumber.getText())||("0".equals(floatNumber.getText().toString()))){
						floatNumber.setText("0");
						List<Ykc_KouweiBean> list = kouweiAdapter.getData();
						Iterator<Ykc_KouweiBean> iterator = list.iterator();
						while(iterator.hasNext()){
							if(Ykc_CommonUtil.isEmpty(iterator.next().get("jinliang"))){
								iterator.remove();
							}
						}
						MyTipApplication.getInstance().KouweiMenuList.put(menuitem.get("Goods_ID"),list);
					}else{
						List<Ykc_KouweiBean> list = kouweiAdapter.getData();
						if(list!=null&&list.size()>0){
							list.get(kouwei_position).put("jinliang", floatNumber.getText()+"");
						}
						MyTipApplication.getInstance().KouweiMenuList.put(menuitem.get("Goods_ID"),list);
					}
					firstClick = true;
				}else{
					List<Ykc_KouweiBean> list = kouweiAdapter.getData();
					MyTipApplication.getInstance().KouweiMenuList.put(menuitem.get("Goods_ID"),list);
				}
				
				// Runs after the put above, since it reads the rows back from KouweiMenuList.
				notifyDataSetChangedDiancai();
				
				// activity_type 1 refreshes through Common.ShowMenuTypeCount, passing 1 when
				// diancai_tag is 1 and 2 otherwise; any other value needs the activity to be a
				// DiancaiQuerenActivity, since it is cast to call ShowCaiList.
				if(activity_type == 1){//菜品界面
					if(diancai_tag == 1){
						//更新已点
						Common.ShowMenuTypeCount(1,true);
					}else {
						//更新营养
						Common.ShowMenuTypeCount(2,true);
					}
				}else{//加菜界面
					((DiancaiQuerenActivity)activity).ShowCaiList();
				}
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * 菜品的数量发生改变时，需要刷新菜品界面的菜品数量，展示的数字为saveList的集合大小，saveList为查看已点的集合（包含浮动菜品数量相加后的）
	 */
	private void notifyDataSetChangedDiancai(){
		// Totals the stored rows' counts, taking a missing or empty count as 1: counts "2.0" and
		// "" give 3.0. A zero total, as with no rows, removes the dish from saveMenuList;
		// otherwise Goods_Number is set from Common.getNum on the existing entry, or on a copy of
		// menuitem when the dish isn't listed yet.
		List<Ykc_KouweiBean> listbean = MyTipApplication.getInstance().KouweiMenuList.get(menuitem.get("Goods_ID"));
		double count = 0;
		for(Ykc_KouweiBean b:listbean){
			if(b.get("count")==null||b.get("count").equals("")){
				count = count +1;
			}else{
				count = count+ Double.parseDouble(b.get("count")) ;
			}
		}
		if(count == 0){
			MyTipApplication.getInstance().saveMenuList.remove(menuitem.get("Goods_ID"));
		}else{
			if(MyTipApplication.getInstance().saveMenuList.size()>0&&
					MyTipApplication.getInstance().saveMenuList.get(menuitem.get("Goods_ID"))!=null){
				Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(menuitem.get("Goods_ID"));
				orderlistdetailitem.put("Goods_Number", Common.getNum(count));
				MyTipApplication.getInstance().saveMenuList.put(menuitem.get("Goods_ID"), orderlistdetailitem);
			}else{
				Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();
				orderdetaillist.putAll(menuitem);
				orderdetaillist.put("Goods_Number", Common.getNum(count));
				MyTipApplication.getInstance().saveMenuList.put(menuitem.get("Goods_ID"), orderdetaillist);
			}
		}
	}
	
	/**
	 * Counts picks for which Common.getTheStringValue gives a non-empty string; ShouKouwei
	 * compares this with menu_qty to tell a complete combination from a partial one.
	 */
	private int getKouweiqtys(){
		int i = 0;
		for(String s:kouweistring){
			if(!Common.getTheStringValue(s).equals("")){
				i++;
			}
		}
		Log.e("i",i+"-");
		return i;
	}
	
	/**
	 * Requires initData to have created mDialog.
	 */
	public void showDialog(){
		mDialog.show();
	}
	
	/**
	 * Joins picks with commas, e.g. ["a","b"] gives "a,b"; with no picks the result is empty.
	 */
	private String getKouweiS(){
		String t = "";
		for(String s:kouweistring){
			if(t.equals("")){
				t = s;
			}else{
				t = t +","+s;
			}
		}
		return t;
	}
	
	/**
	 * Tells whether tapping this name yields a combination that already has a row, building the
	 * key the same way as setKouweiTagByKouwei; with one group the name itself is the key.
	 */
	private boolean isSame(String kouwei){
		if(menu_qty == 1){
			for(Ykc_KouweiBean bean:kouweilistbean){
				if(bean.get("kouwei").equals(kouwei)){
					return true;
				}
			}
			return false;
		}
		String s = "";
		if(kouwei_tag+1==menu_qty){
			for(int i = 0;i<menu_qty-1;i++){
				if(s.equals("")){
					s = kouweistring.get(i);
				}else{
					s = s + ","+kouweistring.get(i);
				}
			}
			s= s+","+kouwei;
		}else{
			s = getKouweiS()+","+kouwei;
		}
		for(Ykc_KouweiBean bean:kouweilistbean){
			if(bean.get("kouwei").equals(s)){
				return true;
			}
		}
		return false;
	}

}
