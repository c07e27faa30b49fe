/*
 * Binds number rows to list items that show the number, padded to two digits, on a coloured tile,
 * with the row's first column beneath it. The name column must hold an integer, since it is parsed
 * for both the label and the colour. Unlike the word list, the colour here follows the number
 * rather than _id.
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

public class AllNumPinsAdapter extends CursorAdapter {
	Context ctx;
	LayoutInflater inflater;

	int[] bgColors = new int[] { R.color.PressionRed, R.color.PressionGreenLite,
			R.color.PressionGreen, R.color.PressionBlue,
			R.color.PressionBlack, R.color.PressionBrownLite, };

	public AllNumPinsAdapter(Context context, Cursor c, boolean autoRequery) {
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
		// Throws NumberFormatException if name is not a whole number.
		int position = Integer.parseInt(c.getString(c.getColumnIndex("name")));
		
		// 100 is shown as "00" and single digits get a leading zero, so 7 becomes "07" and every
		// label has two digits.
		if (position == 100){
			namestr = "00";
		}else if (position < 10){
			namestr = "0" + namestr;
		}
		
		// For example, 100 % 6 = 4 picks PressionBlack.
		int colorid = bgColors[position % bgColors.length];
		root.setBackgroundColor(ctx.getResources().getColor(colorid));

		tv_name.setText(namestr);

		tv_pins.setText(c.getString(c.getColumnIndex("first")));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.item_numpin_index, null);
	}
}
