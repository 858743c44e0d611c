/*
 * Adapts a Kotlin lambda to RxJava's Func1 by forwarding each call argument to it.
 */
package de.raltatia.whatsinthefoto.ui.activity

import rx.functions.Func1

internal class DuelIntroFunc1(private val function: (Any?) -> Any?) : Func1<Any, Any>{
    override fun call(p0: Any?): Any? = this.function(p0)
}
