/*
 * Posted to the handler when parsing fails: passes the error with the task's status, headers and
 * original body to onFailure, then sends the finish message.
 */
package app.util;

class ErrorTask
        implements Runnable {
    final ResponseParseTask task;
    final Exception error;

    ErrorTask(ResponseParseTask parseTask, Exception exception) {
        task = parseTask;
        error = exception;
    }

    @Override
    public void run() {
        task.handler.onFailure(task.statusCode, task.headers, task.rawBody, error);
        task.handler.sendFinishMessage();
    }
}
