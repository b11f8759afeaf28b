/*
 * Draws a centred row of circles, one per page of an attached ViewPager: outlined in gray, with
 * the current page's circle filled dark gray. setViewPager registers the indicator itself as the
 * pager's page-change listener, unregistering it from any previous pager, and reads the current
 * item. onPageSelected then updates currentPage and redraws. Every page-change callback is passed
 * on to the optional listener from setOnPageChangeListener. The page count is read from the
 * pager's adapter at each draw. notifyDataSetChanged and setCurrentItem use the pager directly, so
 * setViewPager must come first.
 */
package com.rentelor.happinessquotes.service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles under a ViewPager, one a page; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults to a radius of 3dp, with a stroke one third of it; at density 2 that is a 6px
        // radius and a 2px stroke.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.STROKE);
        pagePaint.setColor(Color.GRAY);
        pagePaint.setStrokeWidth(radius / 3);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the diameter plus the stroke width, plus padding and one pixel. With
        // radius 6 and no padding that gives (int)(12 + 2) + 1 = 15. resolveSize lets an exact or
        // at-most spec cap it.
        int height = (int) (2 * radius + radius / 3) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        float gap = 3 * radius;
        // The centres span (count - 1) gaps of three radii. Width 100, radius 6 and three pages
        // give gap 18 and x = (100 - 36) / 2 = 32, so the circles sit at 32, 50 and 68. With no
        // adapter the count is 0 and nothing is drawn.
        float x = (getWidth() - (count - 1) * gap) / 2;
        // The extra radius/6 is half the stroke width (radius/3), which keeps the outlined
        // circle's top inside the padding.
        float y = getPaddingTop() + radius + radius / 6;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * gap, y, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
