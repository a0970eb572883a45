/*
 * Checks that unticking a cloud target in the work-unit list's settings removes it from the open
 * list while the other targets stay. The list dialog is opened from the main menu, and its text
 * labels are collected by walking the whole view tree. The settings dialog is reached through the
 * list's extra action, where the Dropbox box is unticked and confirmed. The same list dialog is
 * then read again.
 */
package com.fendatix.timerecording.util.breaks;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.importexport.StampExportDialog;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The targets of the work-unit export and import: those hidden in the list's settings are left
 * out of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTargetsTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Walks the tree depth first, adding each view before its children. It returns the list it was
	 * given so the caller can loop over it directly.
	 */
	private static List<View> views(View view, List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				views(group.getChildAt(i), out);
			}
		}
		return out;
	}

	private static List<String> texts(Dialog dialog) {
		List<String> texts = new ArrayList<String>();
		for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<View>())) {
			// Buttons and check boxes are TextView subclasses, so their labels are collected too.
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void aTargetHiddenInTheSettingsLeavesTheList() throws Exception {
		// This test calls reloadState itself before startApp, because the class has no @Before.
		reloadState();
		Main main = startApp();

		shadowOf(main).clickMenuItem(R.string.commonWorkUnits);
		// Lets the menu action run, so the dialog exists when it is fetched.
		ShadowLooper.idleMainLooper();
		StampExportDialog list = (StampExportDialog) ShadowDialog.getLatestDialog();
		// The expected labels join the cloud category resource with the provider's name.
		String toDropbox = StringUtils.joinResources(main, R.string.catExpImpToCloud, R.string.cloudProviderDropbox);
		String toDrive = StringUtils.joinResources(main, R.string.catExpImpToCloud, R.string.cloudProviderGoogleDrive);
		assertTrue(texts(list).contains(toDropbox));

		// the title bar menu's settings
		list.onExtraAction(1);
		Dialog settings = ShadowDialog.getLatestDialog();
		for (View view : views(settings.getWindow().getDecorView(), new ArrayList<View>())) {
			// The box is matched by its exact provider label, so only Dropbox is unticked.
			if (view instanceof CheckBox && ((CheckBox) view).getText().toString().equals(main.getString(R.string.cloudProviderDropbox))) {
				((CheckBox) view).setChecked(false);
			}
		}
		// Advances the main looper by one second, running any work posted in that time before the
		// confirm click.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settings.findViewById(R.id.buttonPositive).performClick();
		// Runs whatever the confirm click posted, before the list is read again.
		ShadowLooper.idleMainLooper();

		// The same list object is read again, so the change must reach the dialog that is already
		// open. Drive still shows, so only the unticked target has left.
		assertFalse(texts(list).contains(toDropbox));
		assertTrue(texts(list).contains(toDrive));
	}

}
