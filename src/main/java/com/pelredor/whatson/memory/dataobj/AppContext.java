package com.pelredor.whatson.memory.dataobj;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelredor.whatson.memory.utils.Utils;

/**
 * The application. It hands itself to Utils, through which DBManager opens the database, and
 * keeps the boolean settings, keyed by the text of a string resource.
 */
public class AppContext extends Application {

	SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
		Utils.getInstance().initUtils(this);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
	}

	public boolean getSpBoolean(int keyRes) {
		return sp.getBoolean(getString(keyRes), false);
	}

	public void setSpBoolean(int keyRes, boolean value) {
		sp.edit().putBoolean(getString(keyRes), value).commit();
	}
}
