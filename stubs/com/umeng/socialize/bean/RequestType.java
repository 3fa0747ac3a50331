/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves.
 */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
