/*
 * Follows a note from creation to deletion: the sentence screen reached through tv_save_m, its
 * refusal of blank fields and its prompt before leaving. It then checks the newest-first history,
 * and a saved note opened in DisplayArchiveActivity, edited through MakeSentenseActivity and
 * deleted. Tests check what was kept by reading the method table directly.
 */
package com.pelredor.whatson.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.memory.db.DBManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class NotesTest extends AppTest {

	private static Activity method(MainActivity main, String num) {
		((EditText) main.findViewById(R.id.et_num)).setText(num);
		click(main, R.id.iv_enter);
		return next(main);
	}

	/**
	 * Always enters "1234", so the prefilled title and sentence come from groups 12 and 34.
	 */
	private static MakeSentenseActivity makeSentense(MainActivity main) {
		Activity method = method(main, "1234");
		click(method, R.id.tv_save_m);
		return (MakeSentenseActivity) next(method);
	}

	private static void type(Activity ac, int id, String text) {
		((EditText) ac.findViewById(id)).setText(text);
	}

	private static String text(Activity ac, int id) {
		return ((TextView) ac.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the button inside the dialog's own view, then drains the main looper so the click's
	 * effects have run.
	 */
	private static void press(DialogFragment dialog, int button) {
		dialog.getDialog().findViewById(button).performClick();
		idle();
	}

	/**
	 * Reads only the first row, as num, title, sentense, reason; the moveToFirst result is
	 * unchecked, so it suits tests with exactly one saved note.
	 */
	private static String[] note() {
		Cursor c = DBManager.getInstance().getmDB().rawQuery("select num, title, sentense, reason from method", null);
		c.moveToFirst();
		String[] row = { c.getString(0), c.getString(1), c.getString(2), c.getString(3) };
		c.close();
		return row;
	}

	@Test
	public void sentenceIsSavedAsANoteAndShownInTheHistory() {
		MakeSentenseActivity make = makeSentense(launch());
		assertEquals("1234", text(make, R.id.et_title));
		// The sentence field starts with the groups separated by spaces, while the stored reason
		// below joins them with "、".
		assertEquals("婴儿（  12）      绅士（  34）", text(make, R.id.et_sentense));
		type(make, R.id.et_title, " 生日 ");
		type(make, R.id.et_sentense, "婴儿遇见绅士");
		click(make, R.id.iv_send);
		// The title typed as " 生日 " is expected to be stored trimmed, and the reason keeps the
		// groups even though the sentence was replaced.
		assertEquals("1234 生日 婴儿遇见绅士 婴儿（  12）、绅士（  34）", String.join(" ", note()));

		Activity history = next(make);
		ListView lv = (ListView) history.findViewById(R.id.lv_history);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("生日", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void blankTitleOrSentenceIsRefused() {
		MakeSentenseActivity make = makeSentense(launch());
		// A title of only spaces counts as blank; the second try, with an empty sentence, is
		// checked only by no row being added and the screen staying open.
		type(make, R.id.et_title, "  ");
		click(make, R.id.iv_send);
		assertShows(make, R.string.info_input_incomplete);
		type(make, R.id.et_title, "生日");
		type(make, R.id.et_sentense, "");
		click(make, R.id.iv_send);
		assertEquals(0, count("method"));
		assertFalse(make.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingWithoutSaving() {
		MakeSentenseActivity make = makeSentense(launch());
		click(make, R.id.iv_back);
		// The back image opens the fdc dialog with the quit title; cancel dismisses it and keeps
		// the screen.
		assertEquals(make.getString(R.string.dialog_title_quit_makesentense),
				((TextView) make.fdc.getDialog().findViewById(R.id.tv_title)).getText().toString());
		press(make.fdc, R.id.btn_cancel);
		assertFalse(make.fdc.isAdded());
		assertFalse(make.isFinishing());

		// A full back key press, down then up, does not leave either but shows the dialog again;
		// its ok button then finishes without saving.
		make.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		make.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(make.isFinishing());
		press(make.fdc, R.id.btn_ok);
		assertTrue(make.isFinishing());
		assertEquals(0, count("method"));
	}

	@Test
	public void historyListsNewestFirstAndSaysWhenEmpty() {
		MainActivity main = launch();
		// With no notes, the history opened from menu position 2 shows info_no_history_yet.
		assertShows(fromMenu(main, 2), R.string.info_no_history_yet);

		click(method(main, "12"), R.id.tv_save_d);
		Activity m = method(main, "34");
		click(m, R.id.tv_save_d);
		// Notes saved for 12 and then 34 are expected newest first.
		ListView lv = (ListView) next(m).findViewById(R.id.lv_history);
		assertEquals("34", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("12", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void noteIsOpenedEditedAndDeleted() {
		Activity m = method(launch(), "1234");
		click(m, R.id.tv_save_d);
		Activity history = next(m);
		ListView lv = (ListView) history.findViewById(R.id.lv_history);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// Keeps the controller so the archive screen can be paused during the edit and resumed
		// afterwards to show the change.
		ActivityController<? extends Activity> archiveController = nextController(history);
		DisplayArchiveActivity archive = (DisplayArchiveActivity) archiveController.get();
		assertEquals("1234", text(archive, R.id.tv_archive_title));
		assertEquals("婴儿（  12）、绅士（  34）", text(archive, R.id.tv_archive_sentense));

		click(archive, R.id.iv_edit);
		archiveController.pause();
		MakeSentenseActivity edit = (MakeSentenseActivity) next(archive);
		assertEquals("1234", text(edit, R.id.et_title));
		type(edit, R.id.et_title, "密码");
		type(edit, R.id.et_sentense, "婴儿和绅士");
		click(edit, R.id.iv_send);
		assertTrue(edit.isFinishing());
		// The edit replaces title and sentence, while num and reason stay.
		assertEquals("1234 密码 婴儿和绅士 婴儿（  12）、绅士（  34）", String.join(" ", note()));
		archiveController.resume();
		assertEquals("密码", text(archive, R.id.tv_archive_title));
		assertEquals("婴儿和绅士", text(archive, R.id.tv_archive_sentense));

		click(archive, R.id.iv_del);
		assertEquals(archive.getString(R.string.dialog_title_del),
				((TextView) archive.fdc.getDialog().findViewById(R.id.tv_title)).getText().toString());
		// Confirming the delete dialog removes the note and closes the archive screen.
		press(archive.fdc, R.id.btn_ok);
		assertEquals(0, count("method"));
		assertTrue(archive.isFinishing());
	}
}
