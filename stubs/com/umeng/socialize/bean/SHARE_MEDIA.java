/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves. The platforms the app shares to and signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
