/*
 * A plain holder for one share target's image, title, type and platform. Each field is a string
 * that starts null, and the setters check nothing, so any string can be stored in type.
 */
package com.talvonex.hry.ui.circle2;

/**
 * A share target: type share_url shares to share_platform, copy_url copies.
 */
public class NewCircleBean {
    private String img;
    private String title;
    private String type;
    private String share_platform;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShare_platform() {
        return share_platform;
    }

    public void setShare_platform(String share_platform) {
        this.share_platform = share_platform;
    }
}
