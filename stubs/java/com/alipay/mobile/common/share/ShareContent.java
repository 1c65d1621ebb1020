/*
 * Stand-in for the mobile-platform share component's content (ShareContent): what to share.
 */
package com.alipay.mobile.common.share;

public class ShareContent {

    private String contentType;
    private String imgUrl;
    private byte[] image;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
