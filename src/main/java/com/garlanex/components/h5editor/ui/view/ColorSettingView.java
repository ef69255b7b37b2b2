/*
 * Manages a row of keyed color preview items that share one ColorPickerView, which edits whichever
 * item is current. Each item's view stores its ColorItem as its tag, and both the click handler
 * and selectItem use that tag to find the item for a view. The first item added becomes current. A
 * pick in the picker writes the color into the current item, repaints its preview and reports the
 * item's key to the listener.
 */
package com.garlanex.components.h5editor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.editor.text.ColorPickerView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ColorSettingView extends LinearLayout {

  private OnColorChangeListener mOnColorChangeListener;
  ViewGroup mPreviewLayout;
  ColorPickerView mColorPickerView;
  private ColorItem mCurrentItem;
  /**
   * A concurrent map lets removeAllItem remove entries while iterating its key set. It also
   * rejects null keys, so addItem with a null key throws.
   */
  private Map<String, ColorItem> mColorItems = new ConcurrentHashMap<>();

  public ColorSettingView(Context context) {
    this(context, null);
  }

  public ColorSettingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorSettingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    LayoutInflater.from(getContext()).inflate(R.layout.editor_color_setting_view, this);
    setOrientation(LinearLayout.VERTICAL);
    mPreviewLayout = (ViewGroup) findViewById(R.id.color_tab_layout);
    mColorPickerView = (ColorPickerView) findViewById(R.id.color_setting_picker);
    mColorPickerView.setOnSelectColorListener(new ColorPickerView.OnSelectColorListener() {
      @Override
      public void onSelectColor(int color) {
        // With no current item, which is the case after the current one is removed, the pick
        // changes nothing and the listener is not called.
        selectColor(mCurrentItem, color);
        if (mOnColorChangeListener != null && mCurrentItem != null) {
          mOnColorChangeListener.onColorChange(mCurrentItem.key, color);
        }
      }
    });
  }

  private void selectColor(ColorItem item, int color) {
    if (item == null) return;
    item.color = color;
    if (item.previewView != null) item.previewView.setBackgroundColor(color);
  }

  public void setColor(String key, int color) {
    ColorItem item = mColorItems.get(key);
    if (item == null) return;
    selectColor(item, color);
  }

  public ColorItem addItem(String key, int color) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.editor_color_setting_item, mPreviewLayout, false);
    ColorItem item = new ColorItem(view);
    item.key = key;
    item.color = color;
    // All items share one click listener, which finds the clicked item through the view tag.
    view.setOnClickListener(mOnClickListener);
    mPreviewLayout.addView(view);
    // Only the first item added while no item is current gets selected and loads its color into
    // the picker.
    if (mCurrentItem == null) {
      view.setSelected(true);
      mColorPickerView.setSelectedColor(color);
      mCurrentItem = item;
    }
    // A duplicate key replaces the map entry, while the earlier item's view stays in the row.
    mColorItems.put(item.key, item);
    return item;
  }

  public void removeItem(String id) {
    ColorItem removed = mColorItems.remove(id);
    if (removed == null) return;
    mPreviewLayout.removeView(removed.itemView);
    // Clearing the current item stops later picker picks from writing into a detached item.
    if (removed == mCurrentItem) mCurrentItem = null;
    removed.previewView = null;
    removed.nameView = null;
    removed.itemView = null;
  }

  public void removeAllItem() {
    Set<String> keys = mColorItems.keySet();
    for (String key : keys) {
      removeItem(key);
    }
  }

  public void selectItem(String key) {
    selectItem(mColorItems.get(key));
  }

  public void selectItem(ColorItem item) {
    if (item == null) return;
    mCurrentItem = item;

    // Selection is matched by identity between each child's tag and the current item, so only the
    // matching view is marked selected.
    int childCount = mPreviewLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = mPreviewLayout.getChildAt(i);
      Object tag = child.getTag();
      if (tag == mCurrentItem) {
        child.setSelected(true);
      } else {
        child.setSelected(false);
      }
    }

    mColorPickerView.setSelectedColor(item.color);
  }

  public int getColor(String key) {
    ColorItem item = mColorItems.get(key);
    // An unknown key returns 0, which cannot be told apart from a stored color of 0.
    if (item == null) return 0;
    return item.color;
  }

  public void disableSelectColor(boolean disable) {
    // The null guard only matters if this is called before init has run.
    if (mColorPickerView != null) {
      mColorPickerView.disableSelectColor(disable);
    }
  }

  private OnClickListener mOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      Object tag = v.getTag();
      selectItem((ColorItem) tag);
    }
  };

  public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
    mOnColorChangeListener = onColorChangeListener;
  }

  public interface OnColorChangeListener {
    public void onColorChange(String key, int color);
  }

  public static class ColorItem {
    public int color;
    public String key;
    public View itemView;
    private TextView nameView;
    private View previewView;

    /**
     * Storing the item as the view's tag is what lets clicks and selectItem map a view back to its
     * item.
     */
    public ColorItem(View view) {
      itemView = view;
      view.setTag(this);
      nameView = (TextView) view.findViewById(R.id.color_name);
      previewView = view.findViewById(R.id.color_preview);
    }

    public void setName(String name) {
      nameView.setText(name);
    }
  }
}
