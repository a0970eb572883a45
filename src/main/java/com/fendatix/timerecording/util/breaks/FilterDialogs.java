/*
 * Puts a search icon in a dialog's title bar and runs the filter input behind it. A click on the
 * icon opens FilterInputDialog with the current filter text. OK or Reset in that dialog calls
 * SearchClickListener.onLoaded. That method keeps the new filter as current, saves it under the
 * key and passes it on to the caller's listener. The task picker's FilterPanelListener is reached
 * through PanelForwarder.
 */
package com.fendatix.timerecording.util.breaks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.FocusHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.ui.FilterPanelListener;

/**
 * A search icon in a dialog's title bar that opens the filter input. The filter set there is
 * stored under the key and handed to the listener.
 */
public final class FilterDialogs {

	/**
	 * For the task picker: the listener gets every changed filter.
	 */
	public static void setupSearchPanel(Dialog dialog, String key, FilterPanelListener listener, FilterSetting current) {
		// PanelForwarder is the last step of the chain. Each filter that SearchClickListener has
		// saved ends up in onPanelChanged.
		attachSearch(dialog, key, new PanelForwarder(listener), current);
	}

	/**
	 * Adds the search icon before the title bar's menu icon.
	 */
	public static void attachSearch(Dialog dialog, String key, FilterLoadedListener listener, FilterSetting current) {
		// The new icon goes just before this title icon.
		View anchor = DialogHelper.getTitleIcon(dialog);
		ImageView icon = new ImageView(dialog.getContext());
		icon.setImageResource(android.R.drawable.ic_menu_search);
		// One listener per icon. It holds the key and the latest filter for the whole life of the
		// dialog.
		icon.setOnClickListener(new SearchClickListener(key, listener, current));
		UiHelper.insertBefore(anchor, icon);
	}

	static final class PanelForwarder implements FilterLoadedListener {

		final FilterPanelListener listener;

		PanelForwarder(FilterPanelListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLoaded(FilterSetting filter) {
			listener.onPanelChanged(filter);
		}
	}

	static final class SearchClickListener extends ClickListenerBase implements FilterLoadedListener {

		final String key;
		final FilterLoadedListener listener;
		FilterSetting current;

		SearchClickListener(String key, FilterLoadedListener listener, FilterSetting current) {
			this.key = key;
			this.listener = listener;
			this.current = current;
		}

		@Override
		public void handleClick(View v) {
			// The listener passes itself as the dialog's callback, so the result comes back
			// through onLoaded below. FilterSetting text is lower case, so the input shows the
			// lower-cased form.
			new FilterInputDialog(v.getContext(), key, current != null ? current.text : "", this);
		}

		@Override
		public void onLoaded(FilterSetting filter) {
			// Current is updated before saving and forwarding, so the next click opens the input
			// with this filter's text.
			current = filter;
			// An empty filter, as Reset gives, is removed from the preferences rather than stored.
			filter.save();
			listener.onLoaded(filter);
		}
	}

	/**
	 * Edits the filter text: OK sets it, Reset clears it.
	 */
	static final class FilterInputDialog extends ButtonDialog2 {

		final String key;
		final FilterLoadedListener listener;
		final EditText input;

		FilterInputDialog(Context context, String key, String text, FilterLoadedListener listener) {
			this.key = key;
			this.listener = listener;
			EditText editText = UiHelper.createEditText(context);
			editText.setSingleLine();
			editText.setText(text);
			// This puts the cursor after the existing text.
			editText.setSelection(text.length());
			// The input is set before the base constructor runs, so it is ready when the base
			// reads it through getContentView and getFocusHelper.
			this.input = editText;
			super(context, R.string.commonFilter, R.string.buttonOk, R.string.commonReset, R.string.buttonCancel);
		}

		@Override
		public View getContentView() {
			DimenUtil.setPaddingDp(input, 8, 8, 8, 8);
			return input;
		}

		@Override
		public FocusHelper getFocusHelper() {
			return new FocusHelper(input);
		}

		@Override
		public void onButton1() {
			// FilterSetting trims and lower-cases the text, so "  Abc " becomes the active filter
			// "abc". Blank input gives an inactive filter.
			listener.onLoaded(new FilterSetting(key, input.getText().toString()));
		}

		@Override
		public void onButton2() {
			// Reset hands on an inactive filter with empty text. The third button, Cancel, sends
			// nothing, so the current filter stays.
			listener.onLoaded(new FilterSetting(key, ""));
		}
	}

}
