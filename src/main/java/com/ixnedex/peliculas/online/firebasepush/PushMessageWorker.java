/*
 * WorkManager job that writes one debug log line and reports success. Worker runs doWork on a
 * background thread, and returning success means WorkManager does not retry the job.
 */
package com.ixnedex.peliculas.online.firebasepush;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util2.DebugLog;

public final class PushMessageWorker extends Worker {

    public PushMessageWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        DebugLog.INSTANCE.debug("DCM", "====>Performing long running task in scheduled job");
        return Result.success();
    }
}
