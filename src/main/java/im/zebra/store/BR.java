/*
 * Integer ids naming each binding variable; a binding's setVariable compares the id with ==, and
 * onChangeViewModelWorks reacts only when the notified field id is _all.
 */
package im.zebra.store;

/**
 * Binding variable ids. _all is 0; any other id refers to a single variable.
 */
public class BR {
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
