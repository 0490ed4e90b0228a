package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import colorpicker.ColorSelectListener;

/**
 * Glow picker listener; it forwards every chosen color to applyGlowColor.
 */
class ThirdColorChangeListener implements ColorSelectListener {
    final LetterHeadSetupRunnable setupRunnable;

    ThirdColorChangeListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onColorSelected(int selectedColor) {
        this.setupRunnable.owner.applyGlowColor(selectedColor);
    }
}
