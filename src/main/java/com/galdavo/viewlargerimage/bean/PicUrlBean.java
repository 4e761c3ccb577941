/*
 * A serializable pair of a display URL and the original image URL.
 */
package com.galdavo.viewlargerimage.bean;

import java.io.Serializable;

public class PicUrlBean implements Serializable{
        public String smallImageUrl; //显示url
        public String imageBigUrl; //原图url
    }
