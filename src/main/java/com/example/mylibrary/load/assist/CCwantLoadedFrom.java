/*
 * Names the source an image was loaded from: network, disc cache or memory cache.
 */
package com.example.mylibrary.load.assist;

public enum CCwantLoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
