/*
 * Contract for a view that tracks a ViewPager: bind it, optionally at a start page, refresh it,
 * jump to a page and forward page-change events.
 */
package com.evradex.mytip.viewpager;

import android.support.v4.view.ViewPager;

/**
 * Indicator that follows the pages of a ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
