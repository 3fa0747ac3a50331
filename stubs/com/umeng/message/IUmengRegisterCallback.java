/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. PushAgent.enable()
 * calls it with the install's registration id.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String deviceToken);
}
