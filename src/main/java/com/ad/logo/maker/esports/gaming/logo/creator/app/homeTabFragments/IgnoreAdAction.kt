/*
 * A no-op handler that accepts an Item and does nothing.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import model.Item

internal val IgnoreAdAction: (Item) -> Unit = {}
