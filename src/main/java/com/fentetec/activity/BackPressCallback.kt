package com.fentetec.activity

import c.v_2

class BackPressCallback : v_2(true) {
    // Back presses are consumed and ignored on the home screen
    override fun d() {}
}
