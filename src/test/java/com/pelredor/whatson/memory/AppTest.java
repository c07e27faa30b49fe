package com.pelredor.whatson.memory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelredor.whatson.memory.db.DBManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app as it starts: each test gets a fresh database and launches StartActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshApp() throws Exception {
		// DBManager keeps its database in a static field, which outlives the test's application.
		Field f = DBManager.class.getDeclaredField("dbManager");
		f.setAccessible(true);
		f.set(null, null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void clearCroutons() {
		Crouton.cancelAllCroutons();
	}

	/** Starts the app on a clean install and returns the screen it opens. */
	protected static MainActivity launch() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		return (MainActivity) next(start);
	}

	/** Opens the main menu's item at position and returns its screen. */
	protected static Activity fromMenu(MainActivity main, int position) {
		GridView menu = (GridView) main.findViewById(R.id.lv_menu);
		menu.performItemClick(menu.getChildAt(position), position, position);
		return next(main);
	}

	/** Builds the activity that the given one started last, as Android would. */
	protected static Activity next(Activity from) {
		return nextController(from).get();
	}

	protected static ActivityController<? extends Activity> nextController(Activity from) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity ac, int id) {
		ac.findViewById(id).performClick();
		idle();
	}

	protected static int count(String table) {
		Cursor c = DBManager.getInstance().getmDB().query(table, null, null, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** The column of the dictionary entry with that name. */
	protected static String field(String table, String column, String name) {
		Cursor c = DBManager.getInstance().getmDB().query(table, new String[] { column }, "name=?", new String[] { name }, null, null, null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	/** Asserts that some view of the activity's window shows the text of the string resource, then clears it. */
	protected static void assertShows(Activity ac, int stringRes) {
		idle();
		assertTrue(ac.getString(stringRes), shows(ac.getWindow().getDecorView(), ac.getString(stringRes)));
		// Croutons queue up: this one goes so that the next can show.
		Crouton.clearCroutonsForActivity(ac);
	}

	protected static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shows(g.getChildAt(i), text))
					return true;
			}
		}
		return false;
	}
}
