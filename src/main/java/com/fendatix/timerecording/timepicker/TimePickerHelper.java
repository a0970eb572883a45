/*
 * Builds the header shown above picker dialogs and applies time shortcuts to the open picker.
 * createView makes a title bar. It can add a date label that opens a date handler, and in layouts
 * other than landscape-assembled ones it adds a menu icon tied to the ActionMenu from
 * createInnerController. applyChange computes a new time from the picker's current one and writes
 * it while the static inProgress flag, read through isInProgress, is set. It then closes the
 * dialog if the shortcut asks for that. focusFirstField moves focus to the platform picker's hour
 * or minute field.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.data.model.time.TimeValue;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.widgets.ButtonHelper;
import com.fendatix.timerecording.timepicker.presets.TimeChangeResolver;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

public final class TimePickerHelper {

	/**
	 * Static, so one flag is shared by every picker in the process.
	 */
	static boolean inProgress = false;
	
	// applies the shortcut to the current picker time; "inProgress" is set while the picker gets updated
	static void applyChange(TimePickerController callback, TimeChangeResolver shortcut) {
		TimeValue time = shortcut.apply(callback.getHour(), callback.getMinute());
		try {
			inProgress = true;
			callback.setTime(time.getHour(), time.getMinute());
		} finally {
			inProgress = false;
		}
		// Order matters: dismiss first reports the time through the controller, then the listener
		// closes the dialog (for PickerCallbackAdapter, a DismissCallback).
		if (shortcut.closesDialog()) {
			callback.dismiss();
			callback.getListener().run();
		}
	}
	
	public static MenuBase createInnerController(final TimePickerParams params, TimePickerController callback, PickerLayoutMode lm) {
		DateModel session = params.session;
		Context ctx = params.context; 
		ClickTarget ct = ClickTarget.create();
		// With no handler, or the default getActions, tpe is null and the menu gets no extension
		// actions.
		TimePickerExtension tpe = params.handler!= null ? params.handler.getActions() : null;
		return new ActionMenu(ct, ctx, session, callback, params, tpe, lm);		
	}
	
	public static View createView(final TimePickerParams params, final TimePickerController callback, PickerLayoutMode lm) {
		Context ctx = params.context;
		DateModel sessionModel = params.session;
		String title = params.title;
		MenuBase controller = createInnerController(params, callback, lm);
		View header = DialogHelper.createTitleBar(ctx, title, null);
		View headerTools = header.findViewById(R.id.windowHeadHoloTools);
		// sessionModel is dereferenced here, so showExtraButton, set by the launcher from
		// DateInfoPanel.isDateValid, must only be true when a session exists.
		if (params.showExtraButton) {
			TextView dailyInfo = new TextView(ctx);
			TextViewFactory.applyDefaultStyle(dailyInfo);
			dailyInfo.setTextColor(ColorScheme.getTextColor());
			dailyInfo.setTextSize(12.0F);
			dailyInfo.setBackgroundResource(R.drawable.md_ripple_common);
			dailyInfo.setHeight(DimenUtil.dpToPx(48.0F));
			DimenUtil.setPadding(dailyInfo, 8, 0, 8, 0);
			dailyInfo.setGravity(Gravity.CENTER);
			sessionModel.bindLabel(dailyInfo);
			dailyInfo.setOnClickListener(new DateItemClickHandler(ctx, sessionModel));
			UiHelper.insertBefore(headerTools, dailyInfo);
		}
        // Landscape-assembled layouts get no menu icon, so no menu button is attached to the
        // controller.
        if (lm.isNotLandscapeAssembled()) {
			ImageView menu = DialogHelper.addIcon(headerTools, MenuDefinition.getMenuIcon());
			ButtonHelper.bindClick(ctx, menu, new DateSelectionCallback(callback));
			ButtonHelper.styleIcon(menu);
			controller.attachMenuButton(menu);
		}
        return header;
	}

	public static boolean isInProgress() {
		return inProgress;
	}

	// focus first field in TimePicker
	@SuppressWarnings("deprecation")
	public static final void focusFirstField(TimePicker tp) {
        // Looks up the platform's internal "hour" and "minute" ids by name. On TimePicker layouts
        // without them the lookups give null and nothing gets focus.
        View v1 = tp.findViewById(Resources.getSystem().getIdentifier("hour", "id", "android"));
        View v2 = tp.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        // Hour wins. Minute gets focus only when the hour field is missing or already focused.
        if (v1 != null && !v1.isFocused()) {
        	v1.requestFocus();
        } else if (v2 != null && !v2.isFocused()) {
        	v2.requestFocus();
        }
	}
	
}
