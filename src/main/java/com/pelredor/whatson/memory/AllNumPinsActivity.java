/*
 * Lists every row of num_map in a grid, opens NumDetailActivity for a tapped row and offers a
 * dictionary export. setData runs on each resume and queries the table again. It closes the
 * previous adapter's cursor, installs a new adapter and scrolls back to the position onScroll last
 * recorded. Edits made on other screens therefore show up without losing the scroll place.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelredor.whatson.memory.adapter.AllNumPinsAdapter;
import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.utils.Utils;

import org.json.JSONException;

public class AllNumPinsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	GridView gv;
	AllNumPinsAdapter adapter;
	int current = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allnumlist);
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setData();
	}

	private void setView() {
		setSvg(R.id.iv_back, R.raw.arrowleft);
		setSvg(R.id.iv_export, R.raw.export);
		gv = (GridView) findViewById(R.id.gv_numlist);
		gv.setOnItemClickListener(this);
		gv.setOnScrollListener(this);
	}

	private void setData() {
		DBManager db = DBManager.getInstance();
		Cursor c = db.getmDB().query("num_map", new String[] { "_id", "name", "first", "sound", "shape", "sense", "cont" }, null, null, null,
				null, null);

		// Null only on the first resume; later, the replaced adapter's cursor is closed here
		// before the new adapter is installed.
		if (adapter != null)
			adapter.getCursor().close();
		adapter = new AllNumPinsAdapter(this, c, true);
		gv.setAdapter(adapter);
		gv.setSelection(current);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_export:
			try {
				// A JSONException from the export is only printed, so the user sees no message
				// when it fails.
				Utils.exportDict(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor itemcursor = (Cursor) adapter.getItem(position);
		Bundle b = new Bundle();
		// The row's _id is the key NumDetailActivity receives under the "_id" extra.
		b.putInt("_id", itemcursor.getInt(itemcursor.getColumnIndex("_id")));
		Intent intent = new Intent(this, NumDetailActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded on every scroll so that setData can restore the first visible item after the
		// next resume.
		current = firstVisibleItem;
	}
}
