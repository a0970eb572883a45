/*
 * Shows a color picker dialog that lists palette colors one group at a time, with a spinner and
 * up/down arrows to switch groups. The constructor builds the groups and resolves which color and
 * group to preselect from the given value. Only then does it call show(), which builds the content
 * through getContentView. Switching groups rebuilds the color list in place via showGroup, and
 * clicking a cell hands its name to the callback and closes the dialog, whose only button is
 * cancel.
 */
package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// material design color picker
public final class ColorPickerDialog extends ButtonDialog2 {

	private final Context context;
	final ObjectCallback listener;
	private final SelectedColorResolver selection;
	/**
	 * Maps each group name to its list of ColorEntry items in insertion order; the first key is
	 * the fallback group, and its list size sets the list height.
	 */
	final LinkedHashMap colorGroups;

	/**
	 * Created in getContentView and reused by showGroup, so showGroup must not run before the
	 * content is built.
	 */
	private LinearLayout listLayout;

	public ColorPickerDialog(Context context, String original, ObjectCallback listener) {
		super(context, context.getString(R.string.commonColorPicker) + " (" + context.getString(R.string.extraMaterialDesign) + ")", new int[] { R.string.buttonCancel });
		this.context = context;
		this.listener = listener;
		this.colorGroups = new ColorPalette().buildGroups();

		// Must follow the colorGroups assignment, since the resolver reads picker.colorGroups;
		// show() must come after it, because building the content reads selection.
		this.selection = new SelectedColorResolver(this, original);

		// build/render
		show();
	}

	/** shown from the constructor once the groups are built */
	@Override
	public final boolean shouldShow() {
		return colorGroups != null;
	}

	public final boolean hasOkButton() {
		return false;
	}

	@Override
	public final View getContentView() {
		ArrayList<String> groupList = new ArrayList(colorGroups.keySet());
		OptionItemList items = new OptionItemList();
		for (int i=0; i<groupList.size(); i++) {
			items.add(i, groupList.get(i));
		}
		// initialGroup always comes from this key set, so the index is found; an empty group map
		// would already have failed in firstGroupKey during construction.
		int initialIndex = groupList.indexOf(selection.initialGroup);

		// main
		Spinner spinner = new Spinner(context);
		SpinnerHelper.setItems(spinner, initialIndex, items.items);
		spinner.setOnItemSelectedListener(new GroupSpinnerListener(this, groupList));
		spinner.setLayoutParams(new LinearLayout.LayoutParams(DimenUtil.dpToPx(170.0F), LinearLayout.LayoutParams.WRAP_CONTENT));

		// cycle group
		ArrowClickListener arrowListener = new ArrowClickListener(this, ClickListenerBase.DEFAULT_TARGET, spinner, groupList);
		ImageView up = new DrawableHelper(context, R.drawable.ic_arrow_up_white_24dp).create();
		up.setTag(-1);
		up.setOnClickListener(arrowListener);
		ImageView down = new DrawableHelper(context, R.drawable.ic_arrow_down_white_24dp).create();
		// The tags are the step ArrowClickListener adds to the spinner position: up moves to the
		// previous group, down to the next.
		down.setTag(+1);
		down.setOnClickListener(arrowListener);
		UiHelper.setWrapMargins(down, 10, 0, 0, 0);

		LinearLayout header = UiHelper.horizontalLayout(context, spinner, down, up);
		header.setGravity(Gravity.CENTER_VERTICAL);
		DimenUtil.setPadding(header, 4, 0, 4, 10);

		// list
		listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		// Fills the list for the preselected group directly while building the content.
		showGroup(selection.initialGroup);

		// merge
		return UiHelper.verticalBox(context, true, new View[] { header, listLayout });
	}

	final String firstGroupKey() { return (String) colorGroups.keySet().iterator().next(); }

	private TextView createLabel(String s) {
		TextView tv = new TextView(context);
		tv.setTextSize(12f);
		DimenUtil.setPadding(tv, 12, 4, 12, 4);
		if (s!=null) {
			tv.setText(s);
		}
		return tv;
	}

	void showGroup(String key) {
		listLayout.removeAllViews();
		ColorCellClickListener clickListener = new ColorCellClickListener(this);

		// color cells
		List<ColorEntry> entries = (List) colorGroups.get(key);
		for (ColorEntry ce : entries) {
			TextView cell = createLabel(null);
			Drawable cd = new ColorDrawable(ce.color);
			Drawable rd = context.getDrawable(R.drawable.md_ripple_picklist);
			cell.setBackground(new LayerDrawable(new Drawable[] {cd, rd}));
			cell.setOnClickListener(clickListener);
			// The tag holds the color name, which ColorCellClickListener passes to the callback.
			cell.setTag(ce.name);

			String colorLabel = key+" "+ce.label;
			String marker = "";
			// Marks the selected color: a star when the input was a custom value mapped to its
			// closest palette color, a check when it matched a palette name exactly.
			if (ce.name.equals(selection.selectedName)) {
				marker = (selection.isCustomColor ? "★" : "✓");
				colorLabel = marker+" "+colorLabel;
				cell.setTypeface(Typeface.DEFAULT_BOLD);
			}

			// label shown twice: white text, then black text
			String text = colorLabel+"    "+colorLabel;
			SpannableString spannable = new SpannableString(text);
			// The black span starts one character after the first label, so it covers three of the
			// four spaces and the second copy; for a 7-character label the text is 18 long, white
			// spans 0–7 and black 8–18.
			spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, colorLabel.length(), 0);
			spannable.setSpan(new ForegroundColorSpan(Color.BLACK), colorLabel.length()+1, text.length(), 0);

			cell.setText(spannable);
			listLayout.addView(cell);
		}

		// add empty cells so the list is as tall as the first group's
		int cellCount = entries.size();
		int maxCells = ((List)colorGroups.get(firstGroupKey())).size();
		// If this group has more entries than the first group the count is negative and the loop
		// adds nothing.
		int countMissing = maxCells - cellCount;
		for (int i=0; i<countMissing; i++) {
			listLayout.addView(createLabel(" "));
		}
	}


}
