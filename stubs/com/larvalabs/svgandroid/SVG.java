/*
 * Stand-in for the svg-android picture this app calls, which no registry serves in that form:
 * only the member the app uses, drawn by com.caverock:androidsvg.
 */
package com.larvalabs.svgandroid;

import android.graphics.drawable.PictureDrawable;

public class SVG {

	private final com.caverock.androidsvg.SVG svg;

	SVG(com.caverock.androidsvg.SVG svg) {
		this.svg = svg;
	}

	public PictureDrawable createPictureDrawable() {
		return new PictureDrawable(svg.renderToPicture());
	}
}
