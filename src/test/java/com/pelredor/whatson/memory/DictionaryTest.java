/*
 * Drives the number and letter dictionaries, opened from main menu positions 0 and 1, against the
 * entries a fresh database starts with. It checks the list contents, a detail screen, editing one
 * field, refusal of an empty first word, and export to the folder named by Constant.DIR. Each edit
 * is checked both in the table, through field, and on the detail screen after it resumes.
 */
package com.pelredor.whatson.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelredor.whatson.memory.dataobj.Constant;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DictionaryTest extends AppTest {

	/**
	 * Taps the cell at position in gv_numlist and returns the controller of the started screen
	 * rather than the activity, so the caller can pause and resume it.
	 */
	private static ActivityController<? extends Activity> open(Activity list, int position) {
		GridView gv = (GridView) list.findViewById(R.id.gv_numlist);
		gv.performItemClick(gv.getChildAt(position), position, position);
		return nextController(list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void numberEntryIsBrowsedAndOneFieldEdited() {
		Activity list = fromMenu(launch(), 0);
		GridView gv = (GridView) list.findViewById(R.id.gv_numlist);
		assertEquals(100, gv.getAdapter().getCount());
		assertEquals("00", text(gv.getChildAt(0), R.id.tv_name));
		assertEquals("07", text(gv.getChildAt(7), R.id.tv_name));
		assertEquals("红旗", text(gv.getChildAt(7), R.id.tv_pins_num));

		ActivityController<? extends Activity> detailController = open(list, 12);
		Activity detail = detailController.get();
		assertEquals("数字：12", text(detail.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("婴儿", text(detail.getWindow().getDecorView(), R.id.tv_detail_first));
		assertEquals("婴儿，椅儿", text(detail.getWindow().getDecorView(), R.id.tv_detail_sound));

		click(detail, R.id.iv_edit_sound);
		// Pausing before the edit screen opens, and resuming after it finishes, mimics returning
		// to the detail screen; the last assertion expects the new sound to show then.
		detailController.pause();
		Activity edit = next(detail);
		assertEquals("编辑12的音", text(edit.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("婴儿，椅儿", text(edit.getWindow().getDecorView(), R.id.et_cont));
		((EditText) edit.findViewById(R.id.et_cont)).setText("樱儿");
		click(edit, R.id.iv_send);
		assertTrue(edit.isFinishing());
		// Only the edited column changes; first keeps its seeded value.
		assertEquals("樱儿", field("num_map", "sound", "12"));
		assertEquals("婴儿", field("num_map", "first", "12"));
		detailController.resume();
		assertEquals("樱儿", text(detail.getWindow().getDecorView(), R.id.tv_detail_sound));
	}

	@Test
	public void emptyFirstWordIsRefused() {
		Activity detail = open(fromMenu(launch(), 0), 12).get();
		click(detail, R.id.iv_edit_first);
		Activity edit = next(detail);
		((EditText) edit.findViewById(R.id.et_cont)).setText("");
		click(edit, R.id.iv_send);
		// The empty first word is refused with a message, the edit screen stays open and the
		// stored value is untouched.
		assertShows(edit, R.string.info_empty_first);
		assertFalse(edit.isFinishing());
		assertEquals("婴儿", field("num_map", "first", "12"));
	}

	@Test
	public void exportButtonWritesTheDictionary() {
		Activity list = fromMenu(launch(), 0);
		click(list, R.id.iv_export);
		assertShows(list, R.string.info_finish_exporting_numdict);
		String[] files = new File(Environment.getExternalStorageDirectory(), Constant.DIR).list();
		// Exactly one file is expected, so the folder must start empty in each test.
		assertEquals(1, files.length);
		assertTrue(files[0].startsWith("词典_"));
	}

	@Test
	public void letterEntryIsBrowsedAndEditedEvenToEmpty() {
		Activity list = fromMenu(launch(), 1);
		GridView gv = (GridView) list.findViewById(R.id.gv_numlist);
		assertEquals(26, gv.getAdapter().getCount());
		assertEquals("A", text(gv.getChildAt(0), R.id.tv_name));
		// The letter's list cell shows two lines of text.
		assertEquals("苹果\napple的首字母", text(gv.getChildAt(0), R.id.tv_pins_num));

		ActivityController<? extends Activity> detailController = open(list, 25);
		Activity detail = detailController.get();
		View root = detail.getWindow().getDecorView();
		assertEquals("字母：Z", text(root, R.id.tv_title));
		assertEquals("斑马，闪电", text(root, R.id.tv_detail_word));
		assertEquals("zebra的首字母，形状像闪电", text(root, R.id.tv_detail_reason));

		click(detail, R.id.iv_edit_word);
		detailController.pause();
		Activity edit = next(detail);
		assertEquals("Z的词", text(edit.getWindow().getDecorView(), R.id.tv_title));
		((EditText) edit.findViewById(R.id.et_cont)).setText("");
		click(edit, R.id.iv_send);
		assertTrue(edit.isFinishing());
		assertEquals("", field("alphabet_map", "word", "Z"));
		detailController.resume();
		// root was taken before the pause; the window's decor view is the same object after
		// resume, so it shows the refreshed text.
		assertEquals("", text(root, R.id.tv_detail_word));
	}
}
