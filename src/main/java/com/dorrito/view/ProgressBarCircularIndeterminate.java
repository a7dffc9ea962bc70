package com.dorrito.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 一直转圈的圆形进度条 */
public class ProgressBarCircularIndeterminate extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int angle = 0;

	public ProgressBarCircularIndeterminate(Context context) {
		this(context, null);
	}

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#1E88E5"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = paint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, angle, 270, false, paint);
		angle = (angle + 10) % 360;
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(30);
		}
	}
}
