/*
 * Draws a semicircular progress gauge: a thin background arc over the top half of a fixed
 * 8dp–200dp box, a thicker arc that starts at the left end and sweeps clockwise by the progress
 * angle, and the progress number written along a short arc near the tip. setProcess stores the
 * value and its angle, then calls invalidate. onDraw rebuilds every paint and all geometry from
 * those two fields on each pass.
 */
package com.ixvera.novo.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvera.base.utils.DensityUtil;

public class ArcProcess extends View {
    private RectF rectBg;
    private Paint mPaintBg;

    private Paint mPaintSmallBg;

    private RectF rectText;
    private Paint mTextPaint;


    /**
     * The raw value is printed as text. mProcessAngle is its sweep in degrees, and only setProcess
     * derives it.
     */
    private int mProcess;
    private int mProcessAngle = 0;

    public ArcProcess(Context context) {
        super(context);
    }

    public ArcProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArcProcess(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画 背景
        rectBg = new RectF(DensityUtil.dp2px(8), DensityUtil.dp2px(8), DensityUtil.dp2px(200), DensityUtil.dp2px(200));
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.STROKE);
        mPaintBg.setStrokeWidth(DensityUtil.dp2px(4));
        mPaintBg.setColor(Color.parseColor("#E8E9EB"));
        // Android measures angles clockwise from the right, so 180 is the left end and a
        // 180-degree sweep covers the upper half.
        canvas.drawArc(rectBg, 180, 180, false, mPaintBg);

        //画 绿色进度
        mPaintSmallBg = new Paint();
        mPaintSmallBg.setAntiAlias(true);
        mPaintSmallBg.setStyle(Paint.Style.STROKE);
        mPaintSmallBg.setStrokeWidth(DensityUtil.dp2px(16));
        mPaintSmallBg.setColor(Color.parseColor("#22D8B8"));
        canvas.drawArc(rectBg, 180, mProcessAngle, false, mPaintSmallBg);

        //画数字
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextSize(DensityUtil.dp2px(12));



        rectText = new RectF(DensityUtil.dp2px(12), DensityUtil.dp2px(12), DensityUtil.dp2px(195), DensityUtil.dp2px(195));
        Path path = new Path();
        // The label rides a 10-degree arc on a slightly smaller rectangle. Below 10 degrees it
        // sits just past the tip in the progress colour. Otherwise the arc ends at the tip, inside
        // the thick stroke, in white. For process 50 the angle is 90, so the path spans 260 to 270
        // degrees.
        if (mProcessAngle < 10) {
            mTextPaint.setColor(Color.parseColor("#22D8B8"));
            path.addArc(rectText, mProcessAngle + 180, 10);
        } else {
            mTextPaint.setColor(Color.parseColor("#ffffff"));

            path.addArc(rectText, mProcessAngle + 170, 10);
        }

        canvas.drawTextOnPath(mProcess + "", path, 0, 0, mTextPaint);
    }


    public void setProcess(int process) {
        mProcess = process;
        // Multiplying by 1.8 maps 0–100 onto 0–180 degrees. The int cast truncates, so 33 gives
        // 59.4 and then 59.
        mProcessAngle = (int) (process * 1.8);
        invalidate();
    }
}
