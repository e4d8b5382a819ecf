// Stand-in for ChiliPhotoPicker's set-up object (lv.chi.photopicker), a library that no registry here
// serves. It keeps the image loader and the file provider authority that the app hands it.
package lv.chi.photopicker;

import lv.chi.photopicker.loader.ImageLoader;

public final class ChiliPhotoPicker {
    public static final ChiliPhotoPicker INSTANCE = new ChiliPhotoPicker();

    private ImageLoader loader;
    private String authority;

    private ChiliPhotoPicker() {
    }

    public void init(ImageLoader loader, String authority) {
        this.loader = loader;
        this.authority = authority;
    }
}
