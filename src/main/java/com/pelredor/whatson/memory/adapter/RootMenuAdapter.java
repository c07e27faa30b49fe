/*
 * Shows menu entries held as JSON objects, each as a row with its title, a background colour and a
 * right-arrow icon. getView reuses recycled rows through a ViewHolder kept in the view's tag and
 * then calls setData, which reads the item's title and picks the colour by list position. The
 * arrow is parsed from an SVG resource once in the constructor, and that one drawable is set on
 * every new row.
 */
package com.pelredor.whatson.memory.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.pelredor.whatson.memory.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RootMenuAdapter extends ArrayAdapter<JSONObject> {

	Context ctx;
	LayoutInflater inflater;
	Drawable arrowDrawable;

	/**
	 * Four colours, cycled by list position rather than by any id.
	 */
	static final int[] bgColors = new int[] { R.color.PressionRed,
			R.color.PressionGreenLite, R.color.PressionGreen,
			R.color.PressionBlue, };

	public RootMenuAdapter(Context context, List<JSONObject> objects) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// ArrayAdapter default one.
		super(context, 0, objects);
		ctx = context;
		inflater = ((Activity) ctx).getLayoutInflater();

		SVG svg = SVGParser.getSVGFromResource(ctx.getResources(),
				R.raw.arrow_right);
		arrowDrawable = svg.createPictureDrawable();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the cached
		// views and already hold the arrow.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_main_menu, null);
			viewHolder.tv_item = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.root);
			viewHolder.iv_arrow = (ImageView)convertView.findViewById(R.id.iv_arrow);
			viewHolder.iv_arrow.setImageDrawable(arrowDrawable);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setData(position, viewHolder);
		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder) {
		JSONObject itemObj = getItem(position);
		// If an item lacks title, the exception skips both the text and the colour, so a recycled
		// row keeps whatever it showed before.
		try {
			viewHolder.tv_item.setText(itemObj.getString("title"));

			// Position 5 gives 5 % 4 = 1, which is PressionGreenLite.
			int colorid = bgColors[position % bgColors.length];
			viewHolder.rl.setBackgroundColor(ctx.getResources().getColor(
					colorid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static class ViewHolder {
		TextView tv_item;
		RelativeLayout rl;
		ImageView iv_arrow;
	}
}
