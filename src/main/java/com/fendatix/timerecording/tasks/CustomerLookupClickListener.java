/*
 * Handles a click on a row's customer lookup link: the clicked view's tag holds that row's
 * customer TextSource, and its edit field plus all editor rows go to
 * SuggestionFields.setupCommonClients.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CustomerLookupClickListener extends ClickListenerBase {

    final CategoryEditor editor;
    final Context context;

    CustomerLookupClickListener(CategoryEditor categoryEditor, Context context) {
        this.editor = categoryEditor;
        this.context = context;
    }

    @Override
    public void handleClick(View fromView) {
        TextSource field = (TextSource)fromView.getTag();
        SuggestionFields.setupCommonClients(this.context, editor.getViewModeSetting(), field.editField);
    }

}
