/*
 * Receives scheduled jobs from the Android job scheduler and runs each one on a ScheduledJobTask.
 */
package com.fendatix.timerecording.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

public class JobScheduleServiceCommon extends JobService {

    final Context context = this;

    @Override
    public boolean onStartJob(JobParameters params) {
        final int jobId = params.getJobId();
        new ScheduledJobTask(this,jobId,params).execute();
        // Returning true tells the system the work continues in the background until
        // ScheduledJobTask calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}
