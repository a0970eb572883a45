/*
 * Builds and drives the day-note area of a TimeEditHost. The constructor inflates the ViewStub
 * only when both the host's Filter and the stub are present, and otherwise leaves the view fields
 * null; setNote and hasNoteText check for that case. Note text is read through
 * NoteQueries.firstStampFor and written through NoteQueries.saveNote. After each write the caption
 * is refreshed, an auto-backup check runs, and a NoteHostDialog host is told of the save. The data
 * Filter is shared by every load and save, and reload and setData replace it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.backup.BackupHelper;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.changelog.views.NoteHostDialog;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.editdialog.notes.NoteTarget;
import com.fendatix.timerecording.export.IconFactory;
import com.fendatix.timerecording.export.widgets.ActionTextStyle;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.options.NoteOptions;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.TemplateMenus;
import com.fendatix.timerecording.texteditor.TextEditorDialog;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

/**
 * handling the "notes" panel
 */
public final class NotePanel {
	final TimeEditHost host;
	/**
	 * Current range; every load and save uses it, and reload or setData replaces it.
	 */
	Filter data;
	private final ViewGroup noteContainer;
	private final TableRow noteRow;
	private ImageView noteIcon;
	private TextView noteText;
	/**
	 * Set only at the end of setupNoteViews, so listeners are attached once even though reload
	 * calls setupNoteViews repeatedly.
	 */
	private boolean initialized;

	public NotePanel(TimeEditHost host, View viewStub) {
		this.host = host;
		this.data = host.getFilter();

		// Both are required, because inflating needs the stub and styling and setup read the
		// Filter.
		if (data != null && viewStub != null) {
			noteContainer = (ViewGroup) ((ViewStub)viewStub).inflate();
			noteContainer.setBackgroundResource(ThemeResolver.darkTheme
					? R.drawable.note_panel_shape_dark
					: R.drawable.note_panel_shape_light);
			noteRow =  (TableRow) noteContainer.findViewById(R.id.noteContainerRow);
			noteIcon =  (ImageView) noteContainer.findViewById(R.id.noteIcon);
			IconFactory.applyIcon(noteIcon,
					DrawableHelper.getTinted(
							host.getContext(),
							R.drawable.ic_comment_processing_outline_white_24dp,
							DrawableHelper.DEFAULT_TINT)
			);

			noteText = (TextView) noteContainer.findViewById(R.id.noteText);
			noteText.setTextColor(ThemeColors.getColor(20));
			noteText.setHintTextColor(ThemeColors.getColor(21));
			// The hint appears only while the text is empty, and only if the options do not hide
			// it.
			if (!NoteOptions.hideEditHint()) {
				noteText.setHint(R.string.hintClickIconToEdit);
			}
			setupNoteViews();
			updateVisibility();
		} else {
			noteContainer = null;
			noteRow = null;
		}
	}
	private void setupNoteViews() {
		// only once, and not for week or month views
		if (initialized || data.isWeek() || data.isMonth()) return;
		// A main-view filter gets 3 visible lines, any other filter 5. ScrollingMovementMethod
		// lets longer notes scroll inside that height.
		int noteLines = data.isMain()? 3: 5;
		noteText.setMaxLines(noteLines);
		noteText.setMinLines(1);
		noteText.setMovementMethod(new ScrollingMovementMethod());

		noteIcon.setOnClickListener(new NoteIconClickListener(this));

		noteText.setLongClickable(true);
		noteText.setOnLongClickListener(new NoteLongClickListener(this));

		// Loads the stored note for the current range as soon as the listeners are in place.
		refreshNoteText();
		TextView insertCommentBtn = (TextView) noteContainer.findViewById(R.id.noteInsertStdComment);
		ActionTextStyle.apply(insertCommentBtn);
		insertCommentBtn.setTextColor(ThemeColors.forColor(ThemeColors.getColor(20)));
		insertCommentBtn.setOnClickListener(new NoteInsertStdCommentListener(this));

		// Stays false when the panel starts on a week or month, so a later reload onto a day still
		// performs the setup.
		initialized = true;
	}

	public final void openNoteEditor() {
		// Read-only settings skip the editor entirely.
		if (!host.getSettings().isReadOnly()) {
			String title = data.formatAt(R.string.headerNoteDay);
			DayNotesCallback callback = new DayNotesCallback(this);
			// The editor starts from the stored note, read fresh from the database, not from the
			// TextView.
			String textCurrent = loadCurrentNote();
			new TextEditorDialog(host, callback, title, textCurrent, NoteTarget.DAY_NOTES);
		}
	}
	public final void saveNote(String newText) {
		persistNote(host.getContext(), newText);
	}


	public final void saveTypedNote(String newText) {
		// append to EXISTING text
		String fullText = TemplateMenus.joinTemplateText(getNoteText(), newText, true);
		persistNote(host.getContext(), fullText);
	}

	/**
	 * Package-private so DayNotesCallback can save with the editor's context; saveNote and
	 * saveTypedNote use the host's context instead.
	 */
	void persistNote(Context context, String text) {
		// update STATE
		NoteQueries.saveNote(context, data, text);
		// refresh UI
		DialogHelper.refreshCaption(host);
		BackupHelper.checkAfterBackup(context);
		// notify host
		if (host instanceof NoteHostDialog) {
			(((NoteHostDialog)host)).onNoteSaved();
		}
	}

	/**
	 * Static variant for callers that have no panel. It refreshes through refreshAfterEdit and
	 * also refreshes the host's records view, but only when that view's filter starts on the same
	 * day as data.
	 */
	public static void saveNoteFor(Context context, TimeEditHost dialog, Filter data, String result) {
		// The start is captured so the records view can be compared with the day that was just
		// saved.
		Category origin = data.start;

		// update STATE
		NoteQueries.saveNote(context, data, result);

		// refresh UI
		DialogHelper.refreshAfterEdit(dialog);

		// refresh the records view if it shows the same day
		if (dialog.getRecords() != null && dialog.getRecords().getFilter().start.equals(origin)) {
            dialog.getRecords().refresh(2);
		}

		// check for auto-backup
		BackupHelper.checkAfterBackup(context);
	}

	public static String loadNoteText(Context context, Filter data) {

		EventNotes stamp;
		try {
			// Any RuntimeException is reported and the note counts as empty, as does a missing
			// stamp, so callers always get a non-null string.
			stamp = NoteQueries.firstStampFor(data);
		} catch (RuntimeException e) {
			ErrorReporter.show(context, e);
			return "";
		}
		return stamp != null ? stamp.text : "";
	}


// ***** update / UI-related stuff *****


	private String loadCurrentNote() {
		return loadNoteText(host.getContext(), data);
	}

	private void refreshNoteText() {
		showNote(loadCurrentNote());
	}

	public final void showNote(String text) {
		noteText.setText(text);
		// Resets the scroll offset that ScrollingMovementMethod may have kept from the previous
		// note.
		noteText.scrollTo(0, 0);
		noteText.invalidate();
		// For example, "a\nb" is aligned to the TOP of the row, while "a", "" or null are centred
		// vertically.
		boolean hasMultipleLines = StringUtils.isNotEmpty(text) && text.contains("\n");
		noteRow.setGravity(hasMultipleLines? Gravity.TOP : Gravity.CENTER_VERTICAL);
	}

// ****** service methods *****
	public final void setNote(String text) {
		// A panel that was never inflated has nothing to show the note in.
		if (noteText != null) {
			showNote(text);
		}
	}
	public final void setData(Filter data) {
		this.data = data;
		// Unlike reload, this neither runs setupNoteViews nor updates visibility; it only shows
		// the note for the new range.
		showNote(loadCurrentNote());
	}
	public final void reload() {
		data = host.getFilter();
		// A day range sets up the views (the first time) and reloads the text. A week or month
		// range blanks the text. Any other range leaves the text as it is.
		if (data.isDay()) {
			setupNoteViews();
			refreshNoteText();
		} else if (data.isWeek() || data.isMonth()) {
			noteText.setText("");
		}
		updateVisibility();
	}
	public final boolean hasNoteText() {
		return (noteText != null && noteText.getText().length()>0);
	}
	/**
	 * With day notes disabled the container is always GONE. For a non-main range it is VISIBLE on
	 * days and INVISIBLE otherwise, so it keeps its space. A main range leaves the visibility
	 * unchanged.
	 */
	private void updateVisibility() {
		if (AppSettings.dayNotesEnabled.isDisabled()) {
			noteContainer.setVisibility(View.GONE);
		} else if (!data.isMain()) {
			int visibility = data.isDay()? View.VISIBLE: View.INVISIBLE;
			noteContainer.setVisibility(visibility);
		}
	}
	public final String getNoteText() {
		return noteText.getText().toString();
	}
}
