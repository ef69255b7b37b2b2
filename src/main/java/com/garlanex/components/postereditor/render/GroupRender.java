/*
 * A group element whose members are sibling renders in the same parent, not its own child views. A
 * sibling is a member when its "groupId" attribute equals this group's data id. Begin and end of a
 * transform on the group are forwarded to each member, so they share its transform state. Each
 * measure pass sizes the inner layout to exactly the group's current frame.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.view.ElementGroupLayout;

public class GroupRender extends ElementRender<ElementData> {

    private ElementGroupLayout mLayout;

    public GroupRender(Context context) {
        super(context);

    }


    @Override
    protected View onCreateView(Context context) {
        mLayout = new ElementGroupLayout(context);
        return mLayout;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the current frame size, not the measured size, so the inner layout matches what is
        // on screen.
        mLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        mLayout.layout(0, 0, mLayout.getMeasuredWidth(), mLayout.getMeasuredHeight());
    }

    /**
     * Returns the sibling as a render when it is a member, otherwise null; the group itself and a
     * group with no data never match. For a group with id 7, a sibling with groupId 7 matches.
     */
    private ElementRender isMyChild(View childAt) {
        if (childAt == this) {
            return null;
        }


        if (childAt instanceof ElementRender) {

            ElementRender render = ((ElementRender) childAt);

            ElementData data = (ElementData) render.getData();

            ElementData myData = getData();

            if (myData == null) return null;


            if (data.getAttrs().getInt("groupId") == myData.getId()) {
                return render;

            }
        }

        return null;
    }

    @Override
    public void endTransform() {
        super.endTransform();
        //End transform all child
        ViewParent parent = getParent();


        ElementData data = getData();
        // Without data no member can be matched, so only this group's own transform ends.
        if (data == null) return;


        if (parent instanceof ViewGroup) {
            ViewGroup parent1 = (ViewGroup) parent;


            int childCount = parent1.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childAt = parent1.getChildAt(i);

                ElementRender render = isMyChild(childAt);

                // Each group forwards to its own members only, so no member is ended twice.
                if (render == null) continue;

                // Each member rebuilds its shadow and redraws through its own endTransform.
                render.endTransform();

            }


        }
    }

    @Override
    public void beginTransform() {
        super.beginTransform();

        ViewParent parent = getParent();


        if (parent instanceof ViewGroup) {
            ViewGroup parent1 = (ViewGroup) parent;


            int childCount = parent1.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childAt = parent1.getChildAt(i);

                ElementRender render = isMyChild(childAt);

                if (render == null) continue;

                // Members get the transform flag too, so their resizes during the group transform
                // skip shadow building.
                render.beginTransform();


            }
        }
    }

    /**
     * Whether this is the first group render among the parent's children
     */
    public boolean isFirstGroupRender(ViewGroup parent) {

        // Stops at the first GroupRender in child order and returns whether it is this one; false
        // when the parent has none.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);

            if (childAt instanceof GroupRender) {
                return childAt == this;
            }
        }

        return false;


    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
    }
}
