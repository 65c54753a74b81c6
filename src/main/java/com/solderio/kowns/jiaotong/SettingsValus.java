/*
 * Static helpers that read and write single boolean, string, int and long values in the
 * app-private preferences file named "data", so every caller shares one key space. Each setter
 * writes with commit before returning, and each getter opens the same file afresh on every call.
 */
package com.solderio.kowns.jiaotong;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsValus { //读取key的数据
	public static boolean getValusBoolean(Context context,String key, boolean default_Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// Returns default_Valuse when the key has never been written. A key stored under another
		// type makes the getter throw ClassCastException, so each key must keep one type.
		return sp.getBoolean(key, default_Valuse);
		
	}
	public static void setValusBoolean(Context context,String key, boolean Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean(key, Valuse);
		// commit writes to disk before returning, so another screen can read the value at once.
		// Its success result is discarded.
		editor.commit();
		
	}
	
	public static String getValusString(Context context,String key, String default_Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sp.getString(key, default_Valuse);
		
	}
	public static void setValusString(Context context,String key, String Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putString(key, Valuse);
		editor.commit();
		
	}
	
	public static int getValusInt(Context context,String key, int default_Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// ShowAll reads "studyid" through this method with default 1, so an unset category falls
		// back to the first set.
		return sp.getInt(key, default_Valuse);
		
	}
	public static void setValusInt(Context context,String key, int Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putInt(key, Valuse);
		editor.commit();
		
	}
	
	public static long getValusLong(Context context,String key, long default_Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sp.getLong(key, default_Valuse);
		
	}
	public static void setValusLong(Context context,String key, long Valuse)
	{	
		SharedPreferences sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putLong(key, Valuse);
		editor.commit();
		
	}
}
