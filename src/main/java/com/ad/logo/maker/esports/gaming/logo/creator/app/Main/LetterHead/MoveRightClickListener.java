/*
 * Click handler for a nudge button that sends "incrX" to the activity's nudgeStickers each time it
 * is clicked.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.view.View;

class MoveRightClickListener implements View.OnClickListener {
    final LetterHeadSetupRunnable setupRunnable;

    MoveRightClickListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onClick(View view) {
        this.setupRunnable.owner.nudgeStickers("incrX");
    }
}
