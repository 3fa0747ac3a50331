/*
 * Posted to the handler when parsing succeeds: hands the parsed object to handleData, which sets
 * the result code, then sends the finish message so that dispatch sees the code.
 */
package app.util;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseToObject;

class ParsedResultTask
        implements Runnable {
    final ResponseParseTask task;
    final JsonBaseToObject parsed;

    ParsedResultTask(ResponseParseTask parseTask, JsonBaseToObject parsedResult) {
        task = parseTask;
        parsed = parsedResult;
    }

    @Override
    public void run() {
        task.handler.handleData(parsed);
        task.handler.sendFinishMessage();
    }
}
