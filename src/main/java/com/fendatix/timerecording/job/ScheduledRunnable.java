/*
 * Performs the work for the job id it was created with, after ScheduledJobTask passes it to
 * AppInitializer.initAll; an id outside 1 to 4 does nothing.
 */
package com.fendatix.timerecording.job;

import com.fendatix.timerecording.InitAction;
import com.fendatix.timerecording.backup.AutoBackupManager;
import com.fendatix.timerecording.calendar.CalendarSyncJob;
import com.fendatix.timerecording.mdsync.SyncPull;

final class ScheduledRunnable implements InitAction {

    final JobScheduleServiceCommon service;
    final int jobId;

    ScheduledRunnable(JobScheduleServiceCommon service, int jobId) {
        this.service = service;
        this.jobId = jobId;
    }

    // job ids: 1 backup, 2 sync pull, 3 and 4 calendar sync (4 = push)
    @Override
    public final void run() {
        if (jobId==2) {
            SyncPull.pullSyncFile(service.context);
        }
        if (jobId==1) {
            AutoBackupManager.startBackupNow(service.context);
        }
        if (jobId==3 || jobId==4) {
            boolean push = jobId==4;
            // The push flag selects the runSync mode argument: 2 for job 4 and 1 for job 3.
            CalendarSyncJob.runSync(service.context,push?2:1);
        }
    }

}
