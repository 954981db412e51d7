/*
 * Holds one dish line of a report print as plain strings: id, name, quantity, unit and amount.
 * Values are stored as given, with no parsing or checks.
 */
package com.evradex.model.print;

/**
 * 营业报表打印中的一项菜品（编号、名称、数量、单位、金额），由 ykc_print_TypeReport_XmlParse 读入。
 */
public class Ykc_PrintFoodItem {

	private String menuId;
	private String name;
	private String number;
	/**
	 * The amount stays text; nothing here converts it to a number.
	 */
	private String price;
	private String unit;

	public String getMenuId() {
		return menuId;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
