/*
 * Wraps the server's report endpoints, one static method per report, each returning a
 * Ykc_ModeBean. Every method takes the same steps: look up its URL from Constant.HttpUrl, put the
 * branch id and its report-specific keys into a form map, post it with NetworkTool.postDesUri,
 * read the whole reply into a string with Ykc_NetworkTool, and pass the "root" object of the
 * parsed JSON to JsonModel.getJsonModelBean. Unlike the menu fetch, no method here looks at the
 * "error" field, so the bean is built from "root" whatever that field holds. The methods share no
 * state and can be called in any order.
 */
package com.evradex.mytip.data.ykc;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ykc_BussinessData
{
	/**
	 * 数据概览
	 * */
	public static Ykc_ModeBean OperatingReport(String branchid)
	{
		// This bean is returned as constructed when the reply is not JSON or lacks "root", since
		// the catch below only prints the stack trace.
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.OperatingReport();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		
		// new String(byte[]) names no charset, so the reply bytes are decoded with the platform
		// default.
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			// get throws JSONException when "root" is absent, which lands in the catch; the cast
			// expects "root" to hold a JSON object.
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 月份订单统计
	 * */
	public static Ykc_ModeBean OrderCountReportForMonth(String branchid,String year)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.OrderCountReportForMonth();
		
		Map<String,String> params = new HashMap<String,String>();
		// Keyed by branch and year only; no month is sent, unlike the per-day reports further
		// down.
		params.put("branchid", branchid);
		params.put("year", year);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 月份经营统计
	 * */
	public static Ykc_ModeBean CostReportForMonth(String branchid,String year)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostReportForMonth();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 根据一个月日期范围经营统计
	 * */
	public static Ykc_ModeBean CostReportForDayRange(String branchid,String year,String start,String end)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostReportForDayRange();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		// The caller's start and end go out under the keys beginday and endday beside year;
		// CostReportForRange instead sends begindate and enddate with no year.
		params.put("beginday", start);
		params.put("endday", end);
		
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 根据月份按天统计经营
	 * */
	public static Ykc_ModeBean CostReportForDay(String branchid,String year,String month)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostReportForDay();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		// month completes the year/month pair; CostReportForMonth sends year alone.
		params.put("month", month);
		
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 根据日期范围统计经营
	 * */
	public static Ykc_ModeBean CostReportForRange(String branchid,String begindate,String enddate)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostReportForRange();
		
		Map<String,String> params = new HashMap<String,String>();
		// No year key goes with this request, unlike CostReportForDayRange, so the two dates are
		// the only period bounds sent.
		params.put("branchid", branchid);
		params.put("begindate", begindate);
		params.put("enddate", enddate);
		
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 月份真实经营统计
	 * */
	public static Ykc_ModeBean CostRealReportForMonth(String branchid,String year)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		// Each CostReal method posts exactly the same keys as its Cost counterpart and differs
		// only in the URL taken from Constant.HttpUrl.
		String url = Constant.HttpUrl.CostRealReportForMonth();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 根据一个月日期范围统计真实经营
	 * */
	public static Ykc_ModeBean CostRealReportForDayRange(String branchid,String year,String start,String end)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostRealReportForDayRange();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		// Same beginday and endday keys as CostReportForDayRange, for the same start and end
		// arguments.
		params.put("beginday", start);
		params.put("endday", end);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 根据月份按天统计真实经营
	 * */
	public static Ykc_ModeBean CostRealReportForDay(String branchid,String year,String month)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostRealReportForDay();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		// Same branchid, year and month keys as CostReportForDay.
		params.put("month", month);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 根据日期范围统计真实经营
	 * */
	public static Ykc_ModeBean CostRealReportForRange(String branchid,String begindate,String enddate)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.CostRealReportForRange();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		// Same begindate and enddate keys as CostReportForRange, again with no year.
		params.put("begindate", begindate);
		params.put("enddate", enddate);
		
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 会员优惠概览
	 * */
	public static Ykc_ModeBean ReportMember(String branchid)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.ReportMember();
		
		Map<String,String> params = new HashMap<String,String>();
		// Only the branch is sent; this report takes no period, unlike the two frequency reports
		// that follow.
		params.put("branchid", branchid);
		
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 会员消费频次统计(按月)
	 * */
	public static Ykc_ModeBean ReportMemberFrequencyForMonth(String branchid,String year,String month)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.ReportMemberFrequencyForMonth();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		params.put("year", year);
		// The month variant of the frequency report posts year and month, matching the keys of
		// CostReportForDay.
		params.put("month", month);
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 会员消费频次统计(按日期范围)
	 * */
	public static Ykc_ModeBean ReportMemberFrequencyForRange(String branchid,String begindate,String enddate)
	{
		Ykc_ModeBean bean = new Ykc_ModeBean();
		
		String url = Constant.HttpUrl.ReportMemberFrequencyForRange();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("branchid", branchid);
		// The range variant posts begindate and enddate with no year, matching the keys of
		// CostReportForRange.
		params.put("begindate", begindate);
		params.put("enddate", enddate);
		
		
		String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
		JSONObject json;
		try 
		{
			json = (JSONObject)new JSONObject(is).get("root");
			bean = JsonModel.getJsonModelBean(json);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return bean;
	}
}
