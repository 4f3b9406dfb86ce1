/*
 * Builds one TextView tab per page title when setViewPager is called, and keeps tab and page in
 * step both ways. Tapping a tab sets the pager's current item, and the pager's page-selected
 * callback moves the strip's selection. TabStrip holds the tabs and paints a bar under the
 * selected tab in onDraw, in the colorizer's colour or dark grey without one. setDistributeEvenly
 * and setTabWeights affect only tabs created later, so call them before setViewPager.
 */
package com.caltaro.caltaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs over a ViewPager, one per page title. Tapping a tab shows its page, and a bar
 * in the colorizer's colour marks the page shown.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the indicator's colour for a tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The scroll view's only child; it holds the tabs and draws the indicator.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private boolean distributeEvenly;
    private double[] tabWeights;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the view's width. Without it, zero-width weighted
        // tabs would have no spare space to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Width shares of the tabs, in tab order. */
    public void setTabWeights(double[] tabWeights) {
        this.tabWeights = tabWeights;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Clearing first keeps a repeated call from stacking a second row of tabs.
        tabStrip.removeAllViews();
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabStrip.select(position);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter; getAdapter returning null would throw here.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabStrip.addView(createTab(adapter.getPageTitle(i), i));
        }
        // The pager does not fire onPageSelected for the page already shown, so the initial
        // selection is set by hand.
        tabStrip.select(pager.getCurrentItem());
    }

    private TextView createTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A 12dp padding converted to pixels; at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An even spread wins over weights. A tab past the end of the weights keeps its content
        // width. With weights {2, 1} and three tabs, the third wraps its text and the first two
        // split the remaining width 2:1.
        if (distributeEvenly) {
            params.width = 0;
            params.weight = 1;
        } else if (tabWeights != null && position < tabWeights.length) {
            params.width = 0;
            params.weight = (float) tabWeights[position];
        }
        tab.setLayoutParams(params);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the pager; the highlight then moves through the page-change listener.
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    /** The row of tabs; draws the bar under the selected one. */
    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        /**
         * A 3dp bar, converted to pixels once.
         */
        final int barHeight;
        TabColorizer colorizer;
        /**
         * Starts at 0, so before setViewPager the first tab, if any, would be marked.
         */
        int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, which would hide the bar.
            setWillNotDraw(false);
            barHeight = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                // Marking the tab selected lets selector text colours on the tabs react.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            // No tab exists at the index before tabs are added, and then nothing is drawn.
            if (tab == null) {
                return;
            }
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selected) : Color.DKGRAY);
            // The bar spans the selected tab's left and right edges along the strip's bottom
            // barHeight pixels.
            canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), paint);
        }
    }
}
