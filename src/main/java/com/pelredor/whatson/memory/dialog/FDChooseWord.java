/*
 * Lets the user pick one word from all the words stored for a number and passes it to the method
 * screen. The number comes in the arguments under num. setList reads that number's row from
 * num_map, splits its sound, shape and sense columns into single words and shows them in a grid.
 * onItemClick then sends the chosen word to MethodActivity.changeWord.
 */
package com.pelredor.whatson.memory.dialog;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelredor.whatson.memory.MethodActivity;
import com.pelredor.whatson.memory.R;
import com.pelredor.whatson.memory.adapter.AdapterWordsToChoose;
import com.pelredor.whatson.memory.db.DBManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FDChooseWord extends DialogFragment implements
		AdapterView.OnItemClickListener {
	int num;
	AdapterWordsToChoose adapter;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle b = getArguments();
		// Callers must put num in the arguments; a missing key reads as 0.
		num = b.getInt("num");

		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose_word, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		
		setList(view, num);
		return dialog;
	}
	
	private void setList(View view, int num) {
		GridView gv = (GridView) view.findViewById(R.id.gv_words);
		gv.setOnItemClickListener(this);

		DBManager db = DBManager.getInstance();
		Cursor c = db.getmDB().query("num_map",
				new String[] {"_id", "name", "shape", "sound", "sense", "first" },
				"name='" + num + "'", null, null, null, null);
		// Only the first matching row is used, and at least one row must exist or the reads below
		// throw.
		c.moveToFirst();
		
		String sound = c.getString(c.getColumnIndex("sound"));
		String shape = c.getString(c.getColumnIndex("shape"));
		String sense = c.getString(c.getColumnIndex("sense"));
		
		// Sound is always included, while shape and sense are joined only when non-empty, so an
		// empty column adds no extra separator.
		String totalstr = sound;
		if (!shape.equals("")){
			totalstr += '，' + shape;
		}
		
		if (!sense.equals("")){
			totalstr += '，'+sense;
		}
		
		// Full-width commas become ASCII so that one split handles both kinds. For example, sound
		// "a,b" and sense "c" give "a,b，c", then "a,b,c", which splits into three choices.
		totalstr = totalstr.replaceAll("，", ",");
		// The cursor is closed once the three values are read, since nothing below needs it.
		c.close();
		
		String[] strgrp = totalstr.split(",");
		
		ArrayList<JSONObject> arr = new ArrayList<JSONObject>();
		int len = strgrp.length;
		
		try {
			for (int i = 0; i < len; i++) {
				JSONObject json = new JSONObject();
				json.put("word", strgrp[i]);
				arr.add(json);
			}
			
			adapter = new AdapterWordsToChoose(getActivity(), arr);
			gv.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		JSONObject item = adapter.getItem(position);
		
		try {
			String str = item.getString("word");
			if (getActivity() instanceof MethodActivity) {
				MethodActivity ac = (MethodActivity) getActivity();
				ac.changeWord(str);
			}
			
			// The dialog closes after any pick, even when the host is not a MethodActivity.
			dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
