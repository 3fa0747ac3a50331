/*
 * Carries one doShare request: the target channel and, per channel, a title, description, link,
 * image, type and data URL, each null when the page supplied none.
 */
package cn.branonex.common.h5;

public class ShareData {

    public static class ShareContent {
        public String title;
        public String desc;
        public String link;
        public String imgUrl;
        public String type;
        public String dataUrl;
    }

    public String channel;
    public ShareContent clMessage;
    public ShareContent wxTimeline;
    public ShareContent wxMessage;
    public ShareContent qq;
    public ShareContent sina;
    public ShareContent sms;

}
