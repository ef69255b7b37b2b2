/*
 * Shows the pages of one template in a grid and lets the user pick a single page or the whole set.
 * setTemplateModel stores the model and rebuilds everything from it: the title, the confirm label,
 * the column count, the item spacing, the adapter and the scroll-to-top helper. A tapped page
 * sends its adapter position to the registered listener. The confirm button first asks for
 * confirmation and then sends TEMPLATE_ALL in place of a position. Views are inflated in the
 * constructor but are bound only once a model has been set.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.base.template.bean.TemplateModel;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.common.dialog.CustomTwoAlertDialog;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.ui.adapter.EditorTemplateAdapter;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.ReturnTopUtils;

public class TemplateDetailView extends LinearLayout {

    private GridLayoutManager layoutManager;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.confirm)
    TextView confirm;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    private EditorTemplateAdapter mAdapter;
    /**
     * Spacing in dp, which initView turns into pixels: 3 dp on a density-2 screen gives 6 px on
     * the left and right of each item and 12 px above it.
     */
    private int divider = 3;
    private RecyclerView.ItemDecoration itemDecoration;

    private TemplateModel templateModel;
    private ReturnTopUtils returnTopUtils;

    /**
     * Starts as a no-op, so page taps and the confirm action do nothing until setListener is
     * called.
     */
    private onTemplatePageSelectlistener listener = position -> {
    };
    /**
     * Sent to the listener in place of a page position when the user confirms using the whole
     * template.
     */
    public static int TEMPLATE_ALL=-2;

    public TemplateDetailView(Context context) {
        this(context, null);
    }

    public TemplateDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This only inflates the layout; ButterKnife binding happens in initView, so title,
        // confirm and recycler stay null until setTemplateModel runs.
        inflate(getContext(), R.layout.layout_editor_template_detail, this);
    }

    public void setListener(onTemplatePageSelectlistener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every setTemplateModel call, so each call replaces the item decoration and rebuilds
     * the adapter and ReturnTopUtils.
     */
    private void initView() {
        ButterKnife.bind(this);
        // divider stays in dp; it is converted to px once here for the item offsets.
        final int dividerPx = ScreenUtil.dpToPx(divider);

        title.setText(templateModel.getTitle());
        // A positive price is added to the use-whole-template label after a yuan sign; a price of
        // zero or below shows the label alone.
        if (templateModel.getPrice()>0) {
            confirm.setText("使用整套模板 ￥"+templateModel.getPrice());
        } else {
            confirm.setText("使用整套模板");
        }

        int span;
        // Landscape pages get 2 columns and all others get 4: a 1920×1080 page gives span 2, while
        // a 1080×1920 page or a square page gives 4.
        if (templateModel.getPageWidth() > templateModel.getPageHeight()) {
            span = 2;
        } else {
            span = 4;
        }
        layoutManager = new GridLayoutManager(getContext(), span, LinearLayoutManager.VERTICAL, false);

        recycler.setLayoutManager(layoutManager);

        // The previous decoration has to be removed before the new one is added, or the offsets
        // from each earlier setTemplateModel call would add up.
        if (itemDecoration != null) {
            recycler.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = dividerPx;
                outRect.right = dividerPx;
                outRect.top = dividerPx * 2;
            }
        };
        recycler.addItemDecoration(itemDecoration);
        mAdapter = new EditorTemplateAdapter(templateModel.getPagePreviews());
        mAdapter.setClum(span);
        mAdapter.setWh(templateModel.getPageWidth(), templateModel.getPageHeight());
        recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onTemplatePageSelect(position);
            }
        });
        confirm.setOnClickListener(v->{
            showConfirmDialog();
        });
        returnTopUtils=new ReturnTopUtils(recycler);
    }

    public void setTemplateModel(TemplateModel templateModel) {
        this.templateModel = templateModel;
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // returnTopUtils is only created in initView, so it is null until setTemplateModel runs.
        if (returnTopUtils != null) {
            returnTopUtils.release();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // recycler is bound only in initView, so visibility changes that arrive before a model is
        // set are ignored.
        if (recycler==null) return;
        // Nested scrolling follows visibility, so a hidden grid takes no part in its parent's
        // scrolling.
        recycler.setNestedScrollingEnabled(visibility == VISIBLE);
        if (visibility==GONE){
            returnTopUtils.hide();
        }
    }

    interface onTemplatePageSelectlistener {

        void onTemplatePageSelect(int position);

    }


    /**
     * Warns that the whole current work will be replaced. The positive button dismisses the dialog
     * and sends TEMPLATE_ALL; the negative button only dismisses it. The popup event is tracked
     * just before the dialog is shown.
     */
    private void showConfirmDialog() {
        final CustomTwoAlertDialog customAlertDialog = new CustomTwoAlertDialog(getContext());
        customAlertDialog.setTitle("当前页面替换");
        customAlertDialog.setMessage("将会替换当前作品的所有内容，是否继续操作？");
        customAlertDialog.setPositiveButton("确定替换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onTemplatePageSelect(TEMPLATE_ALL);
            }
        });
        customAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        PathAndPerformanceTrack.getInstance().track("editor_quit_confirm_popup",0L, "", "");
        customAlertDialog.show();
    }


}
