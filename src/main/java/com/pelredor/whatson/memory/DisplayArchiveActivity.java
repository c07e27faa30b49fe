/*
 * Shows the title and sentence of one saved entry from the method table and lets the user edit or
 * delete it. The entry is chosen by the "_id" extra. It is re-read in every onResume, so text
 * changed in MakeSentenseActivity shows when the user comes back. The delete confirmation is
 * prepared once in onCreate with the delete title, the FINISH type and the entry's _id.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.dialog.FDConfirm;

public class DisplayArchiveActivity extends BaseActivity {

	int _id;

	TextView tv_archive_title;

	TextView tv_archive_sentense;

	/**
	 * Its arguments are set in onCreate, before onClick can call show on it.
	 */
	FDConfirm fdc = new FDConfirm();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_archive);
		_id = getIntent().getExtras().getInt("_id");
		Bundle b = new Bundle();
		b.putString("title", getString(R.string.dialog_title_del));
		// MakeSentenseActivity gives its quit confirmation the same dialog type.
		b.putInt("type", FDConfirm.FINISH);
		b.putInt("_id", _id);
		fdc.setArguments(b);
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTxt();
	}

	private void setView() {
		tv_archive_title = (TextView) findViewById(R.id.tv_archive_title);
		tv_archive_sentense = (TextView) findViewById(R.id.tv_archive_sentense);

		setSvg(R.id.iv_back, R.raw.arrowleft);
		setSvg(R.id.iv_edit, R.raw.edit_black);
		setSvg(R.id.iv_del, R.raw.delete);
	}

	private void updateTxt() {
		DBManager db = DBManager.getInstance();
		Cursor c = db.getmDB()
				.query("method", new String[] { "_id", "num", "title", "sentense", "reason" }, "_id=" + _id, null, null, null, null);
		c.moveToFirst();
		tv_archive_title.setText(c.getString(c.getColumnIndex("title")));
		tv_archive_sentense.setText(c.getString(c.getColumnIndex("sentense")));
		c.close();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		Bundle b;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_edit:
			intent = new Intent(this, MakeSentenseActivity.class);
			b = new Bundle();
			// With isEdit true, MakeSentenseActivity loads this _id and updates only its title and
			// sentense instead of inserting a new row.
			b.putBoolean("isEdit", true);
			b.putInt("_id", _id);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.iv_del:
			fdc.show(fm, "dialog");
			break;
		}
	}
}
