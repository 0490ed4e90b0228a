/*
 * A shared Function1 that ignores its Boolean, for callers that need a result handler.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

/** No-op boolean handler */
object NoOpBooleanHandler : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
