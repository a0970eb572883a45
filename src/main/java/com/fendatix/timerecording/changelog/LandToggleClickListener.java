/*
 * Click handler for the landscape layout button. It flips the landscape toggle of its layout
 * dialog, then redraws the landscape preview so the image matches the new state.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class LandToggleClickListener extends ClickListenerBase
{
	final MainScreenConfig config;

	LandToggleClickListener(MainScreenConfig config, ClickTarget target)
	{
		super(target);
		this.config = config;
	}

	@Override
	public void handleClick(View view)
	{
		config.landToggle.toggle();
		config.updateLandImage();
	}
}
