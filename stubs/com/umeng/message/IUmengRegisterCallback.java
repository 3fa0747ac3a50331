/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. The device is
 * never registered with a push service, so this callback is never called by the stand-in.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String deviceToken);
}
