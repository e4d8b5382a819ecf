/*
 * Declares an abstract class with an empty body and no members.
 */
package com.fentetec.activity;

public abstract class ActivityTemplate {}
