package com.evradex.model.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evradex.model.bean.Marketing;
import com.evradex.model.bean.Ykc_MenuItemJson;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.bean.BaseBean;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.mytip.bean.TcItem;
import com.evradex.mytip.xml.CaiWuParser;
import com.evradex.mytip.xml.MenuItemsParser;
import com.evradex.mytip.xml.ReportTcParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parsers that fill the beans, one test a family, on replies in the form each reads. The
 * Base64 row parsers (BaseXmlParse) and JsonModel's one-level split are driven through the app by
 * the order-management jobs (OrderHisActivity, OrderLiveDetailActivity); only their broken replies
 * are here.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private static InputStream reply(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void base64RowParsersKeepTheRowsBeforeABrokenReply() {
		String row = "<row><Order_OrderCode>" + b64("20261216001") + "</Order_OrderCode><Order_TableName>" + b64("A1") + "</Order_TableName></row>";
		// Cut off in the middle of the second row.
		List<Ykc_OrderList> orders = new OrderListParser().getData(reply("<root>" + row + "<row><Order_OrderCode>" + b64("x")));
		assertEquals(1, orders.size());
		assertEquals("A1", orders.get(0).get("Order_TableName"));
		// A field outside any row ends the parse with what it has.
		assertEquals(0, new OrderListParser().getData(reply("<root><Order_OrderCode>" + b64("1") + "</Order_OrderCode>" + row + "</root>")).size());
		assertEquals(0, new OrderListParser().getData(null).size());

		// The second base of the same form reads the same reply.
		List<Ykc_MenuItemJson> dishes = new MenuItemsParser().getData(reply("<root><row><Goods_Name>" + b64("宫保鸡丁") + "</Goods_Name><Goods_Price>"
				+ b64("32") + "</Goods_Price></row><row><Goods_Name>" + b64("拍黄瓜") + "</Goods_Name></row></root>"));
		assertEquals(2, dishes.size());
		assertEquals("宫保鸡丁", dishes.get(0).get("Goods_Name"));
		assertEquals("32", dishes.get(0).get("Goods_Price"));
		assertNull(dishes.get(1).get("Goods_Price"));
		assertEquals(1, new MenuItemsParser().getData(reply("<root>" + row.replace("Order_", "Goods_") + "<row><Goods_Name>")).size());
	}

	@Test
	public void plainRowParsersKeepTheTextAsSent() {
		List<Marketing> items = new CaiWuParser().getData(reply("<root><row><ShouZhiType_ID>3</ShouZhiType_ID><ShouZhiType_Name>水电费</ShouZhiType_Name></row>"
				+ "<row><ShouZhiType_ID>4</ShouZhiType_ID><ShouZhiType_Name>房租</ShouZhiType_Name></row></root>"));
		assertEquals(2, items.size());
		assertEquals("水电费", items.get(0).get("ShouZhiType_Name"));
		assertEquals("4", items.get(1).get("ShouZhiType_ID"));
		assertEquals(1, new CaiWuParser().getData(reply("<root><row><ShouZhiType_ID>3</ShouZhiType_ID></row><row><ShouZhiType_ID>")).size());
		assertNull(new CaiWuParser().getData(null));
	}

	@Test
	public void menuParserRowsBecomeTablesThatSqliteLoads() throws Exception {
		// The menu reply's rows, as the menu download reads them, become one table's SQL; more
		// than 500 rows go in two statements, which SQLite takes one at a time.
		StringBuilder json = new StringBuilder("{\"result2\":[");
		for (int i = 1; i <= 501; i++) {
			json.append(i > 1 ? "," : "").append("{\"Goods_ID\":\"").append(i).append("\",\"Goods_Name\":\"O'Brien 鸡丁 ").append(i).append("\"}");
		}
		List<BaseBeanJson> rows = JsonModel.getJsonModelBean(new JSONObject(json.append("]}").toString())).getList("result2");
		XmlSqlSet sql = new BaseXmlParse_menu().getSQLString("MENU_BASIC_INFO", rows);
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL(sql.getStrCreatSql().toString());
		String[] statements = sql.getStrInsertSql().toString().split("#--@-#");
		assertEquals(2, statements.length);
		for (String statement : statements) {
			db.execSQL(statement);
		}
		try (Cursor c = db.rawQuery("SELECT COUNT(*), MAX(Goods_Name) FROM MENU_BASIC_INFO WHERE Goods_Name LIKE 'O''Brien%'", null)) {
			c.moveToFirst();
			assertEquals(501, c.getInt(0));
		}
		try (Cursor c = db.rawQuery("SELECT Goods_Name FROM MENU_BASIC_INFO WHERE Goods_ID = '501'", null)) {
			c.moveToFirst();
			assertEquals("O'Brien 鸡丁 501", c.getString(0));
		}
		assertEquals("", new BaseXmlParse_menu().getSQLString("MENU_TYPE", null).getStrCreatSql().toString());

		// Its own XML reader: Base64 fields; a stray row end adds nothing twice.
		List<BaseBean> beans = new BaseXmlParse_menu().getData(reply("<root><row><GoodsType_ID>" + b64("1") + "</GoodsType_ID><GoodsType_Name>"
				+ b64("热菜") + "</GoodsType_Name></row></row></root>"));
		assertEquals(1, beans.size());
		assertEquals("热菜", beans.get(0).get("GoodsType_Name"));
	}

	@Test
	public void dom4jReportParserReadsTheRecordsUnderTuiInfo() {
		List<TcItem> items = new ReportTcParser().getData(reply("<root><total>" + b64("2") + "</total><tuiInfo><item><Goods_Name>" + b64("宫保鸡丁")
				+ "</Goods_Name><Tui_Count>" + b64("1") + "</Tui_Count></item><item><Goods_Name>" + b64("拍黄瓜") + "</Goods_Name><Tui_Count>"
				+ b64("2") + "</Tui_Count></item></tuiInfo></root>"));
		assertEquals(2, items.size());
		assertEquals("宫保鸡丁", items.get(0).get("Goods_Name"));
		assertEquals("2", items.get(1).get("Tui_Count"));
		// No records part, or a reply that is not XML: nothing.
		assertNull(new ReportTcParser().getData(reply("<root><total>" + b64("0") + "</total></root>")));
		assertNull(new ReportTcParser().getData(reply("网络异常")));
	}

	@Test
	public void jsonModelDropsOnlyWhatIsBroken() throws Exception {
		JSONObject root = new JSONObject("{\"error\":\"0\",\"result\":[{\"Order_OrderCode\":\"20261216001\",\"Goods\":{\"a\":1}}],\"result3\":{\"Old_TableName\":\"\"}}");
		List<Ykc_OrderList> orders = JsonModel.getJsonModelBean(root, "result");
		assertEquals("20261216001", orders.get(0).get("Order_OrderCode"));
		assertEquals("{\"a\":1}", orders.get(0).get("Goods"));
		// A reply without the list gives none, not an error.
		assertTrue(JsonModel.getJsonModelBean(new JSONObject("{\"error\":\"0\"}"), "result").isEmpty());
		Ykc_ModeBean bean = JsonModel.getJsonModelBean(root);
		assertEquals("0", bean.get("error"));
		assertEquals("", bean.getHash("result3").get("Old_TableName"));
	}
}
