package com.pelredor.whatson.memory;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.pelredor.whatson.memory.utils.Utils;

/**
 * Every screen extends this. It holds the fragment manager the dialogs are shown on, and is the
 * click listener of the image buttons set up through setSvg.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getSupportFragmentManager();
	}

	/**
	 * Draws the raw SVG on the ImageView and sends its clicks to onClick.
	 */
	protected void setSvg(int viewId, int rawId) {
		ImageView iv = (ImageView) findViewById(viewId);
		Utils.parseSvg(rawId, iv, this);
		iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
}
