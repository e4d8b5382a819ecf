/*
 * Declares an abstract class whose body is empty, adding no behaviour.
 */
package com.fentetec.activity;

public abstract class ActivityStub {}
