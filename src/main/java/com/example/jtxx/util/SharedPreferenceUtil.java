/*
 * Wraps one app-private SharedPreferences file in a lazily created singleton, keyed by the
 * getKey() of IContants values, or by raw strings for longs. Primitive values go straight through
 * the Android API. Lists and other objects are Java-serialized, Base64-encoded and stored as
 * strings, then decoded and deserialized on read. getInstance must run before any other method,
 * because they all use the static preferences field it fills. Every write uses commit(), so it
 * blocks until the value is saved.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.example.jtxx.enums.IContants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SharedPreferenceUtil {

	private static SharedPreferences preferences;
	private static SharedPreferenceUtil sharedPreferenceUtil;
	
	private SharedPreferenceUtil(){
	}
	
	/**
	 * Only the first call's context opens the store; later calls reuse it and ignore their context
	 * argument.
	 */
	public static SharedPreferenceUtil getInstance(Context context){
		if(sharedPreferenceUtil == null){
			sharedPreferenceUtil = new SharedPreferenceUtil();
		}
		if(preferences == null){
			preferences = context.getSharedPreferences("JtShopping", Context.MODE_PRIVATE);
		}
		return sharedPreferenceUtil;
	}
	
	public void setBooleanValue(IContants con,boolean value){
		preferences.edit().putBoolean(con.getKey(), value).commit();
	}
	
	public boolean getBooleanValue(IContants con,boolean value){
		return preferences.getBoolean(con.getKey(), value);
	}
	
	public void setStringValue(IContants con,String value){
		preferences.edit().putString(con.getKey(), value).commit();
	}
	
	public String getStringValue(IContants con){
		return preferences.getString(con.getKey(), "");
	}
	
	public void setIntValue(IContants con,int value){
		preferences.edit().putInt(con.getKey(), value).commit();
	}
	
	public int getIntValue(IContants con,int value){
		return preferences.getInt(con.getKey(), value);
	}
	
	public void setLongValue(IContants con,Long value){
		// The Long is unboxed here, so a null value throws NullPointerException before anything is
		// written.
		preferences.edit().putLong(con.getKey(), value).commit();
	}
	public void setLongValue(String key,Long value){
		preferences.edit().putLong(key, value).commit();
	}
	
	public long getLongValue(IContants con,long value){
		return preferences.getLong(con.getKey(), value);
	}
	
	public long getLongValue(String key,long value){
		return preferences.getLong(key, value);
	}
	
	/**
	 * The list and its elements must be Serializable; otherwise writeObject throws
	 * NotSerializableException, an IOException, and nothing is stored.
	 */
	public void setListValue(IContants con,List value) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		String SceneListString;
		oos = new ObjectOutputStream(baos);
		oos.writeObject(value);
		// Base64.DEFAULT inserts line breaks into the text, and Base64.decode on the read side
		// accepts them.
		SceneListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(con.getKey(),SceneListString);
		editor.commit();
	}
	
	public void setObjectValue(IContants con,String code,Object value) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		String SceneListString;
		oos = new ObjectOutputStream(baos);
		oos.writeObject(value);
		SceneListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		SharedPreferences.Editor	editor = preferences.edit();
		// The stored key is the constant's key with code appended, so key "user" and code "42"
		// give "user42"; getObjectValue builds the same key to read it back.
		editor.putString(new StringBuffer(con.getKey()).append(code).toString(),SceneListString);
		editor.commit();
	}

	@SuppressWarnings("unchecked")
	public <T>	List<T> getListValue(IContants con , List<T> value) throws ClassNotFoundException, IOException{
		// An absent key returns the caller's default unchanged, without any decoding.
		if(!preferences.contains(con.getKey())){
			return value;
		}
		String productBase64 = preferences.getString(con.getKey(), value.toString());
		byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		ObjectInputStream ois = null;
		List<T> SceneList;
		ois = new ObjectInputStream(bais);
		// The cast is unchecked, so a wrong element type only surfaces when the elements are used.
		SceneList = (List<T>) ois.readObject();
		ois.close();
		return SceneList;
	}
	
	@SuppressWarnings("unchecked")
	public <T>	T getObjectValue(IContants con,String code , T value) throws ClassNotFoundException, IOException{
		String key = new StringBuffer(con.getKey()).append(code).toString();
		if(!preferences.contains(key)){
			return value;
		}
		String productBase64 = preferences.getString(key, value.toString());
		byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		ObjectInputStream ois = null;
		T SceneList;
		ois = new ObjectInputStream(bais);
		SceneList = (T) ois.readObject();
		ois.close();
		return SceneList;
	}
	
	/**
	 * Does the same as setObjectValue without a code suffix; getObject reads the value back.
	 */
	public void setObject(IContants con,Object value) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		String SceneListString;
		oos = new ObjectOutputStream(baos);
		oos.writeObject(value);
		SceneListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(con.getKey(),SceneListString);
		editor.commit();
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getObject(IContants con , Class<T> value) throws ClassNotFoundException, Exception{
		String productBase64 = preferences.getString(con.getKey(), value.toString());
		byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		ObjectInputStream ois = null;
		T SceneList;
		ois = new ObjectInputStream(bais);
		SceneList = (T) ois.readObject();
		ois.close();
		return SceneList;
	}
	
	
}
