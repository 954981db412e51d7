/*
 * Checks JsonModelNew.getJSONType on four replies: one starting with a brace is an object, one
 * with a bracket is an array, and XML or empty text is an error.
 */
package com.evradex.model.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.evradex.model.json.JsonModelNew.JSON_TYPE;

public class JsonModelNewTest {

	@Test
	public void firstCharacterDecidesTheKindOfReply() {
		assertEquals(JSON_TYPE.JSON_TYPE_OBJECT, JsonModelNew.getJSONType("{\"root\":[]}"));
		assertEquals(JSON_TYPE.JSON_TYPE_ARRAY, JsonModelNew.getJSONType("[1]"));
		assertEquals(JSON_TYPE.JSON_TYPE_ERROR, JsonModelNew.getJSONType("<xml/>"));
		assertEquals(JSON_TYPE.JSON_TYPE_ERROR, JsonModelNew.getJSONType(""));
	}
}
