/*
 * Declares the typed view fields of a data-binding layout with sixteen views and leaves the
 * binding logic to a concrete subclass. Inflation goes through ViewDataBinding.inflateInternal,
 * which builds the layout and returns the binding the data-binding library creates for it.
 * inflateDefault is a shortcut that passes no binding component. The protected constructor
 * receives the views the subclass has already found and stores each in its final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonPrimary;

    @NonNull
    public final ImageButton buttonClose;

    @NonNull
    public final Button buttonSecondary;

    @NonNull
    public final Button buttonTertiary;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageButton buttonBack;

    @NonNull
    public final ImageButton buttonForward;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout layoutRoot;

    /**
     * Only subclasses can call this. They supply the located views in this parameter order, which
     * differs from the field declaration order, so each argument must land in the field of the
     * same name.
     */
    protected PlayerControlsBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount,
                                    Button buttonPrimary,
                                    ImageButton buttonBack,
                                    ImageButton buttonForward,
                                    Button buttonSecondary,
                                    Button buttonTertiary,
                                    EditText inputText,
                                    FrameLayout frameContainer,
                                    ImageButton buttonClose,
                                    ImageView imageIcon,
                                    LinearLayout layoutTop,
                                    LinearLayout layoutBottom,
                                    ProgressBar progressBar,
                                    RelativeLayout layoutRoot,
                                    RecyclerView recyclerList,
                                    TextView titleText,
                                    TextView subtitleText) {
        // The base class receives the component, the root and the count of observable fields it
        // has to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPrimary = buttonPrimary;
        this.buttonBack = buttonBack;
        this.buttonForward = buttonForward;
        this.buttonSecondary = buttonSecondary;
        this.buttonTertiary = buttonTertiary;
        this.inputText = inputText;
        this.frameContainer = frameContainer;
        this.buttonClose = buttonClose;
        this.imageIcon = imageIcon;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.progressBar = progressBar;
        this.layoutRoot = layoutRoot;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static PlayerControlsBinding inflateDefault(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The default component is fetched and its value dropped; null is passed on as the
        // component below.
        DataBindingUtil.getDefaultComponent();
        return inflateWithParent(inflater, container, attachToParent, null);
    }

    @NonNull
    public static PlayerControlsBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                     boolean attachToParent, @Nullable Object component) {
        // Unlike the view-binding inflate methods, attachToParent is handed to the library rather
        // than handled here. The cast throws ClassCastException if the binding the library creates
        // for this layout is not a PlayerControlsBinding.
        return (PlayerControlsBinding)ViewDataBinding
                .inflateInternal(inflater, 2131558490, container, attachToParent, component);
    }
}
