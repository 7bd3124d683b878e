/*
 * Holds the four points of a cubic Bézier segment; the constructor stores the given PointF
 * references without copying them.
 */
package com.ixvera.novo.home.bean;

import android.graphics.PointF;

public class BezierLineData {
    //起点坐标
    public PointF start;
    //终点坐标
    public PointF end;
    //控制点坐标
    public PointF cp1;
    //控制点坐标
    public PointF cp2;

    public BezierLineData(PointF start, PointF end, PointF cp1, PointF cp2) {
        this.start = start;
        this.end = end;
        this.cp1 = cp1;
        this.cp2 = cp2;
    }
}
