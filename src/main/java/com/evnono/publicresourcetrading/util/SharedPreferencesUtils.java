/*
 * Stores and reads simple values in the private preferences file "data". put and get choose the
 * typed SharedPreferences call from the runtime type of the value or default, and the overloads
 * without a Context use MyApplication.getContext(). remove and clear use the Context stored by
 * setContext instead, so setContext must be called before either.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnono.publicresourcetrading.base.application.MyApplication;

public class SharedPreferencesUtils {

  public static final String DATA = "data";
  private static Context cont=null;

  /**
   * 设置用于移除和清空数据的Context
   */
  public static void setContext(Context context){
    cont = context;
  }

  /**
   * 存储
   */
  public static void put(Context context,String key,Object value){
    // Values that ValidateUtil.isEmpty reports as empty are never written, so an older value under
    // the key stays.
    if (!ValidateUtil.isEmpty(value)) {
      SharedPreferences preferences = context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      // Types other than String, Integer, Boolean, Float and Long add nothing, and commit then
      // writes no change.
      if(value instanceof String)
        editor.putString(key, (String)value);
      else if(value instanceof Integer)
        editor.putInt(key,(Integer) value);
      else if(value instanceof Boolean)
        editor.putBoolean(key,(Boolean)value);
      else if(value instanceof Float)
        editor.putFloat(key,(Float)value);
      else if(value instanceof Long)
        editor.putLong(key,(Long)value);
      // commit writes synchronously, unlike remove and clear below, which use the asynchronous
      // apply.
      editor.commit();
    }
  }
  public static void put(String key,Object value){
    put(MyApplication.getContext(),key,value);
  }

  /**
   * 获取保存的数据
   */
  public static Object get(Context context,String key,Object defaultObject){
    // The type comes from the default's class name, so defaultObject must be non-null; passing 0
    // returns an Integer, 0L a Long. Reading a key stored under another type throws
    // ClassCastException.
    String type = defaultObject.getClass().getSimpleName();
    SharedPreferences sharedPreferences = context
        .getSharedPreferences(DATA, Context.MODE_PRIVATE);
    if("String".equals(type)){
      return sharedPreferences.getString(key, (String)defaultObject);
    }else if("Integer".equals(type)){
      return sharedPreferences.getInt(key, (Integer)defaultObject);
    }else if("Boolean".equals(type)){
      return sharedPreferences.getBoolean(key, (Boolean)defaultObject);
    }else if("Float".equals(type)){
      return sharedPreferences.getFloat(key, (Float)defaultObject);
    }else if("Long".equals(type)){
      return sharedPreferences.getLong(key, (Long)defaultObject);
    }else {
      return  null;
    }
  }
  public static Object get(String key,Object defaultObject){
    return get(MyApplication.getContext(),key,defaultObject);
  }

  public static void remove(String key){
    remove(MyApplication.getContext(),key);
  }

  /**
   * 清空所有数据（使用setContext设置的Context）
   */
  public static void clear(){
    SharedPreferences sharedPreferences = cont
        .getSharedPreferences(DATA, Context.MODE_PRIVATE);
    sharedPreferences.edit().clear().apply();
  }

  /**
   * 移除指定数据（使用setContext设置的Context）
   */
  public static void remove(Context context,String key){
    SharedPreferences sharedPreferences = cont
        .getSharedPreferences(DATA, Context.MODE_PRIVATE);
    sharedPreferences.edit().remove(key).apply();
  }
}
