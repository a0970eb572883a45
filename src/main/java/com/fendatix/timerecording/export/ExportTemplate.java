/*
 * Fills user text templates for exports with placeholder values: the report range dates, weeks and
 * months, the app name, and the current date and time. applyPlaceholders does plain string
 * replacement in a fixed order, then converts line breaks to <br/> for HTML output.
 * registerPlaceholders offers the same placeholder names to a picker, with previews for the
 * time-dependent ones.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.VariablesPickerBuilder;

public final class ExportTemplate {

	private final String appName;
	private final String startText;
	private final String endText;
	private final Category rangeStart;
	private final Category rangeEnd;
	private final ExportOptions options;
	
	public static boolean hasText(AlarmType config) {
		// True for any non-empty template string, including one with only whitespace.
		return config.getStringValue().length()>0;
	}
	
	public ExportTemplate(Context ctx, Category rangeStart, Category rangeEnd, ExportOptions options) {
		this.appName = ctx.getString(R.string.app_name_pro);
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		// The range dates are formatted once here and reused on every applyPlaceholders call.
		this.startText = DateFormatter.formatDate(rangeStart);
		this.endText = DateFormatter.formatDate(rangeEnd);
		this.options = options;
	}
	
	public String applyPlaceholders(AlarmType config) {
		// $date expands to both range dates joined by a spaced dash.
		String template = config.getStringValue();
		// 1-dependencies
		template = template.replace("$date", this.startText +" - "+ this.endText);
		template = template.replace("$app", this.appName );
		template = template.replace("$d1",this.startText);
		template = template.replace("$d2",this.endText);
		// Week and month values are formatted only when one of their placeholders occurs; if
		// either occurs, both are replaced.
		if (template.contains("$w1") || template.contains("$w2")) {
			template = template.replace("$w1",DateFormatter.formatWeek(this.rangeStart));
			template = template.replace("$w2", DateFormatter.formatWeek(this.rangeEnd));
		}
		if (template.contains("$m1") || template.contains("$m2")) {
			template = template.replace("$m1", MonthFormatter.format(this.rangeStart));
			template = template.replace("$m2", MonthFormatter.format(this.rangeEnd));
		}
		// 2-general
		String[] placeholders = new String[] {"$today", "$TODAY", "$now"};
		// The current date and time are read only when a general placeholder is present, and then
		// once per placeholder.
		if (StringUtils.containsAny(template,placeholders)) {
			for (String p:placeholders) {
				template = template.replace(p, placeholderValue(p));
			}
		}
		// Runs after substitution, so line breaks inside inserted values also become <br/> in
		// HTML.
		return options.isHtml ? template.replace("\n", "<br/>") : template;  
	}

	private static String placeholderValue(String p) {
		String currentValue = "";
		// $today and $TODAY differ only in case; String.replace is case-sensitive, so they are
		// filled independently. Any other name yields an empty string.
		if ( p.equals("$today")) { currentValue = DateFormatter.formatDate(TimeZoneProvider.today()); }
		else if ( p.equals("$TODAY")) { currentValue = DateFormatter.formatDayLabel(TimeZoneProvider.today()) + " " + DateFormatter.formatWeek(TimeZoneProvider.today()); }
		else if ( p.equals("$now")) { currentValue = PunchTimeFormatter.format(TimeZoneProvider.now()); }
		return currentValue;
	}
	
	/**
	 * Preview values for $today, $TODAY and $now are computed once at registration and stay fixed
	 * text.
	 */
	public static void registerPlaceholders(VariablesPickerBuilder builder) {
		// 1-dependencies
		builder.addVariableRes(true, "$app",new int[]{R.string.app_name_pro});
		builder.addVariableRes(true, "$date",new int[]{R.string.headerDate});
		builder.addVariableText(true, "$d1", builder.getString(R.string.headerDate)+" 1");
		builder.addVariableText(true, "$d2", builder.getString(R.string.headerDate)+" 2");
		builder.addVariableText(true, "$w1", builder.getString(R.string.commonWeek)+" 1");
		builder.addVariableText(true, "$w2", builder.getString(R.string.commonWeek)+" 2");
		builder.addVariableText(true, "$m1", builder.getString(R.string.commonMonth)+" 1");
		builder.addVariableText(true, "$m2", builder.getString(R.string.commonMonth)+" 2");
		// 2-general
		builder.addVariableText(true, "$today", DimenUtil.localized("Today","Heute")+ "\n[" + placeholderValue("$today")+ "]");
		builder.addVariableText(true, "$TODAY", DimenUtil.localized("Today","Heute")+ "\n[" + placeholderValue("$TODAY")+ "]");
		builder.addVariableText(true, "$now", DimenUtil.localized("Now","Jetzt")+ "\n[" + placeholderValue("$now")+ "]");
	}
	
	public static String replaceLineBreaks(ExportOptions options, String txt) {
		// Text is returned as is for empty input or for non-HTML formats.
		if (StringUtils.isEmpty(txt)==false && options.isHtml) {
			txt = txt.replace("\n","<br/>");
		}
		return txt;
	}	
}
