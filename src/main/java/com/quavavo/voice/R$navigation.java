/*
 * Gives compile-time ids for three navigation resources, all under type byte 0x0e.
 */
package com.quavavo.voice;

public final class R$navigation {
  public static final int navi_home = 0x7f0e0000;

  public static final int navi_personal = 0x7f0e0001;

  public static final int navi_records = 0x7f0e0002;

  private R$navigation() {}
}
