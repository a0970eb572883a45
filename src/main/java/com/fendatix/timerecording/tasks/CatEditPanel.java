/*
 * Builds the category edit form by moving existing input views out of a parent layout into a
 * vertical root panel, optionally inside collapsible or bordered groups, and adds color-code
 * selector rows. Every add call appends to currentGroup, so the begin/end group calls must bracket
 * the add calls meant to go inside them. Each added view is recorded in the caller's viewsById map
 * by id, which ColorCodeMenu and ColorCodeFieldLoader use to find the selectors again. A selector
 * keeps its chosen color in tag tag_color_code_bg, and the grid selector also keeps a text color
 * in tag_color_code_tentative_edit.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.calendar.sync.color.EventColors;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.IconFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PopupMenuBuilder;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ColorPalette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class CatEditPanel {

	/**
	 * Ten dp converted to pixels once, then used as the top padding of every field label.
	 */
	private final int padding;
	final Context context;
	private final ViewGroup parent;
	/**
	 * Maps field ids (boxed ints) to the view now shown for them; the map belongs to the caller,
	 * so entries added here are visible outside this panel.
	 */
	final HashMap viewsById;
	private final ViewGroup rootLayout;
	/**
	 * Container that receives new rows: rootLayout, or the layout opened by beginGroup or
	 * beginMoreGroup until the matching end call.
	 */
	private ViewGroup currentGroup;
	/**
	 * Last view placed by addField; setEditTextValue and addCheckField act on it, so they must run
	 * right after addField.
	 */
	private View currentView;
	private static final List inputIds;

	static {
		// Numeric inputs in this list are right-aligned when addField places them.
		Integer[] inputs = new Integer[] { R.id.catEdInputHourlyRate,R.id.catEdInputFixedAmountDay,R.id.catEdInputFixedAmountWorkUnit,R.id.catEdInputSortnr,R.id.catEdInputTimeAccumulation };
		inputIds = Arrays.asList(inputs);
	}

	public CatEditPanel(Context context, ViewGroup parent, HashMap viewsById, LinearLayout root) {
		this.padding = DimenUtil.dpToPx(10.0F);
		this.context = context;
		this.parent = parent;
		this.viewsById = viewsById;
		this.rootLayout = root;
		this.currentGroup = root;
	}

	/**
	 * Casts currentView to EditText, so it is only valid after addField for a text input.
	 */
	private View setEditTextValue(String value) {
		((EditText)currentView).setText(value);
		return currentView;
	}
	/**
	 * Builds a bold "[+] label" link whose click shows moreContent and hides the link itself.
	 */
	private TextView createMoreLink(int resDescShort, final View moreContent) {
		final TextView moreLink = new TextView(context);
		moreLink.setTypeface(Typeface.DEFAULT_BOLD, 1);
		TextViewFactory.setTextWithPrefix(moreLink, "[+] ", context.getString(resDescShort));
		moreLink.setOnClickListener(new MoreLinkClickListener(this, moreContent, moreLink));
		DimenUtil.setPadding(moreLink, 0, 16, 0, 16);
		return moreLink;
	}
	/**
	 * The link is added to rootLayout now, but the hidden layout is only attached in endMoreGroup,
	 * so it lands after the link. With everythingVisible nothing is opened and the following
	 * fields go straight into rootLayout.
	 */
	public final void beginMoreGroup(boolean everythingVisible) {
		if(everythingVisible) return;
		LinearLayout moreLayout = new LinearLayout(context);
		moreLayout.setOrientation(LinearLayout.VERTICAL);
		this.currentGroup = moreLayout;
		TextView link = createMoreLink(R.string.menuMore, moreLayout);
		this.rootLayout.addView(link);
	}
	public final void endMoreGroup() {
		// No open more-group (skipped by beginMoreGroup or already closed), so there is nothing to
		// attach.
		if(currentGroup==rootLayout) return;
		this.currentGroup.setVisibility(View.GONE);
		this.rootLayout.addView(currentGroup);
		this.currentGroup = rootLayout;
	}
	/**
	 * Unlike beginMoreGroup, the bordered group is attached at once; when not everythingVisible it
	 * is preceded by a link and starts hidden.
	 */
	public final void beginGroup(boolean everythingVisible) {
		LinearLayout groupLayout = new LinearLayout(context);
		groupLayout.setOrientation(LinearLayout.VERTICAL);
		groupLayout.setBackgroundResource(R.drawable.panel_border_group);
		this.currentGroup = groupLayout;
		if(!everythingVisible) {
			TextView link = createMoreLink(R.string.backgroundColorCommon, groupLayout);
			this.rootLayout.addView(link);
		}
		this.rootLayout.addView(this.currentGroup);
		if(!everythingVisible) this.currentGroup.setVisibility(View.GONE);
	}
	/**
	 * The group was already attached in beginGroup, so closing only redirects later rows back to
	 * rootLayout.
	 */
	public final void endGroup() {
		this.currentGroup = rootLayout;
	}
	/**
	 * Takes the existing view with fieldId from parent, inflating it first if it is still a
	 * ViewStub, records it in viewsById, detaches it and appends label and view to currentGroup.
	 */
	private void addField(int descriptionRes, int fieldId) {
		TextView descrView = this.createLabel(context.getString(descriptionRes), false);
		currentView = parent.findViewById(fieldId);
		// Inflating replaces the stub in parent with the real view, and that real view is what
		// gets moved.
		if(currentView instanceof ViewStub) {
			currentView = ((ViewStub)currentView).inflate();
		}
		this.viewsById.put(fieldId, currentView);
		// disconnect from layout
		this.parent.removeView(currentView);
		// and add to new panel
		if(inputIds.contains(fieldId)) {
			((TextView)currentView).setGravity(Gravity.RIGHT);
		}
		this.currentGroup.addView(descrView);
		this.currentGroup.addView(currentView);
	}
	/**
	 * A value of exactly 0 shows an empty field rather than a number; other values are formatted
	 * by FieldFactory.formatNumber with or without decimals.
	 */
	public final View addFloatField(int descriptionRes, int fieldId, float val, boolean useDecimals) {
		this.addField(descriptionRes, fieldId);
		String valAsString = val==0? "" : FieldFactory.formatNumber(val, useDecimals);
		return setEditTextValue(valAsString);
	}
	/**
	 * Unlike addFloatField, a sort number of 0 is shown as "0".
	 */
	public final View addSortField(int val) {
		this.addField(R.string.commonSortNoun, R.id.catEdInputSortnr);
		return setEditTextValue(Integer.toString(val));
	}
	public final View addTextField(int descriptionRes, int fieldId, String val){
		this.addField(descriptionRes, fieldId);
		// Null text is shown as an empty field.
		return setEditTextValue(val==null? "" : val);
	}
	public final View addCheckField(int descriptionRes, int fieldId, boolean val){
		this.addField(descriptionRes, fieldId);
		((CheckBox)currentView).setChecked(val);
		return currentView;
	}
	/**
	 * The label text is first passed through CategoryEditDialog.dehyphenate; colorize selects
	 * ThemeColors entry 19 instead of the scheme's text color.
	 */
	protected final TextView createLabel(String label, boolean colorize) {
		label = CategoryEditDialog.dehyphenate(label);
		TextView tv = new TextView(context);
		tv.setText(label);
		tv.setTypeface(Typeface.DEFAULT, 1);
		tv.setPadding(0, padding, 0, 0);
		if(colorize) {
			tv.setTextColor(ThemeColors.getColor(19));
		} else {
			tv.setTextColor(ColorScheme.getTextColor());
		}
		return tv;
	}
	/**
	 * True whenever extra1 or extra2 has content; otherwise true unless both "m" and "n" occur in
	 * the preference "CatEdit.hiddenFields". Example: "mn" gives false, "m" gives true because "n"
	 * is missing, "" gives true.
	 */
	public static boolean shouldShowFields(CalendarInfo info) {
		if(StringUtils.isNotEmpty(info.extra1) || StringUtils.isNotEmpty(info.extra2)) {
			return true;
		}
		String[] fields = new String[] { "m", "n" };
		String v = PrefReader.getString("CatEdit.hiddenFields", "");
		boolean hasOneVisible = false;
		for (String field : fields) {
			if(!v.contains(field)) {
				hasOneVisible = true;
				break;
			}
		}
		return hasOneVisible;
	}
	/**
	 * An override is an hourly rate, a fixed amount, or a time accumulation other than 100.
	 */
	public static boolean hasOverrides(CalendarInfo info) {
		return info.hasHourlyRate() || info.hasFixedAmount() || info.timeAccumulation != 100;
	}
	/**
	 * Reads the selector's background color tag; any non-String tag, including none, yields null.
	 */
	private static String getBgColorCode(View tv) {
		Object o = tv.getTag(R.id.tag_color_code_bg);
		return o instanceof String? (String) o : null;
	}

	/* ------------------------------------------------------------------------------------- */ /*

	ColorCode

	/* ------------------------------------------------------------------------------------- */

	public static String formatColorLabel(Context context, int fieldId, String val) {
		// xls codes are returned unchanged, calendar-sync codes become EventColors labels, and
		// other non-null codes get the ColorPalette name appended when one exists, e.g. "#123456"
		// with name N becomes "#123456 (N)".
		if(fieldId==R.id.id_colorcode_xls) {
			// xls color codes are shown as they are
		} else if(fieldId==R.id.id_colorcode_calsync) {
			val = EventColors.getLabel(context, val);
		} else if(val!=null) {
			String label = ColorPalette.colorName(val);
			if(label!=null) {
				val += " ("+label+")";
			}
		}
		return val;
	}
	/**
	 * A non-empty code sets both the label and the tag; null or empty shows the generic color
	 * label and clears the tag, so a null tag means "no color". The clickable style is reapplied
	 * in both cases.
	 */
	protected final void applyColorCode(TextView commonSelector, String bgColorCode) {
		if(StringUtils.isNotEmpty(bgColorCode)) {
			commonSelector.setText(formatColorLabel(context, commonSelector.getId(), bgColorCode));
			commonSelector.setTag(R.id.tag_color_code_bg, bgColorCode);
		} else {
			commonSelector.setText(StringUtils.getLabel(context, R.string.color));
			commonSelector.setTag(R.id.tag_color_code_bg, null);
		}
		TextViewFactory.setClickableStyle(commonSelector);
	}
	/** stores the tentative text color of the grid color selector as a tag */
	static void setTentativeColor(TextView commonSelector, String fgColorCode) {
		// Only the grid selector carries a text color; calls for other selectors are ignored.
		if(commonSelector.getId()!=R.id.id_colorcode_grid) return;
		// Empty is normalized to null so readers of the tag treat "" as unset.
		fgColorCode = StringUtils.isNotEmpty(fgColorCode)? fgColorCode : null;
		commonSelector.setTag(R.id.tag_color_code_tentative_edit, fgColorCode);
	}
	/**
	 * The selector gets fieldId as its view id, which formatColorLabel and ColorCodeMenu branch on
	 * later. Any id other than the five color fields throws a RuntimeException.
	 */
	public final void addColorCodeRow(int fieldId, CalendarInfo info) {
		final String label;
		final TextView commonSelector = new TextView(context);
		commonSelector.setId(fieldId);
		commonSelector.setOnClickListener(new ColorCodeClickListener(this, commonSelector, fieldId));
		if(fieldId==R.id.id_colorcode_grid) {
			label = context.getString(R.string.backgroundColorCommon);
			applyColorCode(commonSelector, info.getGridColor());
			setTentativeColor(commonSelector, info.getGridTextColor());
		} else if(fieldId==R.id.id_colorcode_html) {
			label = context.getString(R.string.backgroundColorHtml);
			applyColorCode(commonSelector, info.getHtmlColor());
		} else if (fieldId == R.id.id_colorcode_xls) {
			label = context.getString(R.string.backgroundColorXls);
			applyColorCode(commonSelector, info.getXlsColor());
		} else if (fieldId == R.id.id_colorcode_chart) {
			label = context.getString(R.string.backgroundColorChart);
			applyColorCode(commonSelector, info.getChartColor());
		} else if(fieldId==R.id.id_colorcode_calsync) {
			label = context.getString(R.string.commonCalendarSyncShort) + ": "+context.getString(R.string.commonEventColor);
			applyColorCode(commonSelector, info.getCalSyncColor());
		} else {
			throw new RuntimeException("unmapped field "+fieldId);
		}
		TextView tv = createLabel(label, false);
		// The grid label drops the top padding that createLabel added.
		if(fieldId==R.id.id_colorcode_grid) {
			tv.setPadding(0, 0,0,0);
		}
		this.currentGroup.addView(tv);
		this.currentGroup.addView(commonSelector);
		// ColorCodeMenu reads the grid, html and chart entries from viewsById when building its
		// palette, so those rows must exist before any of their menus opens.
		this.viewsById.put(fieldId, commonSelector);
	}

	public final void addMenuButton() {
		// The button is only added when RowColors.hasAnyColor() is true; choosing its item runs
		// ResetListener.onRefresh, which opens the template picker.
		if(!RowColors.hasAnyColor()) {
			return;
		}
		ImageView imgV = new ImageView(context);
		IconFactory.setIconRes(imgV, R.drawable.ic_more_vert_white_24dp);
		DimenUtil.setPadding(imgV, 10, 2, 10, 2);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.RIGHT;
		imgV.setLayoutParams(llp);
		new PopupMenuBuilder(context, imgV).addTemplate().setOnItemClick(new ResetListener(this)::onRefresh);
		this.currentGroup.addView(imgV);
	}
	/**
	 * The margin is set after adding the box, and the cast assumes its layout params are
	 * LinearLayout params by then.
	 */
	public final void addApplyToClientBox(boolean checked) {
		final CheckBox cb = UiHelper.createCheckBox(context, R.string.applyToClient);
		cb.setChecked(checked);
		this.currentGroup.addView(cb);
		this.viewsById.put(R.id.id_colorcode_apply_to_client, cb);
		((LinearLayout.LayoutParams)cb.getLayoutParams()).topMargin = DimenUtil.dpToPx(10.0F);
	}
	/**
	 * The three amount inputs are looked up inside currentGroup, so it must still contain them; a
	 * missing one gives null and addTextChangedListener fails. Sharing one list makes the three
	 * exclusive: typing in one clears the others.
	 */
	public final void addWatchers()  {
		ArrayList<EditText> list = new ArrayList<EditText>();
		list.add((EditText)currentGroup.findViewById(R.id.catEdInputHourlyRate));
		list.add((EditText)currentGroup.findViewById(R.id.catEdInputFixedAmountWorkUnit));
		list.add((EditText)currentGroup.findViewById(R.id.catEdInputFixedAmountDay));
		for (EditText cur : list) {
			cur.addTextChangedListener(new ClearOthersTextWatcher(this, list, cur));
		}
	}
}
