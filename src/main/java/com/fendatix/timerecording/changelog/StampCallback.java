/*
 * Time picker result handler that turns a picked time into a new stamp and saves it. The picker's
 * type sets the stamp type, and StampDateResolver supplies the date from the owner and the
 * launcher's session state. The stamp is then saved, the owner refreshed and a change notification
 * sent, in that order.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.edit.StampDateResolver;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.StampChangeNotifier;

final class StampCallback extends TimePickerResultHandler
{
	final TimeEditHost owner;
	final TimePickerLauncher stampState;

	StampCallback(TimeEditHost owner, TimePickerLauncher stampState)
	{
		this.owner = owner;
		this.stampState = stampState;
	}

	@Override
	public void onTimeSelected(int index, int year, int month, int type) {
		int timeType;
		// Only picker types -1 and -3 are accepted, mapped to stamp types 10 and 20; any other
		// type throws.
		if (type==-1)
		{
			timeType = 10;
		}
		else if (type==-3)
		{
			timeType = 20;
		} else {
			// any other action type is not supported
			throw new ArithmeticException("/ by zero");
		}
		Category date = StampDateResolver.resolve(owner, timeType, stampState.getSessionState(), index);
		TimeStamp stamp = TimeStamp.create(owner.getFilter(), DateTimeFormatter.create(date, index, year, month), timeType);
		DbTasks.saveFromView(owner, stamp);
		DialogHelper.refreshQuietly(owner);
		StampChangeNotifier.onStampSaved(owner.getContext(), stamp.filter);
	}

}
