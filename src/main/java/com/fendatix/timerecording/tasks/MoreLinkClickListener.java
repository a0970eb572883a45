/*
 * Expands a collapsed group on click: the hidden content is shown and the "[+]" link itself is
 * hidden, so it cannot be clicked again.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class MoreLinkClickListener extends ClickListenerBase {
	final View moreContent;
	final TextView moreLink;
	final CatEditPanel owner;
	MoreLinkClickListener(CatEditPanel owner, View moreContent, TextView moreLink) {
		this.owner = owner;
		this.moreContent = moreContent;
		this.moreLink = moreLink;
	}
	@Override
	public final void handleClick(View v) {
		moreContent.setVisibility(View.VISIBLE);
		moreLink.setVisibility(View.GONE);
	}
}
