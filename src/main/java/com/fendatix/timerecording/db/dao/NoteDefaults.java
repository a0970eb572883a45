package com.fendatix.timerecording.db.dao;

import com.fendatix.timerecording.db.model.CategoryDao;
import com.fendatix.timerecording.db.records.RecordDao;

/**
 * The stores of the live database, one of each.
 */
public final class NoteDefaults {

	public static final StampStore stampStore = new StampStore();
	public static final NoteWriter noteStore = new NoteWriter();
	public static final CategoryDao statsStore = new CategoryDao();
	public static final RecordDao store = new RecordDao();

}
