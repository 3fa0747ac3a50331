/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no registry here serves. status 0
 * means an update is available (with its response), 1 means no update.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse response);
}
