/*
 * Shows the logo as a splash screen and then opens MainActivity. On the first run, tracked by the
 * key_init_db preference, it first fills num_map and alphabet_map from two asset JSON files in a
 * background task. On later runs it waits two seconds. Both paths end with a GET_IN message to the
 * Handler, which starts MainActivity and finishes this activity.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.pelredor.whatson.memory.dataobj.AppContext;
import com.pelredor.whatson.memory.db.DBManager;
import com.pelredor.whatson.memory.dialog.FDLoading;
import com.pelredor.whatson.memory.utils.FileUtils;
import com.pelredor.whatson.memory.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {
	private static final int GET_IN = 0x00001000;
	AppContext app;
	FDLoading loadingDialog = new FDLoading();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
		Utils.parseSvg(R.raw.logo, iv_logo, this);
		
		initialVars();
		
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message m){
			super.handleMessage(m);
			switch(m.what){
			case GET_IN:
				startActivity(new Intent(StartActivity.this, MainActivity.class));
				StartActivity.this.finish();
				break;
			}
		}
	};
	
	private void initialVars(){
		app = (AppContext)getApplicationContext();
		
		FileUtils.initialDir();
		boolean hvDB = app.getSpBoolean(R.string.key_init_db);
		if(hvDB) {
			Message msg = handler.obtainMessage();
			msg.what = GET_IN;
			// The two-second delay keeps the splash visible when no seeding is needed.
			handler.sendMessageDelayed(msg, 2000);
		}else{
			new AsyncDB().execute();
		}
	}
	
	private boolean checkIfTableExist(DBManager db, String tbname, String[] keys){
		// sqlite_master lists the tables of the database, so a count above zero means the table
		// exists. A null cursor is treated as not existing.
		Cursor cursor = db.getmDB().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tbname});
		if(cursor!=null){
			if(cursor.getCount()>0){
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
	class AsyncDB extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			handler.sendEmptyMessage(GET_IN);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show(fm, "dialog");
		}
		@Override
		protected Void doInBackground(Void... params) {
			//get them string out
			String alphStr = Utils.getFromAssets("alphabetpins.txt", StartActivity.this);
			String numStr = Utils.getFromAssets("numpins.txt", StartActivity.this);
			//try parsing then
			try {
				JSONArray numjarr = new JSONArray(numStr);
				JSONArray alphjarr = new JSONArray(alphStr);
				DBManager db = DBManager.getInstance();
				
				// Old rows are cleared first, so a retried seeding after an earlier failed run
				// does not add duplicates.
				if(checkIfTableExist(db, "num_map", new String[]{"name"})){
					db.getmDB().delete("num_map", null, null);
				}
				if(checkIfTableExist(db, "alphabet_map", new String[]{"name"})){
					db.getmDB().delete("alphabet_map", null, null);
				}
				
				
				String[] numkeys = {"name", "first", "sound", "shape", "sense"};
				String[] alphkeys = {"name", "word", "reason"};
				int numlen = numjarr.length();
				for(int i=0; i< numlen; i++){
					JSONObject numjson = numjarr.getJSONObject(i);
					// getString throws if any of these keys is missing. That aborts the whole
					// seeding, unlike the settings import, which substitutes empty strings.
					String[] numvals = {numjson.getString("name"), numjson.getString("first"), numjson.getString("sound"), numjson.getString("shape"), numjson.getString("sense")};
					db.insertData("num_map", numkeys, numvals);
				}
				int alphlen = alphjarr.length();
				for(int i=0; i< alphlen; i++){
					JSONObject alphjson = alphjarr.getJSONObject(i);
					String[] alphvals = {alphjson.getString("name"), alphjson.getString("word"), alphjson.getString("reason")};
					db.insertData("alphabet_map", alphkeys, alphvals);
				}
				// The flag is set only after both tables are filled. After a JSONException it
				// stays false, so the next launch seeds again; onPostExecute still moves on to
				// MainActivity either way.
				app.setSpBoolean(R.string.key_init_db, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}
	
	
	
}
