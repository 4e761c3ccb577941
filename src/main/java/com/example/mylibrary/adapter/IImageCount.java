/*
 * Callback the adapter calls after removing an image from its list.
 */
package com.example.mylibrary.adapter;

public interface IImageCount {
    public void setImageCount();
}
