/*
 * Options menu for the time picker. createMenu builds entries with fixed ids (1 date, 2 view
 * style, 4 increment, 5 preset editor, 9 shortcut toggle), lets the optional extension add its
 * own, and in landscape-assembled layout lists each saved time-change preset at id 100 plus its
 * index. onMenuItemSelected dispatches those ids to dialogs, the extension or the controller; it
 * indexes the items list that createMenu loaded, and MenuRefreshListener reloads that list when
 * the preset editor signals a refresh.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.presets.PresetEditor;
import com.fendatix.timerecording.timepicker.presets.TimeChangeResolver;
import com.fendatix.timerecording.timepicker.widgets.ButtonHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.util.ArrayList;
import java.util.Collection;

final class ActionMenu extends MenuBase {

    final Context context;
    final ClickTarget permissions;
    final DateModel dateModel;
    final TimePickerController controller;
    final TimePickerParams timeModel;
    final TimePickerExtension settings;
    final PickerLayoutMode layoutMode;
    //
    ArrayList items;

    ActionMenu(
            ClickTarget permissions,
            Context context, DateModel dateModel, TimePickerController controller, TimePickerParams timeModel, TimePickerExtension settings,
            PickerLayoutMode layoutMode) {
        super();
        this.permissions = permissions;
        this.context = context;
        this.dateModel = dateModel;
        this.controller = controller;
        this.timeModel = timeModel;
        this.settings = settings;
        this.layoutMode = layoutMode;
    }

    @Override
    public final void onMenuItemSelected(int id, MenuItem item) {
        // Selections are ignored entirely while the permission host reports itself blocked.
        if (this.permissions.isBlocked()) {
            return;
        }

        if (id == 1) {
            new DateSelectionDialog(this.context, this.dateModel);

        } else if (id == 4) {
            // timePickerIncrement

            Context c = this.context;
            ActionCallback callback = this.controller.getListener();
            new IncrementSpinnerPreference(c, new int[]{R.string.buttonSave, R.string.buttonCancel }, c, callback);

        } else if (id == 5) {
            PresetEditor.open(this.context, new MenuRefreshListener(this));

        } else if (id == 2) {
            TimePickerStyles.showStyleDialog(this.context, this.controller.getListener(), this.timeModel, this.controller.getHour(), this.controller.getMinute(), 0);

        } else if (id == 203) {
            // The extension is optional; without it this item does nothing.
            if (this.settings != null) {
                this.settings.openPicker(this.context, this.controller.getListener(), id);
            }

        } else if (id == 9) {
            // toggle timePickerShortcuts
            ButtonHelper.toggle(item, (ImageView) getIconView());

        } else if (id >= 100) {
            // timeChangeItems
            TimeChangeResolver timeChange = (TimeChangeResolver) this.items.get(id % 100);
            TimePickerHelper.applyChange(this.controller, timeChange);
        }
    }

    @Override
    public final OptionItemList createMenu() {
        // Reloading here keeps the 100+ ids built below in line with the list onMenuItemSelected
        // indexes.
        this.items = TimeChangeResolver.loadAll();

        OptionItemList menu = new OptionItemList();

        menu.addResource(1, this.context, R.string.actualDateSelectionTitle);
        menu.addResource(2, this.context, R.string.commonSwitchView);

        // The increment entry is offered only when the stored picker style is the spinner (value
        // 2).
        if (TimePickerStyles.isSpinnerStyle()) {
            menu.addResource(4, this.context, R.string.prefsTimePickerIncrement);
        }

        if (this.settings != null) {
            this.settings.openEditor(this.context, menu);
        }

        // The shortcut toggle and the preset entries exclude each other: each layout mode shows
        // one of them.
        if (this.layoutMode.isNotLandscapeAssembled()) {
            // spinner or default mode
            menu.addResource(9, this.context, R.string.widgetShortcuts);

        } else {
            // landscape assembled mode: list the time change items
            menu.addPresetTime(this.context);
            if (CollectionUtils.isNotEmpty((Collection) this.items)) {
                for (int i = 0; i < this.items.size(); i++) {
                    int id = i + 100; // 100, 101, 102, etc.
                    TimeChangeResolver action = (TimeChangeResolver) this.items.get(i);
                    menu.addFlagged(id, action.getLabel());
                }
            }
            // Id 5 opens the preset editor; its label is an ellipsis character.
            menu.addFlagged(5, "\u2026");
        }
        return menu;
    }

    /**
     * Reloads the presets after they were edited, so the 100+ ids match them.
     */
    final void rebuild() {
        this.items = TimeChangeResolver.loadAll();
    }

    @Override
    public final Boolean isItemEnabled(int id) {
        if (id == 9) {
            return ButtonHelper.isEnabled();
        }
        // Null gives no opinion for every id other than 9.
        return null; // don't care
    }
}
