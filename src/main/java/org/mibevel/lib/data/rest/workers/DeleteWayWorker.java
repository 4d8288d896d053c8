package org.mibevel.lib.data.rest.workers;

import android.content.Context;

import account.WayDeleteRequest;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Deletes the server copy of a way. The input "serverId" is the way's id on the server; the local
 * row is removed by the caller, so the request is given no local id.
 */
public class DeleteWayWorker extends Worker {

    public DeleteWayWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A missing "serverId" reads as -1, and the request then deletes nothing.
        long serverId = getInputData().getLong("serverId", -1L);
        WayDeleteRequest task = new WayDeleteRequest(getApplicationContext(), -1L, serverId);
        task.execute();
        // 404: the way is no longer on the server, so there is nothing left to delete.
        if (task.isSuccess() || task.getStatusCode() == 404) {
            return Result.success();
        }
        if (task.isFailed()) {
            Data.Builder result = new Data.Builder();
            result.putString("errorMessage", task.getErrorMessage());
            return Result.failure(result.build());
        }
        // No answer from the server (or a second 401): try again later.
        return Result.retry();
    }
}
