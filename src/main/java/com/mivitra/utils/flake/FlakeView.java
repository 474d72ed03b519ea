/*
 * Draws red 40x56 rectangles that fall down the view and wrap back to the top, and redraws itself
 * every 30 ms once it has drawn. addFlakes appends each rectangle as a float triple of horizontal
 * fraction, y position and per-frame speed, and onDraw advances and paints them.
 */
package com.mivitra.utils.flake;

import java.util.ArrayList;
import java.util.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class FlakeView extends View {

	private ArrayList<float[]> mFlakes = new ArrayList<float[]>();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Random mRandom = new Random();

	public FlakeView(Context context) {
		super(context);
		mPaint.setColor(Color.RED);
	}

	public void addFlakes(int quantity) {
		for (int i = 0; i < quantity; i++) {
			// Starts y between -399 and 0, above the top edge, with a speed of 4 to 11 pixels per
			// frame.
			mFlakes.add(new float[] { mRandom.nextFloat(), -mRandom.nextInt(400), 4 + mRandom.nextInt(8) });
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (float[] flake : mFlakes) {
			// A rectangle past the bottom restarts at -60, just above the top, so it re-enters
			// from off-screen.
			flake[1] = flake[1] > getHeight() ? -60 : flake[1] + flake[2];
			float x = flake[0] * (getWidth() - 40);
			canvas.drawRect(x, flake[1], x + 40, flake[1] + 56, mPaint);
		}
		postInvalidateDelayed(30);
	}
}
