package app.util;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseToObject;

/**
 * handleData sets the result fields before the finish message is sent.
 */
class ParsedResultTask
        implements Runnable {
    final ResponseParseTask task;
    final JsonBaseToObject parsed;

    ParsedResultTask(ResponseParseTask responseparsetask, JsonBaseToObject jsonbasetoobject) {
        task = responseparsetask;
        parsed = jsonbasetoobject;
    }

    @Override
    public void run() {
        task.handler.handleData(parsed);
        task.handler.sendFinishMessage();
    }
}
