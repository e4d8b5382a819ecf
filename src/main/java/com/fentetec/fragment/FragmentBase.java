/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.fentetec.fragment;

public abstract class FragmentBase {
}
