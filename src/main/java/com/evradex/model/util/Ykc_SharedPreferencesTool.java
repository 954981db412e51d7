package com.evradex.model.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Ykc_SharedPreferencesTool {
	
    /**
    *clearConfig with SharedPreferences
    */
    public static void DeleteData(Context context)
    {
    	// Clears every key in the shared file; commit writes synchronously.
    	SharedPreferences sp = context.getSharedPreferences("YKC" + Ykc_Constant.YKC_Init.YKC_TAG, Context.MODE_PRIVATE);
    	sp.edit().clear().commit();
    }
	/**
	 * save data with SharedPreferences
	 * @param context
	 * @param path
	 * @param data
	 */
	public static void saveData(Context context,String path,String data)
	{
		// All three methods use the same file name.
		SharedPreferences sp =context.getSharedPreferences("YKC" + Ykc_Constant.YKC_Init.YKC_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(path, data);
		ed.commit();
	}
	
	/**
	 * get data in SharedPreferences
	 * @param context
	 * @param path
	 * @return
	 */
	public static String getData(Context context,String path)
	{
		SharedPreferences sp=context.getSharedPreferences("YKC" + Ykc_Constant.YKC_Init.YKC_TAG, Context.MODE_PRIVATE); 
		// Returns null for a path that was never saved or was cleared by DeleteData.
		return sp.getString(path, null);
	}

}
