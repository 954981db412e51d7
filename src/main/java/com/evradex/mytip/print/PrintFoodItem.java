/*
 * A plain holder for one dish line of a print sheet, with 21 String fields and no checks,
 * conversion or defaults, so any field a parser never sets stays null and layouts reading it must
 * allow for that. Fourteen fields have both a getter and a setter. Seven fields (couponprice,
 * iscoupon, menuId, partid, partname, planItem and type) have only setters, so values written to
 * them cannot be read back through this class.
 */
package com.evradex.mytip.print;

/**
 * 打印单上的一项菜品：解析器从打印 XML 读入，各打印样式按字段排版。
 * 所有值保持服务器给出的文本形式。
 */
public class PrintFoodItem {

	private String callup;
	private String code;
	private String couponprice;
	private String guige;
	private String iscoupon;
	private String isplan;
	private String menucode;
	private String menuId;
	/**
	 * The only field PrintCuiCaiOutXmlParse fills: each Menu_Name text goes here, one item per
	 * name.
	 */
	private String name;
	private String number;
	private String partid;
	private String partname;
	private String planID;
	private String planItem;
	private String price;
	private String remark;
	private String scanCode;
	private String summary;
	private String time;
	private String type;
	private String unit;

	public String getCallup() {
		return callup;
	}

	public void setCallup(String callup) {
		this.callup = callup;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponprice(String couponprice) {
		this.couponprice = couponprice;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public void setIscoupon(String iscoupon) {
		this.iscoupon = iscoupon;
	}

	public String getIsplan() {
		return isplan;
	}

	public void setIsplan(String isplan) {
		this.isplan = isplan;
	}

	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPartid(String partid) {
		this.partid = partid;
	}

	public void setPartname(String partname) {
		this.partname = partname;
	}

	public String getPlanID() {
		return planID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}

	public void setPlanItem(String planItem) {
		this.planItem = planItem;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getScanCode() {
		return scanCode;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
