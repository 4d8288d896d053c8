/*
 * Runs a WaySyncTask for the way id from the input data and turns its outcome into a WorkManager
 * result, passing the task's error message and server id as output data.
 */
package org.mibevel.lib.data.rest.workers;

import android.content.Context;

import account.WaySyncTask;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class PutWayWorker extends Worker {

    public PutWayWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A missing "wayId" key gives -1, which is handed to WaySyncTask unchanged.
        long wayId = getInputData().getLong("wayId", -1l);
        WaySyncTask task = new WaySyncTask(getApplicationContext(), wayId);
        task.execute();
        Data.Builder result = new Data.Builder();
        result.putString("errorMessage", task.getErrorMessage());
        result.putLong("serverId", task.getServerId());
        // A failure with a positive status code fails with the output data; a failure with status
        // code 0 retries with no data; success, or a failure with a negative code, succeeds.
        if (!task.isSuccess() && task.getStatusCode() > 0) {
            return Result.failure(result.build());
        }
        if (!task.isSuccess() && task.getStatusCode() == 0) {
            return Result.retry();
        }
        return Result.success(result.build());
    }
}
