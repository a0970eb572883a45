/*
 * Helpers for public-service intents: reading extras as text or int, splitting a template at its
 * [[...]] marker, starting the background storage check, and copying VALUE_* extras onto the
 * booking segment that covers a given time.
 */
package com.fendatix.timerecording.actions;

import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

public final class IntentExtras2 {

	/**
	 * Returns any extra's toString, or null when the intent, its bundle or the key is missing.
	 */
	public static String getExtra(Intent i, String key) {
		if (i != null && i.getExtras() != null) {
			Object o = i.getExtras().get(key);
			return o != null ? o.toString() : null;
		}
		return null;
	}

	/**
	 * Accepts an Integer, any Number (via intValue) or a numeric string; missing or unparsable
	 * values give 0, so 0 cannot be told apart from absent.
	 */
	public static int getIntExtra(Intent i, String key) {
		if (i != null && i.getExtras() != null) {
			Object o = i.getExtras().get(key);
			if (o == null) {
				return 0;
			}
			if (o instanceof Integer) {
				return (Integer) o;
			}
			if (o instanceof Number) {
				return ((Number) o).intValue();
			}
			String str = o.toString().trim();
			int i2 = 0;
			try {
				i2 = Integer.parseInt(str);
			} catch (Throwable ignore) {
			}
			return i2;
		}
		return 0;
	}

	/**
	 * Example: "Hi [[, ]]rest" gives {", ", "rest"} when isEntryType3, else {"", "rest"}, and the
	 * text before [[ is dropped. Without a marker pair, the whole template is the second part, and
	 * the first part is the TemplateText.Concat preference (default ", ") or empty.
	 */
	public static String[] splitTemplate(boolean isEntryType3, String template) {
		String templStart = "[[";
		String templEnd = "]]";
		int p1 = template.indexOf(templStart);
		int p2 = template.indexOf(templEnd);
		// Only the first [[ and the first ]] count; a ]] before [[ falls through to the no-marker
		// branch.
		if (p1 >= 0 && p2 > p1) {
			String txt1 = !isEntryType3 ? "" : template.substring(p1 + templStart.length(), p2);
			String txt2 = template.substring(p2 + templEnd.length());
			return new String[]{txt1, txt2};
		} else {
			String txt1 = isEntryType3 ? PrefReader.getString("TemplateText.Concat", ", ") : "";
			return new String[]{txt1, template};
		}
	}

	public static void startSdCardCheck(final Context ctx) {
		ErrorHandler handler = new ErrorHandler(ctx);
		Thread t = new Thread(new SdCardCheckTask(ctx, handler));
		PackageUtils.prepareThread(t);
		t.start();
	}

	private static String getTrimmedExtra(Intent intent, String key) {
		if (intent == null || intent.getExtras() == null) {
			return null;
		}
		Object v = intent.getExtras().get(key);
		return v == null ? null : v.toString().trim();
	}

	public static void applyIntentActions(Intent i, PunchRecord punchRecord) {
		ArrayList<Object[]> w = new ArrayList<>();
		w.add(new Object[]{ FieldType.VALUE_1, "VALUE_1" });
		w.add(new Object[]{ FieldType.VALUE_2, "VALUE_2" });
		w.add(new Object[]{ FieldType.VALUE_A, "VALUE_A" });
		w.add(new Object[]{ FieldType.VALUE_B, "VALUE_B" });
		w.add(new Object[]{ FieldType.VALUE_C, "VALUE_C" });
		w.add(new Object[]{ FieldType.VALUE_D, "VALUE_D" });

		// Without a TIME extra, the segment is looked up at the default timestamp; TIME keeps that
		// timestamp's category but sets hour and minute, with seconds zeroed.
		DateTimeFormatter targetEntry = TimeZoneProvider.getDefault();

		String inputVal = getTrimmedExtra(i, "TIME");
		if (inputVal != null) {
			int[] hhmm = TimeFormat.parse(inputVal);
			targetEntry = DateTimeFormatter.create(targetEntry.getCategory(), hhmm[0], hhmm[1], 0);
		}

		for (Object[] row : w) {
			FieldType fieldType = (FieldType) row[0];
			String intentExtra = (String) row[1];
			String attr = getTrimmedExtra(i, intentExtra);
			if (attr != null) {
				// The segment is looked up again for each extra present; when none is found, that
				// field is skipped silently.
				BookingSegment target2mod = PunchRecord.findWorkUnitFor(punchRecord, targetEntry);
				if (target2mod != null) {
					ColorApplier.updateValue(fieldType, target2mod, attr);
				}
			}
		}
	}

}
