/*
 * Works the settings grid as these tests use it. Position 0 exports the number dictionary and 1
 * imports a dictionary file. Position 2 exports the notes and 3 imports a notes file, while 4 and
 * 5 share the dictionary and the notes. Export files are JSON objects with a "type" of "dict" or
 * "note" and a "cont" array, written to the folder named by Constant.DIR. Imports pick a file from
 * a dialog list and must reject a wrong type or malformed content without changing any table.
 */
package com.pelredor.whatson.memory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.memory.dataobj.Constant;
import com.pelredor.whatson.memory.db.DBManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class SettingsTest extends AppTest {

	private SettingsActivity settings;

	@Before
	public void openSettings() {
		// Set before the screen opens so storage reads as mounted; one test removes it later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		settings = (SettingsActivity) fromMenu(launch(), 3);
	}

	private static File dir() {
		return new File(Environment.getExternalStorageDirectory(), Constant.DIR);
	}

	private void choose(int position) {
		GridView menu = (GridView) settings.findViewById(R.id.lv_menu);
		menu.performItemClick(menu.getChildAt(position), position, position);
		idle();
	}

	/** Imports the named file of the export folder through the settings item at position. */
	private void importFile(int position, String name) {
		// Clicks each row whose "word" equals name, passing a null view; if none matches, nothing
		// is imported.
		choose(position);
		ListView lv = (ListView) settings.fdc.getDialog().findViewById(R.id.lv_file);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((JSONObject) lv.getAdapter().getItem(i)).optString("word").equals(name))
				lv.performItemClick(null, i, i);
		}
		idle();
	}

	/** The export file's name, which tells the date and the minute of a 24-hour clock. */
	private static String exported(String prefix) throws Exception {
		// Takes the first file with the prefix, so each test is assumed to export once. If the
		// clock crossed a minute since the export, the name is compared with the previous minute
		// instead.
		String name = dir().list((d, n) -> n.startsWith(prefix))[0];
		Calendar now = Calendar.getInstance();
		if (!name.equals(exportName(prefix, now)))
			now.add(Calendar.MINUTE, -1);
		assertEquals(exportName(prefix, now), name);
		return name;
	}

	/**
	 * Parts are joined with "_", the month counts from 1 and nothing is padded, so 9:05 ends in
	 * "9_5".
	 */
	private static String exportName(String prefix, Calendar t) {
		return prefix + "_" + t.get(Calendar.YEAR) + "_" + (t.get(Calendar.MONTH) + 1) + "_" + t.get(Calendar.DAY_OF_MONTH) + "_"
				+ t.get(Calendar.HOUR_OF_DAY) + "_" + t.get(Calendar.MINUTE);
	}

	private static String write(String name, String content) throws Exception {
		Files.write(new File(dir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
		return name;
	}

	@Test
	public void dictionaryIsExportedAndImportedBack() throws Exception {
		choose(0);
		assertShows(settings, R.string.info_finish_exporting_numdict);
		String name = exported("词典");
		JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir(), name).toPath()), StandardCharsets.UTF_8));
		assertEquals("dict", json.getString("type"));
		assertEquals(100, json.getJSONArray("cont").length());

		// The import should write the file's values over existing rows: the changed first word
		// comes back and the count stays 100.
		DBManager.getInstance().updateData("num_map", "name", 12, new String[] { "first" }, new String[] { "椅儿" });
		importFile(1, name);
		assertShows(settings, R.string.info_finish_importing);
		assertEquals("婴儿", field("num_map", "first", "12"));
		assertEquals(100, count("num_map"));
	}

	@Test
	public void notesAreExportedAndImportedAsNewNotes() throws Exception {
		DBManager.getInstance().insertData("method", new String[] { "num", "title", "sentense", "reason" }, new String[] { "12", "a", "b", "c" });
		choose(2);
		assertShows(settings, R.string.info_finish_exporting_note);
		importFile(3, exported("记数"));
		assertShows(settings, R.string.info_finish_importing);
		// Notes, by contrast, are added: the exported note comes back as a second row.
		assertEquals(2, count("method"));
	}

	@Test
	public void fileOfTheWrongKindChangesNothing() throws Exception {
		String note = write("note", "{\"type\":\"note\",\"cont\":[{\"num\":\"1\",\"title\":\"t\",\"sentense\":\"s\",\"reason\":\"r\"}]}");
		String dict = write("dict", "{\"type\":\"dict\",\"cont\":[]}");
		String text = write("text", "1234");
		// brokenDict holds a valid first entry followed by a number; the later assertion expects
		// even that first entry not to be applied.
		String brokenDict = write("brokenDict", "{\"type\":\"dict\",\"cont\":[{\"name\":\"1\",\"first\":\"x\"},2]}");
		String brokenNote = write("brokenNote", "{\"type\":\"note\",\"cont\":[{\"num\":\"1\"},2]}");
		importFile(1, note);
		assertShows(settings, R.string.info_incorrect_file);
		importFile(1, text);
		assertShows(settings, R.string.info_incorrect_file);
		importFile(1, brokenDict);
		assertShows(settings, R.string.info_incorrect_file);
		assertEquals(100, count("num_map"));
		assertEquals("衣服", field("num_map", "first", "1"));
		// A dictionary file, even an empty one, is refused by the notes import.
		importFile(3, dict);
		assertShows(settings, R.string.info_incorrect_file);
		importFile(3, brokenNote);
		assertShows(settings, R.string.info_incorrect_file);
		assertEquals(0, count("method"));
	}

	@Test
	public void importListsTheFolderOrSaysWhatIsMissing() throws Exception {
		choose(1);
		// An empty export folder is reported inside the import dialog; removed storage is reported
		// as a Crouton.
		assertEquals(settings.getString(R.string.info_no_suitable_files),
				((TextView) settings.fdc.getDialog().findViewById(R.id.tv_remind)).getText().toString());
		settings.fdc.dismiss();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		choose(3);
		assertShows(settings, R.string.feedback_no_sdcard);
	}

	@Test
	public void dictionaryAndNotesAreSharedAsJsonText() throws Exception {
		String[] types = { "dict", "note" };
		for (int i = 0; i < 2; i++) {
			// Each share should be a chooser wrapping a text/plain ACTION_SEND whose text is JSON
			// of the matching type.
			choose(4 + i);
			Intent chooser = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("text/plain", send.getType());
			assertEquals(types[i], new JSONObject(send.getStringExtra(Intent.EXTRA_TEXT)).getString("type"));
		}
	}
}
