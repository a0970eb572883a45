/*
 * Builds the quick search row of a task selection dialog and inserts it into the dialog's root
 * layout, just before the customer panel. The row holds a clear button, the single-line search
 * field, a history drop-down and a save-filters toggle. The field is prefilled from
 * QuickSearchPrefs when saving is enabled, and the caller's TextWatcher is attached only after
 * that. The clear and history listeners reach back into this object for input and history.
 */
package com.fendatix.timerecording.tasks;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendatix.timerecording.export.IconFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.history.SearchHistory;
import com.fendatix.timerecording.util.breaks.SaveRow;

public final class QuickSearchBar {
	final EditText input;
	final SearchHistory history;
	final SaveRow saveRow;

	public QuickSearchBar(Context context, Dialog parent, TextWatcher inputWatcher) {

		input = UiHelper.createEditText(context);
		input.setSingleLine();

		// loadHistory returns null unless flag position 1 of the stored preference is '1', so
		// otherwise the field starts empty.
		String oldsearch = QuickSearchPrefs.loadHistory(false);
		if ( oldsearch != null ) {
			input.setText(oldsearch);
			// Puts the cursor after the restored text.
			input.setSelection(oldsearch.length());
		}
		// Attached after the restored text is set, so restoring the text does not notify the
		// watcher.
		input.addTextChangedListener(inputWatcher);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the field take all space left over by the button, icon and toggle in the
		// horizontal row.
		params.weight = 1.0f;
		input.setLayoutParams(params);

		Button buttonClearInput = (Button) parent.getLayoutInflater().inflate(R.layout.tile_holo_button_panel_button_plain,null);
		buttonClearInput.setText("\u2715");
		buttonClearInput.setOnClickListener(new ClearSearchClickListener(this));

		history = new SearchHistory("Tasks.quickSearch.hist");

		ImageView imageViewHistory = new ImageView(context);
		IconFactory.setIconRes(imageViewHistory, R.drawable.ic_menu_down_white_24dp);
		DimenUtil.setPadding(imageViewHistory, 10, 10, 10, 10);
		imageViewHistory.setOnClickListener(new SearchHistoryClickListener(this, context));

		// The toggle starts from flag position 1 of "Tasks.quickSearch", the same flag that
		// decides whether text is restored above.
		saveRow = new SaveRow(context, R.string.expPrefsSaveFilters, QuickSearchPrefs.isFlagSet(1), 6, 0, 6);

		LinearLayout panel = UiHelper.horizontalLayout(context,
				buttonClearInput,
				input,
				imageViewHistory,
				saveRow.view
			);

		panel.setGravity(Gravity.CENTER_VERTICAL);
		DimenUtil.setPadding(panel, 6, 0, 6, 0);

		View focusParent = parent.findViewById(R.id.categorySelectionCustomerPanel);
		ViewGroup parentView = (ViewGroup) parent.findViewById(R.id.rootLayout);
		// Inserting at the customer panel's index places the row directly above it; if that panel
		// is not a direct child, indexOfChild gives -1 and addView appends at the end.
		parentView.addView(panel,parentView.indexOfChild(focusParent));
	}


}
