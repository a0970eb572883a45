/*
 * Passes an exported file to other apps: a Dropbox upload, a Google Drive upload, a cloud plugin,
 * a mail app or a preview viewer. useChooser from the stored options switches the Drive and plugin
 * uploads to their request-code variants. The mail timestamp is fixed when the launcher is
 * created. Viewing first tries a configured viewer component, then falls back to a chooser, an
 * info dialog or an error report.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.CalendarDate;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.export.log.ErrorLogger;
import com.fendatix.timerecording.export.support.ExportBundles;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.export.support.MailDefaults;
import com.fendatix.timerecording.export.support.ViewerResolver;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.CloudPluginLauncher;
import com.fendatix.timerecording.util.DropboxIntents;
import com.fendatix.timerecording.util.GoogleDriveLauncher;
import com.fendatix.timerecording.util.breaks.FeedbackMailSender;

import java.io.File;
import java.util.List;

/**
 * hands an exported file to other apps: dropbox / drive / cloud plugin / mail / preview
 */
public final class ExportLauncher {

	final Activity activity;
	private final ExportOptions options;
	private final String title;
	private final String timestamp;
	
	public ExportLauncher(Activity activity, ExportOptions options, String title) {
		this.activity = activity;
		this.options = options;
		this.title = title;
		// Captured once, so every mail sent through this launcher carries the same time.
		this.timestamp = CalendarDate.now().format("%d.%m.%Y %H:%M:%S");
	}
	
	private String mimeType() {
		return ExportOptions.mimeTypeFor(options.format);
	}
	
	public final void shareFile(File tempFile) {
		DropboxIntents.uploadWithOrderedCheck(
	    	this.activity,
			"export", 
			tempFile,
			this.options.useChooser
		);
	}

	public final void openFile(File excel) {
		Bundle bundle = ExportBundles.createExtras();
		if (this.options.useChooser) {
			int requestCode = 203;
			GoogleDriveLauncher.uploadFileOrdered(activity,requestCode,excel,bundle);
		}
		else {
			GoogleDriveLauncher.uploadFileWithExtras(activity,excel,bundle);
		}
	}
	
	public final void printFile(File excel) {
		if (this.options.useChooser) {
			int requestCode = 203;
			CloudPluginLauncher.uploadFile(activity,requestCode,excel);
		}
		else {
			CloudPluginLauncher.sendFile(activity,203,excel);
		}
	}
	
	public final void sendEmail(Exporter exporter, File excel, String primaryTarget) {
		MailDefaults mailDefaults = new MailDefaults(this.activity);
		mailDefaults.setTitle(title, this.timestamp);
		mailDefaults.applyExporter(exporter);
		
		// An explicit target overrides the default recipient from MailDefaults; the subject always
		// comes from the defaults, after setTitle and applyExporter have filled them.
		String recipient = primaryTarget==null ? mailDefaults.values[0] : primaryTarget;
		String subject = mailDefaults.values[1];
		
		// optional fixed mail app
	    String clsName = ExportPrefs.MAIL_APP.getString();
	    
	    FeedbackMailSender fbm = new FeedbackMailSender(this.activity,recipient,subject);
	    // A stored component string pins the mail app; unflattenFromString returns null for a
	    // value without a slash, which leaves targetComponent null.
	    if ( StringUtils.hasValue(clsName) ) {
	    	fbm.targetComponent = ComponentName.unflattenFromString(clsName);
	    }
	    fbm.shareWithAttachment(mimeType(), excel);
	}

	public final void viewFile(File excel, ExportOptions options) {
		String clsName = ViewerResolver.getViewerComponent(options);
		// A configured viewer is tried first. Any exception there, including one caused by a null
		// intent for a null file, is logged, and the method falls through to the generic path.
		if (StringUtils.hasValue(clsName)) {
			ErrorLogger.logViewerStart(this.activity, options.format);
			try {
				// create default view intent with correct typing
				Intent i = ExportIntents.createViewIntent(this.activity, excel, options); 
				i.setComponent(ComponentName.unflattenFromString(clsName));
				ActivityLauncher.startActivity(this.activity,i);
				// Returning here skips the chooser, so a successful direct launch opens exactly
				// one app.
				return;
			} catch (Exception e) {
				ErrorLogger.logViewerError(this.activity, options.format, e);
				// continue
			}
		}
		try {
			// create default view intent with correct typing
			Intent i = ExportIntents.createViewIntent(this.activity, excel, options); 
			PackageManager pacman = this.activity.getPackageManager();
        	List<ResolveInfo> resolved = pacman.queryIntentActivities(i,PackageManager.MATCH_DEFAULT_ONLY);
        	// No activity handles the typed view intent, so the preview info dialog is created
        	// instead of an empty chooser.
        	if (resolved == null || resolved.size() == 0) {
        		new ExportPreviewDialog(this,this.activity,"No Preview App",new int[]{R.string.buttonClose},options);
        	} else {
				// show chooser
    			ActivityLauncher.startActivity(this.activity,Intent.createChooser(i, this.activity.getString(R.string.expPreview)));
    		}
		} catch (Throwable e) {
			// Catches Throwable, so any failure in building or resolving the intent ends in an
			// error report naming the MIME type and file.
			new ErrorReporter(this.activity,e,"Error: no viewer found","- Mime type: "+mimeType()+"\n- File: "+excel);
		}
	}
	
}
