/*
 * Builds an EnumMap from pairs, keyed by a reified enum class.
 */
package de.raltatia.whatsinthefoto.util

import java.util.EnumMap

inline fun <reified TEnum : Enum<TEnum>, TValue> enumMapOf(vararg pairs : Pair<TEnum, TValue>) = EnumMap<TEnum, TValue>(TEnum::class.java).apply { putAll(pairs) }
