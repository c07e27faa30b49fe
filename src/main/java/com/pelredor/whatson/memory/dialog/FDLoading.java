/*
 * Shows a loading dialog with a rotating image and the dialog_info_initial_data message. The
 * dialog builds its view in onCreateDialog and starts the rotation at once. It has no buttons, so
 * callers close it by dismissing the fragment.
 */
package com.pelredor.whatson.memory.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.whatson.memory.R;

public class FDLoading extends DialogFragment implements View.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_loading, null, false);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		ImageView iv = (ImageView) view.findViewById(R.id.loading);
		Animation ani = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_rotate);
		iv.setAnimation(ani);
		// startAnimation begins the rotation now; setAnimation alone would only schedule it.
		iv.startAnimation(ani);

		TextView tv = (TextView) view.findViewById(R.id.info);
		tv.setText(getString(R.string.dialog_info_initial_data));

		return dialog;
	}

	@Override
	public void onClick(View v) {
	}
}
