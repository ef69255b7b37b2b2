/*
 * A bottom-drawer panel with three image buttons that set the selected editor element's text
 * alignment to left, center or right. On construction it inflates its layout and wires each button
 * to highlight itself and write the matching value into the element's "textalign" attribute
 * through the EditorController. It then shows the element's current value. setAlign only changes
 * which button looks selected and never writes to the element, so other panels can call it to sync
 * the buttons.
 */
package com.garlanex.components.h5editor.ui.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.view.editor.BottomTabHeader;

public class TextAlignBottomView  extends FrameLayout {
    /**
     * These exact strings are both written to "textalign" and matched in setAlign's switch, so the
     * two must stay identical.
     */
    public static final String LEFT="left";
    public static final String RIGHT="right";
    public static final String CENTER="center";
    private EditorController editorController;

    private ImageButton mAlignLeftView;
    private ImageButton mAlignCenterView;
    private ImageButton mAlignRightView;

    public TextAlignBottomView(Context context) {
        this(context,null);
    }

    public TextAlignBottomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextAlignBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The buttons exist only after inflate, so lookups must come after it. The controller is
     * fetched before the last line because that line reads the selected element's stored
     * alignment.
     */
    public void init(){
        inflate(getContext(), R.layout.layout_text_align,this);

        BottomTabHeader header=findViewById(R.id.header);
        header.addTitle("对齐",null,false);
        mAlignLeftView=findViewById(R.id.align_left);
        mAlignCenterView=findViewById(R.id.align_center);
        mAlignRightView=findViewById(R.id.align_right);
        editorController= EditorHelper.get(getContext());

        // Each handler updates the local highlight and then stores the value. The highlight does
        // not depend on the attribute write.
        mAlignLeftView.setOnClickListener(view -> {
            setAlign(LEFT);
            editorController.setAttribute("textalign",LEFT);
        });
        mAlignCenterView.setOnClickListener(view -> {
            setAlign(CENTER);
            editorController.setAttribute("textalign",CENTER);
        });
        mAlignRightView.setOnClickListener(view -> {
            setAlign(RIGHT);
            editorController.setAttribute("textalign",RIGHT);
        });
        setAlign(editorController.getSelectedElement().getAttrs().getStr("textalign"));

    }
    public void setAlign(String align){
        // A missing attribute (null) leaves all buttons as they were. Any string other than the
        // three constants also falls through the switch unchanged, so only a known value selects
        // exactly one button.
        if (align==null)return;
        switch (align){
            case LEFT:
                mAlignLeftView.setSelected(true);
                mAlignCenterView.setSelected(false);
                mAlignRightView.setSelected(false);
                break;
            case CENTER:
                mAlignLeftView.setSelected(false);
                mAlignCenterView.setSelected(true);
                mAlignRightView.setSelected(false);
                break;
            case RIGHT:
                mAlignLeftView.setSelected(false);
                mAlignCenterView.setSelected(false);
                mAlignRightView.setSelected(true);
                break;
        }

    }
}
