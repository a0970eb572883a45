package com.fendatix.timerecording.templates.day.store;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;

import java.util.ArrayList;

/**
 * A day template: a day whose stamps (and day note) are kept as the pattern for other days. The
 * template days are listed in T_DAY_TEMPLATE_1; their stamps stay in the stamp table, so a
 * template's name is its day.
 */
public final class TemplateEntry {

	private static final String TABLE = "T_DAY_TEMPLATE_1";

	private final Category day;

	public TemplateEntry(Category day) {
		this.day = day;
	}

	public Category getName() {
		return day;
	}

	public WorkUnit[] getStamps() {
		return DbFacade.stampStore.query(day, DateUtil.addDays(day, 1));
	}

	/**
	 * In day order; empty when the table is missing.
	 */
	public static ArrayList<TemplateEntry> loadAll() {
		ArrayList<TemplateEntry> list = new ArrayList<TemplateEntry>();
		if (SqlUtil.tableExists(Main.getDatabase(), TABLE)) {
			String[] days = SqlUtil.queryStrings(Main.getDatabase(), "select distinct ASOFDATE from " + TABLE + " order by ASOFDATE", new String[0]);
			for (String key : days) {
				list.add(new TemplateEntry(Category.parse(key)));
			}
		}
		return list;
	}

	public static boolean isTemplate(Category day) {
		return SqlUtil.tableExists(Main.getDatabase(), TABLE)
				&& SqlUtil.queryString(Main.getDatabase(), "select 1 from " + TABLE + " where ASOFDATE=?", day.toString()) != null;
	}

	public static void add(Category day) {
		if (!SqlUtil.tableExists(Main.getDatabase(), TABLE)) {
			SqlUtil.execute(Main.getDatabase(), "create table " + TABLE + " (ASOFDATE TEXT)");
		}
		if (!isTemplate(day)) {
			SqlUtil.execute(Main.getDatabase(), "insert into " + TABLE + " (ASOFDATE) values (?)", day.toString());
		}
	}

	public static void remove(Category day) {
		if (SqlUtil.tableExists(Main.getDatabase(), TABLE)) {
			SqlUtil.execute(Main.getDatabase(), "delete from " + TABLE + " where ASOFDATE=?", day.toString());
		}
	}

	/**
	 * Books the template's stamps on the target's day, each moved by the days between the two, with
	 * its task and values; the template's day note goes along when the target has none. Nothing is
	 * booked when one of the times is taken.
	 *
	 * @return the first taken time, or null when the template was applied
	 */
	public DateTimeFormatter applyTo(Context context, Filter target) {
		WorkUnit[] stamps = getStamps();
		int days = DateUtil.daysBetween(target.start, day);
		ArrayList<TimeStamp> copies = new ArrayList<TimeStamp>();
		for (WorkUnit stamp : stamps) {
			DateTimeFormatter time = DateUtil.addDays(stamp.getTime(), days);
			if (!ColorApplier.isSlotFree(target, time, stamp.getType())) {
				return time;
			}
			copies.add(TimeStamp.copyOf(target, stamp, time));
		}
		new ApplyTask(context, target, copies);
		String note = NoteQueries.noteTextFor(day);
		if (StringUtils.isNotBlank(note) && StringUtils.isBlank(NoteQueries.noteTextFor(target.start))) {
			NoteQueries.saveNote(context, target, note);
		}
		return null;
	}

	static final class ApplyTask extends DatabaseTask {

		final Context context;
		final Filter target;
		final ArrayList<TimeStamp> copies;

		ApplyTask(Context context, Filter target, ArrayList<TimeStamp> copies) {
			this.context = context;
			this.target = target;
			this.copies = copies;
			super(context);
		}

		@Override
		public void run() {
			for (TimeStamp copy : copies) {
				DbFacade.stampStore.save(context, target, copy);
			}
		}
	}

}
