/*
 * A serializable record of an image's position, its size, and its small and full-size URLs. setUrl
 * copies both URLs from a PicUrlBean.
 */
package com.galdavo.viewlargerimage.bean;

import java.io.Serializable;

public class PicDataBean implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;
    public String smallImageUrl;
    public String imageBigUrl; //原图url

    public void setUrl(PicUrlBean picUrlBean) {
        this.imageBigUrl = picUrlBean.imageBigUrl;
        this.smallImageUrl = picUrlBean.smallImageUrl;
    }
}
