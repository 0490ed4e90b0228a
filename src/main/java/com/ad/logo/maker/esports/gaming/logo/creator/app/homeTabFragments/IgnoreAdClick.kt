/*
 * A no-op click handler that accepts an Item and ignores it.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import model.Item

internal val IgnoreAdClick: (Item) -> Unit = {}
