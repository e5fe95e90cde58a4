package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The galleries' pager (R.id.pager in photo_main): a ViewPager that also remembers the page a
 * jump asked for until the screen's page listener sees a page selected.
 */
public class PhotoViewPager extends ViewPager {

    /** The page the last jump asked for; the screens' page listeners drop it on selection. */
    Object pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        pendingItem = item;
        super.setCurrentItem(item, smoothScroll);
    }
}
