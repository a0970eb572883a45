package com.fendatix.timerecording;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.pro.R;

/**
 * The popup a widget opens (a tap on its info line, a double tap on its two-action button): a
 * short list of what the widget can do. A tap runs the entry and closes the popup.
 */
public final class WidgetShortcutActivity extends TimeRecActivity {

	static final int PUNCH = 1;
	static final int SWITCH_TASK = 2;
	static final int BREAK = 3;
	static final int OPEN_APP = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeResolver.resolve(this);
		super.onCreate(savedInstanceState);
		WidgetShortcutBuilder builder = new WidgetShortcutBuilder(this, new WidgetShortcutClickListener(this), ThemeResolver.darkTheme);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.addView(builder.createEntry(PUNCH, R.string.widgetShortcutPunch, R.drawable.ic_assignment_turned_in_white_24dp));
		list.addView(builder.createEntry(SWITCH_TASK, R.string.buttonSwitchTask, R.drawable.ic_tune_white_24dp));
		list.addView(builder.createEntry(BREAK, R.string.commonBreak, R.drawable.ic_reminder_white_24dp));
		list.addView(builder.createEntry(OPEN_APP, R.string.prefsDomWidgetActionOpen, R.mipmap.ic_app_icon_modern_pro_36dp));
		setContentView(list);
	}

	final void runShortcut(int action) {
		if (action == PUNCH || action == BREAK) {
			// a break starts with checking out; the next punch ends it
			Intent punch = new Intent(this, PublicServices.class);
			punch.setAction(action == PUNCH ? "com.fendatix.timerecording.PUNCH" : "com.fendatix.timerecording.CHECK_OUT");
			punch.setPackage(getPackageName());
			sendBroadcast(punch);
		} else if (action == SWITCH_TASK) {
			Intent intent = new Intent(this, PunchTaskSelection.class);
			intent.setAction("com.fendatix.timerecording.START_NEW_TASK");
			startActivity(intent);
		} else if (action == OPEN_APP) {
			startActivity(new Intent(this, Main.class));
		}
		finish();
	}
}
