package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import colorpicker.OnColorChangedListener;

/**
 * Shadow picker listener; it forwards every chosen color to applyShadowColor.
 */
class SecondColorChangeListener implements OnColorChangedListener {
    final LetterHeadSetupRunnable setupRunnable;

    SecondColorChangeListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        this.setupRunnable.owner.applyShadowColor(selectedColor);
    }
}
