/*
 * Declares a final AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.fentetec.activity;

import androidx.appcompat.app.AppCompatActivity;

public final class FakeLauncherActivity extends AppCompatActivity {}
