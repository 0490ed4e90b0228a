/*
 * Wraps a one-argument function as a LiveData observer, so each emitted value, null included,
 * reaches the function.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a lambda to a LiveData Observer (Kotlin FunctionAdapter pattern).
 */
class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hashCode both rest on the wrapped function, so two wrappers around the same
     * function are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is androidx.lifecycle.Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()
}
