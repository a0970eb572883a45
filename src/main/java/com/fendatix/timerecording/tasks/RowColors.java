/*
 * Resolves, caches and paints task color codes onto table rows and chart color lists.
 * updateColorFlags sets five static flags that say which color slots any loaded entry uses, and
 * the row painters check hasTaskColor before touching a row. parseColor memoizes parsed strings in
 * a shared map. applyRowColor stores the raw string in a row tag so that restoreRowColor can
 * animate back to it. getColorCode maps an alias from 1 to 5 to one slot, and the group and list
 * helpers reduce several entries to one shared code.
 */
package com.fendatix.timerecording.tasks;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TableRow;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.changelog.view.colors.TentativeColors;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.filter.LabelAdapter;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RowColors {

	/**
	 * A flag is true once any entry given to updateColorFlags has a non-empty code in its slot:
	 * task for getGridColor (alias 1), customer for getHtmlColor (2), project for getXlsColor (3),
	 * tag for getChartColor (4) and location for getCalSyncColor (5).
	 */
	public static boolean hasTaskColor;
	public static boolean hasCustomerColor;
	public static boolean hasProjectColor;
	public static boolean hasTagColor;
	public static boolean hasLocationColor;
	public static boolean hasAnyColor() {
		return hasTaskColor
				|| hasCustomerColor
				|| hasProjectColor
				|| hasTagColor
				|| hasLocationColor
		;
	}

	// color strings cache
	private static final HashMap colorCache = new HashMap();

	/**
	 * Returns 0 for a null or empty string without touching the cache. Otherwise the first lookup
	 * parses the string and stores the result, and a string that Color.parseColor rejects is
	 * stored as 0, so later calls return 0 without parsing again. For example, "#FF0000" yields
	 * 0xFFFF0000. A fully transparent "#00000000" also yields 0, which callers treat as no color.
	 */
	public static int parseColor(String colorString) {
		int v = 0;
		if (StringUtils.isNotEmpty(colorString)) {
			Integer intObj = (Integer) colorCache.get(colorString);
			if (intObj == null) {
				try {
					v = Color.parseColor(colorString);
				} catch (IllegalArgumentException e) {
					// fix invalid color strings
					v = 0;
				}
				colorCache.put(colorString, v);
			} else {
				v = intObj;
			}
		}
		return v;
	}

	/**
	 * Eight uppercase hex digits with alpha first; for example, 0xFF00FF00 gives "#FF00FF00".
	 */
	public static String formatColorHex(int col) {
		col = col&0xFFFFFFFF;
		return String.format("#%08X", col);
	}

	/**
	 * Does nothing when the code parses to 0, which leaves the row's current background and tags
	 * in place. Otherwise it sets a rounded background and records the raw string plus a marker
	 * tag, and restoreRowColor later reads the string tag back.
	 */
	public static void applyRowColor(TableRow tr, String colorString) {
		int c = parseColor(colorString);
		if (c != 0) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(DimenUtil.dpToPx(3.0f));
			drawable.setColor(c);
			tr.setBackground(drawable);
			tr.setTag(R.id.tag_row_bg_color_code, colorString);
			tr.setTag(R.id.tag_row_with_category_bg_col, true);
		}
	}

	public static void restoreRowColor(TableRow tr) {
		// When hasTaskColor is false the stored tag is ignored and the row only flashes.
		String colorString = hasTaskColor ? (String) tr.getTag(R.id.tag_row_bg_color_code) : null;
		int c = parseColor(colorString);
		if (c != 0) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(DimenUtil.dpToPx(3.0f));
			tr.setBackground(drawable);

			int defaultColor = ThemeResolver.darkTheme ? Color.BLACK : Color.WHITE;
			// The drawable starts without a color, and its color is animated from white (black in
			// the dark theme) to the row color over 350 ms, with ColorAnimationListener attached
			// to the drawable.
			ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), defaultColor, c);
			colorAnimation.addUpdateListener(new ColorAnimationListener(drawable));
			colorAnimation.setDuration(350);
			colorAnimation.start();
		} else {
			UiHelper.flashBackground(tr, 350L);
		}
	}

	/**
	 * Returns null when the entry is null or has no color codes, even for an alias outside 1 to 5;
	 * an unknown alias throws only when codes are present. Alias 4 is passed through
	 * TaskColorAdjuster.adjustColor with the entry id.
	 */
	public static String getColorCode(CalendarInfo entry, int alias) {
		if (entry != null && entry.hasColorCodes()) {
			switch (alias) {
				case 1: return entry.getGridColor();
				case 2: return entry.getHtmlColor();
				case 3: return entry.getXlsColor();
				case 4:
					String tagColor = entry.getChartColor();
					return TaskColorAdjuster.adjustColor(entry.id, tagColor, 1);
				case 5: return entry.getCalSyncColor();
				default: throw new IllegalArgumentException("getColorCode:" + alias);
			}
		}
		return null;
	}

	/**
	 * Entries whose code is null are skipped. The method returns the code when all remaining
	 * entries agree by String.equals, and null otherwise. For example, "#F00", null, "#F00" gives
	 * "#F00", while "#F00", "#0F0" gives null, and so does "#f00" against "#F00". A list that
	 * hasItems rejects gives null.
	 */
	public static String getCommonColorCode(List<CalendarInfo> entryList, int alias) {
		String result = null;
		if (CollectionUtils.hasItems(entryList)) {
			if (entryList.size() == 1) {
				result = getColorCode(entryList.get(0), alias);
			} else {
				String lastFound = null;
				for (CalendarInfo entry : entryList) {
					String v = getColorCode(entry, alias);
					if (v != null) {
						if (lastFound == null || lastFound.equals(v)) {
							lastFound = v;  // first or consistent
						} else {
							// difference found -> no common color on group
							return result;
						}
					}
				}
				result = lastFound;
			}
		}
		return result;
	}

	/**
	 * Works like getCommonColorCode over the segments' records, skipping segments that have no
	 * record.
	 */
	public static String getColorCodeOfEntries(List<BookingSegment> segments, int alias) {
		String result = null;
		if (CollectionUtils.hasItems(segments)) {
			if (segments.size() == 1) {
				result = getColorCode(segments.get(0).getRecord(), alias);
			} else {
				ArrayList<CalendarInfo> l = new ArrayList<CalendarInfo>();
				for (BookingSegment e : segments) {
					CalendarInfo entry = e.getRecord();
					if (entry != null) {
						l.add(entry);
					}
				}
				result = getCommonColorCode(l, alias);
			}
		}
		return result;
	}

	public static void applyEntryColor(BookingSegment entry, TableRow tr, boolean alternate) {
		// Paints nothing unless hasTaskColor is set, the segment is non-null with a nonzero refId,
		// and it has a record.
		if (hasTaskColor && entry != null && entry.refId != 0) {
			CalendarInfo info = entry.getRecord();
            if (info != null) {
                applyRowColor(tr, info.getGridColor());
                // Only start segments with a grid text color get the tentative tag, taken from the
                // alternate or the normal TentativeColors variant.
                if (entry.isStart() && StringUtils.isNotEmpty(info.getGridTextColor())) {
					int toa = alternate ? TentativeColors.getAlternateColor(info.getGridTextColor()) : TentativeColors.getColor(info.getGridTextColor());
					tr.setTag(R.id.tag_color_value_tentative_applied, toa);
                }
            }
		}
	}

	public static void applyEntryColorDefault(BookingSegment entry, TableRow tr) {
		// Uses the non-alternate tentative color.
		applyEntryColor(entry, tr, false);
	}

	
	/**
	 * A group with several segments is painted only with the row color its segments share. The
	 * tentative tag uses the one tentative color shared by all start segments; none or a mismatch
	 * falls back to ThemeColors.getColor(23).
	 */
	public static void applyGroupColor(TaskRef ref, TableRow tr) {
		if (hasTaskColor) {
			BookingGroup task = ref != null ? ref.getTask() : null;
			if (task == null || task.getSegmentCount() == 0) {
				return;
			}
			if (task.getSegmentCount() == 1) {
				// A single segment needs no agreement check, so it is painted as a single entry,
				// tentative tag included.
				applyEntryColor(task.getFirstSegment(), tr, false);
			} else {
				// Alias 1 gives the shared grid color, or null on any mismatch. With null,
				// applyRowColor paints nothing and the tentative step below is skipped.
				String colorCode = RowColors.getColorCodeOfEntries(task.getSegments(), 1);
				applyRowColor(tr, colorCode);

				if (task.hasStartSegment() && colorCode != null) {
					// special treatment for tentative color
					// - show tentative color if there is only ONE common color for all start-entries
					// - else (none OR difference) line color
					int commonColor = 0;
					for (Object o : task.getSegments()) {
						BookingSegment e = (BookingSegment) o;
						if (e.isStart()) {
							CalendarInfo ci = e.getRecord();
							int tc = TentativeColors.getColor(ci!=null ? ci.getGridTextColor() : null);
							if (commonColor == 0) {
								commonColor = tc;
							} else {
								if (commonColor != tc) {
									commonColor = ThemeColors.getColor(23);
									break;
								}
							}
						}
					}
					// Reached when no start segment produced a nonzero tentative color.
					if (commonColor == 0) {
						commonColor = ThemeColors.getColor(23);
					}
					tr.setTag(R.id.tag_color_value_tentative_applied, commonColor);
				}
			}
		}
	}

	
	/**
	 * A CalendarInfo goes through getColorCode, so alias 4 is adjusted there, while an
	 * ActiveCategory's stored code is parsed as it is. Any other type, null included, gives 0.
	 */
	public static int getColorValue(CategoryItem item, int alias) {
		if (item instanceof CalendarInfo) {
			String s = getColorCode((CalendarInfo)item, alias);
			return RowColors.parseColor(s);
		} else if (item instanceof ActiveCategory) {
			ActiveCategory cat = (ActiveCategory) item;
			return RowColors.parseColor(cat.getColorEntry(alias).colorCode);
		}
		return 0;
	}


	/**
	 * Returns the unparsed code. A label of neither type, null included, gives null.
	 */
	public static String getColorCodeOf(FilterLabel label, int alias) {
		if (label instanceof CalendarInfo) {
			CalendarInfo info = (CalendarInfo) label;
			return getColorCode(info, alias);
		}
		if (label instanceof LabelAdapter) {
			LabelAdapter adapter = (LabelAdapter) label;
			ActiveCategory cat = adapter.getSource();
            return cat.getColorEntry(alias).colorCode;
		}
		return null;
	}
	public static int getColorValueOf(FilterLabel label) {
		// Alias 1, the grid color, parsed to an int; 0 when the code is absent or invalid.
		return parseColor(getColorCodeOf(label, 1));
	}


	/**
	 * With doit false all five flags are cleared and the list is not read. With doit true the
	 * flags are only ever set, never cleared, so a flag left true by an earlier call stays true;
	 * pass false first to get a fresh result.
	 */
	public static void updateColorFlags(ArrayList<CalendarInfo> all, boolean doit) {
		if (doit == false) {
			hasTaskColor = false;
			hasCustomerColor = false;
			hasProjectColor = false;
			hasTagColor = false;
			hasLocationColor = false;
		} else {
			for (CalendarInfo e : all) {
				if (hasTaskColor == false) { hasTaskColor = StringUtils.isNotEmpty(e.getGridColor()); }
				if (hasCustomerColor == false) { hasCustomerColor = StringUtils.isNotEmpty(e.getHtmlColor()); }
				if (hasProjectColor == false) { hasProjectColor = StringUtils.isNotEmpty(e.getXlsColor()); }
				if (hasTagColor == false) { hasTagColor = StringUtils.isNotEmpty(e.getChartColor()); }
				if (hasLocationColor == false) { hasLocationColor = StringUtils.isNotEmpty(e.getCalSyncColor()); }
			}
		}
	}

	
	/**
	 * colors holds item ids, each looked up with CategoryUtil.getItem and given its alias 4 color,
	 * or Color.GRAY when that color is 0. Only for chartType 7 and with at least two colorless
	 * items are those slots replaced by defaultColors at the same index, so in that case
	 * defaultColors must be at least as long as colors. Example: ids [a, b, c] where b and c have
	 * no color give [colorA, defaults[1], defaults[2]]; if only b had no color, it would stay
	 * gray.
	 */
	public static ArrayList<Integer> buildColorList(ArrayList<Integer> colors, ArrayList<Integer> defaultColors, int chartType) {
		boolean applyDefaults = chartType == 7;
		ArrayList<Integer> rawColors = new ArrayList<Integer>();
		ArrayList<Integer> noColDefaultIndexes = new ArrayList<Integer>();
		for (int i = 0; i< colors.size(); i++) {
			CategoryItem current = CategoryUtil.getItem(colors.get(i));
			int color = getColorValue(current, 4);
			rawColors.add(color != 0 ? color : Color.GRAY);
			if (color == 0) {
				noColDefaultIndexes.add(i);
			}
		}
		if (noColDefaultIndexes.size() > 1 && applyDefaults) {
			// more than one category without color -> use default
			for (int idx : noColDefaultIndexes) {
				rawColors.set(idx, defaultColors.get(idx));
			}
		}
		return rawColors;
	}


	public static int getStatusIndex(ExportOptions exportOptions) {
		// Checks run in the order xls, html, pdf, other, so options with both isXls and isHtml set
		// give 3; with none set the result is 0.
		return exportOptions.isXls ? 3 : exportOptions.isHtml ? 2 : exportOptions.isPdf ? 5 : exportOptions.isOther ? 1 : 0;
	}

}
