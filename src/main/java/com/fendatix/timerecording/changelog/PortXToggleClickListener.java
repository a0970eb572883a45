/*
 * Click handler for the portrait X layout button. It flips the portrait X toggle of its layout
 * dialog, then redraws the portrait preview, which depends on both portrait toggles.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PortXToggleClickListener extends ClickListenerBase
{
	final MainScreenConfig config;

	PortXToggleClickListener(MainScreenConfig config, ClickTarget target)
	{
		super(target);
		this.config = config;
	}

	@Override
	public void handleClick(View view)
	{
		config.portXToggle.toggle();
		config.updatePortImage();
	}
}
