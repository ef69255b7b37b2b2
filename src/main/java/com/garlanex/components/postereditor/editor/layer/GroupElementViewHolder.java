/*
 * A layer-list row for a group element. The row's LinearLayout keeps its first child as the group
 * header and appends one tile per member element after it. drawPreview paints the group's members
 * onto the preview canvas and records, in draw order, the members it found. setExpanded uses that
 * list to add or strip the tiles. onDataChange clears old tiles and reapplies the current expanded
 * state, and selection is shown on the header layout instead of the whole row.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.view.ElementLayout;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.util.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupElementViewHolder extends OtherViewHolder {

    /**
     * Starts false; setExpanded adds member tiles when this is false and removes them when it is
     * true.
     */
    private boolean isExpanded = false;
    /**
     * Filled only by drawPreview, so it lists just the members whose render view was found, and it
     * stays empty until a preview has been drawn.
     */
    private List<ElementData> mChildElements = new ArrayList<>();
    private View mLayoutGroup;

    public GroupElementViewHolder(View itemView, EditorController controller) {
        super(itemView, controller);
        mLayoutGroup = itemView.findViewById(R.id.layout_group_item);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
        RoundedImageView expandView = itemView.findViewById(R.id.layer_expand);
        expandView.setVisibility(View.VISIBLE);
        expandView.setRadius(0, 0, 0, SystemUtil.dipToPx(6));
        // The fold icon shows while expanded and the unfold icon otherwise.
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), isExpanded ? R.mipmap.ic_item_layermanage_fold : R.mipmap.ic_item_layermanage_unfold);
        expandView.setImageDrawable(drawable);
        if (isExpanded){
            // Child 0 is the header and is kept, so removing from index 1 strips every tile.
            if (getItemViewLayout().getChildCount() > 1){
                getItemViewLayout().removeViews(1, getItemViewLayout().getChildCount() - 1);
            }
        } else {
            // Tiles are appended without clearing first, so callers remove existing tiles before
            // passing false, as onDataChange does.
            for (ElementData childElement : mChildElements) {
                getItemViewLayout().addView(makeChild(childElement));
            }
        }
    }

    private LinearLayout getItemViewLayout(){
        return (LinearLayout) itemView;
    }

    @Override
    protected void drawPreview(Canvas canvas, ElementRender elementRender, float scale) {
        if (canvas == null){
            return;
        }
        if (elementRender == null){
            return;
        }
        // Members are looked up by view id in the layout that holds the group's render, so a
        // render not attached to an ElementLayout draws nothing.
        if (!(elementRender.getParent() instanceof ElementLayout)){
            return;
        }
        ElementLayout elementLayout = (ElementLayout) elementRender.getParent();
        if (!(mElementData instanceof ElementGroup)) {
            return;
        }
        ElementGroup elementGroup = (ElementGroup) mElementData;
        // Undo the group's rotation about its centre, then shift by its top-left so that members,
        // placed in layout coordinates, land inside the group's own box; with no rotation, a group
        // at left 100 draws a member at x 120 at 20.
        canvas.rotate(-elementGroup.getRotate(), elementGroup.getWidth() / 2f, elementGroup.getHeight() / 2f);
        canvas.translate(-elementGroup.getLeft(), -elementGroup.getTop());
        // Rebuilt on every draw so it follows the group's current members.
        mChildElements.clear();
        for (ElementData child : elementGroup.getElements()) {
            View childView = elementLayout.findViewById(child.getViewId());
            if (childView == null || !(childView instanceof ElementRender)) {
                continue;
            }
            View draw = ((ElementRender) childView).getInnerView();
            // Saving and restoring around each member keeps one member's translation and rotation
            // from carrying over to the next.
            int save = canvas.save();
            canvas.translate(childView.getX(), childView.getY());
            canvas.rotate(childView.getRotation(), childView.getPivotX(), childView.getPivotY());
            // The render's inner view is preferred; without one, the whole render view is drawn.
            if (draw != null) {
                draw.draw(canvas);
            } else {
                childView.draw(canvas);
            }
            canvas.restoreToCount(save);
            mChildElements.add(child);
        }
    }

    private View makeChild(ElementData childElement) {
        AbsChildElementView childElementView;
        // Text members get a text tile, picture members an image tile, and every other type a
        // generic tile.
        if ("ptext".equals(childElement.getType())) {
            childElementView = new TextChildElementView(itemView.getContext());
        } else if ("pic".equals(childElement.getType())) {
            childElementView = new ImageChildElementView(itemView.getContext());
        } else {
            childElementView = new OtherChildElementView(itemView.getContext());
        }
        childElementView.setData(childElement);
        childElementView.setOnClickListener(v -> mController.selectElement(childElement));
        // The selected element is matched by reference, not by equals.
        childElementView.setSelected(childElement == mController.getSelectedElement());
        return childElementView;
    }

    @Override
    protected int[] getPreviewBitmapWidthHeight() {
        // The preview size is the group layout's declared size minus its padding; for example, a
        // width of 60 with 4 padding on each side gives 52.
        int defaultWidth = mLayoutGroup.getLayoutParams().width - mLayoutGroup.getPaddingLeft() - mLayoutGroup.getPaddingRight();
        int defaultHeight = mLayoutGroup.getLayoutParams().height - mLayoutGroup.getPaddingTop() - mLayoutGroup.getPaddingBottom();
        return new int[]{defaultWidth, defaultHeight};
    }

    @Override
    public void onDataChange(ElementData elementData) {
        super.onDataChange(elementData);
        // Stale tiles from the previous element are dropped before setExpanded re-adds tiles for
        // the current state.
        if (getItemViewLayout().getChildCount() > 1){
            getItemViewLayout().removeViews(1, getItemViewLayout().getChildCount() - 1);
        }
        setExpanded(isExpanded);
    }

    @Override
    public void setSelected(boolean selected) {
        // Marks only the header layout as selected, so member tiles keep their own selection
        // state.
        mLayoutGroup.setSelected(selected);
    }
}
