package com.fendatix.timerecording.util;

import android.widget.EditText;

/**
 * Returned by the "getFocusHelper" callback to focus an input field when the dialog is shown.
 * Returning null disables this.
 */
public final class FocusHelper {

    public final EditText editText;
    public final boolean enabled;
        
    /**
     * This is the only constructor and it always sets enabled; a null helper is what disables
     * focusing.
     */
    public FocusHelper(EditText editText) {
        super();
        this.enabled = true;
        this.editText = editText;
    }

    public static boolean isEnabled(FocusHelper h) {
        return ( h!=null && h.enabled );
    }

}
