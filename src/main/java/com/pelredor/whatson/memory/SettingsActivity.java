/*
 * Builds the settings screen as a grid of menu items and runs the action for the tapped item:
 * exporting or sharing the dictionary and the notes, or opening a file chooser for import. The
 * import paths, importDict and importNote, read the text with FileUtils.ReadTxtFile and pass it to
 * an AsyncTask. That task parses the JSON and writes rows inside one database transaction off the
 * main thread. Parse or type errors are sent through the Handler so the alert appears on the UI
 * thread. Success is reported from onPostExecute.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelredor.whatson.memory.adapter.RootMenuAdapter;
import com.pelredor.whatson.memory.dataobj.Constant;
import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.dialog.FDChooseFile;
import com.pelredor.whatson.memory.dialog.FDLoading;
import com.pelredor.whatson.memory.utils.FileUtils;
import com.pelredor.whatson.memory.utils.Utils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	FDChooseFile fdc = new FDChooseFile();
	FDLoading loadingDialog = new FDLoading();
	final static int FILE_ERROR = 0x00001000;

	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper.
	 * The background import tasks can post FILE_ERROR here and have the alert shown on the UI
	 * thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message m){
			super.handleMessage(m);
			switch(m.what){
			case FILE_ERROR:
				Crouton.makeText(SettingsActivity.this, R.string.info_incorrect_file, Style.ALERT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setView();
	}
	
	private void setView(){
		setSvg(R.id.iv_back, R.raw.arrowleft);
		
		GridView lv_menu = (GridView) findViewById(R.id.lv_menu);
		String[] menuStrs = getResources().getStringArray(R.array.menu_settings);
		// Each menu string is wrapped in a JSONObject under the key "title", because
		// RootMenuAdapter is built from a list of JSON objects.
		ArrayList<JSONObject> arrlist = new ArrayList<JSONObject>();
		int len = menuStrs.length;
		try{
			for(int i=0; i< len; i++){
				JSONObject json = new JSONObject();
				json.put("title", menuStrs[i]);
				arrlist.add(json);
			}
			RootMenuAdapter menuAdapter = new RootMenuAdapter(this, arrlist);
			lv_menu.setAdapter(menuAdapter);
			lv_menu.setOnItemClickListener(this);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.iv_back:
			this.finish();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of the menu_settings string array, so reordering that array
		// changes which action each item runs.
		switch(position){
		case 0:
			try {
				Utils.exportDict(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// FILE_TYPE and REMIND_WORDS are static fields on FDChooseFile. They are set just
			// before showing the single shared fdc instance, which the dictionary and note imports
			// both reuse.
			FDChooseFile.FILE_TYPE = FDChooseFile.DICT;
			FDChooseFile.REMIND_WORDS = getString(R.string.info_remind_importing_dict);
			fdc.show(fm, "dialog");
			
			break;
		case 2:
			try {
				Utils.exportNote(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			FDChooseFile.FILE_TYPE = FDChooseFile.NOTE;
			FDChooseFile.REMIND_WORDS = getString(R.string.info_remind_importing_note);
			fdc.show(fm, "dialog");
			break;
		case 4:
			shareDict();
			break;
		case 5:
			shareNote();
			break;
		}
	}
	public void importNote(String fstr){
		String jstr= FileUtils.ReadTxtFile(fstr);
		// Reading the file happens here on the caller's thread; only the parsing and database
		// writes run in the background.
		new AsyncNOTE().execute(jstr);
		
		
	}
	
	private void shareNote(){
		try {
			String str = Utils.getNoteStr();
			Intent i = new Intent(Intent.ACTION_SEND);
		    i.setType("text/plain"); //use "text/plain" as type
		    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.attach_share));
		    i.putExtra(Intent.EXTRA_TEXT, str);
		 
		    startActivity(Intent.createChooser(i, getString(R.string.attach_share_to)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	private void shareDict(){
		try {
			String str = Utils.getDictStr();
			Intent i = new Intent(Intent.ACTION_SEND);
		    i.setType("text/plain"); //use "text/plain" as type
		    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.attach_share));
		    i.putExtra(Intent.EXTRA_TEXT, str);
		 
		    startActivity(Intent.createChooser(i, getString(R.string.attach_share_to)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void importDict(String str){
		String jstr= FileUtils.ReadTxtFile(str);
		new AsyncDICT().execute(jstr);
	}
	
	/**
	 * Imports a dictionary file and replaces every row of num_map with the file's "cont" entries.
	 * It returns false and sends FILE_ERROR when the text is not JSON, has no "type", or has a
	 * type other than Constant.TYPE_DICT.
	 */
	class AsyncDICT extends AsyncTask<String, Void, Boolean>{
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The loading dialog is dismissed whether or not the import succeeded; the failure
			// alert comes separately through the Handler.
			if(result) Crouton.makeText(SettingsActivity.this, R.string.info_finish_importing, Style.INFO).show();
			loadingDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show(fm, "dialog");
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				JSONObject j = new JSONObject(params[0]);
				if(j.isNull("type")){
					handler.sendEmptyMessage(FILE_ERROR);
					return false;
				}else if(!j.getString("type").equals(Constant.TYPE_DICT)){
					handler.sendEmptyMessage(FILE_ERROR);
					return false;
				}
				JSONArray numjarr = j.getJSONArray("cont");
				DBManager db = DBManager.getInstance();
				// The delete and all inserts share one transaction. If any entry throws,
				// endTransaction runs without setTransactionSuccessful, so the old num_map rows
				// are kept instead of leaving the table half replaced.
				db.getmDB().beginTransaction();
				try{
					db.getmDB().delete("num_map", null, null);
				
					String[] numkeys = {"name", "first", "sound", "shape", "sense", "cont"};
					int numlen = numjarr.length();
					for(int i=0; i< numlen; i++){
						JSONObject numjson = numjarr.getJSONObject(i);
						String[] numvals = new String[6];
						// A missing or null field is stored as an empty string rather than failing
						// the whole import. For example, an entry with only "name" gives values
						// {name, "", "", "", "", ""}.
						if(numjson.isNull("name")) numvals[0] = "";
						else numvals[0] = numjson.getString("name");
						if(numjson.isNull("first")) numvals[1] = "";
						else numvals[1] = numjson.getString("first");
						if(numjson.isNull("sound")) numvals[2] = "";
						else numvals[2] = numjson.getString("sound");
						if(numjson.isNull("shape")) numvals[3] = "";
						else numvals[3] = numjson.getString("shape");
						if(numjson.isNull("sense")) numvals[4] = "";
						else numvals[4] = numjson.getString("sense");
						if(numjson.isNull("cont")) numvals[5] = "";
						else numvals[5] = numjson.getString("cont");
						db.insertData("num_map", numkeys, numvals);
					}
					db.getmDB().setTransactionSuccessful();
				}finally{
					db.getmDB().endTransaction();
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(FILE_ERROR);
				return false;
			}
			
			return true;
		}
		
	}
	/**
	 * Imports a notes file into the method table with the same type check and error reporting as
	 * AsyncDICT, using Constant.TYPE_NOTE.
	 */
	class AsyncNOTE extends AsyncTask<String, Void, Boolean>{

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result) Crouton.makeText(SettingsActivity.this, R.string.info_finish_importing, Style.INFO).show();
			loadingDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show(fm, "dialog");
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				JSONObject j = new JSONObject(params[0]);
				if(j.isNull("type")){
					handler.sendEmptyMessage(FILE_ERROR);
					return false;
				}else if(!j.getString("type").equals(Constant.TYPE_NOTE)){
					handler.sendEmptyMessage(FILE_ERROR);
					return false;
				}
				JSONArray notejarr = j.getJSONArray("cont");
				DBManager db = DBManager.getInstance();
				// Unlike the dictionary import, existing method rows are not deleted, so entries
				// are added to what is already there. The transaction still makes a failing file
				// add no rows at all.
				db.getmDB().beginTransaction();
				try{
					String[] notekeys = {"num", "title", "sentense", "reason"};
					int notelen = notejarr.length();
					for(int i=0; i< notelen; i++){
						JSONObject notejson = notejarr.getJSONObject(i);
						String[] notevals = new String[4];
						if(notejson.isNull("num")) notevals[0]="";
						else notevals[0] = notejson.getString("num");
						if(notejson.isNull("title")) notevals[1]="";
						else notevals[1] = notejson.getString("title");
						if(notejson.isNull("sentense")) notevals[2]="";
						else notevals[2] = notejson.getString("sentense");
						if(notejson.isNull("reason")) notevals[3]="";
						else notevals[3] = notejson.getString("reason");
						db.insertData("method", notekeys, notevals);
					}
					db.getmDB().setTransactionSuccessful();
				}finally{
					db.getmDB().endTransaction();
				}
				
			} catch (JSONException e) {
				handler.sendEmptyMessage(FILE_ERROR);
				return false;
			}
			return true;
		}
		
	}
	
	
}
