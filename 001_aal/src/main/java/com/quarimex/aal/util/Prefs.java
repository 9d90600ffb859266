package com.quarimex.aal.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.Set;

/**
 * A wrapper for SharedPreferences, allowing you to easily access or modify preferences.
 * This class is not thread-safe; every change is commit()ted immediately.
 */
@TargetApi(11)
@State(DevelopmentState.PRODUCTION)
public class Prefs {

	/**
	 * The constructors always overwrite this initial value.
	 */
	private String prefsFileName = "MyPrefs";
	private SharedPreferences prefs;

	private static final String LIST = "jsonlist";
	private static final String MAP = "jsonmap";

	private final Context context;

	/**
	 * Returns an new Prefs object using the default file name, "MyPrefs"
	 * @param context
	 */
	public Prefs(Context context) {
		// The same name as the field's initial value, so both constructors open "MyPrefs" unless a
		// name is given.
		this(context, "MyPrefs");
	}

	/**
	 * Creates a Prefs object using the file name passed in by fileName
	 * @param context
	 * @param fileName
	 */
	public Prefs(Context context, final String fileName) {
		this.context = context;
		this.prefsFileName = fileName;
		loadPrefsInstance();
	}

	/**
	 * Use only this method if you need to change the prefs file name;
	 * the object will automatically open the prefs file
	 * using this new file name. If the prefs file already exists,
	 * it will return that prefs file. The original filename
	 * will not be deleted.
	 * @param filename
	 * @deprecated File names should be passed in through the constructor
	 */
	@Deprecated
	public void setFileName(final String filename) {
		this.prefsFileName = filename;
		// The prefs are reopened under the new name; values in the previous file stay there
		// untouched.
		loadPrefsInstance();
	}

	/**
	 * Get the name of the preference file
	 * @return
	 */
	public String getFileName() {
		return this.prefsFileName;
	}

	public void storeBoolean(String tag, boolean valueToStore) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(tag, valueToStore);
		// commit() writes to disk synchronously on the calling thread, so each store call blocks
		// until written.
		edit.commit();
	}

	public void storeInt(String tag, int valueToStore) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(tag, valueToStore);
		edit.commit();
	}

	public void storeLong(String tag, long valueToStore) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(tag, valueToStore);
		edit.commit();
	}

	public void storeString(String tag, String valueToStore) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(tag, valueToStore);
		edit.commit();
	}

	public void storeStringSet(String tag, Set<String> strings) {
		// Do not modify the set after storing it, nor the one returned by getStringSet;
		// SharedPreferences may keep that same instance.
		prefs.edit().putStringSet(tag, strings).commit();
	}

	public Set<String> getStringSet(String tag) {
		// This returns null when the key is absent, unlike the other getters.
		return prefs.getStringSet(tag, null);
	}

	public boolean getBoolean(String tag) {
		// A missing key reads as false, 0 or "", so an unset key cannot be told from a stored
		// default. Use the defValue overloads when that matters.
		return prefs.getBoolean(tag, false);
	}

	public int getInt(String tag) {
		// Reading a key that was stored as a different type throws ClassCastException.
		return prefs.getInt(tag, 0);
	}

	public long getLong(String tag) {
		return prefs.getLong(tag, 0);
	}

	public String getString(String tag) {
		return prefs.getString(tag, "");
	}

	public boolean getBoolean(String tag, boolean defValue) {
		return prefs.getBoolean(tag, defValue);
	}

	public int getInt(String tag, int defValue) {
		return prefs.getInt(tag, defValue);
	}

	public long getLong(String tag, long defValue) {
		return prefs.getLong(tag, defValue);
	}

	public String getString(String tag, String defValue) {
		return prefs.getString(tag, defValue);
	}


	private void loadPrefsInstance() {
		// Prefs opened with the same file name share one underlying store, so writes through one
		// are seen by the other.
		prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
	}
}
