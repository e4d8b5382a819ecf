/*
 * Passes the fragment's photo bitmap and host activity to SaveBitmapToCache; if either is null,
 * this throws.
 */
package com.fentetec.fragment

internal fun ContactEditFragment.LoadPhotoTask() =
    SaveBitmapToCache(this@LoadPhotoTask, photoBitmap!!, hostActivity!!)
