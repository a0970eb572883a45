/*
 * Lists the stored day templates and books the chosen one onto the host's day. addItems adds one
 * TemplateItem per stored entry, and createSubtitles shows a hint only when there are none. The
 * single extra menu command toggles whether the host's day is a template. It then re-runs
 * setupExtra and rebuildItems so the menu text and the list match the new state. Clicking an item
 * applies its stamps and either reports the time slot already taken or refreshes the host.
 */
package com.fendatix.timerecording.editdialog.template;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.punchshortcuts.ShortcutButtonBinder;
import com.fendatix.timerecording.templates.day.store.TemplateEntry;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.VarargsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The day templates: choosing one books its stamps on the host's day. The title bar's menu makes
 * the host's day a template or takes it back out; opened with the tools, the title bar also
 * switches to the punch shortcuts.
 */
public final class TemplateDialog extends ListDialog {

	final Activity activity;
	/**
	 * Compared with LaunchMode.SHOW_TOOLS in setupExtra to decide whether the shortcut icon is
	 * added.
	 */
	final int mode;

	public TemplateDialog(Activity activity, TimeEditHost host, int mode) {
		super(host);
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.commonTemplate);
	}

	@Override
	public void addItems() {
		for (TemplateEntry entry : TemplateEntry.loadAll()) {
			new TemplateItem(this, entry);
		}
	}

	/**
	 * Without templates, a hint on how to make one.
	 */
	@Override
	public TextView[] createSubtitles() {
		// Loads the templates again rather than reusing addItems' list, so the hint reflects the
		// store at the time of the call.
		if (!TemplateEntry.loadAll().isEmpty()) {
			return null;
		}
		TextView hint = new TextView(context);
		hint.setText(R.string.templateNone);
		hint.setTextColor(ColorScheme.getHintColor());
		DimenUtil.setPadding(hint, 8, 8, 8, 8);
		return new TextView[]{hint};
	}

	@Override
	public List getExtraItems() {
		boolean isTemplate = TemplateEntry.isTemplate(host.getFilter().start);
		List items = new ArrayList();
		// The one extra item is a pair of command number and string resource; onExtraAction
		// ignores the command and always toggles, so 1 is the only command.
		items.add(new Object[]{1, isTemplate ? R.string.templateRemoveDay : R.string.templateAddDay});
		return items;
	}

	@Override
	public void onExtraAction(int command) {
		// Templates are keyed by the filter's start day, the same key getExtraItems checks.
		Category day = host.getFilter().start;
		if (TemplateEntry.isTemplate(day)) {
			TemplateEntry.remove(day);
		} else {
			TemplateEntry.add(day);
		}
		// the menu item's text follows the day's new state
		setupExtra();
		rebuildItems();
	}

	@Override
	public void setupExtra() {
		super.setupExtra();
		if (mode == LaunchMode.SHOW_TOOLS) {
			ImageView tools = com.fendatix.timerecording.util.breaks.DialogHelper.addIcon(
					com.fendatix.timerecording.util.breaks.DialogHelper.getTitleIcon(this), MenuDefinition.getIcon());
			// The callback closes this dialog once the shortcut binder reports a value.
			ShortcutButtonBinder.bind(activity, host, tools, new DismissCallback(this));
		}
	}

	/**
	 * e.g. "Mon 03.06.2024" and below it "08:00 – 12:00, 13:00 – 17:00"
	 */
	static String describe(TemplateEntry entry) {
		Category day = entry.getName();
		StringBuilder text = new StringBuilder(WeekdayNames.of(day) + " " + DateFormatter.format(day, true));
		// The first segment goes on a new line and later ones are comma-separated; with no
		// segments only the weekday and date line remains.
		List<BookingSegment> segments = BookingGroup.fromEntries(entry.getStamps()).getSegments();
		for (int i = 0; i < segments.size(); i++) {
			text.append(i == 0 ? "\n" : ", ").append(segments.get(i).getTimeRangeText());
		}
		return text.toString();
	}

	static final class TemplateItem extends DialogItem {

		final TemplateDialog owner;
		final TemplateEntry entry;

		TemplateItem(TemplateDialog owner, TemplateEntry entry) {
			super(owner, describe(entry));
			this.owner = owner;
			this.entry = entry;
		}

		@Override
		public void onClick() {
			// A non-null result is the time already taken on the day, so nothing is booked and a
			// message is shown instead.
			DateTimeFormatter taken = entry.applyTo(owner.context, owner.host.getFilter());
			if (taken != null) {
				String info = StringUtils.getString(owner.context, R.string.errorTimeslotNotFree, PunchTimeFormatter.format(taken));
				MessageDialogs.showMessageResOk(owner.context, R.string.dstorCannotProcess, info);
			} else {
				// Runs only after a successful apply, so the host redraws the newly booked stamps.
				DialogHelper.refreshAfterEdit(owner.host);
			}
		}
	}

	/**
	 * Closes this dialog when the tools open the other one.
	 */
	static final class DismissCallback implements VarargsCallback {

		final TemplateDialog dialog;

		DismissCallback(TemplateDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onValues(Object... values) {
			// The passed values are ignored; any callback closes the dialog.
			dialog.dismiss();
		}
	}

}
