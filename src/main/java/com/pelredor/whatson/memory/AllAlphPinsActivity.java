/*
 * Shows every row of the alphabet_map table in a grid and opens AlphDetailActivity for the tapped
 * row. Each resume runs a fresh query, so changes made on the detail or edit screens appear when
 * the user returns. The first visible position recorded by onScroll is then restored, so the user
 * keeps their place.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelredor.whatson.memory.adapter.AllAlphPinsAdapter;
import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.utils.Utils;

public class AllAlphPinsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	GridView gv;

	AllAlphPinsAdapter adapter;

	/**
	 * Index of the first visible grid item, written by onScroll and passed to setSelection after
	 * each rebuild; it starts at 0, so the first load shows the top.
	 */
	int current = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allalphlist);
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DBManager db = DBManager.getInstance();
		Cursor c = db.getmDB().query("alphabet_map",
				new String[] { "_id", "name", "word", "reason", "cont" }, null, null, null, null, null);
		// Null only on the first resume; after that, the cursor of the adapter being replaced is
		// closed before the new adapter takes the fresh query.
		if (adapter != null)
			adapter.getCursor().close();
		adapter = new AllAlphPinsAdapter(this, c, true);
		gv.setAdapter(adapter);
		gv.setSelection(current);

	}

	private void setView() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		Utils.parseSvg(R.raw.arrowleft, iv_back, this);
		iv_back.setOnClickListener(this);

		gv = (GridView) findViewById(R.id.gv_numlist);
		gv.setOnItemClickListener(this);
		gv.setOnScrollListener(this);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor itemcursor = (Cursor) adapter.getItem(position);
		Bundle b = new Bundle();
		// The item is read as a Cursor, and its _id column is sent under the "_id" extra, which
		// AlphDetailActivity uses to query that one row.
		b.putInt("_id", itemcursor.getInt(itemcursor.getColumnIndex("_id")));
		Intent intent = new Intent(this, AlphDetailActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		current = firstVisibleItem;
	}
	
}
