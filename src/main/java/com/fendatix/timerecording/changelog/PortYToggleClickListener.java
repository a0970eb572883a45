/*
 * Click handler for the portrait Y layout button. It flips the portrait Y toggle of its layout
 * dialog, then redraws the portrait preview, which depends on both portrait toggles.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PortYToggleClickListener extends ClickListenerBase
{
	final MainScreenConfig config;

	PortYToggleClickListener(MainScreenConfig config, ClickTarget target)
	{
		super(target);
		this.config = config;
	}

	@Override
	public void handleClick(View view)
	{
		config.portYToggle.toggle();
		config.updatePortImage();
	}
}
