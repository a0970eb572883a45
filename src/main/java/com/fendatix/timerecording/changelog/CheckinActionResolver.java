/*
 * Decides whether a clock action is a check-in (primary) or a check-out (secondary). It uses the
 * pressed view id, or the last recorded punch when no view is given, and exactly one of the two
 * flags ends up true.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.MainScreenSettings;
import com.fendatix.timerecording.punch.PunchLookup;

public final class CheckinActionResolver {
	
	public final boolean primary;
	public final boolean secondary;
	
	public CheckinActionResolver(TimeEditHost host, int viewId) {
		// action codes: 10 = check in, 20 = check out
		int actionCode;
		
		if (viewId==0) {
			// With no view id the action is the opposite of the last one: a last action of 10
			// gives 20, and any other result gives 10.
			int b = PunchLookup.findLastAction(host.getEntries(), TimeZoneProvider.now());
			actionCode = b==10?
					20:
					10;
			
		} else if (host instanceof MainScreen && MainScreenSettings.CHECKIN_BUTTON_TOGGLES.isOn()
				&& viewId==R.id.mainScreenButtonCheckinNow) {
			
			if(((MainScreen)host).isCheckedIn()) {
				actionCode = 10;
			} else {
				actionCode = 20;
			}
			
		} else if (viewId == R.id.mainScreenButtonCheckinNow) {
			actionCode = 10;			
		} else if(viewId == R.id.mainScreenButtonCheckoutNow) {
			actionCode = 20;			
		} else {
			// Any other view id is rejected with an exception instead of a guessed action.
			throw new RuntimeException("cannot resolve action "+viewId);
		}				

		primary = actionCode==10;
		secondary = !primary;
	}
	private CheckinActionResolver() {
		primary = true;
		secondary = !primary;
	}
	/**
	 * The default always resolves to check-in, so getActionCode returns 10.
	 */
	public static CheckinActionResolver createDefault() {
		return new CheckinActionResolver();
	}
	
	public final int getActionCode() {
		return primary? 10 : 20; 
	}
	
}
