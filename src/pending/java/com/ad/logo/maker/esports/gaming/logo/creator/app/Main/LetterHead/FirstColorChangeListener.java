package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import colorpicker.OnColorChangedListener;

/**
 * Shared by the text and stroke pickers; a choice from either goes to applyColorToStickers.
 */
class FirstColorChangeListener implements OnColorChangedListener {
    final LetterHeadSetupRunnable setupRunnable;

    FirstColorChangeListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        this.setupRunnable.owner.applyColorToStickers(selectedColor);
    }
}
