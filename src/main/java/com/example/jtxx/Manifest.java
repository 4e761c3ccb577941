/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.example.jtxx;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.jtxx.permission.JPUSH_MESSAGE";
  }
}
