/*
 * Exposes one raw resource id, entry 0 of type 0x10, as a constant.
 */
package com.quavavo.voice;

public final class R$raw {
  public static final int keep = 0x7f100000;

  private R$raw() {}
}
