/*
 * Modal note editor: it shows the initial text, supports undo/redo and inserting values from
 * several pickers, and on save passes changed text to a callback. The constructor stores its
 * inputs and then calls show, which runs onCreate to build the views, buttons, undo helper and
 * header icons. A cancelled edit is kept in two static fields keyed by storage key, so a later
 * dialog for the same key can offer it again through the undo helper. Header menu ids are
 * dispatched in runMenuAction.
 */
package com.fendatix.timerecording.texteditor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.calendar.lookup.CalendarLookup;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.editdialog.notes.NoteEditorLauncher;
import com.fendatix.timerecording.editdialog.notes.NoteTarget;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FlagState;
import com.fendatix.timerecording.geolookup.LocationPickerDialog;
import com.fendatix.timerecording.mdsync.SyncSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.ThemeUtil;
import com.fendatix.timerecording.util.breaks.MenuBase;
import com.fendatix.timerecording.widget.WidgetDataSnapshot;

import java.util.ArrayList;

public final class TextEditorDialog extends BaseDialog {

	protected final TimeEditHost host;
	protected final Context context;
	protected final Activity activity;
	protected final String storageKey;
	protected final String initialText;
	protected final SafeTextAction callback;
	protected final NoteTarget options;
	protected UndoButtonState undoHelper;
	protected EditText editText;
	protected int inputType;

	public TextEditorDialog(TimeEditHost host, SafeTextAction callback, String storageKey, String initialText, NoteTarget options) {
		super(host.getContext());
		this.host = host;
		this.context = host.getContext();
		this.activity = TimeRecActivity.fromContext(context);
		this.storageKey = storageKey;
		// A null initial text is stored as empty, so the equals checks in save and restore never
		// see null.
		this.initialText = initialText != null ? initialText : "";
		this.callback = callback;
		this.options = options;
		// show runs onCreate, which needs the fields above; editText is set only inside onCreate,
		// so the font is applied after show.
		super.show();
		PackageUtils.applyFont(this, this.editText);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			setContentView(R.layout.texteditor);
			editText = (EditText) findViewById(R.id.editorEditText);
			Button buttonSave = findButton(R.id.buttonPositive, R.string.buttonSave);
			Button buttonRevert = findButton(R.id.buttonNegative, R.string.buttonResetText);
			Button buttonCancel = findButton(R.id.buttonNeutral, R.string.buttonCancel);
			Button[] buttons = { buttonSave, buttonRevert, buttonCancel };
			// The helper attaches its watcher before setText, so the initial text passes through
			// that watcher while undoAvailable is still false, which changes nothing.
			this.undoHelper = new UndoButtonState(this, buttonRevert);
			editText.setText(this.initialText);
			// The base input type is captured once; applyInputType adds flags to this copy, so
			// repeated calls do not stack flags.
			this.inputType = editText.getInputType();
			if (ThemeUtil.isLargeScreen(ThemeUtil.getSizeClass(context))) {
				editText.setBackgroundResource(R.drawable.editor_land_bg);
			}
			// activate buttons
			ClickTarget clickTarget = ClickTarget.create();
			buttonSave.setOnClickListener(new SaveButtonListener(this, clickTarget));
			buttonCancel.setOnClickListener(new CancelButtonListener(this, clickTarget));
			buttonRevert.setOnClickListener(new ResetButtonListener(this, clickTarget));
			// Places the cursor after the initial text; empty text leaves the selection unchanged.
			selectEnd(this.initialText);
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// On this first call, mode 0 leaves the layout's input type and line limits untouched.
			applyInputType(true);
			// The same callback is both the title's menu handler and the object that resetText
			// later asks to reload the hidden actions.
			this.dismissListener = new EditorMenuCallback(this);
			DialogHelper.setupTitle(this, storageKey, this.dismissListener);
			View anchor = findViewById(R.id.windowHeadHoloTools);
			this.toolbar = new DateTimeRow(this, anchor);
			// undo/redo icons in the window header
			DateTimeRow toolbar = this.toolbar;
			toolbar.undoButton = DialogHelper.addIcon(anchor, MenuDefinition.undoIcon());
			toolbar.undoButton.setOnClickListener(new PreviousClickHandler(toolbar, ClickListenerBase.DEFAULT_TARGET));
			toolbar.redoButton = DialogHelper.addIcon(anchor, MenuDefinition.redoIcon());
			toolbar.redoButton.setOnClickListener(new NextClickHandler(toolbar, ClickListenerBase.DEFAULT_TARGET));
			toolbar.undoState = new FlagState((byte) 0);
			toolbar.redoState = new FlagState((byte) 0);
			this.toolbar.activate();
			// Runs after the watchers are attached, so a restored cancelled edit arms Undo on the
			// reset button.
			undoHelper.restoreSaved();
			// With sync enabled, save and reset are disabled and show a dash, while the back key
			// still calls saveAndClose.
			if (SyncSettings.isEnabled(context)) {
				disableButton(buttonSave);
				disableButton(buttonRevert);
			}
		} catch (Throwable th) {
			// Any failure while building the dialog is shown through the error reporter instead of
			// reaching the caller.
			ErrorReporter.show(context, th);
		}
	}

	@Override
	public final void onReady() {
		// nothing to do
	}

	/**
	 * Looks up a button by id and sets its label from a resource.
	 */
	private Button findButton(int id, int labelResource) {
		Button b = (Button) findViewById(id);
		b.setText(labelResource);
		return b;
	}

	/**
	 * Save (if the text was changed) and close.
	 */
	final void saveAndClose() {
		final String newText = currentText();
		// Only text that differs from the initial text reaches the callback. Saving clears the
		// stored cancelled edit whatever its key; unchanged text just closes.
		if ( ! this.initialText.equals(newText) ) {
			lastEditedKey = null;
			lastEditedText = null;
			callback.runSafely(context, newText);
		}
		closeKeyboard();
	}

	final void selectEnd(String pNewText) {
		// Null or empty text leaves the selection where it is.
		int len = pNewText != null ? pNewText.length() : 0;
		if (len > 0) {
			editText.setSelection(len);
		}
	}

	final String currentText() {
		String newText = editText.getText().toString();
		return newText != null ? newText : "";
	}

	private void moveCursorToEnd() {
		final String newText = currentText();
		selectEnd(newText);
	}

	final void closeKeyboard() {
		// The keyboard is hidden before dismiss, while editText still has a window token.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		dismiss();
	}

	@Override
	public final void onBackPressed() {
		// default behaviour = close keyboard and save
		saveAndClose();
	}

	/**
	 * toolbar holds the header undo/redo buttons and the controller whose ignoreChanges flag
	 * UndoButtonState resets.
	 */
	private EditorMenuCallback dismissListener;
	DateTimeRow toolbar;

	/**
	 * Applies the configured capitalization mode and line limits.
	 */
	private void applyInputType(boolean pReset) {

		// Only the first call (pReset true) returns early for mode 0; resetText passes false, so
		// line limits and the cursor are always reapplied.
		if (pReset && EditorCapability.getCapability() == EditorCapability.MAX_COMPATIBILITY) {
			return;
		}
		EditText e = this.editText;
		int t = this.inputType;
		switch (EditorCapability.getCapability()) {
		case 1:
			 // Mode 1 adds the word-capitalization flag and mode 2 the sentence flag to the base
			 // type; any other mode keeps the base type.
			 t += InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case 2:
			 t += InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		}
		e.setInputType(t);
		e.setSingleLine(false);
		boolean isLargeScreen = ThemeUtil.isLargeScreen(ThemeUtil.getSizeClass(context));
		// Large screens get 3 to 5 lines, others 5 to 8.
		e.setMinLines(isLargeScreen ? 3 : 5);
		e.setMaxLines(isLargeScreen ? 5 : 8);		
	    if (!pReset) {
	    	// move cursor to end
	    	moveCursorToEnd();
	    }
	}

	private SafeTextAction createCallback() {
		// Each picker gets a fresh target that appends its chosen value and reports the callback's
		// choices.
		return new EditorMenuTarget(this, this);
	}
	
	void runMenuAction(int introId) {
		// Ids match those added by EditorMenuCallback: 1 settings, 2 append a note, 3 location, 4
		// previously used, 6 calendar lookup, 7 variables; any other id does nothing.
		if (introId == 1) {
			// settings
			new TextEditorSettings(context, this);
		} else if (introId == 2) {
			// append
			NoteEditorLauncher.launch(this, new PreviousItemPicker(this), options);
		} else if (introId == 3) {
			// geolocation picker
			LocationPickerDialog.show(activity, this.createCallback());
		} else if (introId == 4) {
			TemplateMenus.showPreviouslyUsed(context, this.createCallback());
		} else if (introId == 7) {
			// variables
			Context context = this.context;
			TimeEditHost host = this.host;
			SafeTextAction target = createCallback();
			// Date and time items are always offered; the running entry is searched among the
			// host's entries.
			BookingSegment running = WidgetDataSnapshot.findRunningEntry(host.getEntries());
			ArrayList items = new ArrayList();
			items.add(new DateRowItem(context));
			items.add(new TimeRowItem(context));
			// Task and customer are offered only for a running entry whose task id is above 0;
			// customer also needs a non-blank name.
			if (running != null && running.getTaskId() > 0) {
				items.add(new TaskSuggestion(context, running));
				// The customer name is looked up from the running entry's refId.
				String categoryName = TaskHelper.getDescription(running.refId);
				if (StringUtils.hasText(categoryName)) {
					items.add(new CustomerSuggestion(context, categoryName));
				}
			}
			VariablesSection section = new VariablesSection(context, items, target);
			section.show(true);
		} else if (introId == 6) {
			CalendarLookup.lookup(host, this.createCallback());
		}		
	}	

	@Override
	public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
			// Errors from any action are reported, and the selection still counts as handled.
			runMenuAction(item.getItemId());
        } catch (Throwable th) {
    		ErrorReporter.show(context, th);
        }
		return true;
	}

	public final void appendText(String template) {
		// append to existing text, otherwise plain paste
		String original = currentText();
		// Non-empty text gets the stored separator (default ", ") before the template, so "Lunch"
		// plus "Home" gives "Lunch, Home"; empty text is replaced by the template.
		if (original != null && original.length() > 0) {
			editText.setText(original + PrefReader.getString("TemplateText.Concat", ", ") + template);
		} else {
			editText.setText(template);
		}
		moveCursorToEnd();
	}

	/**
	 * These statics keep only the most recent cancelled edit across dialogs; the cancel button
	 * sets them and a save clears them.
	 */
	static String lastEditedKey;
	static String lastEditedText;

	private static void disableButton(Button button) {
		// disable & grey out
		button.setEnabled(false);
		button.setText("\u2013"); // n-dash as symbolic character
	}

	/**
	 * Reapplies capitalization and line limits with the cursor moved to the end, then reloads the
	 * hidden menu actions.
	 */
	public final void resetText() {
		this.applyInputType(false);
		this.dismissListener.update();
	}

}
