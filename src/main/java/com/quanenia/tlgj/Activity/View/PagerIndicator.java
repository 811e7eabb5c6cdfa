/*
 * Draws a row of num outlined white circles, one per page, plus a filled white circle that marks
 * the current page and slides between them. onSizeChanged fixes where the row starts and its
 * vertical centre. onDraw paints both layers from those values, and onUpdate moves the filled
 * circle to a page position plus a fraction and asks for a redraw.
 */
package com.quanenia.tlgj.Activity.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.quanenia.tlgj.R;

public class PagerIndicator extends View {

    private int num = 2;

    private Paint paint;

    /**
     * Circle radius in pixels, 3 times the screen density, so 6 px at density 2.
     */
    private float radius;

    private float width;

    private float height;

    private float varWidth;

    DisplayMetrics dm = getResources().getDisplayMetrics();

    public PagerIndicator(Context context) {
        super(context);
        radius = dm.density * 3;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Log.i("TAG", "CircleView(Context context)");
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dm.density * 3;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Log.i("TAG", "CircleView(Context context, AttributeSet attrs)");
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // At density 2 (radius 6) with w = 400, width = 200 - 24 = 176, so outlined circle i is
        // centred at 176 + 2 * (6 + 9i) = 188 + 18i.
        width = w/2 - 4 * radius;
        varWidth = width;
        height = h / 2;
        Log.i("TAG", "w=" + w + ";h=" + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.colorWhite));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < num; i++) {
            canvas.drawCircle(width + dm.density * (radius + i * 3 * 3), height, radius, paint);
        }
        paint.setColor(getResources().getColor(R.color.colorWhite));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(varWidth + radius * dm.density, height, radius-1, paint);
    }

    /**
     * An offset of 0 puts the filled circle on the circle of that position. At density 2, position
     * 1 gives 176 + 18 = 194, drawn at 194 + 12 = 206, which is the centre of outlined circle 1.
     */
    public void onUpdate(int position, float offset) {
        varWidth = width + (position + offset)*3*radius;
        //重绘
        invalidate();
    }
}
