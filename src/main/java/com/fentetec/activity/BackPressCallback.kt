package com.fentetec.activity

import androidx.activity.OnBackPressedCallback

class BackPressCallback : OnBackPressedCallback(true) {
    // Back presses are consumed and ignored on the home screen
    override fun handleOnBackPressed() {}
}
