/*
 * Maps layout ids and root tags to binding classes for the data-binding runtime. getDataBinder
 * turns the module's layout id into a local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * view's tag and builds the binding. getLayoutId maps a tag back to a layout id, and
 * convertBrIdToString maps a BR variable id to its name. Both reverse tables sit in nested holder
 * classes filled in static blocks, so each is built only when first used.
 */
package com.garlanex.opencut;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cut-out's data-binding mapper: its one data-binding layout, opencut_fragment_dialog_save, to
 * OpencutFragmentDialogSaveBindingImpl, checking the root tag (layout/<name>_0) the layout carries.
 * The app's mapper (androidx.databinding.DataBinderMapperImpl) adds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout this mapper does not handle.
   */
  private static final int LAYOUT_OPENCUTFRAGMENTDIALOGSAVE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garlanex.opencut.R.layout.opencut_fragment_dialog_save, LAYOUT_OPENCUTFRAGMENTDIALOGSAVE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag names the layout variant, and without it no binding class can be chosen, so this
        // throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_OPENCUTFRAGMENTDIALOGSAVE: {
          if ("layout/opencut_fragment_dialog_save_0".equals(tag)) {
            return new com.garlanex.opencut.databinding.OpencutFragmentDialogSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opencut_fragment_dialog_save is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Both branches return null, so callers get no binding for any array of root views, including a
   * null or empty one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // the layout has no <merge> root
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0 rather than null, so the caller always gets a plain int;
    // "layout/opencut_fragment_dialog_save_0" gives the layout id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * The keys are the BR id numbering, with 0 for _all and 1 to 8 for variable names;
   * convertBrIdToString(3) gives "model", and an unknown id gives null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/opencut_fragment_dialog_save_0", com.garlanex.opencut.R.layout.opencut_fragment_dialog_save);
    }
  }
}
