// Stand-in for ChiliPhotoPicker's image loader hook (lv.chi.photopicker), a library that no registry
// here serves.
package lv.chi.photopicker.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView view, Uri uri);
}
