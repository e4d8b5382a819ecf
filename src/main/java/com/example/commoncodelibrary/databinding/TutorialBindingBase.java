/*
 * Holds the player, back button and error message views of the tutorial screen, and offers static
 * inflate methods that build the binding from the activity_tutorial layout. The one-argument
 * inflate supplies the default component and defers to the two-argument one, which has data
 * binding inflate the layout without a parent.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import com.example.commoncodelibrary.LayoutIds;

public abstract class TutorialBindingBase extends androidx.databinding.ViewDataBinding {

    public final PlayerView playerView;
    public final ImageView backButton;
    public final TextView errorMessage;

    protected TutorialBindingBase(Object bindingComponent, View root, int localFieldCount
        , PlayerView playerView
        , ImageView backButton
        , TextView errorMessage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
        this.backButton = backButton;
        this.errorMessage = errorMessage;
    }

    /**
     * Delegates with the default binding component from getDefaultComponent().
     */
    public static TutorialBindingBase inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TutorialBindingBase inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToParent set to false gives a detached root. The cast assumes
        // data binding creates a subclass of this type for that layout.
        return (TutorialBindingBase)androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_tutorial, null, false, bindingComponent);
    }

}
