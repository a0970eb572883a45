/*
 * On click, builds a padded TextView with the given text on a theme-dependent background and shows
 * it in a focusable PopupWindow dropped down below the clicked TextView.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class FinderPopupClickListener extends ClickListenerBase {
	final TextView tv;
	final String text;
	final ObjectCallback callback;
	FinderPopupClickListener(TextView v, String text, ObjectCallback callback) {
		this.tv = v;
		this.text = text;
		this.callback = callback;
	}
	@Override
	public final void handleClick(View view) {
		// The theme flag is read on each click, so the colour follows the theme that is current
		// when the popup opens.
		int backgroundColor = DimenUtil.getColor(ThemeResolver.darkTheme
				? R.color.finderPanelBgDark
				: R.color.finderPanelBgLight
		);

		TextView infoView = new TextView(tv.getContext());
		infoView.setText(text);
		infoView.setBackgroundColor(backgroundColor);
		DimenUtil.setPadding(infoView, 12, 8, 12, 8);

		// The callback receives the new view before it goes into the popup, so it can still change
		// it; a null callback skips this step.
		if (callback != null) {
			callback.onValue(infoView);
		}

		PopupWindow pw = new PopupWindow(tv.getContext());
		pw.setFocusable(true);
		pw.setContentView(infoView);
		pw.showAsDropDown(tv);
	}
}
