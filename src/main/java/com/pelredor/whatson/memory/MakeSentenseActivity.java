/*
 * Lets the user write a title and sentence for a number and saves them to the method table, either
 * as a new row or as an edit of an existing one. Without the isEdit extra, the fields are
 * prefilled from the "num" and "reason" extras sent by MethodActivity. With isEdit, the row named
 * by "_id" is loaded instead. Sending requires both fields to be non-blank, then inserts or
 * updates the row and finishes. Back, from the key or from the arrow, shows a confirmation dialog
 * instead of leaving directly.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.dialog.FDConfirm;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class MakeSentenseActivity extends BaseActivity {

	EditText et_title;

	EditText et_sentense;

	String num;

	String reason;

	DBManager db;

	/**
	 * Stays false unless the extras carry isEdit=true; it decides both how setView fills the
	 * fields and whether saveCont inserts or updates.
	 */
	boolean isEdit;

	int _id;

	FDConfirm fdc = new FDConfirm();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_sentense);
		db = DBManager.getInstance();
		Bundle b = getIntent().getExtras();
		if (b.containsKey("isEdit"))
			isEdit = b.getBoolean("isEdit");
		if (isEdit)
			_id = b.getInt("_id");
		else {
			num = b.getString("num");
			reason = b.getString("reason");
		}

		Bundle dialogbundle = new Bundle();
		dialogbundle.putInt("type", FDConfirm.FINISH);
		dialogbundle.putString("title", getString(R.string.dialog_title_quit_makesentense));
		fdc.setArguments(dialogbundle);
		setView();
	}

	private void setView() {
		setSvg(R.id.iv_back, R.raw.arrowleft);
		setSvg(R.id.iv_send, R.raw.send);
		et_title = (EditText) findViewById(R.id.et_title);
		et_sentense = (EditText) findViewById(R.id.et_sentense);
		if (!isEdit) {
			et_title.setText(num);
			// Each separator MethodActivity places between word groups becomes six spaces;
			// replaceAll treats the separator string as a regular expression.
			et_sentense.setText(reason.replaceAll(getString(R.string.util_mark1), "      "));
		} else {
			Cursor c = db.getmDB().query("method", new String[] { "_id", "num", "title", "sentense", "reason" }, "_id=" + _id, null, null,
					null, null);
			c.moveToFirst();
			et_title.setText(c.getString(c.getColumnIndex("title")));
			et_sentense.setText(c.getString(c.getColumnIndex("sentense")));
			c.close();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fdc.show(fm, "dialog");
			return false;
		}
		return true;
	}

	private boolean checkCont() {
		String title = et_title.getText().toString().trim();
		String sentense = et_sentense.getText().toString().trim();
		// Checked after trimming, so input made only of spaces counts as empty and nothing is
		// saved.
		if (title.equals("") || sentense.equals("")) {
			Crouton.makeText(this, R.string.info_input_incomplete, Style.ALERT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			fdc.show(fm, "dialog");
			break;
		case R.id.iv_send:
			if (checkCont())
				saveCont();
			break;
		}
	}

	private void saveCont() {
		if (!isEdit) {
			String[] keys = new String[] { "num", "title", "sentense", "reason" };
			String[] data = new String[] { num, et_title.getText().toString().trim(), et_sentense.getText().toString().trim(), reason };
			db.insertData("method", keys, data);
			// A new entry opens the history list before this screen finishes. An edit only
			// finishes, returning to DisplayArchiveActivity, whose onResume re-reads the row.
			startActivity(new Intent(this, MemHistoryActivity.class));
		} else {
			String[] keys = new String[] { "title", "sentense" };
			String[] data = new String[] { et_title.getText().toString().trim(), et_sentense.getText().toString().trim() };
			db.updateData("method", "_id", _id, keys, data);
		}
		finish();
	}

}
