package com.chad.library;

/**
 * A generated class to hold constant identifiers for binding variables. This class should not be
 * modified by hand. Update the build and the binding variable will be generated.
 */
public class BR {
  /**
   * Zero is the binding-wide id; the others are per-variable ids in alphabetical order, renumbered
   * on regeneration.
   */
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int isLogin = 2;

  public static final int model = 3;

  public static final int resource = 4;

  public static final int retryCallback = 5;

  public static final int user = 6;

  public static final int viewModel = 7;

  public static final int workViewModel = 8;
}
