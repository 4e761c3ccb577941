/*
 * A serializable record of one image's ID, name, file path, thumbnail path, modification date and
 * selection flag.
 */
package com.example.mylibrary.bean;

import java.io.Serializable;

public class CCwantPhoto implements Serializable{
    public int      photoID;
    public String   photoName;
    public String   photoPath;
    public String   thumbnailPath;
    public String   modifiedDate;
    public boolean  isSelected = false;

}
