/*
 * A RecyclerView row for one element in the layer list that keeps itself in step with that
 * element. bindData detaches the attribute observer from the previous element and the draw
 * listener from the previous render. It then attaches both to the new element, finding its render
 * through the controller's selected page and project render. Changes to the layer.isLock attribute
 * toggle the lock icon. Each draw of the render calls onDraw, which subclasses override, along
 * with onDataChange, to refresh their content.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.PageRender;

public class ElementViewHolder extends RecyclerView.ViewHolder implements JSONData.AttributeObserver, ViewTreeObserver.OnDrawListener {

    protected ElementData mElementData;
    protected final EditorController mController;
    protected ElementRender mElementRender;

    public ElementViewHolder(View itemView, EditorController controller) {
        super(itemView);
        mController = controller;
    }

    public void bindData(ElementData elementData){
        // Unregistering first stops a recycled holder from reacting to changes on the element it
        // showed before.
        if (mElementData != null){
            mElementData.unregisterAttributeObserver(this);
        }
        if (mElementRender != null){
            mElementRender.removeOnDrawListener(this);
        }
        mElementData = elementData;
        if (elementData != null){
            elementData.registerAttributeObserver(this);
            PageData pageData = mController.getSelectedPage();
            // A missing page, project render or page render returns early, which skips the lock
            // icon and onDataChange while the new observer stays registered.
            if (pageData == null){
                return;
            }
            BaseProjectRender projectRender = mController.getProjectRender();
            if (projectRender == null){
                return;
            }
            PageRender pageRender = projectRender.findPageRender(pageData);
            if (pageRender == null){
                return;
            }
            mElementRender = pageRender.getElement(elementData);
            if (mElementRender != null){
                mElementRender.addOnDrawListener(this);
            }
            boolean isLock = elementData.getAttrs().getBool("layer.isLock", false);
            View lockView = itemView.findViewById(R.id.layer_lock);
            // The icon is visible only for an element that is locked and not grouped, so a grouped
            // element's lock is hidden even when it is set.
            if (lockView != null){
                lockView.setVisibility(!elementData.isGrouped() && isLock ? View.VISIBLE : View.GONE);
            }
        }
        // Also reached when elementData is null, so subclass overrides must accept a null element.
        onDataChange(elementData);
    }

    protected void onDataChange(ElementData elementData) {
    }

    public ElementData getElementData() {
        return mElementData;
    }

    @Override
    public void onAttributeChanged(DataAttrs attrs, String key, Object newValue, Object oldValue) {
        // Only Boolean values of layer.isLock change the icon here, and isGrouped is not
        // consulted.
        if ("layer.isLock".equals(key)){
            if (newValue instanceof Boolean){
                try {
                    boolean newIsLock = (boolean) newValue;
                    // findViewById returns null when the row has no layer_lock view, and the
                    // resulting NullPointerException is caught and printed.
                    itemView.findViewById(R.id.layer_lock)
                            .setVisibility(newIsLock ? View.VISIBLE : View.GONE);
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDraw() {
        // 子类重写
    }

    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
    }
}
