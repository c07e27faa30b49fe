/*
 * Lists every saved entry of the method table, highest _id first, and opens DisplayArchiveActivity
 * for the tapped one. setList runs on each resume, so entries added, edited or deleted elsewhere
 * are reflected on return. It closes the previous adapter's cursor, installs a new adapter on a
 * fresh query and restores the first visible position saved by onScroll.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelredor.whatson.memory.adapter.MemHistoryAdapter;
import com.pelredor.whatson.memory.db.DBManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class MemHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	ListView lv_history;

	MemHistoryAdapter adapter;

	int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mem_history);
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setList();
	}

	private void setView() {
		setSvg(R.id.iv_back, R.raw.arrowleft);
		lv_history = (ListView) findViewById(R.id.lv_history);
		lv_history.setOnItemClickListener(this);
		lv_history.setOnScrollListener(this);
	}

	private void setList() {
		DBManager db = DBManager.getInstance();
		// The "_id DESC" order puts the largest ids at the top of the list.
		Cursor c = db.getmDB().query("method", new String[] { "_id", "num", "title", "sentense", "reason" }, null, null, null, null, "_id DESC");
		if (adapter != null)
			adapter.getCursor().close();
		adapter = new MemHistoryAdapter(this, c, true);
		lv_history.setAdapter(adapter);
		lv_history.setSelection(current);
		// An empty table still gets an adapter, and this alert appears on every resume while the
		// table stays empty.
		if (c.getCount() == 0)
			Crouton.makeText(this, R.string.info_no_history_yet, Style.ALERT).show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		current = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor itemcursor = (Cursor) adapter.getItem(position);
		Bundle b = new Bundle();
		// The entry's _id is the only extra DisplayArchiveActivity reads to find the row.
		b.putInt("_id", itemcursor.getInt(itemcursor.getColumnIndex("_id")));
		Intent intent = new Intent(this, DisplayArchiveActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

}
