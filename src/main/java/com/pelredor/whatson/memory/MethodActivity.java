/*
 * Turns a number into digit groups, looks up the word stored for each group in num_map, and shows
 * the groups in a grid where a tapped group can be given a different word. getResult builds "word，
 * digits" strings and a first reason, and setView splits them into JSON items for the adapter.
 * Before saving, updateReason rebuilds reason from the adapter's current items, so words changed
 * through changeWord are included.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelredor.whatson.memory.adapter.MethodAdapter;
import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.dialog.FDChooseWord;
import com.pelredor.whatson.memory.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	String orinum;

	TextView tv_num;

	DBManager db;

	MethodAdapter methodadapter;

	String reason;
	
	/**
	 * Grid position of the last tapped group, set in onItemClick; changeWord writes into this
	 * item, so it only has meaning after a tap.
	 */
	int clickedId;
	
	FDChooseWord fdcw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_method);
		orinum = getIntent().getExtras().getString("num");
		db = DBManager.getInstance();
		setView();
	}

	private void setView() {
		setSvg(R.id.iv_back, R.raw.arrowleft);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(orinum);
		GridView gv_method = (GridView) findViewById(R.id.gv_method);
		gv_method.setOnItemClickListener(this);
		ArrayList<JSONObject> arr = new ArrayList<JSONObject>();
		String[] sections = getResult();
		int len = sections.length;
		// Up to six groups fit on one row: 3 groups give 3 columns, while 8 groups give 6 columns
		// over two rows.
		if (len < 7)
			gv_method.setNumColumns(len);
		else
			gv_method.setNumColumns(6);
		try {
			for (int i = 0; i < len; i++) {
				JSONObject json = new JSONObject();
				// Splitting on the full-width comma gives the word first and the digits second;
				// the digits keep the space that getResult puts after the comma.
				String temp[] = sections[i].split("，");
				json.put("num", temp[1]);
				json.put("word", temp[0]);
				arr.add(json);
			}
			methodadapter = new MethodAdapter(this, arr);
			gv_method.setAdapter(methodadapter);
			findViewById(R.id.tv_save_d).setOnClickListener(this);
			findViewById(R.id.tv_save_m).setOnClickListener(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Splits the number into two-digit groups (a mobile number starts with a lone "1")
	// and looks up the key word for each group.
	private String[] getResult() {
		int orilen = orinum.length();
		int len;
		if (orilen % 2 == 0) {
			len = orilen / 2;
		} else {
			len = orilen / 2 + 1;
		}
		boolean isMobile = Utils.isMobile(orinum);
		String result[] = new String[len];
		for (int i = 0; i < len; i++) {
			String temp;
			if (isMobile) {
				if (i == 0)
					temp = "1";
				else
					temp = orinum.substring(i * 2 - 1, i * 2 + 1);
			} else {
				// A group that would run past the end is cut to one character, so "12345" becomes
				// the groups "12", "34" and "5".
				int end = i * 2 + 2 > orilen ? i * 2 + 1 : i * 2 + 2;
				temp = orinum.substring(i * 2, end);
			}
			int tempint = Integer.parseInt(temp);
			// Parsing drops leading zeros, so the group "05" is looked up as name '5' while temp
			// still shows "05".
			String keystr = tempint + "";
			Cursor c = db.getmDB().query("num_map", new String[] { "name", "first", "sound", "shape", "sense" }, "name='" + keystr + "'", null,
					null, null, null);
			c.moveToFirst();
			String firststr = c.getString(c.getColumnIndex("first"));
			result[i] = firststr + "， " + temp;
			if (i == 0) {
				// A first group of "1" is labelled with the attach_one string instead of the
				// num_map word, both in the grid text and in reason.
				if (temp.equals("1")) {
					reason = getString(R.string.attach_one) + "（ " + temp + "）";
					result[i] = getString(R.string.attach_one) + "， " + temp;
				} else {
					reason = firststr + "（ " + temp + "）";
				}
			} else
				reason += getString(R.string.util_mark1) + firststr + "（ " + temp + "）";
			c.close();
		}
		return result;
	}

	private void updateReason() {
		String str, num;
		int len = methodadapter.getCount();
		for (int i = 0; i < len; i++) {
			try {
				JSONObject json = methodadapter.getItem(i);
				str = json.getString("word");
				num = json.getString("num");
				// reason restarts at the first item, so each call replaces the old text; a
				// JSONException stops the loop and keeps only the groups built so far.
				if (i == 0) {
					reason = str + "（ " + num + "）";
				} else
					reason += getString(R.string.util_mark1) + str + "（ " + num + "）";
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save_d:
			saveCont();
			break;
		case R.id.tv_save_m:
			updateReason();
			Intent intent = new Intent(this, MakeSentenseActivity.class);
			Bundle b = new Bundle();
			b.putString("num", orinum);
			b.putString("reason", reason);
			intent.putExtras(b);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void saveCont() {
		updateReason();
		String num = tv_num.getText().toString().trim();
		String[] keys = new String[] { "num", "title", "sentense", "reason" };
		// The number is stored as both num and title, and the joined reason as both sentense and
		// reason.
		String[] data = new String[] { num, num, reason, reason };
		db.insertData("method", keys, data);
		startActivity(new Intent(this, MemHistoryActivity.class));
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		clickedId = position;
		try {
			// The digits are trimmed before parsing because of the space after the comma; on
			// either exception the error is only printed and no dialog opens.
			int num = Integer.parseInt(methodadapter.getItem(position).getString("num").trim());
			Bundle b = new Bundle();
			b.putInt("num", num);
			fdcw = new FDChooseWord();
			fdcw.setArguments(b);
			fdcw.show(fm, "dialog");
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void changeWord(String str) {
		JSONObject item = methodadapter.getItem(clickedId);
		try {
			item.put("word", str);
			methodadapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
