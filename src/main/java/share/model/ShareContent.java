/*
 * Serializable holder for one platform's share payload. Each provider fills only the fields its
 * platform uses, and the rest stay null or 0.
 */
package share.model;

import java.io.Serializable;

public class ShareContent implements Serializable {
    private String imageUrl;

    /**
     * 0 when unset. The generic provider copies its resource id here, which is 0 when it was built
     * with an image URL.
     */
    private int imageResId;

    private String title;

    private String text;

    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
