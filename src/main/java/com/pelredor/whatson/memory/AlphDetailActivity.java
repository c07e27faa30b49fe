/*
 * Shows one alphabet_map row, chosen by the "_id" extra, and opens PinEditActivity to change its
 * word, reason or content. The row is read in onResume rather than onCreate, so new values appear
 * when an edit screen finishes and this screen returns. Each edit button sends the same _id plus a
 * field type.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.utils.Utils;

public class AlphDetailActivity extends BaseActivity {

	TextView tv_title, tv_word, tv_reason, tv_cont;

	DBManager db;
	
	/**
	 * _id of the displayed row, taken from the extras set by AllAlphPinsActivity; onResume and
	 * every edit request use it.
	 */
	int tid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_alph);
		db = DBManager.getInstance();
		
		tid = getIntent().getExtras().getInt("_id");

		setView();
	}

	private void setView() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		Utils.parseSvg(R.raw.arrowleft, iv_back, this);
		iv_back.setOnClickListener(this);

		tv_word = (TextView) findViewById(R.id.tv_detail_word);
		tv_reason = (TextView) findViewById(R.id.tv_detail_reason);
		tv_cont = (TextView) findViewById(R.id.tv_detail_cont);
		tv_title = (TextView) findViewById(R.id.tv_title);
		setSvg(R.id.iv_edit_word, R.raw.edit);
		setSvg(R.id.iv_edit_reason, R.raw.edit);
		setSvg(R.id.iv_edit_cont, R.raw.edit);
		findViewById(R.id.iv_edit_word).setOnClickListener(this);
		findViewById(R.id.iv_edit_reason).setOnClickListener(this);
		findViewById(R.id.iv_edit_cont).setOnClickListener(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Cursor c = db.getmDB().query("alphabet_map",
				new String[] { "_id", "name", "word", "reason", "cont" }, "_id=" + tid, null, null, null, null);
		// The row selected by _id=tid is read from the first cursor position, and the cursor is
		// closed once the four views are filled.
		c.moveToFirst();
		tv_word.setText(c.getString(c.getColumnIndex("word")));
		tv_reason.setText(c.getString(c.getColumnIndex("reason")));
		tv_cont.setText(c.getString(c.getColumnIndex("cont")));
		// The title is the localized page-title prefix followed by the row's name column.
		tv_title.setText(getString(R.string.pagetitle_alph_detail) + c.getString(c.getColumnIndex("name")));
		c.close();
	}
	
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The bundle and intent are built before the switch, so the back button creates them too
		// even though it only finishes.
		Bundle b = new Bundle();
		b.putInt("_id", tid);
		Intent intent = new Intent(this, PinEditActivity.class);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_edit_word:
			jump(intent, b, PinEditActivity.ALPHWORD);
			break;
		case R.id.iv_edit_reason:
			jump(intent, b, PinEditActivity.ALPHREASON);
			break;
		case R.id.iv_edit_cont:
			jump(intent, b, PinEditActivity.ALPHCONT);
			break;
		}
	}

	private void jump(Intent intent, Bundle b, int type) {
		// type picks the field to edit (ALPHWORD, ALPHREASON or ALPHCONT); this screen always sends
		// pintype ALPHABET.
		b.putInt("type", type);
		b.putInt("pintype", PinEditActivity.ALPHABET);
		intent.putExtras(b);
		startActivity(intent);
	}

	

}
