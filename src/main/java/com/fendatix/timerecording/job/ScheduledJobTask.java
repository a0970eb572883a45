/*
 * Runs a scheduled job off the main thread by starting the app's initialization with a
 * ScheduledRunnable for the job id. Afterwards it tells the service the job is done.
 */
package com.fendatix.timerecording.job;

import android.app.job.JobParameters;
import android.os.AsyncTask;

import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.db.Label;

final class ScheduledJobTask extends AsyncTask {

    final JobScheduleServiceCommon service;
    final int jobId;
    final JobParameters params;

    ScheduledJobTask(JobScheduleServiceCommon service, int jobId, JobParameters params) {
        this.service = service;
        this.jobId = jobId;
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        try {
            ScheduledRunnable r = new ScheduledRunnable(service,jobId);
            ErrorReporter.lastThrowable = null;
            AppInitializer.initAll(service.context,r, 2, Label.of("JobScheduler_"+jobId));
        }
        catch (Exception e) {
            // Exceptions are caught and shown, so onPostExecute still runs and reports the job
            // finished.
            PublicServiceDispatcher.showError(service.context,e);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        // False means the job is not rescheduled after this run.
        service.jobFinished(params,false);
    }
}
