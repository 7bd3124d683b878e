/*
 * Plots up to two series of 0–100 values as smooth curves with dots, over a labelled grid of six
 * columns. onDraw paints the grid first, then the right series, then the left series, so the left
 * one ends up on top. changePointF turns each series into pixel points using the same x and y
 * formulas as the dot loops. bezierLineData then turns each pair of neighbouring points into one
 * cubic segment. The line and circle paints are shared, and each series recolours them before
 * drawing. mWidth and mHeight are set in onMeasure, so drawing depends on measurement having run
 * first.
 */
package com.ixvera.novo.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvera.base.utils.DensityUtil;
import com.ixvera.novo.home.bean.BezierLineData;

import java.util.ArrayList;
import java.util.List;

public class TestDataChart extends View {
    private int mPaddingHorizontal = 15;
    private int mPaddingVertical = 15;

    private int mWidth;
    private int mHeight;
    private int mTextHeight;
    private int mLineWidth;
    /**
     * Dot radius in raw pixels; it is not converted from dp.
     */
    private int mCircleRadius = 8;
    /**
     * Six column labels. The length of this array sets the column width used in every x
     * calculation.
     */
    private String[] xName = {"250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "6KHZ"};
    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mDashLinePaint;
    private Paint mCirclePaint;

    /**
     * Both lists are held by reference from the setters. A null or empty list skips that series.
     */
    private List<Integer> mLeftData;
    private List<Integer> mRightData;

    public TestDataChart(Context context) {
        super(context);
        initPaint(context);
    }

    public TestDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public TestDataChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public TestDataChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }


    public void initPaint(Context context) {
        //数字
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(sp2px(context, 10));
        // Uses the 10sp text size, rounded, as the text height. Grid lines use half of it to line
        // up with their labels.
        mTextHeight = (int) sp2px(context, 10);
        //虚线
        mDashLinePaint = new Paint();
        mDashLinePaint.setAntiAlias(true);
        mDashLinePaint.setStyle(Paint.Style.STROKE);
        mDashLinePaint.setColor(0xFF13DF9A);        //DashPathEffect这个类是关于画虚线的类。
        /**
         * 下面是参数的设置：
         * float[] intervals：一个里面装着多个float的一个float数组。
         * phase：这是偏移------从第几个数值开始绘制。
         */
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 2f);
        //把虚线设置给画笔。
        mDashLinePaint.setPathEffect(pathEffect);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(0xFF13DF9A);

        mLinePaint.setStrokeWidth(DensityUtil.dp2px(1.5f));

        //圆点
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }


    /**
     * 背景
     */
    private void drawBackground(Canvas canvas) {
        int i = 0;
        //垂直
        mTextPaint.setColor(0xFF333333);
        // The plot area is mHeight minus 120 px, split into five bands between six lines. With
        // mHeight 620, each band is 100 px.
        int verticalLineDistance = (mHeight - 120) / 5;
        for (i = 0; i < 6; i++) {
            // Line i is labelled (5 - i) * 20, giving 100, 80, …, 0 from top to bottom. This
            // matches the y formula, where value v sits (100 - v) / 100 of the way down the plot
            // height.
            String text = (5 - i) * 20 + "";

            // Labels are placed by their baseline at mTextHeight plus the offset, while lines sit
            // at mTextHeight / 2, so each line crosses near the middle of its label.
            canvas.drawText(text, 0, mTextHeight + verticalLineDistance * i + 30, mTextPaint);

            // The bottom line (value 0) gets its own colour and is drawn with drawLine. The other
            // five are built as Paths.
            if (i == 5) {
                mDashLinePaint.setColor(0xFF9BB3D6);
                canvas.drawLine(60, mTextHeight / 2 + verticalLineDistance * i + 30,
                        mWidth - 60, i * verticalLineDistance + mTextHeight / 2 + 30, mDashLinePaint);
            } else {
                mDashLinePaint.setColor(0xFF13DF9A);

                Path dashMPath = new Path();
                dashMPath.reset();
                dashMPath.moveTo(60, mTextHeight / 2 + verticalLineDistance * i + 30);
                dashMPath.lineTo(mWidth - 60, i * verticalLineDistance + mTextHeight / 2 + 30);
                canvas.drawPath(dashMPath, mDashLinePaint);
            }


        }
        // The width minus 100 px is split into six integer-width columns; with mWidth 700 each is
        // 100 px. Each label starts at its column's left edge, 60 + i * 100.
        int horizontalLineDistance = (mWidth - 100) / xName.length;
        //水平线
        for (i = 0; i < xName.length; i++) {
            canvas.drawText(xName[i], 60 + i * horizontalLineDistance, mHeight - 10, mTextPaint);
        }
    }

    private void drawCircleAndLine(Canvas canvas) {
        if (mRightData == null || mRightData.isEmpty()) {
            return;
        }
        int i = 0;
        int number = mRightData.size();
        int distance = (mWidth - 100) / xName.length;

        //绘制折线
        Path path = new Path();
        path.reset();
        // This equals the first point from changePointF, so the first cubic segment starts where
        // the path begins.
        path.moveTo((float) (60 + 0.5 * distance), (100 - mRightData.get(0).intValue()) / 100f * (mHeight - 120) + mTextHeight / 2 + 30);

        // n points give n - 1 cubic segments. A single point gives none, so only its dot is drawn.
        List<PointF> pointFS = changePointF(mRightData);
        List<BezierLineData> bezierLineDataList = bezierLineData(pointFS);
        // These paints are shared with the left series, so the colour has to be set here before
        // drawing.
        mLinePaint.setColor(Color.parseColor("#007DFB"));
        mCirclePaint.setColor(Color.parseColor("#007DFB"));
        for (i = 0; i < bezierLineDataList.size(); i++) {
            BezierLineData bezierLineData = bezierLineDataList.get(i);
            path.cubicTo(bezierLineData.cp1.x, bezierLineData.cp1.y, bezierLineData.cp2.x,
                    bezierLineData.cp2.y, bezierLineData.end.x, bezierLineData.end.y);
            canvas.drawPath(path, mLinePaint);
        }
        //绘制点
        for (i = 0; i < number; i++) {
            // Dots sit at column centres. With a 100 px column, point i is at x = 110 + 100 * i.
            canvas.drawCircle((float) (60 + distance * (i + 0.5)), (100 - mRightData.get(i).intValue()) / 100f * (mHeight - 120) + mTextHeight / 2 + 30, mCircleRadius, mCirclePaint);
        }
    }

    private void drawGreenCircleAndLine(Canvas canvas) {
        if (mLeftData == null || mLeftData.isEmpty()) {
            return;
        }
        int i = 0;
        int number = mLeftData.size();
        int distance = (mWidth - 100) / xName.length;

        //绘制折线
        Path path = new Path();
        path.reset();
        path.moveTo((float) (60 + 0.5 * distance), (100 - mLeftData.get(0).intValue()) / 100f * (mHeight - 120) + mTextHeight / 2 + 30);

        List<PointF> pointFS = changePointF(mLeftData);
        List<BezierLineData> bezierLineDataList = bezierLineData(pointFS);
        // The right series has already used these same paints, so they are recoloured here. This
        // series is drawn second, so it appears on top.
        mLinePaint.setColor(Color.parseColor("#22D8B8"));
        mCirclePaint.setColor(Color.parseColor("#22D8B8"));
        for (i = 0; i < bezierLineDataList.size(); i++) {
            BezierLineData bezierLineData = bezierLineDataList.get(i);
            path.cubicTo(bezierLineData.cp1.x, bezierLineData.cp1.y, bezierLineData.cp2.x, bezierLineData.cp2.y, bezierLineData.end.x, bezierLineData.end.y);
            canvas.drawPath(path, mLinePaint);
        }
        //绘制点
        for (i = 0; i < number; i++) {
            canvas.drawCircle((float) (60 + distance * (i + 0.5)), (100 - mLeftData.get(i).intValue()) / 100f * (mHeight - 120) + mTextHeight / 2 + 30, mCircleRadius, mCirclePaint);
        }
    }

    /**
     * 把数据转成加上padding之后的坐标
     */
    public List<PointF> changePointF(List<Integer> mData) {
        int i = 0;
        int number = mData.size();

        int distance = (mWidth - 100) / xName.length;
        List<PointF> pointFS = new ArrayList<>();
        for (i = 0; i < number; i++) {
            PointF pointF = new PointF();
            // Inverts the value so 100 lands on the top grid line and 0 on the bottom one. With
            // mHeight 620 and mTextHeight 28, value 60 gives 0.4 * 500 + 14 + 30 = 244. Values
            // outside 0–100 fall above or below the grid.
            pointF.y = (100 - mData.get(i).intValue()) / 100f * (mHeight - 120) + mTextHeight / 2 + 30;
            // Column centre. A seventh or later value runs past the last label.
            pointF.x = (float) (60 + distance * (i + 0.5));
            pointFS.add(pointF);
        }
        return pointFS;
    }


    /**
     * 把点转成贝塞尔曲线的控制点
     */
    public List<BezierLineData> bezierLineData(List<PointF> points) {
        BezierLineData bezierLineData;
        List<BezierLineData> lineDataList = new ArrayList<>();
        for (int i = 0; i < points.size() - 1; i++) {
            final PointF start = points.get(i);
            final PointF end = points.get(i + 1);
            final PointF cp1 = new PointF();
            final PointF cp2 = new PointF();
            // Both control points sit at the horizontal midpoint, one level with the start and one
            // level with the end. Each segment therefore leaves and enters its points flat and
            // stays within their y range. Example: start (110, 244) and end (210, 144) give cp1
            // (160, 244) and cp2 (160, 144).
            cp1.x = (start.x + end.x) / 2;
            cp1.y = start.y;
            cp2.x = (start.x + end.x) / 2;
            cp2.y = end.y;
            bezierLineData = new BezierLineData(start, end, cp1, cp2);
            lineDataList.add(bezierLineData);
        }
        return lineDataList;
    }


    /**
     * Only stores the list and does not call invalidate, so the chart shows the new data on the
     * next draw pass. Callers that change data after layout must request a redraw.
     */
    public void setLeftData(List<Integer> leftData) {
        mLeftData = leftData;
    }


    public void setRightData(List<Integer> rightData) {
        mRightData = rightData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawCircleAndLine(canvas);
        drawGreenCircleAndLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the mode, so wrap_content fills the whole size the parent
        // offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }


    private float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 makes the later int cast round to the nearest value, as it does for
        // mTextHeight.
        return spValue * fontScale + 0.5f;
    }

}
