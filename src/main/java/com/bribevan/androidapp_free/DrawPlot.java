/*
 * Custom view that fills a polygon through the points passed to setData and, while showAxis is
 * true, draws a small north arrow labelled "N" near its top-right corner. setData replaces both
 * arrays and calls invalidate, so onDraw runs again with the new points.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DrawPlot extends View {
    private float[] xValues = {};
    private float[] yValues = {};
    private boolean showAxis = true;
    private Paint paint = null;

    public DrawPlot(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    /**
     * onDraw indexes both arrays with the same index, so y needs at least as many entries as x.
     */
    public void setData(float[] x, float[] y){
        xValues = x;
        yValues = y;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#aed581"));
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        float width = getRight() - getLeft();

        // Fewer than three points draw no fill. Each y is drawn as its absolute value, and the
        // final lineTo returns to the first point to close the shape.
        if (xValues.length > 2) {
            path.moveTo(xValues[0], Math.abs(yValues[0]));
            for (int i = 1; i < xValues.length; i++)
                path.lineTo(xValues[i], Math.abs(yValues[i]));
            path.lineTo(xValues[0], Math.abs(yValues[0]));
            canvas.drawPath(path, paint);
        }
        if (showAxis) {
            int width1 = getRight() - getLeft();
            paint.setStrokeWidth(1);
            paint.setColor(Color.GRAY);
            Path path1 = new Path();
            float length = 5;
            // Arrow head: a triangle with its tip at (width-20, 20) and its base from width-25 to
            // width-15 at y 25; the shaft below it is 3 px wide and runs from y 25 to y 100.
            path1.moveTo(width1 - 20, 20);
            float axisLength = width1 - 25;
            path1.lineTo(axisLength, 20 + length);
            path1.lineTo(width1 - 15, 20 + length);
            path1.close();
            canvas.drawPath(path1, paint);
            path1.reset();
            float arrowLength = 75;
            path1.moveTo(width1 - 21, 20 + length);
            path1.lineTo(width1 - 21, 20 + length + arrowLength);
            path1.lineTo(width1  - 18, 20 + length + arrowLength);
            path1.lineTo(width1 - 18, 20 + length);
            canvas.drawPath(path1, paint);
            paint.setTextSize(15);
            canvas.drawText("N", axisLength, 10, paint);
        }
        super.onDraw(canvas);
    }
}
