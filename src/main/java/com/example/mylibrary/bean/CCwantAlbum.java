/*
 * Holds one album's name, its photo list and a photo counter, which the album helper fills in.
 */
package com.example.mylibrary.bean;

import java.util.ArrayList;
import java.util.List;

public class CCwantAlbum {
    public List<CCwantPhoto>    mPhotoList      = new ArrayList<CCwantPhoto>();
    public String               mName           = "";
    public int                  mCount          = 0;

    public CCwantAlbum() {

    }
}
