/*
 * Template action that does nothing; the grid uses it for long presses.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import grayOverlay.TemplateItem

object NoOpTemplateAction : (TemplateItem) -> Unit {
    override  fun invoke(template: TemplateItem) {}
}
