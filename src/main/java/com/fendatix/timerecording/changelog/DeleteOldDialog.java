/*
 * Lets the user pick a date range and whether day templates are included, then deletes stamps and
 * notes, and optionally templates, in that range. The first button opens a confirmation dialog
 * whose confirm calls runDelete, which backs up the database and, only if the backup succeeds,
 * starts a background task that calls deleteOldData. The range tile r and checkbox cb are created
 * in getContentView and read later by that task, so they must exist before the delete runs.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.backup.BackupService;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.templates.day.store.AccessCheck;
import com.fendatix.timerecording.templates.day.store.TemplateEntry;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ViewFinder;

import java.util.ArrayList;

public final class DeleteOldDialog extends ButtonDialog2 {

	final Context c;
	final TimeEditHost owner;

	DateRangeTile r;
	CheckBox cb;

	public DeleteOldDialog(TimeEditHost context) {

		// createContent() reads c, so both fields are assigned before super() shows the dialog.
		this.owner = context;
		this.c = context.getContext();
		super(context.getContext(), R.string.admDeleteOldLabel, new int[] { R.string.commonDelete, R.string.buttonCancel });


	}

	public final boolean isConfirmEnabled() {
		return false;
	}

	@Override
	public final View getContentView() {

		LinearLayout box = new LinearLayout(c);
		box.setOrientation(LinearLayout.VERTICAL);
		DimenUtil.setPadding(box, 6, 6, 6, 20);

		LayoutInflater inflater = LayoutInflater.from(c);
		View tile = inflater.inflate(R.layout.tile_date_from_to, null);
		box.addView(tile);

		// The default range is the whole week three weeks before today's week number; for example,
		// in week 10 the tile spans the first to the last day of week 7.
		int fallbackWeek = DateUtil.getWeekNumber(TimeZoneProvider.today()) - 3;
		Category d0 = DateUtil.weekStart(fallbackWeek);
		Category d1 = DateUtil.weekEnd(fallbackWeek);
		r = new DateRangeTile(c, new ViewFinder(box), null, d0, d1);

		box.addView(new TextView(c));

		cb = new CheckBox(c);
		cb.setText(R.string.includeDayTemplates);
		box.addView(cb);

		return box;

	}

	@Override
	public final void onButton1() {
		String title = DimenUtil.getString(R.string.commonDelete);
		new DeleteConfirmDialog(this, c, title, R.string.buttonOk, R.string.buttonCancel);
	}

	protected final void runDelete() {
		// If the backup fails, nothing is deleted and no message is shown from here.
		boolean isSave = BackupService.backupLocalDatabase(c);
		if (isSave) {
			new DeleteOldTask(this, c);
		}
	}

	/**
	 * Returns a NOT IN filter of all stored template names for the given column, but only when
	 * target is 0 and at least one template exists; otherwise it returns an empty string and the
	 * base query runs unchanged. Single quotes in names are doubled, so names A and O'B give " AND
	 * ASOFDATE NOT IN ('A', 'O''B')".
	 */
	@SuppressWarnings("unchecked")
	private static String buildExcludeClause(Context c, String field, int target) {
		if (target == 0) {
			ArrayList<TemplateEntry> templates = AccessCheck.getInstance().loadAll(c);
			if (CollectionUtils.isNotEmpty(templates)) {
				StringBuilder clause = new StringBuilder();
				for (TemplateEntry e : templates) {
					if (clause.length() > 0) clause.append(", ");
					String name = e.getName().toString().replace("'", "''");
					clause.append("'").append(name).append("'");
				}
				clause.insert(0, " AND " + field + " NOT IN (");
				clause.append(")");
				return clause.toString();
			}
		}
		return "";
	}
	/**
	 * Deletes rows whose date string lies in the half-open range from d0 up to but not including
	 * d1, comparing the toString forms of the dates. Target 0 adds the template-name exclusion to
	 * stamps and notes; target 1 leaves them unfiltered and also clears day templates when
	 * templates are enabled.
	 */
	public static void deleteOldData(final Context c, final SQLiteDatabase db,
			Category d0, Category d1, int target) {

		String p1 = d0.toString();
		String p2 = d1.toString();
		Object[] param = new Object[] { p1, p2 };

		/*
		 * timestamps
		 */
		final String sql1 = "DELETE FROM T_STAMP_3 WHERE ASOFDATE>=? AND ASOFDATE<?";
		final String addon1 = buildExcludeClause(c, "ASOFDATE", target);
		SqlUtil.execute(db, sql1 + addon1, param);

		/*
		 * notes
		 */
		final String sql2 = "DELETE FROM T_NOTE_1 WHERE NOTE_DATE_STR>=? AND NOTE_DATE_STR<?";
		final String addon2 = buildExcludeClause(c, "NOTE_DATE_STR", target);
		SqlUtil.execute(db, sql2+ addon2, param);

		/*
		 * templates
		 */
		boolean deleteTemplates = target==1 && AccessCheck.isTemplatesEnabled();
		if (deleteTemplates) {
			final String sql3 = "DELETE FROM T_DAY_TEMPLATE_1 WHERE ASOFDATE>=? AND ASOFDATE<?";
			SqlUtil.execute(db, sql3, param);
		}
	}
}
