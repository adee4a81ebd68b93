/*
 * Saves and reads boolean flags by key in a SharedPreferences store, using one editor created at
 * construction for every write.
 */
package cn.renvafen.stone.model;

import android.content.SharedPreferences;

public class BuyInfo {
	SharedPreferences mPreferences;
	SharedPreferences.Editor preferencesEditor;

	public BuyInfo(SharedPreferences sp) {
		mPreferences = sp;
		preferencesEditor = mPreferences.edit();
	}

	public void putBool(String key, boolean value) {
		preferencesEditor.putBoolean(key, value);
		// Commits synchronously after each put, so the value is stored before the method returns.
		preferencesEditor.commit();
	}

	public boolean getBool(String key, boolean defaultVal) {
		return mPreferences.getBoolean(key, defaultVal);
	}

	public boolean isContain(String key) {

		return mPreferences.contains(key);
	}

}
