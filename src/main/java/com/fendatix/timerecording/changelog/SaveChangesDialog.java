/*
 * The constructor either shows a Save/Cancel prompt, whose Save button calls onSave and then
 * onAfterChoice, or calls onAfterChoice at once. On the direct path that call comes from the
 * superclass constructor, before any subclass field initializers have run.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * asks whether changed settings shall be saved, or proceeds directly
 */
public abstract class SaveChangesDialog {
    public SaveChangesDialog(Context context, boolean askOrProceed) {
        if (askOrProceed) {
            new SaveChangesButtonHandler(this, context,
                    DimenUtil.getString(R.string.saveChangedSettings),
                    R.string.buttonSave, R.string.buttonCancel
            );
        } else {
            onAfterChoice();
        }
    }
    abstract public void onSave();
    abstract public void onAfterChoice();
}
