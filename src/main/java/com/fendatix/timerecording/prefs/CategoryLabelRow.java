/*
 * Base for settings rows whose label opens something: the constructor hooks a LabelClickListener
 * onto the label, and each click ends in the subclass's onLabelClick.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;

/**
 * Settings row whose label reacts to clicks
 */
public abstract class CategoryLabelRow {

    protected final TextView labelView;
    final BasePrefsScreen screen;

    public CategoryLabelRow(BasePrefsScreen screen, int labelId) {
        // The row with this id must be a TextView, or the cast fails.
        this(screen, (TextView)screen.findRow(labelId));
    }

    public CategoryLabelRow(BasePrefsScreen screen, TextView labelView) {
        this.screen = screen;
        this.labelView = labelView;
        this.labelView.setOnClickListener(new LabelClickListener(this, BasePrefsScreen.staticHelper, screen));
    }

    public final CategoryLabelRow appendCategoryPrefix() {
        // Each call adds the localized categories prefix again, so call it once per label.
        labelView.setText(screen.context.getString(R.string.commonCategories) + ": " + labelView.getText());
        return this;
    }

    public final CategoryLabelRow applyLabelStyle() {
        TextViewFactory.applyLinkStyle(labelView);
        return this;
    }

    public abstract void onLabelClick();

}
