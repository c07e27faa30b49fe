/*
 * Shows one row of the "num_map" table, picked by the "_id" extra, and lets the user open an
 * editor for any of its five text columns. onCreate reads the id and binds the views through
 * setView. onResume queries the row again each time the screen comes back to the front, so a value
 * saved in PinEditActivity is shown on return. onClick hands the id, a column index and the NUMBER
 * pin type to PinEditActivity through jump.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelredor.whatson.memory.db.DBManager;

public class NumDetailActivity extends BaseActivity {
	/**
	 * Filled by setView in onCreate, so they are bound before onResume writes to them.
	 */
	TextView tv_title, tv_first, tv_sound, tv_shape, tv_sense, tv_cont;
	DBManager db;
	/**
	 * Row id from the launching Intent, used both for the query and for every editor launch.
	 */
	int tid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_num);
		// The launching Intent must carry extras with an int "_id".
		tid = getIntent().getExtras().getInt("_id");
		db = DBManager.getInstance();
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String columns[] = { "_id", "name", "first", "sound", "shape", "sense",
				"cont" };
		// The query is rebuilt here rather than in onCreate so that text changed by the editor is
		// picked up on every resume.
		Cursor c = db.getmDB().query("num_map", columns, "_id=" + tid, null,
				null, null, null);
		// Reads only the first matching row, which is the one whose _id equals tid.
		c.moveToFirst();
		tv_first.setText(c.getString(c.getColumnIndex("first")));
		tv_sound.setText(c.getString(c.getColumnIndex("sound")));
		tv_shape.setText(c.getString(c.getColumnIndex("shape")));
		tv_sense.setText(c.getString(c.getColumnIndex("sense")));
		tv_cont.setText(c.getString(c.getColumnIndex("cont")));
		// The title is the page-title prefix followed by the row's name.
		tv_title.setText(getString(R.string.pagetitle_num_detail)
				+ c.getString(c.getColumnIndex("name")));
		c.close();
	}

	private void setView() {
		setSvg(R.id.iv_back, R.raw.arrowleft);
		setSvg(R.id.iv_edit_first, R.raw.edit);
		setSvg(R.id.iv_edit_sound, R.raw.edit);
		setSvg(R.id.iv_edit_shape, R.raw.edit);
		setSvg(R.id.iv_edit_sense, R.raw.edit);
		setSvg(R.id.iv_edit_cont, R.raw.edit);
		tv_first = (TextView) findViewById(R.id.tv_detail_first);
		tv_sound = (TextView) findViewById(R.id.tv_detail_sound);
		tv_shape = (TextView) findViewById(R.id.tv_detail_shape);
		tv_sense = (TextView) findViewById(R.id.tv_detail_sense);
		tv_cont = (TextView) findViewById(R.id.tv_detail_cont);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.iv_edit_first).setOnClickListener(this);
		findViewById(R.id.iv_edit_sound).setOnClickListener(this);
		findViewById(R.id.iv_edit_shape).setOnClickListener(this);
		findViewById(R.id.iv_edit_sense).setOnClickListener(this);
		findViewById(R.id.iv_edit_cont).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle b = new Bundle();
		b.putInt("_id", tid);
		Intent intent = new Intent(NumDetailActivity.this,
				PinEditActivity.class);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.iv_edit_first:
			// Tapping the shape icon sends type NUMSHAPE (2), which PinEditActivity maps to
			// editnumtypes[2], the "shape" column.
			jump(intent, b, PinEditActivity.NUMFIRST);
			break;
		case R.id.iv_edit_sound:
			jump(intent, b, PinEditActivity.NUMSOUND);
			break;
		case R.id.iv_edit_shape:
			jump(intent, b, PinEditActivity.NUMSHAPE);
			break;
		case R.id.iv_edit_sense:
			jump(intent, b, PinEditActivity.NUMSENSE);
			break;
		case R.id.iv_edit_cont:
			jump(intent, b, PinEditActivity.NUMCONT);
			break;
		default:
			break;
		}
	}

	/**
	 * "pintype" PinEditActivity.NUMBER makes "type" an index into its number columns.
	 */
	private void jump(Intent intent, Bundle b, int type) {
		b.putInt("type", type);
		b.putInt("pintype", PinEditActivity.NUMBER);
		// The Bundle's "_id", "type" and "pintype" entries go into the Intent as extras before the
		// launch.
		intent.putExtras(b);
		startActivity(intent);
	}
}
