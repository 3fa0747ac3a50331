/*
 * Sends one API request for a ViolationQuery on whatever thread runs it, using the query's city
 * API key and shared response handler.
 */
package app.common;

import api.WelfareApi3;
import http.RequestParams;

import org.apache.http.entity.ByteArrayEntity;

class SendRequestTask implements Runnable {

    final ViolationQuery owner;
    final RequestParams params;
    final ByteArrayEntity entity;

    SendRequestTask(ViolationQuery query, RequestParams params, ByteArrayEntity entity) {
        this.owner = query;
        this.params = params;
        this.entity = entity;
    }

    @Override
    public void run() {
        // owner.city and owner.responseHandler are read when the task runs, not when it was
        // posted.
        WelfareApi3.requestWithEntity(owner.context, owner.city.getApiKey(), params, entity, owner.responseHandler);
    }
}
