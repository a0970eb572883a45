/*
 * Dialog for shared or unmounted storage. The message resource, the raw storage state and an FAQ
 * hint are joined with blank lines and shown in an ErrorHintView.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.view.View;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.breaks.ErrorHintView;

final class StorageErrorPage extends ButtonDialog2 {

    final int messageRes;
    final String sdState;
    final Context appContext;

    StorageErrorPage(Context context, int[] buttonRes, int messageRes, Context appContext, String sdState) {
        this.messageRes = messageRes;
        this.appContext = appContext;
        this.sdState = sdState;
        super(context, R.string.errorSdCardAccess, buttonRes);
    }

    @Override
    public final View getContentView() {
        boolean isShared = messageRes == R.string.sdcardErrorShared;
        // For any message other than the shared one, the storage state is appended after a blank
        // line; for the shared message it is left out.
        String msgExtra = isShared ? "" : "\n\nSD Card Status: " + StringUtils.toDisplayText(sdState);
        // The same FAQ number is passed here as the int 26 and to the hint view as the string
        // "26".
        String faqHint = ErrorReporter.getFaqHintText(appContext,26);
        String message = appContext.getString(messageRes) + msgExtra + "\n\n" + faqHint;
        return ErrorHintView.create(appContext, message, "26");
    }

}
