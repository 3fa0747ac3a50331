package cn.branonex.dalribex.model;

/**
 * A banner of the brand page: title, picture and the page it opens.
 */
public class BannerModel {
    private String title;
    private String picture;
    private String jumpurl;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getJumpurl() {
        return jumpurl;
    }
}
