/*
 * Uppercases resource strings and any object's text in the device's default locale.
 */
package de.raltatia.whatsinthefoto.util

import android.content.Context

import java.util.Locale

fun Context.getUpperCaseString(resId: Int) = getString(resId).toUpperCase(Locale.getDefault())
/**
 * Arguments are formatted in first, so they come out uppercased too.
 */
fun Context.getUpperCaseString(resId: Int, vararg formatArgs: Any) = getString(resId, *formatArgs).toUpperCase(Locale.getDefault())
fun Any.toUpperCaseString(): String = toString().toUpperCase(Locale.getDefault())
