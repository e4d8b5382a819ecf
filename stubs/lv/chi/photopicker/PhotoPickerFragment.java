// Small working replacement for ChiliPhotoPicker's picker (lv.chi.photopicker), a library that no
// registry here serves. Shown with show(fragmentManager, tag), it opens the system's image chooser
// (one image, or several up to maxSelection) and hands the chosen images to the host: the parent
// fragment, else the activity, whichever implements Callback. Nothing is handed on when the user
// backs out. It has no camera button and no UI of its own.
package lv.chi.photopicker;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends DialogFragment {
    private static final String KEY_MULTIPLE = "KEY_MULTIPLE";
    private static final String KEY_ALLOW_CAMERA = "KEY_ALLOW_CAMERA";
    private static final String KEY_MAX_SELECTION = "KEY_MAX_SELECTION";
    private static final String KEY_THEME = "KEY_THEME";
    private static final String KEY_LAUNCHED = "KEY_LAUNCHED";

    public static final Companion Companion = new Companion();

    public interface Callback {
        void onImagesPicked(ArrayList<Uri> photos);
    }

    private boolean launched;

    private final ActivityResultLauncher<String> pickOne = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                ArrayList<Uri> photos = new ArrayList<>();
                if (uri != null) {
                    photos.add(uri);
                }
                deliver(photos);
            });

    private final ActivityResultLauncher<String> pickSeveral = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(), uris -> deliver(uris));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Never shown as a dialog, so the system chooser is the only UI, unlike the library's own
        // picker screen.
        setShowsDialog(false);
        launched = savedInstanceState != null && savedInstanceState.getBoolean(KEY_LAUNCHED);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!launched) {
            launched = true;
            if (requireArguments().getBoolean(KEY_MULTIPLE)) {
                pickSeveral.launch("image/*");
            } else {
                pickOne.launch("image/*");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LAUNCHED, launched);
    }

    private void deliver(List<Uri> uris) {
        int max = requireArguments().getInt(KEY_MAX_SELECTION, 1);
        ArrayList<Uri> photos = new ArrayList<>();
        if (uris != null) {
            for (Uri uri : uris) {
                if (photos.size() < max) {
                    photos.add(uri);
                }
            }
        }
        if (!photos.isEmpty()) {
            Callback callback = null;
            if (getParentFragment() instanceof Callback) {
                callback = (Callback) getParentFragment();
            } else if (getActivity() instanceof Callback) {
                callback = (Callback) getActivity();
            }
            if (callback != null) {
                callback.onImagesPicked(photos);
            }
        }
        dismissAllowingStateLoss();
    }

    public static final class Companion {
        private Companion() {
        }

        public PhotoPickerFragment newInstance(boolean multiple, boolean allowCamera, int maxSelection, int theme) {
            Bundle args = new Bundle();
            args.putBoolean(KEY_MULTIPLE, multiple);
            // allowCamera and theme are stored but never read here, so no camera option or theme
            // appears, unlike the library's picker.
            args.putBoolean(KEY_ALLOW_CAMERA, allowCamera);
            args.putInt(KEY_MAX_SELECTION, maxSelection);
            args.putInt(KEY_THEME, theme);
            PhotoPickerFragment fragment = new PhotoPickerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
