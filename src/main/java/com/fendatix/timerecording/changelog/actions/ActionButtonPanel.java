package com.fendatix.timerecording.changelog.actions;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendatix.timerecording.pro.R;

/**
 * A row of action buttons for the task picker of a punch: open the app and, when asked, check out
 * now. A button's id is its action id (268435458 open, 268435457 check out), which the listener
 * reads.
 */
public final class ActionButtonPanel {

	public final LinearLayout panelView;

	public ActionButtonPanel(Context context, View.OnClickListener listener, boolean withCheckout) {
		panelView = new LinearLayout(context);
		panelView.setOrientation(LinearLayout.HORIZONTAL);
		addButton(context, listener, 268435458, R.string.prefsDomWidgetActionOpen);
		if (withCheckout) {
			addButton(context, listener, 268435457, R.string.homescreenCheckoutNow);
		}
	}

	private void addButton(Context context, View.OnClickListener listener, int actionId, int labelRes) {
		Button button = new Button(context);
		button.setId(actionId);
		button.setText(labelRes);
		button.setOnClickListener(listener);
		panelView.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
	}

}
