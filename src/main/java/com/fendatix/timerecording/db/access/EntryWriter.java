package com.fendatix.timerecording.db.access;

import android.content.Context;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.dao.SavedResult;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.StampChangeNotifier;

/**
 * Stores a punch and announces it as SaveStampTask does: calendar sync, widgets, alarms, the
 * plug-ins.
 */
public final class EntryWriter {

	public static SavedResult write(Context context, Filter filter, TimeStamp stamp) {
		SavedResult result = DbFacade.stampStore.save(context, filter, stamp);
		StampChangeNotifier.onStampUpdated(context, filter, stamp.action);
		return result;
	}

}
