/*
 * Builds the template-replacement settings panel when constructed: it inflates the layout, binds
 * the header, adds two titled tabs and reports a template-expand key operation for the current
 * editor project.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.EditorTrackUtil;

/**
 * 模板替换的设置界面
 */
public class TemplateSettingView extends FrameLayout {

    @BindView(R2.id.header)
    BottomTabHeader header;

    public TemplateSettingView(Context context) {
        this(context, null);
    }

    public TemplateSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_template_setting, this);


        // Binds this view's fields against its own hierarchy, so header is only available after
        // the inflate above.
        ButterKnife.bind(this,this);

        header.addTitle("模版库", this::onTabClick, true);
        header.addTitle("我的", this::onTabClick, false);
        header.hideDivider();

        EditorTrackUtil.editorKeyOperation(EditorHelper.get(getContext()).getProject(),"模板展开");
    }

    /**
     * Compares the tapped view's tag with the two title strings passed to addTitle in initView.
     */
    private void onTabClick(View v) {
        switch ((String) v.getTag()) {
            case "模版库":
                break;
            case "我的":
                break;
        }
    }
}
