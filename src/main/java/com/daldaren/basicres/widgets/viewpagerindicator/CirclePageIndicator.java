/*
 * Draws one dot per adapter page of a bound ViewPager, plus a filled dot for the current page that
 * moves with the swipe. setViewPager registers the view as the pager's page-change listener.
 * onPageScrolled and onPageSelected then update currentPage and pageOffset. onMeasure and onDraw
 * read the page count from the adapter each time. Page events are passed on to an optional outer
 * listener after the view updates itself.
 */
package com.daldaren.basicres.widgets.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of small circles under a ViewPager (guide pages, emoji pages, photo preview): one stroked
 * circle per page, the current page filled. The fill follows the scroll offset.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Fills the inside of every dot. It is transparent by default, so onDraw skips it until
     * setPageColor gives it some alpha.
     */
    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 3dp by default. Dot centres sit 3 radii apart: one diameter plus a gap
     * of one radius.
     */
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Fraction of the way from currentPage to the next page; 0 when a page is settled.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pageFillPaint.setStyle(Paint.Style.FILL);
        pageFillPaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.parseColor("#FFDDDDDD"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FFFFFFFF"));
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pageFillPaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The measured size depends on the radius, so layout is redone as well as the drawing.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        // The old pager is unhooked first so it no longer drives this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is read from the adapter on every measure and draw, so a relayout and a redraw
        // are enough to pick up new pages.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // A pager that is unbound or has no adapter counts as 0 pages, which makes onDraw draw
        // nothing.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 4 pages at radius 6 give 48 for the diameters, 18 for the three gaps and 1
        // extra pixel, so 67 plus padding.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + (count - 1) * radius + 1);
        int desiredHeight = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Pages were removed below the current one, so the last page is selected and this frame is
        // skipped. setCurrentItem invalidates, so the next pass draws. The pager is bound here
        // because count is non-zero.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        float threeRadius = radius * 3;
        float totalWidth = (count * 2 * radius) + (count - 1) * radius;
        // Centre of the first dot, placed so the whole row is centred inside the padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Inner radius that keeps the fill inside the stroke. It equals radius only when the
        // stroke width is 0, and then no outline is drawn.
        float strokeRadius = radius - strokePaint.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * threeRadius;
            if (pageFillPaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, strokeRadius, pageFillPaint);
            }
            if (strokeRadius != radius) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
        // Example: page 1 halfway to page 2 puts the filled dot at left + 4.5 radii, midway
        // between the two outlines.
        float cx = left + (currentPage + pageOffset) * threeRadius;
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the first of the two visible pages and the offset runs from
        // 0 up to 1. The fill therefore moves from that dot toward the next.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // A settled page has no offset, so the fill snaps onto its dot.
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
