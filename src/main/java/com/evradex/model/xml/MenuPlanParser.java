/*
 * Makes BaseXmlParse decode each row element into a new Ykc_MenuPlan, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_MenuPlan;

import java.util.ArrayList;
import java.util.List;

public class MenuPlanParser extends BaseXmlParse<Ykc_MenuPlan> {

	@Override
	protected Ykc_MenuPlan getT() {
		return new Ykc_MenuPlan();
	}

	@Override
	protected List<Ykc_MenuPlan> getList() {
		return new ArrayList<Ykc_MenuPlan>();
	}
}
