/*
 * Starts cropping by sending the image URI and crop options to the Contacts activity's
 * cropLauncher; if the host activity is not Contacts, the cast fails.
 */
package com.fentetec.fragment

import android.net.Uri
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.fentetec.activity.Contacts

internal fun ContactEditFragment.PostCropRequestTask(uri: Uri, options: CropImageOptions) {
    (requireActivity() as Contacts).cropLauncher.launch(CropImageContractOptions(uri, options))
}
