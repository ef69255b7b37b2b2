/*
 * Wraps the photo grid under a header with a fixed title and a close button. It forwards the
 * selection listener, camera request code and camera output Uri to the inner grid.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;

public class MobileFolderGridTitleBottomView extends LinearLayout {
    @BindView(R2.id.title)
    BottomTabHeader header;
    @BindView(R2.id.mobile)
    MobileFolderGridBottomView mobile;
    public MobileFolderGridTitleBottomView(@NonNull Context context) {
        this(context,null);
    }

    public MobileFolderGridTitleBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MobileFolderGridTitleBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Binding must follow inflation because the bound header and grid come from that layout.
     * Vertical orientation stacks the header above the grid.
     */
    private void init(){
        inflate(getContext(), R.layout.layout_mobile_folder_grid_title,this);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this);
        header.addTitle("手机相册",null,false);
        header.showClose();
    }
    public void setOnSelectImageListener(MobileFolderGridBottomView.OnSelectImageListener selectImageListener) {
        mobile.setOnSelectImageListener(selectImageListener);
    }

    /**
     * Becomes the request code the grid uses when it starts the camera.
     */
    public void setRequestCode(int requestCode) {
        mobile.setRequestCameraCode(requestCode);
    }

    public void setCameraUri(Uri uri){
        mobile.setParentCameraOut(uri);
    }
}
