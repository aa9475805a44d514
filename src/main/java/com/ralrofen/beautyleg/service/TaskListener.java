/*
 * Callbacks that DownloadTaskCallback sends to the first reachable listener registered for a task.
 */
package com.ralrofen.beautyleg.service;

public interface TaskListener {
    void onProgressUpdated();

    void onFinished();

}
