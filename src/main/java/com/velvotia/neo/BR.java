/*
 * Assigns a fixed integer id to each bindable property name that layout bindings refer to.
 */
package com.velvotia.neo;

public class BR {
  public static final int _all = 0;

  public static final int isNightMode = 1;

  public static final int menuItem = 2;

  public static final int newsItem = 3;

  public static final int selected = 4;
}
