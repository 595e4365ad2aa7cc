/*
 * Holds integer ids for bindable names, each used as an index into the mapper's name table.
 */
package com.pririlor.viralvideo;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int fragment = 2;
}
