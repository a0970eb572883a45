/*
 * Choice callback that, once a timeslot is selected, asks the controller to pick the next category
 * and gives it a save callback bound to that timeslot.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

final class CategoryPickCallback implements ChoiceCallback {
    final TimeEditController controller;
    final TimeEditHost screen;
    CategoryPickCallback(TimeEditController controller, TimeEditHost screen) {
        this.controller = controller;
        this.screen = screen;
    }
    @Override
    public Integer getId() {
        // Returns null, unlike SwitchCategoryCallback, which reports its category id.
        return null;
    }
    @Override
    public void onSelected(DateTimeFormatter context) {
        // The selected timeslot is captured now because the category only arrives later, in
        // CategorySaveCallback.onChoice.
        CategorySaveCallback callback = new CategorySaveCallback(this, context);
        controller.selectNextCategory( callback );
    }
}
