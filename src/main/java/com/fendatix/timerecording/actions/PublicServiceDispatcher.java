/*
 * Routes one incoming action to the code that performs it: check-in and check-out punches, timed
 * punches, report export, edits to the notes or task of the current booking, task list import and
 * export, info queries, and alarm or geofence events. The action can come from a broadcast, an
 * activity's launch intent, a report request or a result callback. Each constructor stores its
 * inputs and calls start(), which hands this object to AppInitializer.initAll as an InitAction;
 * run() does the dispatch. run() first hands off alarm, Drive and geofence actions, then drops
 * duplicates, lets a COMMAND extra rewrite the action, resolves the task id and picks a branch.
 * Outcomes go back through reportResult to the receiver's result extras or the request's filter,
 * and the user sees them as toasts or error notifications.
 */
package com.fendatix.timerecording.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.exception.DGException;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.InitAction;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.ModelPair;
import com.fendatix.timerecording.db.SaveOrigin;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.ReportIdRegistry;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.CurrentDay;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.MatchResult;
import com.fendatix.timerecording.geofence.GeofenceAlarms;
import com.fendatix.timerecording.geofence.GeofenceErrors;
import com.fendatix.timerecording.geolookup.GeoLocationAutofillService;
import com.fendatix.timerecording.importexport.TaskExporter;
import com.fendatix.timerecording.importexport.DataImport;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.GetTasksResponder;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;
import com.fendatix.timerecording.util.BuildFlags;
import com.fendatix.timerecording.util.DebugLog;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.GoogleDriveLauncher;
import com.fendatix.timerecording.util.LogFlag;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.alarm.TimeReachedAlarm;
import com.fendatix.timerecording.util.time.NotificationTimeCalc;
import com.fendatix.timerecording.util.time.TimeAdjuster;
import com.fendatix.timerecording.widget.WidgetUpdater;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance handles a single dispatch, and its fields carry the constructor inputs into run().
 */
public class PublicServiceDispatcher implements InitAction {

	private final Context context;
	/**
	 * Set only by the callback constructor; when present, an action that matches no branch is
	 * answered by passing a new punch record to onResult instead of showing an error notification.
	 */
	private final PunchCallback handler;
	private final Intent intent; // may be null
	/**
	 * Not final because run() replaces it with an action parsed from COMMAND or with the action
	 * chosen for SMART_PUNCH.
	 */
	private String action; // may be null
	/**
	 * Resolved near the start of run(); localPunch copies it into every stamp model it builds.
	 */
	private int taskId;
	/**
	 * When present, status, message and export file path are written into its result extras.
	 */
	private final BroadcastReceiver receiver;
	/**
	 * Second result sink: enabled turns off duplicate suppression, expanded suppresses toasts, and
	 * filter receives status and message.
	 */
	private ReportOptions request;
	
	private static final LogFlag logCategory = LogFlag.PUBSRV_INFO;
	
	/**
	 * Broadcast entry: the action is read from the intent, so the intent must not be null here.
	 */
	public PublicServiceDispatcher(Context context, BroadcastReceiver receiver, Intent intent) {
		this.context = context;
		this.receiver = receiver;
		this.intent = intent;
		action = intent.getAction();
		handler = null;
		start();
	}
	
	/**
	 * Request entry: intent stays null, so every extra lookup below passes a null intent to
	 * IntentExtras2.
	 */
	public PublicServiceDispatcher(Context context, String action, ReportOptions request) {
		this.context = context;
		this.action = action;
		this.request = request;
		this.receiver = null;
		intent = null;
		handler = null;
		start();
	}
	
	/**
	 * Activity entry: extras come from the activity's launch intent, but the action is supplied
	 * separately.
	 */
	public PublicServiceDispatcher(Activity context, String action) {
		this.context = context;
		this.action = action;
		this.request = null;
		this.receiver = null;
		intent = context.getIntent();
		handler = null;
		start();
	}

	/**
	 * Callback entry: with no action set, none of the action-named branches in run() match, which
	 * leads to the final branch that calls handler.onResult.
	 */
	public PublicServiceDispatcher(Context context, final PunchCallback handler) {
		this.context = context;
		this.handler = handler;
		action = null;
		receiver = null;
		intent = null;
		start();
	}

	/**
	 * This title prefixes punch error messages, and reportResult strips it off again.
	 */
	public static String getServiceTitle(Context context) {
		return StringUtils.joinResources(context, R.string.pubsIssue, R.string.app_name_pro);
	}
	
	/**
	 * Throws while the database is still on an old version, so no service action proceeds until
	 * the app itself has migrated it.
	 */
	private static void checkDbMigration() {
		if (DatabaseManager.isOldVersion()) {
			throw new DGException("DB Migration required. Please open the app!");
		}
	}
	
	private void start() {
		// Logs the notification, alarm and static-punch extras, but only when this log category is
		// enabled.
		if (DebugLog.isCategoryEnabled(context, logCategory)) {
			DebugLog.log(context, logCategory, "main()", action);
			DebugLog.log(context, logCategory, "params", 
				"notification", getExtraInt("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_ID"), 
				"rc", getExtraInt("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_REQUEST_CODE"),
				"staticdate", getExtra("com.fendatix.timerecording.STATIC_PUNCH_ASOFDATE"),
				"statictime", getExtra("com.fendatix.timerecording.STATIC_PUNCH_STAMPDATE"),
				"alarmid", getExtraInt("com.fendatix.timerecording.ALARM_ACTION_ID"));
		}
		
		try {
			// Cleared so that showError only picks up a throwable captured during this dispatch.
			ErrorReporter.lastThrowable = null;
			// init core environment early !
			String label = "PublicService_" + action;
			try {
				// On a runtime failure the migration check runs first, so a pending migration is
				// reported with its own message instead of the original exception.
				AppInitializer.initAll(context, this, 2, Label.of(label));
			} catch (RuntimeException e) {
				PublicServiceDispatcher.checkDbMigration();
				throw e;
			}
			// Checked after a successful init too, so an old database is reported in either case.
			PublicServiceDispatcher.checkDbMigration();
		} catch (Throwable t) {
			// Every failure, including the migration exception, becomes an error notification
			// instead of propagating to the caller.
			reportError(t);
		}
	}
	
	/**
	 * True only for the four interactive punch actions; run() honors the TIME and OFFSET_MM extras
	 * only for these.
	 */
	private boolean isPunchAction() {
		String action = this.action;
		String[] ACTIONS_UI_PUNCH = {
				"com.fendatix.timerecording.PUNCH", "com.fendatix.timerecording.CHECK_IN",
				"com.fendatix.timerecording.CHECK_OUT", "com.fendatix.timerecording.START_NEW_TASK"
		};
		for (String x : ACTIONS_UI_PUNCH) {if (x.equals(action)) return true;}
		return false;
	}
	
	@Override
	public final void run() {
		
		// Alarm, Drive and geofence actions are handed off whole, so they skip duplicate
		// suppression, task resolution and result reporting.
		if ("com.fendatix.timerecording.ACTION_TIME_REACHED_ALARM".equals(action)) {
			// alarm time reached
			TimeReachedAlarm.handle(context, intent);
			return;
		}
		
		if ("com.fendatix.timerecording.ACTION_CUSTOM_ALARM".equals(action)) {
			// custom (alarm settings) alarm time reached
			AlarmStorage.handleAlarm(context, intent);
			return;
		}
		
		if ("com.fendatix.timerecording.GOOGLE_DRIVE_FILE_RECEIVED".equals(action)) {
			GoogleDriveLauncher.openFileFromIntent(this.context, this.intent);
			return;
		}

		if (StringUtils.containsAny(action, new String[]{
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_IN",
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_OUT",
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CANCEL_ALARM"
		})) {
			// geofence check-in / check-out / cancel event
			GeofenceAlarms.handleAction(context, intent, action);
			return;
		}
		
		// A repeat is dropped only for a plain live request: LOCK differs from -1, there is no
		// TIME, static date or OFFSET_MM extra, and no enabled request. Only then does
		// DuplicateActionGuard decide, from the action alone.
		boolean isDuplicate = (
				getExtraInt("com.fendatix.timerecording.LOCK") != -1 
				&& !StringUtils.hasValue(getExtra("com.fendatix.timerecording.TIME")) 
				&& !StringUtils.hasValue(getExtra("com.fendatix.timerecording.STATIC_PUNCH_ASOFDATE")) 
				&& !StringUtils.hasValue(getExtra("com.fendatix.timerecording.OFFSET_MM"))
				&& (request == null || !request.enabled))
				&& DuplicateActionGuard.isDuplicate(action);
		if (isDuplicate) {
			return;
		}
		
		// The parsed command is applied to the intent before any extra below is read, so the task,
		// time and notes lookups that follow run after it; an action it yields replaces the
		// current one.
		if (StringUtils.hasValue(getExtra("com.fendatix.timerecording.COMMAND"))) {
			// a command string can override the action and add extras
			String command = getExtra("com.fendatix.timerecording.COMMAND");
			PunchUriParser cmd = new PunchUriParser(command);
			cmd.applyTo(intent);
			if (cmd.getAction() != null) {
				this.action = cmd.getAction();
			}
		}

		int taskId;
		// Task order: EXTRA_GLOBAL_TASK (found or created by id), then TASK_NAME_CREATE (found or
		// created by name), then an existing TASK_NAME; the previous-task and numeric TASK
		// fallbacks apply only when that gives no positive id.
		String globalTask = getExtra("com.fendatix.timerecording.EXTRA_GLOBAL_TASK");
		if (StringUtils.isNonBlank(globalTask)) {
			taskId = TaskHelper.findOrCreateCategoryWithId(globalTask.trim());
		} else {
			String taskNameCreate = getExtra("com.fendatix.timerecording.TASK_NAME_CREATE");
			if (StringUtils.isNonBlank(taskNameCreate)) {
				taskId = TaskHelper.findOrCreateCategory(taskNameCreate.trim());
			} else {
				taskId = TaskHelper.findCategoryId(getExtra("com.fendatix.timerecording.TASK_NAME"));
				if (taskId <= 0) {
					boolean reusePrev = getExtraInt("com.fendatix.timerecording.APPLY_PREVIOUS_TASK") == 1;
					if (reusePrev) {
						PunchRecord rec = new PunchRecord();
						DateTimeFormatter now = TimeZoneProvider.current();
						
						BookingGroup bookingGroup = BookingGroup.fromEntries(rec.units);
						BookingSegment matchingBlock = null;
						if (bookingGroup.hasEntries()) {
							// Walks the segments from the first, keeping each one whose end key
							// matches now and stopping at the first that does not. For example,
							// match, match, no-match yields the second segment's refId; if the
							// first segment fails, the TASK extra is used.
							for(BookingSegment block : (List<BookingSegment>) bookingGroup.getSegments()) {
								if (block.getEndKey().matches(now)) {
									matchingBlock = block;
								} else {
									break;
								}
							}
						}
						
						if (matchingBlock != null) {
							taskId = matchingBlock.refId;
						} else {
							taskId = getExtraInt("com.fendatix.timerecording.TASK");
						}
					} else {
						taskId = getExtraInt("com.fendatix.timerecording.TASK");
					}
				}
			}
		}
		this.taskId = taskId;
		
		// Here action is the field, so SMART_PUNCH becomes CHECK_OUT, START_NEW_TASK or CHECK_IN
		// for all the checks below, including isPunchAction.
		if ("com.fendatix.timerecording.SMART_PUNCH".equals(action)) {
			PunchRecord rec = PublicServiceDispatcher.newPunchContext();
			action = PublicServiceDispatcher.getPunchAction(rec, this.taskId);
		}
		
		
		String valueInput = getExtra("com.fendatix.timerecording.TIME");
		String valueOffset = getExtra("com.fendatix.timerecording.OFFSET_MM");
		String staticAsOfDate = getExtra("com.fendatix.timerecording.STATIC_PUNCH_ASOFDATE");
		String staticStampDate = getExtra("com.fendatix.timerecording.STATIC_PUNCH_STAMPDATE");
		
		ActionTarget target = null;
		// Target precedence: both static dates, then a valid TIME, then OFFSET_MM. The last two
		// count only for punch actions; a static pair applies to any action.
		if (StringUtils.hasValue(staticAsOfDate) && StringUtils.hasValue(staticStampDate)) {
			target = new ActionTarget(staticAsOfDate, staticStampDate);
		} else if (PunchActionHandler.isValidTime(valueInput) && isPunchAction()) {
			target = new ActionTarget(valueInput);
		} else if (StringUtils.hasValue(valueOffset) && isPunchAction()) {
			target = PunchActionHandler.parseTarget(valueOffset);
		}
		
		// A target means a timed punch, done entirely by PunchActionHandler; its status is
		// reported here, but no toast is shown.
		if (target != null) {
			String handlerNotes = getNotes(true);
			PunchActionHandler handler = new PunchActionHandler(this.context, this.intent, this.action, this.taskId, target, handlerNotes);
			reportResult(handler.status, null);
			refreshTaskState();
		} else if ("com.fendatix.timerecording.DATA_EXPORT".equals(action)) {
			final Context context = this.context;
			final Intent intent = this.intent;
			final BroadcastReceiver receiver = this.receiver;
			// Export needs a usable reports directory; without one, a notification is shown and
			// nothing is written to the receiver.
			if (!StorageChecker.tryReportsDir(context)) {
				com.fendatix.timerecording.util.ErrorReporter.showErrorNotification(context, "Export: SD Card not available", 0, null);
				return;
			}
			String expFrom = intent.getStringExtra("com.fendatix.timerecording.DATE_FROM");
			String expTo = intent.getStringExtra("com.fendatix.timerecording.DATE_TO");
			String name = intent.getStringExtra("com.fendatix.timerecording.EXPORT_TYPE");
			String fmtStr = intent.getStringExtra("com.fendatix.timerecording.EXPORT_FORMAT");

			int instance = intent.getIntExtra("com.fendatix.timerecording.REPORT_INSTANCE", 0);
			
			// combined "from,to,type[.instance],format" value overrides the single extras
			String str = intent.getStringExtra("com.fendatix.timerecording.EXPORT_DATA");
			if (str != null && str.contains(",")) {
				String[] parts = StringUtils.split(str, ",");
				// Only a value with exactly four parts is used; a type written as name.2 splits
				// into the report name and instance 2.
				if (parts.length == 4) {
					expFrom = parts[0];
					expTo = parts[1];
					name = parts[2];
					fmtStr = parts[3];
					if (name != null && name.contains(".")) {
						String[] p2 = StringUtils.split(name, ".");
						name = 	p2[0];
						instance = StringUtils.parseInt(p2[1]);
					}
				}
			}
			Category from = Category.parse(expFrom);
			Category to = Category.parse(expTo);
			// One day is added to the end date, so a DATE_TO of the 10th reaches the exporter as
			// the 11th.
			to = DateUtil.addDays(to, 1);
			
			int reportId = ReportIdRegistry.idForName(name);
			// The boolean argument is true only for a positive instance.
			ReportItem item = new ReportItem(reportId, instance, instance>0);
			
			SummaryOptions summaryOptions = SummaryOptions.DEFAULT;
			// Format codes: xml 1, html 2, xls 3, pdf 4; any other value, including null, stays 0.
			int exportFormat = 0;
			if ("html".equalsIgnoreCase(fmtStr)) {
				exportFormat = 2;
			} else if ("xml".equalsIgnoreCase(fmtStr)) {
				exportFormat = 1;
			} else if ("xls".equalsIgnoreCase(fmtStr)) {
				exportFormat = 3;
			} else if ("pdf".equalsIgnoreCase(fmtStr)) {
				exportFormat = 4;
			}

			ExportOptions options = new ExportOptions(exportFormat);
			Exporter e = new Exporter(context, null, item, from, to, summaryOptions, options, null);
			e.startExport((Activity)null);
			
			// The absolute path of the written file goes back in the receiver's result extras
			// under FILE.
			File outfile = e.getOutputFile(); 
			receiver.getResultExtras(true).putString("com.fendatix.timerecording.FILE", outfile.getAbsolutePath());
		} else if ("com.fendatix.timerecording.PUNCH".equals(action)) {
			// PUNCH toggles: when checked in it checks out (20), otherwise it checks in (10), each
			// with its own success text.
			PunchRecord rec = PublicServiceDispatcher.newPunchContext();
			boolean checkedIn = rec.isCheckedIn();
			punch(checkedIn? 20 : 10, checkedIn ? R.string.pubsCheckoutDone  : R.string.pubsCheckinDone, rec);
			refreshTaskState();
		} else if ("com.fendatix.timerecording.CHECK_IN".equals(action)) {
			punch(10, R.string.pubsCheckinDone, PublicServiceDispatcher.newPunchContext());
			refreshTaskState();
		} else if ("com.fendatix.timerecording.CHECK_OUT".equals(action)) {
			punch(20, R.string.pubsCheckoutDone, PublicServiceDispatcher.newPunchContext());
			refreshTaskState();
		} else if ("com.fendatix.timerecording.UPDATE_CURRENT_TASK".equals(action)) {
			final Context context = this.context;
			// The segment search uses the same four-day filter that ColorApplier.apply receives.
			final Filter filter = CurrentDay.filterFor(4);
			final WorkUnit[] model = newPunchContext().units;
			final int category = taskId;
			BookingSegment matchingBlock = null;
			if (model != null && model.length != 0) {
				DateTimeFormatter now = TimeZoneProvider.current();
				List<BookingSegment> records = BookingGroup.fromEntries(model).getSegments();
				// Scans from the newest segment backward and stops at the first whose start key
				// contains now and whose end is not before now; that segment gets the resolved
				// task id.
				for(int i=records.size()-1; i>=0; i--) {
					BookingSegment x = records.get(i);
					if (x.getStartKey().contains(now) && !x.getEndKey().isBefore(now)) {
						matchingBlock = x;
						ColorApplier.apply(context, filter, x, category);
						break;
					}
				}
			}
			
			if (matchingBlock != null) {
				String notes = getNotes(false);
				// The untrimmed notes follow the existing note, wrapped by the two template parts
				// splitTemplate picks based on whether a note exists; the joined text is trimmed
				// and saved in DEFAULT mode.
				if (StringUtils.hasValue(notes)) {
					WorkUnit entry = matchingBlock.getEntry();
					String existingNotes = entry.note; 
					String[] templateParts = IntentExtras2.splitTemplate(StringUtils.hasValue(existingNotes), notes);
					String newNote = (existingNotes != null? existingNotes : "") + templateParts[0] + templateParts[1];
					newNote = newNote.trim();
					ColorApplier.applyNote(matchingBlock.getCategory(), matchingBlock.getStartKey(), newNote, NoteMode.DEFAULT);
				}
				// A found segment gives a success toast and status 1; none found gives status 2
				// with no message.
				String msg = StringUtils.joinResources(this.context, R.string.commonDoneToast, R.string.commonUpdateCurrentTask);
				showMessage(msg, 1);				
				reportResult(1, msg);
			} else {
				reportResult(2, null);
			}
			
			refreshTaskState();
		} else if ("com.fendatix.timerecording.APPEND_WORK_UNIT_NOTES".equals(action)) {
			// Notes are appended only when MatchResult finds a current segment with an entry and
			// now lies inside it; otherwise nothing changes and no result is reported.
			final String notes = getNotes(false);
			if (!StringUtils.isBlank(notes)) {
				MatchResult result = MatchResult.findCurrent(false);
				final BookingSegment matchingBlock = result.entry;
				if (matchingBlock != null && matchingBlock.getEntry() != null && result.inside) {
					WorkUnit unit = matchingBlock.getEntry();
					String[] templateParts = IntentExtras2.splitTemplate(StringUtils.hasValue(unit.note), notes);
					String newNote = (unit.note != null? unit.note : "") + templateParts[0] + templateParts[1];
					newNote = newNote.trim();
					ColorApplier.applyNote(unit.category, unit.getTime(), newNote, NoteMode.DEFAULT);
				}
			}
			refreshTaskState();
		} else if (intent != null && "com.fendatix.timerecording.SERVICE_DISPATCHER".equals(intent.getAction())
				&& "UPDATE_STAMP_VALUE".equals(intent.getStringExtra("OPERATION"))) {
			IntentExtras2.applyIntentActions(intent, PublicServiceDispatcher.newPunchContext());
			refreshTaskState();
		} else if ("com.fendatix.timerecording.START_NEW_TASK".equals(action)) {
			// When checked in, the running task is first checked out internally (mode 1, message
			// id 0, so no toast). The new task is then checked in quietly (mode 2) at that
			// check-out's time, passed as extOffshoot; if the check-out fails, no check-in
			// follows.
			PunchRecord rec = PublicServiceDispatcher.newPunchContext();
			if (rec.isCheckedIn()) {
				ModelPair stop = localPunch(20, 0, rec, null, 1);
				if (stop != null) {
					// A new record is taken after the check-out has been saved.
					localPunch(10, R.string.commonNewTaskStarted, PublicServiceDispatcher.newPunchContext(), stop, 2);
				}
			} else {
				punch(10, R.string.commonNewTaskStarted, rec);
			}
			refreshTaskState();
		} else if ("com.fendatix.timerecording.GET_INFO".equals(action)) {
			ResultBundleBuilder.putResultBundle(this.context, this.receiver, this.intent, PublicServiceDispatcher.newPunchContext());
		} else if ("com.fendatix.timerecording.GET_TASKS".equals(action)) {
			GetTasksResponder.publishTasks(receiver);
		} else if ("com.fendatix.timerecording.TASK_CREATION".equals(action)) {
			TaskHelper.importTasksFromIntent(this.intent);
		} else if ("com.fendatix.timerecording.TASKLIST_IMPORT".equals(action)) {
			DataImport.importFromIntent(this.context, this.intent, receiver);
		} else if ("com.fendatix.timerecording.TASKLIST_EXPORT".equals(action)) {
			TaskExporter.handleBroadcast(this.context, receiver);
		} else if ("com.fendatix.timerecording.geolookup.GeoLocationAutofillService.CANCEL".equals(action)) {
			GeoLocationAutofillService.stopLookup(this.context); // cancel pending lookups
			
		} else if ("com.fendatix.timerecording.geofence.GeofenceErrorHandler.ACTION_RETRY_NOW".equals(action)) {
			GeofenceErrors.scheduleRetry(this.context);
			
		} else if ("com.fendatix.timerecording.geofence.GeofenceErrorHandler.ACTION_RETRY_LATER".equals(action)) {
			GeofenceErrors.scheduleRetryAlarm(this.context, true);
			
		} else {
			// Unmatched actions: callback instances receive the record; otherwise a notification
			// names the action or OPERATION and lists the sorted extra keys, for example "Extras:
			// NOTES, TASK".
			if (handler != null) {
				PunchRecord rec = PublicServiceDispatcher.newPunchContext();
				handler.onResult(this, rec);
			} else if (!"com.fendatix.timerecording.SERVICE_DISPATCHER".equals(action)
					|| intent.getIntExtra("com.fendatix.timerecording.ALARM_ACTION_ID", 0) <= 0) {
				// dispatcher calls carrying an alarm id are silently ignored
				String msg = "com.fendatix.timerecording.SERVICE_DISPATCHER".equals(action) 
						? "Invalid service dispatcher operation [" + intent.getStringExtra("OPERATION") + "]."
						: "Invalid action [" + action + "].";
				String extras = null;
				if (intent != null && intent.getExtras() != null) {
					if (intent.getExtras().size() != 0) {
						ArrayList<String> keys = new ArrayList<String>(intent.getExtras().keySet());
						Collections.sort(keys);
						extras = StringUtils.join(keys, ", ");
					}
				}
				if (extras != null) {
					msg += "\nExtras: " + extras;
				}
				com.fendatix.timerecording.util.ErrorReporter.showErrorNotification(context, msg, 0, null);
			}
		}
	}

	/**
	 * Returns a new PunchRecord on every call; this class caches none.
	 */
	public static PunchRecord newPunchContext() {
		return new PunchRecord();
	}
	
	private String getExtra(String key) {
		return IntentExtras2.getExtra(intent, key);
	}

	private int getExtraInt(String key) {
		return IntentExtras2.getIntExtra(intent, key);
	}
	
	/**
	 * Returns null without an intent or NOTES extra; any extra type is turned into text by
	 * toString. Punch paths trim it, while the note-append paths keep the raw text.
	 */
	private String getNotes(boolean doTrim) {
		String notes = null;
		if (intent != null && intent.getExtras() != null) {
			Object value = intent.getExtras().get("com.fendatix.timerecording.NOTES");
			if (value != null) {
				notes = doTrim ? value.toString().trim() : value.toString();
			}
		}
		return notes;
	}
	
	/**
	 * Check-in notes go onto the new stamp's day and time; for any other action they go onto the
	 * active unit in rec, if there is one. Empty notes change nothing, and the mode is APPEND.
	 */
	private void applyNotes(TimeStamp dataStamp, int action, PunchRecord rec) {
		final String notes = getNotes(true);
		if (notes == null || notes.length() == 0) {
			return;
		}
		if (10 == action) {
			ColorApplier.applyNote(dataStamp.day, dataStamp.getTime(), notes, NoteMode.APPEND);
		} else {
			WorkUnit currentBooking = rec.findActiveUnit();
			if (currentBooking != null) {
				ColorApplier.applyNote(currentBooking.category, currentBooking.getTime(), notes, NoteMode.APPEND);
			}
		}
	}
	
	/**
	 * Normal punch (mode 0): state checks, punch rules, note handling and success toast.
	 */
	public final void punch(int action, int successMessageId, PunchRecord rec) {
		localPunch(action, successMessageId, rec, null, 0);
	}
	
	/**
	 * A failed notification punch is shown as an error notification tied to that intent, and any
	 * other failure as a red toast; status 2 is reported either way.
	 */
	private void notifyPunchFailure(String msg, int action) {
		if (PunchNotifier.isNotificationPunch(intent)) {
			PunchNotifier.showErrorNotification(context, intent, msg, action);
		} else {
			showMessage(msg, 2);
		}
		reportResult(2, msg);
		DebugLog.log(context, logCategory, "notifyPunchFailure", msg);
	}
	
	/**
	 * Punch actions: 10 = check-in, 20 = check-out.
	 * @param mode bit 1: internal check-out ahead of a new task<br>
	 *             bit 2: quiet follow-up check-in of a new task
	 */
	private ModelPair localPunch(final int action, final int successMessageId, final PunchRecord rec, final ModelPair extOffshoot, final int mode) {
		DebugLog.log(context, logCategory, "localPunchImpl", action, "flags:"+mode);
		
		// Mode 0 is a normal punch, 1 the internal check-out of START_NEW_TASK, and 2 its
		// follow-up check-in.
		final boolean internal = (mode & 1) > 0;
		final boolean quiet = (mode & 2) > 0;
		// The quiet follow-up skips TemporalCheck and the state guard because it directly follows
		// the check-out just saved.
		if (!quiet) {
			TemporalCheck.check();
		}
		
		// State guard: a repeated check-in or check-out fails, and so does a check-out when the
		// current value is 0; for example, current 10 with action 10 gives the already-checked-in
		// message.
		final int currentAction = rec.findCurrentValue();
		if (!quiet) {
			if (action == currentAction && action == 10) {
				final String msg = context.getString(R.string.pubsAlreadyCheckedIn);
				notifyPunchFailure(msg, action); 
				return null;
			} 
			if (action == currentAction && action == 20) {
				final String msg = context.getString(R.string.pubsAlreadyCheckedOut);
				notifyPunchFailure(msg, action); 
				return null;
			} 
			if (currentAction == 0 && action == 20) {
				final String msg = context.getString(R.string.pubsPriorCheckoutMissing);
				notifyPunchFailure(msg, action); 
				return null;
			}
		}

		ModelPair initializedModel = null;
		
		try {
			Filter filter = CurrentDay.filterFor(4);
			// With day rollover enabled and the record adjusted against the filter start, the last
			// booking is adjusted and the filter is rebuilt, so the stamp is created against the
			// new filter.
			if (AppSettings.dayRollOver.isEnabled()) {
				if (TimeAdjuster.isAdjusted(rec, filter.start)) {
					TimeAdjuster.apply(context, filter, BookingGroup.lastOf(rec.units));
					filter = CurrentDay.filterFor(4);
				}
			}
	
			// Three sources of the stamp: the follow-up check-in reuses the check-out's time, the
			// internal check-out uses the time from NotificationTimeCalc, and a normal punch is
			// built by DbTasks.buildModel and then passed through the punch rules.
			if (extOffshoot != null) {
				final TimeStamp dataStamp = TimeStamp.create(filter, extOffshoot.range, action);
				dataStamp.apply(true); // after the check-out at the same time
				initializedModel = new ModelPair(dataStamp, extOffshoot.range);
			} else if (internal) {
				DateTimeFormatter now = NotificationTimeCalc.calculate(context, 10, true);
				TimeStamp dataStamp = TimeStamp.create(filter, now, 20);
				dataStamp.apply(false);
				initializedModel = new ModelPair(dataStamp, now);
			} else {
				initializedModel = DbTasks.buildModel(this.context, filter, action, rec);
				PunchRules.applyRulesToAction(filter, initializedModel.model);
			}
			initializedModel.model.taskId = this.taskId;
			
			// Normally only the punch's own action is checked, but the internal check-out checks
			// both 10 and 20, so no stamp of either kind may already sit at its time.
			int[] checkExisting = new int[]{action};
			if (internal) {
				checkExisting = new int[]{10, 20};
			}

			// A taken slot reports the conflicting action from findConflict and returns null,
			// which keeps START_NEW_TASK from checking in.
			if (!ColorApplier.isSlotFree(filter, initializedModel.range, checkExisting)) {
				String time = PunchTimeFormatter.format(initializedModel.range);
				String errorMessage = StringUtils.formatString(context, R.string.errorTimeslotNotFree, time);
				String completeMessage = PublicServiceDispatcher.getServiceTitle(context) + ": " + errorMessage;
				int existingAction = ColorApplier.findConflict(filter, initializedModel.range, checkExisting, action);
				notifyPunchFailure(completeMessage, existingAction);
				initializedModel = null;
			} else {
				// Internal and quiet stamps go straight to the stamp store, and of these only the
				// quiet check-in gets notes. Normal punches are saved through DbTasks.saveOne with
				// the DEFAULT origin and then get notes.
				if (internal || quiet) {
					DbFacade.stampStore.save(context, filter, initializedModel.model);
					if (quiet) {
						applyNotes(initializedModel.model, action, rec);
					}
				} else {
					DbTasks.saveOne(this.context, filter, initializedModel.model, SaveOrigin.DEFAULT);
					applyNotes(initializedModel.model, action, rec);
				}
				
				refreshViews(context);

				String title = null;
				// A message id of 0, as for the internal check-out, skips the toast but still
				// reports status 1 with a null message.
				if (successMessageId > 0) {
					title = context.getString(successMessageId);
					showMessage(title, 1);
				}
				DebugLog.log(context, logCategory, "punch done", title);
				reportResult(1, title);
			}
		} catch (Throwable t) {
			// A failure becomes an error notification, and the method still goes on to the storage
			// check and return.
			reportError(t);
		}
		
		// Runs after every outcome that passed the state guard, including slot conflicts and
		// caught failures.
		IntentExtras2.startSdCardCheck(context);
		return initializedModel;
	}

	/**
	 * Called after each saved punch so that widgets and alarm filters reflect the new stamp.
	 */
	public static void refreshViews(Context context) {
		WidgetUpdater.updateWidgets(context);
		AlarmFilter.refresh(context);
	}
	
	private void reportError(Throwable t) {
		PublicServiceDispatcher.showError(this.context, t);
	}
	
	
	/**
	 * A throwable held in ErrorReporter.lastThrowable replaces the given one and is cleared; an
	 * empty or null message falls back to toString().
	 */
	public static void showError(Context context, Throwable t) {
		final Throwable captured = ErrorReporter.lastThrowable;
		if (captured != null) {
			ErrorReporter.lastThrowable = null;
			t = captured;
		}
		String msg = t.getMessage();
		if (msg == null || msg.length()==0) {
			msg = t.toString();
		}
		com.fendatix.timerecording.util.ErrorReporter.showErrorNotification(context, msg, 0, t);
	}

	/**
	 * Does nothing without a MainScreen instance and ignores any failure of the refresh.
	 */
	public static void refreshTaskState() {
		MainScreen m = MainScreen.getInstance((Context)null);
		if (m == null) {
			return;
		}
		try {
			DialogHelper.refreshQuietly(m);
		} catch (Throwable t) {
			// ignored
		}
	}

	/**
	 * Same guards as refreshTaskState, but only the caption is refreshed.
	 */
	public static void clearTaskState() {
		MainScreen m = MainScreen.getInstance((Context)null);
		if (m == null) {
			return;
		}
		try {
			DialogHelper.refreshCaption(m);
		} catch (Throwable t) {
			// ignored
		}
	}
	
	/**
	 * Removes the prefix once, and only when the message starts with it.
	 */
	private static String stripPrefix(String msg, String prefix) {
		if (msg.startsWith(prefix)) {
			return msg.substring(prefix.length());
		}
		return msg;
	}
	
	/**
	 * Nothing is sent without a receiver or request. A message loses a leading "app name:" and
	 * then a "service title:" prefix, so "<service title>: <text>" becomes "<text>". Status 1
	 * means success, 2 failure.
	 */
	private void reportResult(int status, String msg) {
		if (receiver == null && request == null) return;
		if (msg != null) {
			msg = stripPrefix(msg, context.getString(R.string.app_name_pro)+":"); // remove app name prefix from msg
			msg = stripPrefix(msg, PublicServiceDispatcher.getServiceTitle(context)+":").trim(); // remove service title prefix
		}
		if (receiver != null) {
			final Bundle extras = receiver.getResultExtras(true);
			extras.putInt("com.fendatix.timerecording.pubservice.RESULT", status);
			extras.putString("com.fendatix.timerecording.pubservice.INFOMSG", msg);
		}
		if (request != null && request.filter != null) {
			request.filter.onValues(status, msg);
		}
	}
	
	/**
	 * Refreshes the widgets first and then the main screen's task state.
	 */
	public static void refreshAllWidgets(Context context) {
		WidgetUpdater.refreshWidgets(context);
		refreshTaskState();
	}
	
	/**
	 * Checked in on the same task gives CHECK_OUT, checked in on another task START_NEW_TASK, and
	 * not checked in CHECK_IN; for example, an active unit on task 3 with recordType 3 gives
	 * CHECK_OUT.
	 */
	public static String getPunchAction(PunchRecord rec, int recordType) {
		if (rec != null && rec.isCheckedIn()) {
			WorkUnit currentBooking = rec.findActiveUnit();
			if (currentBooking != null && currentBooking.getTaskId() == recordType) {
				return "com.fendatix.timerecording.CHECK_OUT";
			}
		}
		return rec.isCheckedIn() ? "com.fendatix.timerecording.START_NEW_TASK" : "com.fendatix.timerecording.CHECK_IN";
	}
	
	/*
	 * toast / styled toast implementation
	 */
	
	private void showMessage(String msg, int duration) {
		// A negative TOAST_FLAG or an expanded request suppresses the toast; duration is passed on
		// as the success or failure kind that showToast colors by.
		int userPrefs = getExtraInt("com.fendatix.timerecording.pubservice.TOAST_FLAG");
		boolean toastSuppressed = userPrefs < 0 || (request != null && request.expanded);
		if (!toastSuppressed) {
			showToast(this.context, msg, duration);
		}
	}

	public static void showToast(Context context, String msg, int duration) {
		// Without styled toasts a plain short toast is shown, and duration is ignored.
		if (!BuildFlags.STYLED_TOASTS) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 1 = success (green), anything else = failure (red)
		int color = duration == 1 ? Color.parseColor("#2E7D32") : Color.parseColor("#B71C1C");
		// A bold, vertically centered TextView on the decorated background becomes the toast's
		// custom view, and the toast is always short.
		TextView text = new TextView(context);
		text.setText(msg);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextColor(color);
		text.setTypeface(Typeface.DEFAULT_BOLD);
		text.setBackgroundResource(R.drawable.decorated_toast_bg);

		Toast toast = new Toast(context);
		toast.setView(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
}
