/*
 * Draws its children, then clears everything above a slanted line that runs from a point on the
 * left edge to a point on the right edge. Each point sits at a fraction of the view height. The
 * drawing goes into an offscreen layer, so the clear erases only the children's pixels.
 */
package com.sm.chinease.poetry.base.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 裁掉左右偏移比例连线以上的区域
 */
public class CutLayout extends FrameLayout {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Xfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public Path path = new Path();

    /**
     * These are fractions of the height where the cut line meets the left and right edges. With
     * height 1000 the line runs from y 880 down the left to y 800 on the right, so only the strip
     * below it shows.
     */
    public float mLeftOffset = 0.88f;
    public float mRightOffset = 0.8f;

    public CutLayout(Context context) {
        this(context, null);
    }

    public CutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CutLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer makes CLEAR erase the children's pixels rather than whatever lies
        // beneath this view.
        int id = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        paint.setXfermode(pdMode);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight() * mLeftOffset);
        path.lineTo(getWidth(), getHeight() * mRightOffset);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
        canvas.restoreToCount(id);
        paint.setXfermode(null);
    }

    /**
     * These setters do not invalidate, so a new value only shows on the next draw.
     */
    public void setLeftOffset(float offset) {
        mLeftOffset = offset;
    }

    public void setRightOffset(float offset) {
        mRightOffset = offset;
    }
}
