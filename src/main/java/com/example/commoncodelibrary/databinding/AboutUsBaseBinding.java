/*
 * Abstract holder for the about-screen views: two buttons, an app icon view and two text views,
 * each stored in a final field once the constructor runs. A subclass finds these views in an
 * inflated tree and passes them up. The static inflate methods inflate the layout id from
 * LayoutIds through the data binding library and cast the resulting binding to this type.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class AboutUsBaseBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton facebookButton;
    public final AppCompatButton privacyPolicyButton;
    public final ImageView appIconView;
    public final TextView nameView;
    public final TextView versionView;

    protected AboutUsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton facebookButton, AppCompatButton privacyPolicyButton, ImageView appIconView,
        TextView nameView, TextView versionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookButton = facebookButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.appIconView = appIconView;
        this.nameView = nameView;
        this.versionView = versionView;
    }

    public static AboutUsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is fetched, but no component is passed on
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static AboutUsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes the binding created for fragment_about_us extends this class; if it
        // does not, a ClassCastException is thrown here.
        return (AboutUsBaseBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.example.commoncodelibrary.LayoutIds.fragment_about_us, root, attachToRoot, bindingComponent);
    }
}
