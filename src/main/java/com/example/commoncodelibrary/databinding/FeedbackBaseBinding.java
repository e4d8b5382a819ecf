/*
 * Abstract holder for the thirteen widgets of the feedback form, from its text inputs and rating
 * bar to the progress bar and error text. A subclass locates them in the inflated tree and passes
 * them to the constructor, which stores each in a final field. The static inflate methods inflate
 * the layout id from LayoutIds through the data binding library and cast the resulting binding to
 * this type.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class FeedbackBaseBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton sendButton;
    public final CheckBox emailRequiredCheckBox;
    public final EditText emailEditText;
    public final EditText feedbackEditText;
    public final LinearLayout emailLayout;
    public final LinearLayout feedbackLayout;
    public final LinearLayout responseCheckBoxLayout;
    public final ProgressBar progressBar;
    public final RatingBar ratingBar;
    public final ScrollView scrollView;
    public final TextView countTextView;
    public final TextView privacyPolicyView;
    public final TextView emailErrorView;

    /**
     * Subclasses pass views by position, so reordering these parameters would silently swap views
     * of the same type, such as the two EditTexts.
     */
    protected FeedbackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton sendButton, CheckBox emailRequiredCheckBox, EditText emailEditText,
        EditText feedbackEditText, LinearLayout emailLayout, LinearLayout feedbackLayout,
        LinearLayout responseCheckBoxLayout, ProgressBar progressBar, RatingBar ratingBar,
        ScrollView scrollView, TextView countTextView, TextView privacyPolicyView,
        TextView emailErrorView) {
        // ViewDataBinding keeps the root and the component; the fields set below are the only
        // views this class exposes.
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.emailRequiredCheckBox = emailRequiredCheckBox;
        this.emailEditText = emailEditText;
        this.feedbackEditText = feedbackEditText;
        this.emailLayout = emailLayout;
        this.feedbackLayout = feedbackLayout;
        this.responseCheckBoxLayout = responseCheckBoxLayout;
        this.progressBar = progressBar;
        this.ratingBar = ratingBar;
        this.scrollView = scrollView;
        this.countTextView = countTextView;
        this.privacyPolicyView = privacyPolicyView;
        this.emailErrorView = emailErrorView;
    }

    /**
     * This passes the default component, so it behaves like calling the four-argument form with
     * the default component.
     */
    public static FeedbackBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is fetched and passed on
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts whatever binding inflateInternal returns for fragment_feedback; that binding must
     * extend this class, or a ClassCastException follows.
     */
    public static FeedbackBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FeedbackBaseBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.example.commoncodelibrary.LayoutIds.fragment_feedback, root, attachToRoot, bindingComponent);
    }
}
