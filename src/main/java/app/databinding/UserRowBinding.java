/*
 * Holds the four typed views of a data-binding row layout, an avatar and three text views. It has
 * no inflate or bind methods, so a subclass must locate the views and pass them to the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserRowBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView imageAvatar;

    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textCount;

    protected UserRowBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView imageAvatar,
                             TextView textTitle, TextView textSubtitle, TextView textCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textCount = textCount;
    }
}
