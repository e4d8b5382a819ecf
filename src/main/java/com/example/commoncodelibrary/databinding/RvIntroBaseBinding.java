/*
 * Abstract holder for one RecyclerView, which a subclass finds in the inflated tree and passes to
 * the constructor to be stored in a final field.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RvIntroBaseBinding extends androidx.databinding.ViewDataBinding {

    public final RecyclerView recyclerView;

    protected RvIntroBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
