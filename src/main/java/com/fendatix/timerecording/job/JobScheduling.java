/*
 * Schedules and cancels jobs by id; the system later delivers them to JobScheduleServiceCommon.
 */
package com.fendatix.timerecording.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public abstract class JobScheduling {

    private static JobScheduler getJobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static void cancelJob(Context context, int jobId) {
        JobScheduler jobScheduler = getJobScheduler(context);
        jobScheduler.cancel(jobId);
    }

    public static void scheduleJob(Context context, int jobId, long minLatencySeconds, long deadlineSeconds) {
        // Any pending job with the same id is cancelled before the new one is scheduled.
        JobScheduling.cancelJob(context,jobId);
        ComponentName name = new ComponentName(context, JobScheduleServiceCommon.class);
        // Seconds become milliseconds, so 60 becomes 60000; the minimum latency delays the run and
        // the override deadline limits how late it may start.
        JobInfo.Builder builder = new JobInfo.Builder(jobId,name)
                .setMinimumLatency(minLatencySeconds * 1000L)
                .setOverrideDeadline(deadlineSeconds * 1000L);
        JobScheduler jobScheduler = getJobScheduler(context);
        jobScheduler.schedule(builder.build());
    }
}
