package app.share;

/**
 * What is being shared; passed with a share to the share grid and to the share statistics.
 */
public enum ShareType {
    SHARE_TYPE_TOPIC,
    SHARE_TYPE_REPLY,
    SHARE_TYPE_IMAGE,
    SHARE_TYPE_WEBVIEW
}
