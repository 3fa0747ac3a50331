/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves. The entity a post is reported for.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public SocializeEntity() {
    }
}
