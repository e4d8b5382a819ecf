/*
 * Passes the image URI and host activity to DecodeBitmap; a null host activity throws.
 */
package com.fentetec.fragment

import android.net.Uri

internal fun ContactEditFragment.SaveImageTask(uri: Uri) =
    DecodeBitmap(this@SaveImageTask, hostActivity!!, uri)
