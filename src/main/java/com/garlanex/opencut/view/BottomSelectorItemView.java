/*
 * Inflates a layout holding an icon and a label into itself and switches them among four looks for
 * a bottom selector item, with callers driving it only through setStatus.
 */
package com.garlanex.opencut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.opencut.R;

/**
 * 底部选择指示器View
 * 1.两个状态：选中\非选中。
 * 2.动态设置不同的状态描述。
 *
 */
public class BottomSelectorItemView extends FrameLayout {
    private ImageView ivImage;
    private TextView tvText;

    public BottomSelectorItemView(Context context) {
        this(context, null);
    }

    public BottomSelectorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout as children of this FrameLayout and returns
        // this view, so the lookups in initView search the new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.opencut_view_item_selector_bottom, this);
        initView(inflate);
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.iv_image);
        tvText = view.findViewById(R.id.tv_text);
    }

    /**
     * 四种状态：
     * 1）深色保留
     * 2）深色去除
     * 3）蓝色选中（添加）
     * 4）红色选中（去除）
     *
     * @param type
     */
    public void setStatus(Type type) {
        // Only the two normal states set the label text; BLUE and RED change just the icon and
        // text color and keep whatever text was set before, so NORMAL_2 followed by RED shows the
        // red remove icon with the text NORMAL_2 set.
        switch (type) {
            case NORMAL_1:
                ivImage.setImageResource(R.drawable.opencut_ic_add_circle_outline_black_24dp);
                tvText.setTextColor(0xff222222);
                tvText.setText("保留");
                break;
            case NORMAL_2:
                ivImage.setImageResource(R.drawable.opencut_ic_remove_circle_outline_black_24dp);
                tvText.setTextColor(0xff222222);
                tvText.setText("去除");
                break;
            case BLUE:
                ivImage.setImageResource(R.drawable.opencut_ic_add_circle_outline_blue_24dp);
                tvText.setTextColor(0xff1c88ff);
                break;
            case RED:
                ivImage.setImageResource(R.drawable.opencut_ic_remove_circle_outline_red_24dp);
                tvText.setTextColor(0xffff4444);
                break;
        }
    }

    /**
     * enum: 选中状态：（添加或去除）+颜色
     */
    public enum Type {
        NORMAL_1, NORMAL_2, BLUE, RED
    }
}
