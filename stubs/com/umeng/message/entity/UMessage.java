/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves: a push
 * message, holding its custom payload.
 */
package com.umeng.message.entity;

public class UMessage {

    /**
     * The custom payload of a push, as the app's click handler reads it.
     */
    public String custom;

    public UMessage() {
    }
}
