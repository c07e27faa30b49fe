/*
 * Binds history rows to list items that show a title and a sentence on a background picked by the
 * row's _id. newView inflates the item layout, and bindView reads the title and sentense columns
 * from the cursor's current row, so the query feeding this adapter must select _id, title and
 * sentense.
 */
package com.pelredor.whatson.memory.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelredor.whatson.memory.R;

public class MemHistoryAdapter extends CursorAdapter {
	Context ctx;
	LayoutInflater inflater;

	int[] bgColors = new int[] { R.color.PressionRed, R.color.PressionGreenLite,
			R.color.PressionGreen, R.color.PressionBlue,
			R.color.PressionBlack, R.color.PressionBrownLite, };
	
	/**
	 * The context must be an Activity, because the inflater comes from it.
	 */
	public MemHistoryAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		ctx = context;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public void bindView(View view, Context ctx, Cursor c) {
		View root = view.findViewById(R.id.root);
		int position = c.getInt(c.getColumnIndex("_id"));
		// Cycles the six colours by _id: _id 13 gives 13 % 6 = 1, which is PressionGreenLite.
		int colorid = bgColors[position % bgColors.length];
		root.setBackgroundColor(ctx.getResources().getColor(colorid));

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_sentense = (TextView) view.findViewById(R.id.tv_sentense);
		tv_title.setText(c.getString(c.getColumnIndex("title")));
		tv_sentense.setText(c.getString(c.getColumnIndex("sentense")));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.item_mem_history, null);
	}
}
