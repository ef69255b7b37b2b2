/*
 * Lets the user pick an edge-blur strength for a bitmap from a row of preview buttons and shows
 * the result. init builds one button per BLUR_RADIOS entry and tags it with its radius. onClick
 * parses that tag, runs performBlur and marks the clicked button selected. performBlur computes
 * the blurred bitmap off the main thread through EdgeBlur while a cancelable progress dialog is
 * shown, and stores it in mResult for getResultImage. setBitmap must come after initViews, since
 * it uses the EdgeBlur instance and the views that init creates.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.garlanex.components.R;
import com.garlanex.components.base.BaseFragment;
import com.garlanex.components.common.dialog.ProgressDialog;
import com.garlanex.components.postereditor.ui.view.BlurShapeDrawable;
import com.garlanex.components.util.SensorsTrackUtil;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BlurImageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "BlurImageFragment";
    private ImageView mImageView;
    private ImageView mMaskView;
    private EdgeBlur mEdgeBlur;
    private ViewGroup mBlurRadioGroup;
    private Disposable mDisposable;
    private Bitmap mResult;
    /**
     * Blur radii offered to the user, one button each. The value 0 means no blur and shows the
     * source bitmap unchanged.
     */
    private static final int[] BLUR_RADIOS = new int[]{0, 12, 17, 20, 23};
    private ProgressDialog mProgressDialog;
    private CompoundButton mFirstButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blur_image;
    }

    @Override
    protected void initViews() {
        super.initViews();
        init();
    }

    protected void init() {
        mEdgeBlur = new EdgeBlur(getContext());
        mImageView = mView.findViewById(R.id.blurImageView);
        mMaskView = mView.findViewById(R.id.blurMaskImageView);
        mProgressDialog = new ProgressDialog(getContext());
        mBlurRadioGroup = mView.findViewById(R.id.blurRadioGroup);
        int[] radiosArray = BLUR_RADIOS;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final int primaryColor = ResourcesCompat.getColor(getResources(), R.color.uikit_primary_color, null);
        for (int blurRadio : radiosArray) {
            View blurRadioButton = inflater.inflate(R.layout.view_editor_image_blur_radius, mBlurRadioGroup, false);
            // Draws the button in a software layer instead of with hardware acceleration, for its
            // BlurShapeDrawable background.
            blurRadioButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            BlurShapeDrawable blurShapeDrawable = new BlurShapeDrawable();
            blurShapeDrawable.setColor(primaryColor);
            // The preview uses half the real radius, so the 17 entry is drawn with blur 8 after
            // integer division. The corner radius is a quarter of the width given in the inflated
            // layout.
            blurShapeDrawable.setBlurRadius(blurRadio / 2);
            blurShapeDrawable.setRadius(blurRadioButton.getLayoutParams().width / 4);

            blurRadioButton.setBackground(blurShapeDrawable);
            mBlurRadioGroup.addView(blurRadioButton);
            blurRadioButton.setOnClickListener(this);

            // The radius is stored as an Integer tag and read back by onClick through its string
            // form.
            blurRadioButton.setTag(blurRadio);
        }
    }

    private void performBlur(final int radio) {
        // Radius 0 skips the background work and resets the result to the source bitmap.
        if (radio == 0) {
            mImageView.setImageBitmap(mResult = mEdgeBlur.getSource());
            return;
        }
        Observable
                .just(radio)
                .map(new Function<Integer, Bitmap>() {
                    @Override
                    public Bitmap apply(Integer integer) throws Exception {
                        long startTime = System.currentTimeMillis();
                        try {
                            // Runs on the io scheduler, because the subscribeOn nearest the source
                            // decides where map executes.
                            Bitmap bitmap = mEdgeBlur.getResult(radio);
                            Lg.d("performBlur",
                                    "use time:" + (System.currentTimeMillis() - startTime) + "ms");
                            return bitmap;
                        } catch (OutOfMemoryError error) {
                            throw error;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(final Disposable disposable) throws Exception {
                        // Cancelling the dialog, for example with back, disposes the subscription
                        // so the finished bitmap is never shown. Touches outside the dialog do not
                        // cancel it.
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                RxUtil.unSubscribe(disposable);
                            }
                        });
                        mProgressDialog.show();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so that onDestroyView can dispose a blur that is still running.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The result is delivered on the main thread, so the ImageView can be
                        // updated directly.
                        mImageView.setImageBitmap(mResult = bitmap);
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Lg.e(TAG, "performBlur", e);
                        mProgressDialog.dismiss();
                        if (e instanceof OutOfMemoryError) {
                        }
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    public void setBitmap(Bitmap bitmap) {
        // Passing the bitmap that is already set does nothing, which keeps the current blur
        // choice.
        if (mEdgeBlur.getSource() == bitmap) {
            return;
        }
        mEdgeBlur.setSource(bitmap);
        mImageView.setImageBitmap(bitmap);

        // Selecting the first button and clicking it resets the blur to radius 0. A new bitmap
        // therefore starts unblurred, with mResult equal to the source.
        for (int i = 0; i < mBlurRadioGroup.getChildCount(); i++) {
            View child = mBlurRadioGroup.getChildAt(i);
            child.setSelected(i == 0);
            if (child.isSelected()) {
                onClick(child);
            }
        }
    }

    public Bitmap getResultImage(int orientation) {
        // Before any blur has run, the untouched source bitmap is returned.
        if (mResult == null) {
            return mEdgeBlur.getSource();
        }
        return mResult;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Children without a tag are ignored, so only the radius buttons react.
        if (tag == null) {
            return;
        }
        try {
            performBlur(Integer.parseInt(tag.toString()));
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        // Selection moves to the clicked button even if its tag failed to parse.
        for (int i = 0, count = mBlurRadioGroup.getChildCount(); i < count; i++) {
            View child = mBlurRadioGroup.getChildAt(i);
            child.setSelected(v == child);
        }
        // Reports the change as an analytics event.
        SensorsTrackUtil.sendEditorTrackOnCurrentContext("图片裁剪", "切换边缘模糊值");
    }

    @Override
    public void onDestroyView() {
        // Disposes a pending blur so it cannot write into views that are being torn down.
        RxUtil.unSubscribe(mDisposable);
        super.onDestroyView();
    }
}
