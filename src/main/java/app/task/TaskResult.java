/*
 * Pairs a task with the result values posted for it.
 */
package app.task;

public final class TaskResult {
    public final ThreadTask task;
    public final Object[] results;

    public TaskResult(ThreadTask threadTask, Object... objArr) {
        this.task = threadTask;
        this.results = objArr;
    }
}
