/*
 * Shows the created backup's file name and a storage warning whose text up to the first colon is
 * bold, plus a do-not-show-again checkbox wired to BackupWarningCheckListener.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class BackupCreatedDialog extends ButtonDialog2 {

	final Context context;
	final String fileName;
	
	BackupCreatedDialog(Context dialogContext, final int[] buttonIds
			, Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;		
		super(dialogContext, R.string.bckBackupCreated, buttonIds);
	}

	@Override
	public final View getContentView() {

		String title = StringUtils.format(context, R.string.catExtExportDone, fileName);
		TextView tLine1 = TextViewFactory.createText(context, (CharSequence) title);
		DimenUtil.setPadding(tLine1, 8, 8, 8, 8);

		SpannableString warn = new SpannableString(context.getString(R.string.warnSdCardFactoryReset));
		final String warnstr = warn.toString();
		// indexOf gives -1 when there is no colon, so idx becomes 0 and no span is set. For "Note:
		// x", idx is 5 and "Note:" is bold.
		int idx = warnstr.indexOf(":")+1;
		if ( idx > 0 ) {
			warn.setSpan(new StyleSpan(Typeface.BOLD), 0, idx, 0);
		}
		
		TextView tLine2 = TextViewFactory.createText(context, warn);
		DimenUtil.setPadding(tLine2, 8, 8, 8, 8);
		
		final CheckBox noMoreCheck = UiHelper.createDoNotShowAgainCheckBox(context);
		// Each toggle writes the checked state straight away, independent of which button closes
		// the dialog.
		noMoreCheck.setOnCheckedChangeListener(new BackupWarningCheckListener(this));		

		return UiHelper.verticalLayout(context
				, new View[] { tLine1, tLine2, noMoreCheck }
				);
	}

}
