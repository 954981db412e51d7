/*
 * Holds one printer's settings and the text of one group-buy or coupon receipt as plain String
 * fields, each read and written through a getter and setter pair with no checks or conversion.
 * Counts, page numbers, flags and amounts are all kept as strings, so any caller that needs a
 * number must parse the text itself. PrinterFeed keeps one of these as its printer configuration
 * next to its lists of items to print.
 */
package com.evradex.mytip.print;

/**
 * Only the implicit no-argument constructor exists, so every field is null until its setter runs;
 * code that reads any getter must allow for null.
 */
public class PrinterItem {

	/**
	 * Each printer setting below is text, not a number or boolean, so a copy count such as "2" is
	 * stored as the string "2" and any check or arithmetic happens in the caller.
	 */
	private String strIP; // IP地址
	private String strPart; // 区分码 FoodTypeCode
	private String strPartName; // 区名 FoodTypeName
	private String strPrinterKind; // 打印机型号
	private String strAlias; // 别名 AliasName
	private String strDCPage; // 打印页数
	private String strDCMPart;
	private String strDCCount; // 点餐单打印份数
	private String strAllCount;
	private String strAllPage; // 汇总联是否打印
	private String strRePrint; // 是否重打
	private String strRePrintPart; // 重打部门
	private String strRePrintCount; // 重打份数
	private String strRePrintPartName; // 重打部门名称

	// 其他单据信息
	private String strDCTable;
	private String strCuCount; // 沽清单打印份数
	private String strJiePage; // 交接班打印页数
	private String strJieCount; // 交接班打印份数
	private String strCFCount; // 出餐单打印份数
	private String strCFMPart; //  分批合并
	private String strCFPage; // 出餐单打印页数
	
	private String strCuPage; // 沽清单打印页数
	private String strReportPage; // 营业日报打印页数
	private String strReportCount; // 营业日报打印份数

	/**
	 * The receipt fields from here on have names that start with an upper-case letter, and several
	 * setters below depend on that to tell field from parameter.
	 */
	private String NowTime; // 当前时间
	private String TuanGou_Title; //团购名称
	private String TuanGouOrder_MemberName; // 买方姓名
	private String TuanGouOrder_PostMobile; // 买方联系方式
	private String TuanGouOrder_BuyCount; //  购买数量
	private String BranchName; // 门店名称
	private String TuanGou_FromTime; // 开始使用日期
	private String TuanGou_EndTime; // 过期日期
	
	private String TuanGouOrder_TotelAmount; // 原价
	private String TuanGouOrder_PayAmount; // 实收（折扣）
	private String NCouponLabel;
	private String CouponedPrice; // 团购抵扣
	private String TuanGouOrder_UpTime; // 消费时间
	private String TuanGouOrder_Num; // 流水号
	private String TuanGouOrder_UseState; // 劵状态
	private String OnlineBankPayAmount; // 刷卡金额
	private String OnlineBankPayType; // 刷卡类型

	public String getBranchName() {
		return BranchName;
	}
	public void setBranchName(String branchName) {
		this.BranchName = branchName;
	}
	
	/**
	 * The receipt fields store whatever text the caller passed, so the order number keeps any
	 * padding or spacing it arrived with.
	 */
	public String getTuanGouOrder_Num() {
		return TuanGouOrder_Num;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so this plain
	 * assignment reaches the field; a parameter spelled exactly like the field would assign to
	 * itself and leave the field null.
	 */
	public void setTuanGouOrder_Num(String tuanGouOrder_Num) {
		TuanGouOrder_Num = tuanGouOrder_Num;
	}
	public String getTuanGou_Title() {
		return TuanGou_Title;
	}
	public void setTuanGou_Title(String tuanGou_Title) {
		this.TuanGou_Title = tuanGou_Title;
	}
	public String getTuanGouOrder_MemberName() {
		return TuanGouOrder_MemberName;
	}
	public void setTuanGouOrder_MemberName(String tuanGouOrder_MemberName) {
		this.TuanGouOrder_MemberName = tuanGouOrder_MemberName;
	}
	public String getTuanGouOrder_PostMobile() {
		return TuanGouOrder_PostMobile;
	}
	public void setTuanGouOrder_PostMobile(String tuanGouOrder_PostMobile) {
		this.TuanGouOrder_PostMobile = tuanGouOrder_PostMobile;
	}
	public String getTuanGouOrder_UseState() {
		return TuanGouOrder_UseState;
	}
	public void setTuanGouOrder_UseState(String tuanGouOrder_UseState) {
		TuanGouOrder_UseState = tuanGouOrder_UseState;
	}
	public String getTuanGouOrder_BuyCount() {
		return TuanGouOrder_BuyCount;
	}
	public void setTuanGouOrder_BuyCount(String tuanGouOrder_BuyCount) {
		this.TuanGouOrder_BuyCount = tuanGouOrder_BuyCount;
	}
	public String getTuanGouOrder_TotelAmount() {
		return TuanGouOrder_TotelAmount;
	}
	public void setTuanGouOrder_TotelAmount(String tuanGouOrder_TotelAmount) {
		this.TuanGouOrder_TotelAmount = tuanGouOrder_TotelAmount;
	}
	public String getTuanGouOrder_PayAmount() {
		return TuanGouOrder_PayAmount;
	}
	public void setTuanGouOrder_PayAmount(String tuanGouOrder_PayAmount) {
		this.TuanGouOrder_PayAmount = tuanGouOrder_PayAmount;
	}
	public String getTuanGouOrder_UpTime() {
		return TuanGouOrder_UpTime;
	}
	public void setTuanGouOrder_UpTime(String tuanGouOrder_UpTime) {
		TuanGouOrder_UpTime = tuanGouOrder_UpTime;
	}
	public String getTuanGou_FromTime() {
		return TuanGou_FromTime;
	}
	public void setTuanGou_FromTime(String tuanGou_FromTime) {
		TuanGou_FromTime = tuanGou_FromTime;
	}
	public String getTuanGou_EndTime() {
		return TuanGou_EndTime;
	}
	public void setTuanGou_EndTime(String tuanGou_EndTime) {
		TuanGou_EndTime = tuanGou_EndTime;
	}
	public String getNowTime() {
		return NowTime;
	}
	public void setNowTime(String nowTime) {
		NowTime = nowTime;
	}
	/**
	 * strPartName has a second pair of accessors, getStrName and setStrName, further down; both
	 * pairs read and write this one field, so a value set through either is seen by both.
	 */
	public String getStrPartName() {
		return strPartName;
	}
	public void setStrPartName(String strPartName) {
		this.strPartName = strPartName;
	}
	public String getOnlineBankPayAmount() {
		return OnlineBankPayAmount;
	}
	public void setOnlineBankPayAmount(String onlineBankPayAmount) {
		OnlineBankPayAmount = onlineBankPayAmount;
	}
	public String getOnlineBankPayType() {
		return OnlineBankPayType;
	}
	public void setOnlineBankPayType(String onlineBankPayType) {
		OnlineBankPayType = onlineBankPayType;
	}
	/**
	 * Amounts such as this one are kept as text exactly as supplied, so decimal places and
	 * currency formatting are whatever the caller put in.
	 */
	public String getCouponedPrice() {
		return CouponedPrice;
	}
	public void setCouponedPrice(String couponedPrice) {
		CouponedPrice = couponedPrice;
	}
	public String getNCouponLabel() {
		return NCouponLabel;
	}
	public void setNCouponLabel(String nCouponLabel) {
		NCouponLabel = nCouponLabel;
	}

	
	public String getStrAllCount() {
		return strAllCount;
	}
	public void setStrAllCount(String strAllCount) {
		this.strAllCount = strAllCount;
	}
	/**
	 * Although strAllPage is described as a yes or no setting, it is a String, so how true and
	 * false are written is up to the code that sets and reads it.
	 */
	public String getStrAllPage() {
		return strAllPage;
	}
	public void setStrAllPage(String strAllPage) {
		this.strAllPage = strAllPage;
	}
	/**
	 * strRePrint is likewise a text flag with no fixed encoding enforced here.
	 */
	public String getStrRePrint() {
		return strRePrint;
	}
	public void setStrRePrint(String strRePrint) {
		this.strRePrint = strRePrint;
	}
	public String getStrRePrintPart() {
		return strRePrintPart;
	}
	public void setStrRePrintPart(String strRePrintPart) {
		this.strRePrintPart = strRePrintPart;
	}
	public String getStrRePrintCount() {
		return strRePrintCount;
	}
	public void setStrRePrintCount(String strRePrintCount) {
		this.strRePrintCount = strRePrintCount;
	}
	public String getStrRePrintPartName() {
		return strRePrintPartName;
	}
	public void setStrRePrintPartName(String strRePrintPartName) {
		this.strRePrintPartName = strRePrintPartName;
	}
	/**
	 * The IP address is held as text with no format check; an empty or malformed value passes
	 * through unchanged.
	 */
	public String getStrIP() {
		return strIP;
	}
	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}
	public String getStrPart() {
		return strPart;
	}
	public void setStrPart(String strPart) {
		this.strPart = strPart;
	}
	/**
	 * Returns strPartName, the same field as getStrPartName, not a separate name field.
	 */
	public String getStrName() {
		return strPartName;
	}
	/**
	 * Overwrites strPartName, so calling this after setStrPartName replaces that value, and the
	 * reverse order does the same.
	 */
	public void setStrName(String strName) {
		this.strPartName = strName;
	}
	public String getStrPrinterKind() {
		return strPrinterKind;
	}
	public void setStrPrinterKind(String strPrinterKind) {
		this.strPrinterKind = strPrinterKind;
	}
	public String getStrAlias() {
		return strAlias;
	}
	public void setStrAlias(String strAlias) {
		this.strAlias = strAlias;
	}
	public String getStrDCPage() {
		return strDCPage;
	}
	public void setStrDCPage(String strDCPage) {
		this.strDCPage = strDCPage;
	}
	public String getStrDCMPart() {
		return strDCMPart;
	}
	public void setStrDCMPart(String strDCMPart) {
		this.strDCMPart = strDCMPart;
	}
	public String getStrDCCount() {
		return strDCCount;
	}
	public void setStrDCCount(String strDCCount) {
		this.strDCCount = strDCCount;
	}
	public String getStrCFPage() {
		return strCFPage;
	}
	public void setStrCFPage(String strCFPage) {
		this.strCFPage = strCFPage;
	}
	public String getStrCFMPart() {
		return strCFMPart;
	}
	public void setStrCFMPart(String strCFMPart) {
		this.strCFMPart = strCFMPart;
	}
	public String getStrCFCount() {
		return strCFCount;
	}
	public void setStrCFCount(String strCFCount) {
		this.strCFCount = strCFCount;
	}
	public String getStrJiePage() {
		return strJiePage;
	}
	public void setStrJiePage(String strJiePage) {
		this.strJiePage = strJiePage;
	}
	public String getStrJieCount() {
		return strJieCount;
	}
	public void setStrJieCount(String strJieCount) {
		this.strJieCount = strJieCount;
	}
	public String getStrCuCount() {
		return strCuCount;
	}
	public void setStrCuCount(String strCuCount) {
		this.strCuCount = strCuCount;
	}
	public String getStrCuPage() {
		return strCuPage;
	}
	public void setStrCuPage(String strCuPage) {
		this.strCuPage = strCuPage;
	}
	public String getStrReportPage() {
		return strReportPage;
	}
	public void setStrReportPage(String strReportPage) {
		this.strReportPage = strReportPage;
	}
	public String getStrReportCount() {
		return strReportCount;
	}
	public void setStrReportCount(String strReportCount) {
		this.strReportCount = strReportCount;
	}
	/**
	 * strDCTable is listed with the other document settings and, like every field here, has no
	 * default and no validation.
	 */
	public String getStrDCTable() {
		return strDCTable;
	}
	public void setStrDCTable(String strDCTable) {
		this.strDCTable = strDCTable;
	}	
}
