/*
 * Turns each JSONObject digit group into an item_method cell, with "word" in tv_word and "num" in
 * tv_num; a missing key shows "" through optString. Cells are recycled, so both TextViews are set
 * on every call, or a cell would keep an earlier item's text.
 */
package com.pelredor.whatson.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelredor.whatson.memory.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Each item is a digit group: its key "word" over its "num".
 */
public class MethodAdapter extends ArrayAdapter<JSONObject> {

	public MethodAdapter(Context context, ArrayList<JSONObject> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_method, parent, false);
		JSONObject item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_word)).setText(item.optString("word"));
		((TextView) convertView.findViewById(R.id.tv_num)).setText(item.optString("num"));
		return convertView;
	}
}
