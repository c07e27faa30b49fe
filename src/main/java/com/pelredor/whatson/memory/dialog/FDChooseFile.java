/*
 * Lists the files in the app's folder on external storage and hands the chosen one to the settings
 * screen for import. Callers set the static REMIND_WORDS and FILE_TYPE before showing the dialog.
 * onCreateDialog shows the prompt and calls setList, which turns FileUtils' newline-separated path
 * list into JSON items keyed word that hold bare file names. onItemClick rebuilds the full path
 * and calls importDict or importNote on the host, according to FILE_TYPE.
 */
package com.pelredor.whatson.memory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.whatson.memory.R;
import com.pelredor.whatson.memory.SettingsActivity;
import com.pelredor.whatson.memory.adapter.AdapterWordsToChoose;
import com.pelredor.whatson.memory.dataobj.Constant;
import com.pelredor.whatson.memory.utils.FileUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FDChooseFile extends DialogFragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Static and read when the dialog is created, so it must be set before each show.
	 */
	public static String REMIND_WORDS;
	
	public static int NOTE = 1;
	public static int DICT = 0;
	/**
	 * Compared against DICT and NOTE on click; any other value imports nothing.
	 */
	public static int FILE_TYPE;
	
	TextView tv_remind;
	
	int num;
	AdapterWordsToChoose adapter;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose_file, null, false);
		dialog.setContentView(view);
		// DialogFragment sets its own cancelable flag (true) on the dialog afterwards, so Back still
		// closes it.
		dialog.setCancelable(false);
		
		// tv_remind must be assigned before setList runs, because setList may replace this prompt
		// with the no-files message.
		tv_remind = (TextView)view.findViewById(R.id.tv_remind);
		tv_remind.setText(REMIND_WORDS);
		
		setList(view);
		return dialog;
	}
	
	private void setList(View view){
		//取得指定目录下的文件名
		ListView lv = (ListView)view.findViewById(R.id.lv_file);
		lv.setOnItemClickListener(this);
		
		if (!FileUtils.checkSDCard()) {
			Crouton.makeText(getActivity(),
					getString(R.string.feedback_no_sdcard), Style.ALERT).show();
		} else{
			String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String filenames = FileUtils.getFileList(SDPath + Constant.DIR);
			// An empty string from getFileList means the folder holds nothing to list.
			if (filenames.equals("")){
				tv_remind.setText(getString(R.string.info_no_suitable_files));
			}else{
				ArrayList<JSONObject> arr = new ArrayList<JSONObject>();
				String strs[] = filenames.split("\n");
				int len = strs.length;
				// This happens when the list holds only newlines: "\n".split("\n") returns an
				// empty array because trailing empty strings are dropped.
				if (len == 0) {
					Crouton.makeText(getActivity(),
							getString(R.string.feedback_no_file), Style.ALERT).show();
				}else {
					try {
						for (int i = 0; i < len; i++) {
							JSONObject json = new JSONObject();
							// Keeps only the name after the last slash, so "dir/a.txt" gives
							// "a.txt"; with no slash, lastIndexOf returns -1 and the whole string
							// is kept.
							int p = strs[i].lastIndexOf("/");
							String word = strs[i].substring(p + 1);
							json.put("word", word);
							arr.add(json);
						}
						adapter = new AdapterWordsToChoose(getActivity(), arr);
						lv.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		//当用户选中文件后，处理被选中的文件
		JSONObject item = adapter.getItem(position);
		try {
			String fstr = item.getString("word");
			String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			// Rebuilds the path the same way setList listed it, so the chosen name maps back to a
			// file in Constant.DIR.
			fstr = SDPath + Constant.DIR + "/" + fstr;
			
			Activity ac = getActivity();
			// Only a SettingsActivity host imports and closes the dialog; under any other host the
			// click does nothing.
			if (ac instanceof SettingsActivity){
				if (FILE_TYPE == DICT){
					((SettingsActivity)ac).importDict(fstr);
				}else if (FILE_TYPE == NOTE){
					((SettingsActivity)ac).importNote(fstr);
				}
				dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
