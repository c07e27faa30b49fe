/*
 * Turns a list of JSONObjects into item_words_to_choose cells, each showing the item's "word" in
 * tv_word; an item without that key shows "" because optString returns an empty string. A recycled
 * convertView is refilled rather than inflated again.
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
 * Each item is a JSONObject whose "word" is shown.
 */
public class AdapterWordsToChoose extends ArrayAdapter<JSONObject> {

	public AdapterWordsToChoose(Context context, ArrayList<JSONObject> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_words_to_choose, parent, false);
		((TextView) convertView.findViewById(R.id.tv_word)).setText(getItem(position).optString("word"));
		return convertView;
	}
}
