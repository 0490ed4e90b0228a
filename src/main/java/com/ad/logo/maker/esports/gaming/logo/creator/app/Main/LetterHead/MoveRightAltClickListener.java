/*
 * Click handler for one nudge button: each click passes "incrX" to the activity's nudgeStickers,
 * the same command as MoveRightClickListener.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.view.View;

class MoveRightAltClickListener implements View.OnClickListener {
    final LetterHeadSetupRunnable setupRunnable;

    MoveRightAltClickListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onClick(View view) {
        this.setupRunnable.owner.nudgeStickers("incrX");
    }
}
