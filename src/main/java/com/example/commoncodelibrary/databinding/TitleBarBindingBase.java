/*
 * Keeps a title bar's root LinearLayout and its title TextView as public final fields, assigned
 * once after the ViewDataBinding constructor runs.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TitleBarBindingBase extends androidx.databinding.ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView title;

    protected TitleBarBindingBase(Object bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.title = title;
    }

}
