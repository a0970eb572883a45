/*
 * Shows the backup directory path of the restore dialog that owns the given menu, reached through
 * menu.owner.parent.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

import java.io.File;

final class BackupDirectoryInfoDialog extends ButtonDialog2 {

	final RestoreBackupMenu menu;
	
	BackupDirectoryInfoDialog(RestoreBackupMenu menu, Context context, final int ... buttons) {
		this.menu = menu;
		super(context, R.string.helpInfo, buttons);
	}

	@Override
	public final View getContentView() {

		final StringBuilder sb=new StringBuilder();
		sb.append(menu.owner.parent.context.getString(R.string.commonDirectory));
		sb.append(":\n");
		File f = menu.owner.parent.getBackupDir();
		// A null directory prints "-null-" here, while the empty-list message in
		// RestoreBackupDialog dereferences the directory without this check.
		sb.append(f!=null ? f.getAbsolutePath() : "-null-");

		TextView v = new TextView(menu.owner.parent.context);
		v.setText(sb.toString());
		DimenUtil.setPadding(v, 8,8,8,8);
		return v;
	}
	
}
