/*
 * Asks the user to confirm an action, taking the title, type and an optional row _id from the
 * arguments. Cancel just dismisses. OK runs processOk, which acts only for the FINISH type and
 * then depends on which activity hosts the dialog.
 */
package com.pelredor.whatson.memory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelredor.whatson.memory.DisplayArchiveActivity;
import com.pelredor.whatson.memory.MakeSentenseActivity;
import com.pelredor.whatson.memory.R;
import com.pelredor.whatson.memory.db.DBManager;

public class FDConfirm extends DialogFragment implements View.OnClickListener {

	public static final int FINISH = 0x00001000;// 完成

	/**
	 * Taken from the type argument; only FINISH has any effect on OK.
	 */
	private int dialogtype;
	private int _id;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle b = getArguments();
		dialogtype = b.getInt("type");

		// _id stays 0 when the caller leaves it out.
		if (b.containsKey("_id")) {
			_id = b.getInt("_id");
		}

		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_confirm, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		tv.setText(b.getString("title"));

		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);

		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			processOk();
			break;

		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	private void processOk() {
		// For any other type, OK does nothing and the dialog stays open.
		if (dialogtype == FINISH) {
			// 有可能是在DisplayArchive里调起的
			Activity ac = getActivity();
			if (ac instanceof MakeSentenseActivity) {
				// The dialog is not dismissed here; finishing the host activity takes it down with
				// its fragments.
				ac.finish();

			} else if (ac instanceof DisplayArchiveActivity) {
				// 删除_id的method，并finish
				DBManager db = DBManager.getInstance();
				db.del("method", "_id", _id);
				ac.finish();
			}
		}
	}
}
