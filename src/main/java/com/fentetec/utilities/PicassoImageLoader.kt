/*
 * Loads photo picker thumbnails into the picker's ImageView through Picasso.
 */
package com.fentetec.utilities

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.fentetec.R
import com.squareup.picasso.Picasso
import lv.chi.photopicker.loader.ImageLoader

class PicassoImageLoader : ImageLoader {

    override fun loadImage(context: Context, view: ImageView, uri: Uri) {
        // The notification drawable shows until the image loads, then the image is scaled to fill
        // the view and cropped.
        Picasso.get().load(uri).placeholder(R.drawable.notification).fit().centerCrop().into(view)
    }
}
