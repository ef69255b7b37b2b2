/*
 * A compact action bar for the selected image element, offering replace, crop, koutu, alpha,
 * animation and link. On construction it reads the selected element once, loads its picture as a
 * rounded thumbnail, and shows or hides actions by file type and by the project's edit type. Each
 * tap is reported to the listener as a position number.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garlanex.components.R;
import com.garlanex.components.R2;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;

public class ImagePagerSmallBottomView extends ConstraintLayout {

    @BindView(R2.id.replace_image)
    ImageView replaceImage;
    @BindView(R2.id.replace_text)
    TextView replaceText;
    @BindView(R2.id.corp_text)
    TextView corpText;
    @BindView(R2.id.crop_image)
    ImageView cropImage;
    @BindView(R2.id.koutu_image)
    ImageView koutuImage;
    @BindView(R2.id.koutu_text)
    TextView koutuText;
    @BindView(R2.id.animation_image)
    ImageView animationImage;
    @BindView(R2.id.animation_text)
    TextView animationText;
    @BindView(R2.id.link_image)
    ImageView linkImage;
    @BindView(R2.id.link_text)
    TextView linkText;
    @BindView(R2.id.hide)
    ImageView hide;

    public ImagePagerSmallBottomView(Context context) {
        this(context, null);
    }

    public ImagePagerSmallBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePagerSmallBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_image_small_bottom, this);
        ButterKnife.bind(this);
        // A selected element must exist when the view is built. It is read only here, so later
        // selection changes do not update the thumbnail or the visible actions.
        ElementData data = EditorHelper.get(getContext()).getSelectedElement();
        String pic = data.getAttrs().getStr("picid");
        // The picid is turned into an absolute HTTP path and drawn with corners rounded by dp_4.
        String url = ProjectFilesManager.toHttpAbsolutePath(data.getAttrs().getStr("picid"));
        Glide.with(getContext()).load(url).transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_4))).into(replaceImage);
        // The check is case-insensitive, so "a.GIF" also hides koutu; a null picid keeps koutu
        // visible.
        if (pic != null && pic.toLowerCase().endsWith(".gif")) {
            koutuImage.setVisibility(GONE);
            koutuText.setVisibility(GONE);
        } else {
            koutuImage.setVisibility(VISIBLE);
            koutuText.setVisibility(VISIBLE);
        }

        String type = EditorHelper.get(getContext()).getProject().getEditType();
        // Animation shows for "maka", "video" and "new_video"; link shows only for "maka".
        boolean isH5 = "maka".equals(type);
        boolean isH5OrVideo = isH5 || "video".equals(type) || "new_video".equals(type);

        if (isH5OrVideo) {
            animationImage.setVisibility(VISIBLE);
            animationText.setVisibility(VISIBLE);
        } else {
            animationImage.setVisibility(GONE);
            animationText.setVisibility(GONE);
        }
        if (isH5) {
            linkImage.setVisibility(VISIBLE);
            linkText.setVisibility(VISIBLE);
        } else {
            linkImage.setVisibility(GONE);
            linkText.setVisibility(GONE);
        }
    }

    /**
     * The image and the text of each action report the same position: replace 0, crop 1, koutu 2,
     * alpha 3, animation 4 and link 5.
     */
    @OnClick({R2.id.replace_image, R2.id.replace_text, R2.id.crop_image, R2.id.corp_text, R2.id.koutu_image, R2.id.koutu_text,
            R2.id.alpha_image, R2.id.alpha_text, R2.id.animation_image, R2.id.animation_text, R2.id.link_image, R2.id.link_text})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.replace_image || id == R.id.replace_text) {
            // The listener must be set through setListener before any tap, because it is called
            // without a null check.
            listener.onPositionClick(0);
        } else if (id == R.id.crop_image || id == R.id.corp_text) {
            listener.onPositionClick(1);
        } else if (id == R.id.koutu_image || id == R.id.koutu_text) {
            listener.onPositionClick(2);
        } else if (id == R.id.alpha_image || id == R.id.alpha_text) {
            listener.onPositionClick(3);
        } else if (id == R.id.animation_image || id == R.id.animation_text) {
            listener.onPositionClick(4);
        } else if (id == R.id.link_image || id == R.id.link_text) {
            listener.onPositionClick(5);
        }
    }

    OnPositionClickListener listener;

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }
}
