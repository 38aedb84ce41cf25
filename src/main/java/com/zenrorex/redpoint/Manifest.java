/*
 * Holds the app's two custom permission names as string constants under a nested permission class.
 */
package com.zenrorex.redpoint;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenrorex.redpoint.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zenrorex.redpoint.permission.MIPUSH_RECEIVE";
  }
}
