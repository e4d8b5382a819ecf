/*
 * Keeps the feature icon, premium icon, feature title and feature subtitle of a premium-feature
 * layout as public final view fields, set once by a subclass constructor.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PremiumFeatureBindingBase extends androidx.databinding.ViewDataBinding {

    public final ImageView featureIcon;
    public final ImageView premiumIcon;
    public final TextView featureSubtitle;
    public final TextView featureTitle;

    protected PremiumFeatureBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView featureIcon
        , ImageView premiumIcon
        , TextView featureSubtitle
        , TextView featureTitle
    ) {
        // The fields are assigned after the ViewDataBinding constructor returns, with no null
        // checks.
        super(bindingComponent, root, localFieldCount);
        this.featureIcon = featureIcon;
        this.premiumIcon = premiumIcon;
        this.featureSubtitle = featureSubtitle;
        this.featureTitle = featureTitle;
    }

}
