/*
 * Shared base for the settings tab pages: subclasses implement build() to wire rows of the
 * SettingsDialog held in mainScreen, using the helpers here to find, hide and show rows, bind icon
 * buttons to actions and read the PrefValue objects the dialog keeps per AlarmType. No constructor
 * assigns the fields, so context, mainScreen, dataHolder and prefHelper must all be set before
 * build() or any helper runs.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.action.Action;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefFormHandler;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;

import java.util.HashMap;

public abstract class BasePrefsScreen {

    protected TimeEditHost dataHolder;
    protected Context context;
    protected SettingsDialog mainScreen;
    protected PrefFormHandler prefHelper;

    /**
     * One default ClickTarget shared by every label row; CategoryLabelRow hands it to each
     * LabelClickListener it creates.
     */
    static final ClickTarget staticHelper = ClickTarget.getDefault();

    protected final void hideRow(int id) {
        mainScreen.findViewById(id).setVisibility(View.GONE);
    }

    protected static void setRowVisible(View v, boolean visible) {
	   v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

	protected final void setRowVisibleById(int id, boolean visible) {
		setRowVisible(findRow(id), visible);
	}

    protected final View findRow(int id) {
		return mainScreen.findViewById(id);
	}

    public final String getString(int id) {
		return context.getString(id);
	}

    protected final String getShowString(int id) {
        return StringUtils.formatResource(context, R.string.commonShow, id);
    }

    /**
     * The row must be an ImageView; a click runs the action through RowClickListener, and
     * DrawableHelper then applies the theme icon to the view.
     */
    protected final void bindIconButton(int id, Action action) {
		ImageView iconButton = (ImageView) findRow(id);
		iconButton.setOnClickListener(new RowClickListener(this,  action));
		DrawableHelper.applyThemeIcon(context, iconButton);
	}

    protected final PrefValue getPrefValue(AlarmType alarmType) {
        return mainScreen.getPrefView(alarmType);
    }

    protected final HashMap getPrefMap() {
        return mainScreen.getPrefViews();
    }

    /**
     * Offers a plugin install only when the changed row is the expected one, its value is above 0
     * and the package is missing. Example: both ids are the Dropbox spinner, value 1, plugin
     * absent, so the install is offered; with value 0 nothing happens.
     */
    protected final void checkPlugin(int expectedChecked, int currentChecked, AlarmType alarmType, String packageName) {
        if (expectedChecked == currentChecked && this.getPrefValue(alarmType).getIntValue()>0) {
            if (!PackageUtils.isInstalled(context, packageName)) {
                PluginInstallHelper.offerInstall(context, packageName, null);
            }
        }
    }

    /**
     * The filter of the screen the settings were opened from.
     */
    final Filter getFilter() {
        return dataHolder.getFilter();
    }

    public final SettingsDialog getMainScreen() {
        return mainScreen;
    }

    /**
     * Duplicate types collapse into one entry, since AlarmType is the map key.
     */
    protected final HashMap getPrefValues(AlarmType ... a) {
        final HashMap prefMap = new HashMap();
        for (AlarmType v : a) {
            prefMap.put(v, getPrefValue(v));
        }
        return prefMap;
    }

    /**
     * Writes the values edited so far, so actions started from the dialog see them. They still
     * count as changed when the dialog is saved.
     */
    final void ensureValuesSaved() {
        prefHelper.storeValues();
        PrefsWriter.saveAll(getPrefMap());
    }

    public abstract void build();

}
