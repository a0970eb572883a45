/*
 * Dialog that lets the user turn a location lookup result into text for the callback. show creates
 * it and hands it to PickerShowTask, which shows it and starts the lookup; each GeoResult reaches
 * PickerResultListener, and PickerMessageHandler then calls rebuild. In mode 0 a radio button per
 * name delivers its label on tap and closes the dialog. In mode 1 checkboxes build a joined
 * summary, and OK delivers it and stores the checked pattern. Mode, the coordinates and accuracy
 * toggles and that pattern live in the "geo2.picker" settings.
 */
package com.fendatix.timerecording.geolookup;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.util.breaks.MenuActionBase;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Dialog that looks up the current location and lets the user pick address parts.
 */
public final class LocationPickerDialog extends ButtonDialog2 {

	/**
	 * PickerMessageHandler needs this for errors of type ab; when it is null, a message is shown
	 * instead.
	 */
	final Activity activity;
	final Context context;
	/**
	 * Receives the chosen text through runSafely; when it is null, nothing is delivered.
	 */
	private final SafeTextAction callback;
	/**
	 * Set in getTitleView and toggled by setHeadVisible together with headIconSecondary.
	 */
	private ImageView headIcon;
	private ImageView headIconSecondary;

	final LinearLayout container;
	/**
	 * Mode-1 checkboxes in display order. rebuild sets this to null, and it stays null until
	 * addCheckBoxes runs.
	 */
	private ArrayList checkBoxes;
	/**
	 * Created by PickerShowTask; onDismissed stops it if it is set.
	 */
	GeoLocator lookup;

	/**
	 * Settings indexes: 0 is the mode, 1 the coordinates toggle, 5 the accuracy toggle, and 4 the
	 * last checkbox pattern.
	 */
	final ColorCorrectionPrefs settings;

	/**
	 * Starts as an empty status-0 result, so a rebuild before any answer shows the no-entries
	 * text. PickerResultListener replaces it.
	 */
	GeoResult result = new GeoResult(0);

	/**
	 * Set on dismiss; after that, rebuild and PickerMessageHandler do nothing, so late results do
	 * not touch the closed dialog.
	 */
	boolean finished;
	/**
	 * Mirrors the head icon state; the refresh and menu listeners ignore clicks while it is false,
	 * for example while a lookup runs.
	 */
	boolean menuEnabled = false;

	private LocationPickerDialog(Activity activity, Context context, SafeTextAction callback) {

		this.activity = activity;
		this.context = context;
		this.callback = callback;

		this.settings = ColorCorrectionPrefs.open("geo2.picker", "");

		this.container = UiHelper.newVerticalLayout(context);
		super(
			context,
			R.string.edtoolsGeoLocation,
			new int[] { R.string.buttonOk, R.string.buttonCancel }
		);
		DimenUtil.setPaddingDp(container, 8, 8, 8, 8);

	}

	public static void show(Activity activity, SafeTextAction callback) {
		LocationPickerDialog dialog = new LocationPickerDialog(activity, activity, callback);
		// The dialog is not shown here; PickerShowTask shows it in onReady.
		new PickerShowTask(dialog, dialog.context);
	}

	/**
	 * Shown by PickerShowTask once the location permission is there.
	 */
	@Override
	public final boolean shouldShow() {
		return false;
	}

	public final boolean isScrollable() {
		return false;
	}

	@Override
	public final void onDismissed() {
		// finished is set before the lookup is stopped, so a result arriving in between is ignored
		// by the handler.
		finished = true;
		if(lookup!=null)lookup.stop();
	}

	final int getSelectedMode() {
		return settings.getInt(0);
	}

	private boolean isCoordinatesEnabled() {
		return settings.getInt(1)==1;
	}

	private boolean isAccuracyEnabled() {
		return settings.getInt(5)==1;
	}

	private static CharSequence formatLabel(boolean enabled, String label) {
		// Highlights the whole label when enabled; showMenu uses this to mark the current mode.
		return enabled ? TextViewFactory.highlight(label, 0, label.length()) : label;
	}

	/**
	 * Rebuilds the content from result: an optional timeout note, an optional error line, then
	 * either a no-entries text or the controls for the current mode. It reactivates the head and
	 * disables OK; in mode 1, updateSummary re-enables OK once something is checked. Modes other
	 * than 0 and 1 add nothing below the notes.
	 */
	protected final void rebuild() {

		if(finished)return;

		setHeadVisible(true);
		container.removeAllViews();
		// Cleared so that collectSelection cannot read boxes from an earlier mode-1 build.
		checkBoxes = null;
		setPositiveEnabled(false);

		AddressData addressData = result.addressData;

		Exception error = result.error;

		// A timed-out result may still carry address data, so the note is added above the rest
		// rather than replacing it.
		if(result.timedOut) {
			TextView dummy = TextViewFactory.createTextView(context, "Timeout");
			dummy.setText(UiHelper.formatSpannable(dummy.getText().toString()));
			container.addView(dummy);
		}

		if(error!=null) {
			TextView tv = TextViewFactory.createTextView(context, context.getString(R.string.commonError) + ": " + error.toString());
			container.addView(tv);
		}

		if(addressData==null) {
			TextView tv = new TextView(context);
			tv.setText(R.string.commonNoEntries);
			TextViewFactory.applyDefaultStyle(tv);
			container.addView(tv);
		} else {
			int mode = getSelectedMode();
			if(mode==0) {
				addAddressButtons();
			}
			if(mode==1) {
				addCheckBoxes(addressData.addresses);
			}
		}

	}

	/**
	 * Adds one radio button per name. The tag holds the plain label that ModeCheckListener
	 * delivers, so the colour span never reaches the callback.
	 */
	private void addAddressButtons() {
		AddressData addressData = result.addressData;
		ArrayList names = addressData.names;
		ModeCheckListener listener = new ModeCheckListener(this);
		for(String orig : (ArrayList<String>) names) {
			String originalLabel = GeoLocator.appendDetails(addressData, orig, isCoordinatesEnabled(), isAccuracyEnabled());
			CharSequence label;
			if(isCoordinatesEnabled() || isAccuracyEnabled()) {
				// Details start at the last '('. For a label like "Main St 5 (48.1,11.5)", the
				// text from index 10 to the end is coloured; a '(' at index 0, or none at all,
				// leaves the label plain.
				int posBracket = originalLabel.lastIndexOf("(");
				if(posBracket > 0) {
					// styling for details
					SpannableString span = new SpannableString(originalLabel);
					span.setSpan(new ForegroundColorSpan(ThemeColors.getColor(16)), posBracket, originalLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					label = span;
				} else {
					label = originalLabel;
				}
			} else {
				label = originalLabel;
			}

			RadioButton r = new RadioButton(context);
			r.setText(label);
			r.setTag(originalLabel);
			r.setOnCheckedChangeListener(listener);
			container.addView(r);
		}
		// When there are no names but a primaryLabel exists, one button shows the details instead,
		// with the coordinates part forced on.
		if(names.size()==0 && addressData.primaryLabel!=null) {
			String originalLabel = GeoLocator.describeDetails(addressData, true, isAccuracyEnabled());
			RadioButton r = new RadioButton(context);
			r.setText(originalLabel);
			r.setTag(originalLabel);
			r.setOnCheckedChangeListener(listener);
			container.addView(r);
		}
	}

	/**
	 * Returns the joined text of the checked items and a 0/1 pattern of all boxes in order. Extras
	 * that follow primary items go in brackets. For example, checking Main St, Town, A (extra) and
	 * B (extra) gives "Main St, Town (A, B)": the first extra gets " (", later ones get ", ", and
	 * ")" closes the text. Extras alone are joined with ", " and get no brackets.
	 */
	private String[] collectSelection() {
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		int countExtra = 0;
		int countPrimary = 0;
		for(CheckBox box : (ArrayList<CheckBox>) checkBoxes) {
			// Unchecked boxes also add a digit, so the pattern length equals the number of boxes.
			sb2.append( box.isChecked() ?  "1" : "0" );
			if(box.isChecked()) {
				SelectableItem item = (SelectableItem) box.getTag();
				countExtra += (item.isExtra?1:0);
				countPrimary += (item.isExtra?0:1);
				if(sb1.length() > 0) {
					String sep = (countPrimary>0 && countExtra == 1) ? " (" : ", ";
					sb1.append(sep);
				}
				sb1.append(item.label);
			}
		}
		if(countPrimary>0 && countExtra>0) {
			sb1.append(")");
		}
		return new String[] {
			sb1.toString(),
			sb2.toString()
		};
	}

	/**
	 * OK is enabled only while the joined text is non-empty.
	 */
	void updateSummary(TextView summary) {
		String selectedText = collectSelection()[0];
		summary.setText(UiHelper.formatSpannable(selectedText));
		setPositiveEnabled(selectedText.length() > 0);
	}

	/**
	 * Puts address entries first as primary items, then primaryLabel and secondaryLabel as extras
	 * when their toggles are on and they have text. collectSelection's bracketing relies on this
	 * order.
	 */
	private ArrayList buildItems(ArrayList names) {
		AddressData addressData = result.addressData;
		ArrayList all = new ArrayList();
		if(CollectionUtils.isNotEmpty((Collection) names)) {
			for(String s : (ArrayList<String>) names) {
				all.add(new SelectableItem(s, false));
			}
		}
		if(isCoordinatesEnabled() && StringUtils.hasText(addressData.primaryLabel)) {
			all.add(new SelectableItem(addressData.primaryLabel, true));
		}
		if(isAccuracyEnabled() && StringUtils.hasText(addressData.secondaryLabel)) {
			all.add(new SelectableItem(addressData.secondaryLabel, true));
		}
		return all;
	}

	private void addCheckBoxes(ArrayList addresses) {

		checkBoxes = new ArrayList();

		ArrayList all = buildItems(addresses);
		// With nothing to choose, no summary is added and checkBoxes stays empty, so OK stays
		// disabled.
		if(all.size()==0) {
			return;
		}

		TextView summary = new TextView(context);
		summary.setLines(2);
		summary.setTextSize(12);
		container.addView(summary);

		ItemCheckListener listener = new ItemCheckListener(this, summary);

		for(SelectableItem append : (ArrayList<SelectableItem>) all) {
			CheckBox checkbox = new CheckBox(context);
			checkbox.setText(append.label);
			checkbox.setTag(append);
			checkbox.setOnCheckedChangeListener(listener);
			checkBoxes.add(checkbox);
			container.addView(checkbox);
		}
		// No box starts checked, so the first summary is empty and OK stays disabled.
		updateSummary(summary);
	}

	@Override
	public final View getContentView() {
		return container;
	}

	@Override
	public final void onButton1() {
		// Only mode 1 delivers through OK; in mode 0 the OK button is hidden and a radio tap
		// delivers directly.
		int mode = getSelectedMode();
		if(mode==1) {
			String[] selection = collectSelection();
			String label= selection[0];
			String flags= selection[1];
			// The pattern is empty only when no boxes exist, and then setting 4 is left unchanged.
			if(flags.length()>0) {
				settings.putString(4, flags.toString());
				settings.save();
			}
			saveSelection(label.toString());
		}
	}

	void saveSelection(String label) {
		if(callback!=null) {
			callback.runSafely(context, label);
		}
	}

	@Override
	public final View getTitleView() {
		// Builds the title bar with a menu action and a refresh icon. Both start inactive, and
		// rebuild activates them once a result is shown.
		MenuActionBase action = new PickerHeadListener(this);
		View dlgHead = DialogHelper.createTitleBar(context, context.getString(R.string.edtoolsGeoLocation), action);
		this.headIcon = (ImageView) dlgHead.findViewById(R.id.windowHeadHoloTools);
		this.headIconSecondary = DialogHelper.addIcon(headIcon, MenuDefinition.refresh());
		headIconSecondary.setOnClickListener(new PickerClickListener(this));
		setHeadVisible(false);
		return dlgHead;
	}

	void setHeadVisible(boolean visible) {
		DrawableHelper.setActive(context, headIcon, visible);
		DrawableHelper.setActive(context, headIconSecondary, visible);
		this.menuEnabled = visible;
	}

	/**
	 * PickerMenuListener reads back the item ids: 0 and 1 select the mode, while 51 and 52 toggle
	 * coordinates and accuracy. The entry for the current mode is highlighted.
	 */
	protected final void showMenu() {
		int mode = getSelectedMode();
		String primaryTitle = context.getString(R.string.edtoolsGeoLocation);
		PopupMenu popupMenu = new PopupMenu(context, getButtonBar().view);
		Menu menuObj = popupMenu.getMenu();
		menuObj.add(0, 0, 0, formatLabel(mode==0, primaryTitle + " (I)"));
		menuObj.add(0, 1, 0, formatLabel(mode==1, primaryTitle + " (II)"));
		menuObj.add(0, 51, 0, R.string.commonLocationCoordinates).setCheckable(true).setChecked(this.isCoordinatesEnabled());
		menuObj.add(0, 52, 0, R.string.commonLocationAccuracy).setCheckable(true).setChecked(this.isAccuracyEnabled());
		popupMenu.setOnMenuItemClickListener(new PickerMenuListener(this));
		popupMenu.show();
	}

}
