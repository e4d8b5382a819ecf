/*
 * Abstract data-binding base that exposes the pager's views as public fields, so screens can wire
 * the ViewPager2, its previous/next buttons and the page-number RecyclerView directly; a subclass
 * passes the views in, and the super call hands the root and local field count to the data-binding
 * runtime.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base of ViewPagerBinding: the pager with its previous/next buttons and the page-number list.
 */
public abstract class PagerBinding extends ViewDataBinding {
    public final ImageButton btnNext;
    public final ImageButton btnPrev;
    public final RecyclerView rvPageNumber;
    public final ViewPager2 viewPager;

    protected PagerBinding(Object bindingComponent, View root, int localFieldCount, ImageButton btnNext,
                           ImageButton btnPrev, RecyclerView rvPageNumber, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.rvPageNumber = rvPageNumber;
        this.viewPager = viewPager;
    }
}
