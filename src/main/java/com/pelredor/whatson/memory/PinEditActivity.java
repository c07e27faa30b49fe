/*
 * Edits one text column of one row in either "num_map" or "alphabet_map". onCreate reads "_id",
 * "pintype" and "type" from the extras. "pintype" selects the table, and "type" is an index both
 * into a column-name array (editnumtypes or editalphtypes) and into a label array at the same
 * position loaded from resources. setView loads the current value into the EditText. The send icon
 * then writes that text back through DBManager.updateData and closes the screen.
 */
package com.pelredor.whatson.memory;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelredor.whatson.memory.db.DBManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class PinEditActivity extends BaseActivity {
	/**
	 * NUM* values index editnumtypes and ALPH* values index editalphtypes, so their order must
	 * match those arrays.
	 */
	public static final int NUMFIRST = 0;
	public static final int NUMSOUND = 1;
	public static final int NUMSHAPE = 2;
	public static final int NUMSENSE = 3;
	public static final int NUMCONT = 4;
	public static final int ALPHWORD = 0;
	public static final int ALPHREASON = 1;
	public static final int ALPHCONT = 2;
	/**
	 * Values of the "pintype" extra, selecting which table and which array pair is used.
	 */
	public static final int NUMBER = 0;
	public static final int ALPHABET = 1;

	private static final String editnumtypes[] = { "first", "sound", "shape",
			"sense", "cont" };
	/**
	 * Static, and replaced on each onCreate with the NUMBER pin type; position i is the label
	 * shown for column editnumtypes[i].
	 */
	private static String typenumnames[];

	private static final String editalphtypes[] = { "word", "reason", "cont" };
	private static String typealphnames[];

	private EditText et_cont;

	private DBManager db;
	private int _id;
	private int editnumtype;
	private int editalphtype;
	private int pintype; // 0 for num, 1 for alphabet

	public PinEditActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		db = DBManager.getInstance();
		Bundle b = getIntent().getExtras();
		_id = b.getInt("_id");
		pintype = b.getInt("pintype");
		// Only the label array for the received pin type is loaded, and only that type's index
		// field is set.
		if (pintype == NUMBER) {
			editnumtype = b.getInt("type");
			typenumnames = this.getResources().getStringArray(
					R.array.pin_num_types);
		} else if (pintype == ALPHABET) {
			editalphtype = b.getInt("type");
			typealphnames = getResources().getStringArray(
					R.array.pin_alph_types);
		}
		setView();
	}

	private void setView() {
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		et_cont = (EditText) this.findViewById(R.id.et_cont);
		setSvg(R.id.iv_back, R.raw.arrowleft);
		setSvg(R.id.iv_send, R.raw.send);
		// Any pintype other than NUMBER takes the alphabet path.
		if (pintype == NUMBER) {
			updateNum(tv_title);
		} else {
			updateAlph(tv_title);
		}
	}

	private void updateAlph(TextView tv_title) {
		// With type ALPHREASON (1) the column read and later written is "reason", and the label is
		// typealphnames[1].
		final String conttype = editalphtypes[editalphtype];
		final String typeStr = typealphnames[editalphtype];

		String[] columns = { "name", conttype };
		Cursor c = db.getmDB().query("alphabet_map", columns, "_id=" + _id,
				null, null, null, null);
		c.moveToFirst();
		String name = c.getString(c.getColumnIndex("name"));
		// The title is the row name, the attach_s string, then the field label.
		String titlestr = name + getString(R.string.attach_s) + typeStr;
		tv_title.setText(titlestr);
		String contstr = c.getString(c.getColumnIndex(conttype));
		et_cont.setText(contstr);
		c.close();
	}

	private void updateNum(TextView tv_title) {
		final String conttype = editnumtypes[editnumtype];
		final String typeStr = typenumnames[editnumtype];

		String[] columns = { "name", conttype };
		Cursor c = db.getmDB().query("num_map", columns, "_id=" + _id, null,
				null, null, null);
		c.moveToFirst();
		String name = c.getString(c.getColumnIndex("name"));
		// Every "x" in the template is replaced with the name first, then every "y" in that result
		// is replaced with the label.
		String titlestr = getString(R.string.pagetitle_edit_cont).replace("x",
				name).replace("y", typeStr);
		tv_title.setText(titlestr);
		String contstr = c.getString(c.getColumnIndex(conttype));
		et_cont.setText(contstr);
		c.close();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		case R.id.iv_send:
			saveCont();
			break;

		default:
			break;
		}
	}

	private void saveCont() {
		if (pintype == NUMBER) {
			String[] keys = { editnumtypes[editnumtype] };
			String[] data = { et_cont.getText().toString() };
			// Only an empty "first" value is refused: an alert is shown and the screen stays open.
			// Other number columns and all alphabet columns may be saved empty.
			if (et_cont.getText().toString().equals("")
					&& editnumtype == NUMFIRST) {
				Crouton.makeText(this, R.string.info_empty_first,
						Style.ALERT).show();
			} else {
				// A single-column update; keys and data are parallel arrays of column names and
				// new values for the row whose "_id" equals _id.
				db.updateData("num_map", "_id", _id, keys, data);
				this.finish();
			}
		} else if (pintype == ALPHABET) {
			String[] keys = { editalphtypes[editalphtype] };
			String[] data = { et_cont.getText().toString() };
			db.updateData("alphabet_map", "_id", _id, keys, data);
			this.finish();
		}
	}
}
