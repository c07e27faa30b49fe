/*
 * Binds database rows to list items that show a name on a coloured tile, plus the first entry of
 * each of two comma-separated columns. CursorAdapter calls newView to inflate an item and bindView
 * to fill it from the cursor's current row. The colour comes from the row's _id, so a row keeps
 * its colour however the list is sorted.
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

public class AllAlphPinsAdapter extends CursorAdapter {
	Context ctx;
	LayoutInflater inflater;

	int[] bgColors = new int[] { R.color.PressionRed, R.color.PressionGreenLite,
			R.color.PressionGreen, R.color.PressionBlue,
			R.color.PressionBlack, R.color.PressionBrownLite, };

	/**
	 * The context must be an Activity, because the inflater is taken from it; any other context
	 * throws ClassCastException.
	 */
	public AllAlphPinsAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		ctx = context;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public void bindView(View view, Context ctx, Cursor c) {
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_pins = (TextView) view.findViewById(R.id.tv_pins_num);
		View root = view.findViewById(R.id.root);

		String namestr = c.getString(c.getColumnIndex("name"));
		int position = c.getInt(c.getColumnIndex("_id"));
		// The colour cycles with _id: for example, _id 8 gives 8 % 6 = 2, which is PressionGreen.
		int colorid = bgColors[position % bgColors.length];
		root.setBackgroundColor(ctx.getResources().getColor(colorid));

		tv_name.setText(namestr);

		String wordstr = c.getString(c.getColumnIndex("word"));
		String reasonstr = c.getString(c.getColumnIndex("reason"));
		// ASCII commas are turned into full-width ones so both separators split alike: "apple,
		// pear" becomes ["apple", " pear"] and only "apple" is shown, while an empty column splits
		// to [""] and shows nothing.
		wordstr = wordstr.replaceAll(",", "，");
		reasonstr = reasonstr.replaceAll(",", "，");
		String[] wordtemp = wordstr.split("，");
		String[] reasontemp = reasonstr.split("，");
		if (!wordtemp[0].equals("")) {
			wordstr = wordtemp[0];
		} else {
			wordstr = "";
		}
		if (!reasontemp[0].equals("")) {
			reasonstr = reasontemp[0];
		} else {
			reasonstr = "";
		}

		tv_pins.setText(wordstr + "\n" + reasonstr);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.item_numpin_index, null);
	}
}
