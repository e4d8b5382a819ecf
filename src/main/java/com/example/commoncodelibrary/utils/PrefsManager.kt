package com.example.commoncodelibrary.utils

/** The encrypted store under the name HomeScreen uses for it. */
typealias PrefsManager = SecurePreferences
