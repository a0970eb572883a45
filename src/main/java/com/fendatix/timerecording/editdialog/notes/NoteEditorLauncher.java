package com.fendatix.timerecording.editdialog.notes;

import android.content.Context;
import android.widget.EditText;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.NotePanel;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.notes.unit.UnitNoteEditor;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.texteditor.TemplateMenus;
import com.fendatix.timerecording.texteditor.TextEditorDialog;

/**
 * Opens the picker of previously used notes and appends the chosen note to a day note, a work
 * unit's note, an open editor or an input field. The picker lists the notes of the same kind,
 * newest first (see DbFacade.listNotes).
 */
public final class NoteEditorLauncher {

	/**
	 * Appends the chosen note to the day note of the host's day.
	 */
	public static void launch(TimeEditHost host) {
		PickedNoteAction action = new PickedNoteAction(EditorTarget.ofItem(host.getFilter()));
		action.host = host;
		TemplateMenus.showPreviouslyUsed(host.getContext(), action);
	}

	/**
	 * The note panel's standard comment button: like launch(host), for the day on screen.
	 */
	public static void open(TimeEditHost host) {
		launch(host);
	}

	/**
	 * Appends the chosen note to the note of the given work unit.
	 */
	public static void launch(TimeEditHost host, BookingSegment segment) {
		PickedNoteAction action = new PickedNoteAction(EditorTarget.ofBooking(segment));
		action.host = host;
		action.segment = segment;
		TemplateMenus.showPreviouslyUsed(host.getContext(), action);
	}

	/**
	 * Hands the chosen note to the listener of an open editor.
	 */
	public static void launch(TextEditorDialog editor, TextEditListener listener, NoteTarget target) {
		PickedNoteAction action = new PickedNoteAction(choicesFor(target));
		action.listener = listener;
		TemplateMenus.showPreviouslyUsed(editor.getContext(), action);
	}

	/**
	 * Writes the chosen note into the field, joined to its text when smartAppend is set.
	 */
	public static void launch(Context context, EditText field, boolean smartAppend, NoteTarget target) {
		PickedNoteAction action = new PickedNoteAction(choicesFor(target));
		action.field = field;
		action.smartAppend = smartAppend;
		TemplateMenus.showPreviouslyUsed(context, action);
	}

	/**
	 * Notes around today: day notes, or work-unit notes of any stamp.
	 */
	private static EditorTarget choicesFor(NoteTarget target) {
		if (target == NoteTarget.WORK_UNIT_NOTES) {
			return EditorTarget.ofCategoryWithExtra(TimeZoneProvider.today(), TimeZoneProvider.now());
		}
		return EditorTarget.ofCategory(TimeZoneProvider.today());
	}

	/**
	 * Applies a picked note to whichever target was set: the work unit, the day, the listener or
	 * the field.
	 */
	static final class PickedNoteAction extends SafeTextAction {

		final EditorTarget choices;
		TimeEditHost host;
		BookingSegment segment;
		TextEditListener listener;
		EditText field;
		boolean smartAppend = true;

		PickedNoteAction(EditorTarget choices) {
			this.choices = choices;
		}

		@Override
		public EditorTarget getChoices() {
			return choices;
		}

		@Override
		public void applyValue(Context context, String text) {
			if (segment != null) {
				String note = TemplateMenus.joinTemplateText(segment.getEntry().note, text, true);
				UnitNoteEditor.save(host, segment, note);
			} else if (host != null) {
				Filter day = host.getFilter();
				String note = TemplateMenus.joinTemplateText(NotePanel.loadNoteText(context, day), text, true);
				NotePanel.saveNoteFor(context, host, day, note);
			} else if (listener != null) {
				listener.onPicked(text, smartAppend);
			} else {
				field.setText(TemplateMenus.joinTemplateText(field.getText().toString(), text, smartAppend));
				field.setSelection(field.length());
			}
		}
	}

}
