package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import colorpicker.OnColorChangedListener;

/**
 * Text background picker listener; it forwards every chosen color to applyBackgroundColor.
 */
class ThirdColorChangeListener implements OnColorChangedListener {
    final LetterHeadSetupRunnable setupRunnable;

    ThirdColorChangeListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        this.setupRunnable.owner.applyBackgroundColor(selectedColor);
    }
}
