package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One branch department row (BRANCH_PART), kept as field name to value.
 */
public class Ykc_BranchDepartment extends BaseBeanJson {
}
