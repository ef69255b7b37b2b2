/*
 * Turns layout resource ids into generated binding objects in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * maps an R.layout id to a small local number. getDataBinder then switches on that number, checks
 * the root view's tag and builds the matching BindingImpl. getLayoutId goes the other way, from a
 * tag string to the R.layout id, through InnerLayoutIdLookup. Anything this mapper does not know,
 * in either direction, goes to CUT_OUT. The two tables and the switch must therefore be kept in
 * step: a layout missing from one of them falls through to CUT_OUT instead of being bound here.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: it maps each layout
 * that has a binding class to its *BindingImpl, checking the root tag (layout/<name>_0) that the
 * layout carries.
 *
 * The cut-out's layouts (com.garlanex.opencut, opencut_*) are mapped by the cut-out's own mapper,
 * which this one asks for the layouts and tags it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Built once when this class loads and shared by every call. Layout ids and tags this mapper
   * misses are handed to it, so what comes back for layouts unknown to both mappers is decided by
   * its code.
   */
  private static final DataBinderMapper CUT_OUT = new com.garlanex.opencut.DataBinderMapperImpl();

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key; getDataBinder
   * reads 0 as "not one of ours".
   */
  private static final int LAYOUT_STOREACTIVITY = 1;

  private static final int LAYOUT_STOREACTIVITYABOUT = 2;

  private static final int LAYOUT_STOREACTIVITYMYWORK = 3;

  private static final int LAYOUT_STOREACTIVITYMYWORKPREVIEW = 4;

  private static final int LAYOUT_STOREACTIVITYPUZZLE = 5;

  private static final int LAYOUT_STORECLASSIFYFRAGMENT = 6;

  private static final int LAYOUT_STOREFLOORACTIVITY = 7;

  private static final int LAYOUT_STOREFRAGMENTPUZZLE = 8;

  private static final int LAYOUT_STOREHOMEFRAGMENT = 9;

  private static final int LAYOUT_STOREHOMETABITEM = 10;

  private static final int LAYOUT_STORELAYOUTLOADINGSTATE = 11;

  private static final int LAYOUT_STOREMINEFRAGMENT = 12;

  private static final int LAYOUT_STORESEARCHACTIVITY = 13;

  private static final int LAYOUT_STORESEARCHFRAGMENT = 14;

  private static final int LAYOUT_STORETABITEM = 15;

  private static final int LAYOUT_USERLOGINACTIVITY = 16;

  /**
   * The keys are R.layout ids from two different R classes; a second put with an equal key would
   * overwrite the first and hide one layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_activity, LAYOUT_STOREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_activity_about, LAYOUT_STOREACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_activity_my_work, LAYOUT_STOREACTIVITYMYWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_activity_my_work_preview, LAYOUT_STOREACTIVITYMYWORKPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_activity_puzzle, LAYOUT_STOREACTIVITYPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_classify_fragment, LAYOUT_STORECLASSIFYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_floor_activity, LAYOUT_STOREFLOORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_fragment_puzzle, LAYOUT_STOREFRAGMENTPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_home_fragment, LAYOUT_STOREHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_home_tab_item, LAYOUT_STOREHOMETABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_layout_loading_state, LAYOUT_STORELAYOUTLOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_mine_fragment, LAYOUT_STOREMINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_search_activity, LAYOUT_STORESEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_search_fragment, LAYOUT_STORESEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.store.R.layout.store_tab_item, LAYOUT_STORETABITEM);
    // The only entry whose id comes from a different R class, and whose binding class comes from a
    // different databinding package, than the rest.
    INTERNAL_LAYOUT_ID_LOOKUP.put(im.zebra.user.ui.R.layout.user_login_activity, LAYOUT_USERLOGINACTIVITY);
  }

  /**
   * Package-private, so only code in androidx.databinding can create the mapper.
   */
  DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.store_activity gives 1 (LAYOUT_STOREACTIVITY). An id never put into the
    // table gives 0, the test below fails, and the call goes to CUT_OUT.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns, so an untagged view of another mapper's
      // layout does not throw here.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged view of one of these layouts throws instead of being passed to CUT_OUT.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's "_0" tag. Any other tag throws
      // IllegalArgumentException and is never delegated, even a tag that belongs to another layout
      // this mapper knows.
      switch(localizedLayoutId) {
        case  LAYOUT_STOREACTIVITY: {
          // equals is called on the constant, so a tag that is not a String simply fails the match
          // and reaches the throw.
          if ("layout/store_activity_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreActivityBindingImpl(component, view);
          }
          // Reached, for example, when a store_activity id arrives with a view tagged
          // "layout/store_tab_item_0".
          throw new IllegalArgumentException("The tag for store_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREACTIVITYABOUT: {
          if ("layout/store_activity_about_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREACTIVITYMYWORK: {
          if ("layout/store_activity_my_work_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreActivityMyWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_activity_my_work is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREACTIVITYMYWORKPREVIEW: {
          if ("layout/store_activity_my_work_preview_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreActivityMyWorkPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_activity_my_work_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREACTIVITYPUZZLE: {
          if ("layout/store_activity_puzzle_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreActivityPuzzleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_activity_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_STORECLASSIFYFRAGMENT: {
          if ("layout/store_classify_fragment_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreClassifyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_classify_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREFLOORACTIVITY: {
          if ("layout/store_floor_activity_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreFloorActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_floor_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREFRAGMENTPUZZLE: {
          if ("layout/store_fragment_puzzle_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreFragmentPuzzleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_fragment_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREHOMEFRAGMENT: {
          if ("layout/store_home_fragment_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREHOMETABITEM: {
          if ("layout/store_home_tab_item_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreHomeTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_home_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORELAYOUTLOADINGSTATE: {
          if ("layout/store_layout_loading_state_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreLayoutLoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_layout_loading_state is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREMINEFRAGMENT: {
          if ("layout/store_mine_fragment_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreMineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESEARCHACTIVITY: {
          if ("layout/store_search_activity_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreSearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESEARCHFRAGMENT: {
          if ("layout/store_search_fragment_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STORETABITEM: {
          if ("layout/store_tab_item_0".equals(tag)) {
            return new im.zebra.store.databinding.StoreTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINACTIVITY: {
          if ("layout/user_login_activity_0".equals(tag)) {
            return new im.zebra.user.ui.databinding.UserLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids this mapper does not map, and also for a local number that has no case in
    // the switch.
    return CUT_OUT.getDataBinder(component, view, layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // none of the layouts has a <merge> root
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly; CUT_OUT is not asked.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/store_tab_item_0" gives R.layout.store_tab_item. A tag absent from the
    // table gives null, and CUT_OUT answers instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? CUT_OUT.getLayoutId(tag) : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the local ids 0 to 8 are known. Any other id gives null, and CUT_OUT is not consulted.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty, with capacity 0. CUT_OUT is reached only through the explicit calls above, never
    // through this list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * A nested holder, so the JVM builds this table only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all"; ids 1 to 8 follow the names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "isLogin");
      sKeys.put(3, "model");
      sKeys.put(4, "resource");
      sKeys.put(5, "retryCallback");
      sKeys.put(6, "user");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "workViewModel");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag string to R.layout id. As a holder class,
   * it is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key is "layout/", the layout name and "_0", the same strings the switch in
      // getDataBinder compares tags against.
      sKeys.put("layout/store_activity_0", im.zebra.store.R.layout.store_activity);
      sKeys.put("layout/store_activity_about_0", im.zebra.store.R.layout.store_activity_about);
      sKeys.put("layout/store_activity_my_work_0", im.zebra.store.R.layout.store_activity_my_work);
      sKeys.put("layout/store_activity_my_work_preview_0", im.zebra.store.R.layout.store_activity_my_work_preview);
      sKeys.put("layout/store_activity_puzzle_0", im.zebra.store.R.layout.store_activity_puzzle);
      sKeys.put("layout/store_classify_fragment_0", im.zebra.store.R.layout.store_classify_fragment);
      sKeys.put("layout/store_floor_activity_0", im.zebra.store.R.layout.store_floor_activity);
      sKeys.put("layout/store_fragment_puzzle_0", im.zebra.store.R.layout.store_fragment_puzzle);
      sKeys.put("layout/store_home_fragment_0", im.zebra.store.R.layout.store_home_fragment);
      sKeys.put("layout/store_home_tab_item_0", im.zebra.store.R.layout.store_home_tab_item);
      sKeys.put("layout/store_layout_loading_state_0", im.zebra.store.R.layout.store_layout_loading_state);
      sKeys.put("layout/store_mine_fragment_0", im.zebra.store.R.layout.store_mine_fragment);
      sKeys.put("layout/store_search_activity_0", im.zebra.store.R.layout.store_search_activity);
      sKeys.put("layout/store_search_fragment_0", im.zebra.store.R.layout.store_search_fragment);
      sKeys.put("layout/store_tab_item_0", im.zebra.store.R.layout.store_tab_item);
      sKeys.put("layout/user_login_activity_0", im.zebra.user.ui.R.layout.user_login_activity);
    }
  }
}
