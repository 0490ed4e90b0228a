package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import colorpicker.ColorSelectListener;

/**
 * Shadow picker listener; it forwards every chosen color to applyShadowColor.
 */
class SecondColorChangeListener implements ColorSelectListener {
    final LetterHeadSetupRunnable setupRunnable;

    SecondColorChangeListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onColorSelected(int selectedColor) {
        this.setupRunnable.owner.applyShadowColor(selectedColor);
    }
}
