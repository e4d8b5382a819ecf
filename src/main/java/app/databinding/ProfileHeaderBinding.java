/*
 * Declares typed fields for the thirteen views of a data-binding layout, including a
 * CircleImageView, and leaves the binding logic to a concrete subclass. Callers inflate through
 * inflateDefault or inflateWithParent, both of which end in ViewDataBinding.inflateInternal. That
 * call builds the layout and returns the binding the library creates for it. The protected
 * constructor only stores views a subclass has already found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton buttonMenu;

    @NonNull
    public final CircleImageView imageAvatar;

    @NonNull
    public final Button buttonFollow;
    @NonNull
    public final ImageView imageBadge;
    @NonNull
    public final ImageView imageCover;

    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    public final LinearLayout layoutActions;

    @NonNull
    public final RecyclerView listPosts;

    @NonNull
    public final RelativeLayout layoutHeader;

    @NonNull
    public final RelativeLayout layoutFooter;

    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textFollowers;
    @NonNull
    public final TextView textPosts;

    /**
     * Arguments arrive in a fixed order that differs from the field declarations (textName, for
     * example, comes third), so a subclass must pass each view in exactly this position.
     */
    protected ProfileHeaderBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount,
                                   ImageButton buttonMenu,
                                   Button buttonFollow,
                                   TextView textName,
                                   CircleImageView imageAvatar,
                                   ImageView imageBadge,
                                   ImageView imageCover,
                                   LinearLayout layoutInfo,
                                   LinearLayout layoutActions,
                                   RecyclerView listPosts,
                                   RelativeLayout layoutHeader,
                                   RelativeLayout layoutFooter,
                                   TextView textFollowers,
                                   TextView textPosts) {
        // _localFieldCount tells the base class how many observable fields it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonMenu = buttonMenu;
        this.buttonFollow = buttonFollow;
        this.textName = textName;
        this.imageAvatar = imageAvatar;
        this.imageBadge = imageBadge;
        this.imageCover = imageCover;
        this.layoutInfo = layoutInfo;
        this.layoutActions = layoutActions;
        this.listPosts = listPosts;
        this.layoutHeader = layoutHeader;
        this.layoutFooter = layoutFooter;
        this.textFollowers = textFollowers;
        this.textPosts = textPosts;
    }

    @NonNull
    public static ProfileHeaderBinding inflateDefault(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The returned default component is not used; null goes on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflateWithParent(inflater, container, attachToParent, null);
    }

    @NonNull
    public static ProfileHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                   boolean attachToParent, @Nullable Object component) {
        // attachToParent is passed through to the library instead of being handled by addView. The
        // cast throws ClassCastException if the library's binding for this layout is not a
        // ProfileHeaderBinding.
        return (ProfileHeaderBinding)ViewDataBinding
                .inflateInternal(inflater, 2131558491, container, attachToParent, component);
    }
}
