/*
 * Click handler for one nudge button: each click passes "incrY" to the activity's nudgeStickers,
 * the same command as MoveUpClickListener.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.view.View;

class MoveUpAltClickListener implements View.OnClickListener {
    final LetterHeadSetupRunnable setupRunnable;

    MoveUpAltClickListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onClick(View view) {
        this.setupRunnable.owner.nudgeStickers("incrY");
    }
}
