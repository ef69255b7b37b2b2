/*
 * Coordinator behavior for the editor's page area, tied to a sibling whose behavior is
 * BottomSheetBehaviorTwo. On the first change of that sibling it sizes its own view to the
 * parent's width and the parent's height less 114dp, and keeps that size afterwards. Helper
 * methods reach into an H5PageRender to re-select or hide the view tagged "ElementEditFrame".
 */
package com.garlanex.components.h5editor.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.editor.render.H5PageRender;
import com.garlanex.components.postereditor.editor.BottomSheetBehaviorTwo;
import com.garlanex.components.postereditor.editor.base.ElementTransformFrame;
import com.garlanex.components.postereditor.ui.view.RenderFrameLayout;
import com.garlanex.components.util.system.ScreenUtil;

public class H5BottomBehavior extends CoordinatorLayout.Behavior<View>
{
	/**
	 * -1 means not sized yet; onDependentViewChanged replaces it once with the computed height.
	 */
	float height = -1;
	float maxHeight = -1;
	float minHeight = -1;

	public H5BottomBehavior()
	{
	}

	public H5BottomBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
	{
		//如果dependency的behavior是BottomSheetBehaviorTwo类型，则返回true
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();
		return behavior instanceof BottomSheetBehaviorTwo;

	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
	{
		//当dependency.getTop()发生改变
		int dy = dependency.getTop();
		int cy = child.getTop();
		int width = parent.getMeasuredWidth();
		// Example: a 1920 px parent on a 3x density screen gives 1920 - 342 = 1578 px.
		int h = parent.getMeasuredHeight() -ScreenUtil.dpToPx(114.0F);
		// Both bounds are recomputed from the parent's measured height on every dependent change.
		minHeight = parent.getMeasuredHeight() - ScreenUtil.dpToPx(225.0F);
		maxHeight = parent.getMeasuredHeight() - ScreenUtil.dpToPx(320.0F);

		//只在第一次时设置child的宽高
		if(height == -1){
			height = h;
			CoordinatorLayout.LayoutParams childLayoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
			childLayoutParams.width = width;
			childLayoutParams.height = h;
			child.setLayoutParams(childLayoutParams);
		}
		// Returning true reports that the child may have changed, so CoordinatorLayout lays it out
		// again.
		return true;
	}

	public void reAttachElementFrame(ViewGroup viewGroup){
		if(viewGroup instanceof H5PageRender){
			H5PageRender h5PageRender = (H5PageRender)viewGroup;
			ElementTransformFrame elementFrame = h5PageRender.findViewWithTag("ElementEditFrame");
			if(elementFrame != null){
				// Passes the controller's current selection back into selectElement, re-running
				// selection for the same element.
				elementFrame.getEditorController().selectElement(elementFrame.getEditorController().getSelectedElement());
			}
		}
	}
	public void setElementFrameGONE(ViewGroup viewGroup){
		if(viewGroup instanceof H5PageRender){
			H5PageRender h5PageRender = (H5PageRender)viewGroup;
			ElementTransformFrame elementFrame = h5PageRender.findViewWithTag("ElementEditFrame");
			if(elementFrame != null){
				elementFrame.setVisibility(View.GONE);
			}
		}
	}

	private void resetLayerHeight(View parent, int height) {
		View layer = parent.findViewById(R.id.layout_layer);
		ViewGroup.LayoutParams params = layer.getLayoutParams();
		params.height = height;
		layer.setLayoutParams(params);
	}

	private void setLayoutListener(final View child, final View parent) {
		final ViewTreeObserver observer = child.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so it runs for one layout pass only.
				child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Re-selection targets the parent's own parent, which has to be an H5PageRender
				// for anything to happen.
				if (child instanceof RenderFrameLayout) {
					reAttachElementFrame((ViewGroup) parent.getParent());
				}
			}
		});
	}

}
