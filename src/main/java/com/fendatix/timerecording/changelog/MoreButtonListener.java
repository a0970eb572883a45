/*
 * Click handler of the dialog's More button. It hides the button, so the extra lines can be
 * appended only once, then appends the view's moreItems.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class MoreButtonListener extends ClickListenerBase {

    final WhatsNewView owner;

    MoreButtonListener(WhatsNewView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleClick(View view) {
        view.setVisibility(View.GONE);
        owner.appendLines(owner.moreItems);
    }

}
