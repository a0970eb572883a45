/*
 * Settings dialog for geofence auto-punch. It builds two numeric inputs for check-in and check-out
 * detail levels plus three flag checkboxes. Its first button stores them under
 * GeofenceConfig.details and then notifies the save listener. A GeofenceInputWatcher on both
 * inputs keeps the positive button enabled only for values 1..120.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.filter.ViewFlags;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.storage.PrefsEntryBuilder;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.TextWatcherBase;

import java.util.ArrayList;

final class GeofenceSettingsPanel extends ButtonDialog2 {

	final Context context;
	/**
	 * The watcher, layout, edits and checkboxes are created in getContentView, which must run
	 * before addDetailInput, addFlagCheckbox or onButton1 use them.
	 */
	TextWatcherBase watcher;
	LinearLayout layout;
	EditText checkInEdit, checkOutEdit;
	final VarargsCallback saveListener;
	ArrayList checkboxes;

	GeofenceSettingsPanel(Context dialogContext, int[] buttons, Context context, VarargsCallback saveListener) {
		this.context = context;
		this.saveListener = saveListener;
		super(dialogContext, R.string.commonSettings, buttons);
	}

	/**
	 * The label is the auto-punch text with its {1} placeholder replaced by an emphasized x,
	 * followed by the action name in parentheses.
	 */
	private void addDetailInput(EditText edit, int value, int strId) {
		String desc = context.getString(R.string.geofenceAutoPunch).replace("{1}", StringUtils.emphasize("x"));
		desc = desc+" ("+context.getString(strId)+")";

		TextView label = new TextView(this.context);
		label.setText(desc);
		this.layout.addView(label);

		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setSingleLine();
        edit.setText(Integer.toString(value));
		edit.setWidth(DimenUtil.dpToPx(80.0F));
		UiHelper.wrapContentParams(edit);
		// The watcher is attached after setText, so filling in the stored value does not trigger
		// validation.
		edit.addTextChangedListener(this.watcher);
		this.layout.addView(edit);
	}

	/**
	 * When other is non-zero, the label joins two strings. The flag doubles as the view id, and
	 * onButton1 stores CheckBoxUtil.sumCheckedIds over these boxes.
	 */
	private void addFlagCheckbox(int flag, int strId, int other) {
		CheckBox box = new CheckBox(this.context);
		if (other!=0) {
			box.setText(context.getString(strId)+", "+context.getString(other));
		}
		else {
			box.setText(strId);
		}
		// Each box starts ticked when ViewFlags.hasFlags finds its bit in
		// GeofenceDetails.getDetailLimit.
		box.setChecked(ViewFlags.hasFlags(GeofenceDetails.getDetailLimit(), flag));
		box.setId(flag);
		this.layout.addView(box);
		this.checkboxes.add(box);
	}

	@Override
	public final View getContentView() {
		this.layout = UiHelper.newVerticalLayout(this.context);
		// The list is recreated here, so rebuilding the view does not keep boxes from an earlier
		// build.
		checkboxes = new ArrayList();
		DimenUtil.setPadding(this.layout, 8, 8, 8, 8);
		// The watcher must exist before addDetailInput attaches it to the edits.
		this.watcher = new GeofenceInputWatcher(this);

		// geofence auto punch detail level
		this.layout.addView(TextViewFactory.createHeader(this.context, (CharSequence)this.context.getString(R.string.geofenceAutoPunch)));
        checkInEdit = UiHelper.createEditText(this.context);
        checkOutEdit = UiHelper.createEditText(this.context);
		addDetailInput(checkInEdit, GeofenceDetails.getDetailLevel(), R.string.actionCheckIn);
		// Check-out falls back to the check-in level when no details are stored.
		addDetailInput(checkOutEdit, GeofenceDetails.getDetailLevelOrDefault(), R.string.actionCheckOut);

		this.layout.addView(UiHelper.createSpacer(context, 8));

		// notification settings
		this.layout.addView(TextViewFactory.createHeader(context,
				(CharSequence)(this.context.getString(R.string.notificationSettings)+" | "+this.context.getString(R.string.headerCheckAction))));
		// The ids 1, 2 and 4 are distinct bits, so ticking the first and third boxes sums to 5.
		addFlagCheckbox(1, R.string.actionCheckIn, R.string.actionCheckOut);
		addFlagCheckbox(2, R.string.buttonSwitchTask, 0);
		addFlagCheckbox(4, R.string.homescreenCheckinNow, 0);

		return layout;
	}

	@Override
	public final void onButton1() {
    	PrefsEntryBuilder c = new PrefsEntryBuilder();
    	// The order must match GeofenceDetails: index 0 is check-in, 1 is check-out and 2 is the
    	// checkbox sum.
    	c.append(checkInEdit);
    	c.append(checkOutEdit);
    	c.append(Integer.valueOf(CheckBoxUtil.sumCheckedIds(checkboxes)));
    	c.saveTo("GeofenceConfig.details");

    	// The listener is optional; when it is null, saving still happens and only the
    	// notification is skipped.
    	if (this.saveListener != null) {
    		this.saveListener.onValues();
    	}
	}

}
