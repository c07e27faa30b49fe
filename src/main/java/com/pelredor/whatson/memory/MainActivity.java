/*
 * Reads a number from et_num and opens MethodActivity with it under the "num" extra, or shows an
 * alert Crouton when the number is blank after trimming. The grid lists each title of the
 * menu_root array, wrapped in a JSONObject under "title" for RootMenuAdapter, and a tap at
 * position p starts menuTargets[p]. The enter image gets its clicks through BaseActivity.setSvg,
 * which needs setContentView to have run first.
 */
package com.pelredor.whatson.memory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.pelredor.whatson.memory.adapter.RootMenuAdapter;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the number to memorise and opens the dictionaries, the notes history and the settings.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by grid position, so the order must follow menu_root; a menu_root title past the
	 * fourth would index beyond this array.
	 */
	private static final Class<?>[] menuTargets = { AllNumPinsActivity.class, AllAlphPinsActivity.class,
			MemHistoryActivity.class, SettingsActivity.class };

	EditText et_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setView();
	}

	private void setView() {
		setSvg(R.id.iv_enter, R.raw.enter);
		et_num = (EditText) findViewById(R.id.et_num);

		GridView lv_menu = (GridView) findViewById(R.id.lv_menu);
		String[] menuStrs = getResources().getStringArray(R.array.menu_root);
		ArrayList<JSONObject> arrlist = new ArrayList<JSONObject>();
		try {
			for (String title : menuStrs) {
				arrlist.add(new JSONObject().put("title", title));
			}
			lv_menu.setAdapter(new RootMenuAdapter(this, arrlist));
			lv_menu.setOnItemClickListener(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_enter:
			// Trimming makes input of only spaces count as empty, and " 12 " is sent on as "12".
			String num = et_num.getText().toString().trim();
			if (num.equals("")) {
				Crouton.makeText(this, R.string.info_no_num_input, Style.ALERT).show();
			} else {
				Intent intent = new Intent(this, MethodActivity.class);
				intent.putExtra("num", num);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, menuTargets[position]));
	}
}
