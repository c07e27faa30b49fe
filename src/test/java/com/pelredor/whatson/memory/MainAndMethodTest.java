/*
 * Covers the main screen and MethodActivity. It checks how a typed number splits into digit groups
 * with key words, refusal of an empty number and the menu targets. It also checks choosing another
 * word for a group, and the two ways to keep the result: a direct save and the sentence screen.
 */
package com.pelredor.whatson.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pelredor.whatson.memory.db.DBManager;

import org.json.JSONObject;
import org.junit.Test;

public class MainAndMethodTest extends AppTest {

	private static MethodActivity enter(String num) {
		return enter(launch(), num);
	}

	/**
	 * Reuses one main screen, so several numbers can be entered in a row, as the first test does.
	 */
	private static MethodActivity enter(MainActivity main, String num) {
		((EditText) main.findViewById(R.id.et_num)).setText(num);
		click(main, R.id.iv_enter);
		return (MethodActivity) next(main);
	}

	/**
	 * Joins each item's word and trimmed num with spaces, so groups 12 and 34 give "婴儿12 绅士34";
	 * the trim drops any spaces around num.
	 */
	private static String groups(MethodActivity method) {
		ListAdapter a = ((GridView) method.findViewById(R.id.gv_method)).getAdapter();
		String s = "";
		for (int i = 0; i < a.getCount(); i++) {
			JSONObject item = (JSONObject) a.getItem(i);
			s += item.optString("word") + item.optString("num").trim() + " ";
		}
		return s.trim();
	}

	@Test
	public void numberSplitsIntoGroupsWithTheirKeyWords() {
		MainActivity main = launch();
		MethodActivity method = enter(main, "12345");
		assertEquals("12345", ((android.widget.TextView) method.findViewById(R.id.tv_num)).getText().toString());
		// Five digits are expected as 12, 34 and a lone 5 at the end.
		assertEquals("婴儿12 绅士34 跳舞5", groups(method));

		// Eleven digits are expected with the lone digit first, as 1, 38, 12, 34, 56, 78; a
		// leading zero is kept, as in 05.
		assertEquals("手机1 沙发38 婴儿12 绅士34 蜗牛56 青蛙78", groups(enter(main, "13812345678")));
		assertEquals("跳舞05 酒吧98", groups(enter(main, "0598")));
	}

	@Test
	public void emptyNumberIsRefused() {
		MainActivity main = launch();
		click(main, R.id.iv_enter);
		assertShows(main, R.string.info_no_num_input);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuOpensDictionariesHistoryAndSettings() {
		MainActivity main = launch();
		GridView menu = (GridView) main.findViewById(R.id.lv_menu);
		assertNotNull(((ImageView) menu.getChildAt(0).findViewById(R.id.iv_arrow)).getDrawable());
		// Same order as MainActivity.menuTargets, so reordering the menu breaks this loop.
		Class<?>[] targets = { AllNumPinsActivity.class, AllAlphPinsActivity.class, MemHistoryActivity.class, SettingsActivity.class };
		for (int i = 0; i < targets.length; i++) {
			menu.performItemClick(menu.getChildAt(i), i, i);
			assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void swappedWordIsSavedInTheNote() {
		MethodActivity method = enter("1234");
		GridView gv = (GridView) method.findViewById(R.id.gv_method);
		// Tapping group 34 opens the fdcw dialog of candidate words; choosing the second should
		// close the dialog and put that word in the group.
		gv.performItemClick(gv.getChildAt(1), 1, 1);
		idle();
		GridView words = (GridView) method.fdcw.getDialog().findViewById(R.id.gv_words);
		ListAdapter a = words.getAdapter();
		assertEquals(2, a.getCount());
		assertEquals("绅士", ((JSONObject) a.getItem(0)).optString("word"));
		assertEquals("山寺", ((JSONObject) a.getItem(1)).optString("word"));
		words.performItemClick(words.getChildAt(1), 1, 1);
		idle();
		assertFalse(method.fdcw.isAdded());
		assertEquals("婴儿12 山寺34", groups(method));

		click(method, R.id.tv_save_d);
		Cursor c = DBManager.getInstance().getmDB().rawQuery("select num, title, sentense, reason from method", null);
		assertTrue(c.moveToFirst());
		assertEquals("1234", c.getString(0));
		assertEquals("1234", c.getString(1));
		// A direct save stores the number as both num and title. It stores the groups, joined by
		// "、" with num padded inside the brackets, as both sentense and reason, then opens the
		// history.
		assertEquals("婴儿（  12）、山寺（  34）", c.getString(2));
		assertEquals(c.getString(2), c.getString(3));
		c.close();
		assertTrue(next(method) instanceof MemHistoryActivity);
	}

	@Test
	public void makeSentenceCarriesNumberAndReason() {
		MethodActivity method = enter("1234");
		click(method, R.id.tv_save_m);
		Intent intent = shadowOf(method).getNextStartedActivity();
		assertEquals(MakeSentenseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1234", intent.getStringExtra("num"));
		// tv_save_m passes the same reason text on and finishes MethodActivity.
		assertEquals("婴儿（  12）、绅士（  34）", intent.getStringExtra("reason"));
		assertTrue(method.isFinishing());
	}
}
