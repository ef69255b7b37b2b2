/*
 * Wires the editor's top toolbar buttons to the editor controller and model, and runs the
 * image-crop and preview flows those buttons start. The constructor registers every click listener
 * at once, plus an RxBus subscription that resets the play button when GIF playback ends. Cropping
 * a page background or a picture element launches an editor activity with a request code; the host
 * activity must pass its results to onActivityResult, which writes the new crop geometry back into
 * the selected page or element. A remote image is first downloaded to a file, and mLoadRemoteFile
 * tracks that download so only one is pending at a time. Back, confirm and undo/redo clicks are
 * reported through an optional HandlerCallback.
 */
package com.garlanex.components.postereditor.ui.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.api.RequestCodes;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.model.GifPlayEvent;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.activity.ImageCanvasEditorActivity;
import com.garlanex.components.postereditor.ui.activity.ImageEditorActivity;
import com.garlanex.components.postereditor.ui.fragment.ShapeImageFragment;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.preview.PosterExportActivity;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.system.ScreenUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 顶部toolbar 事件封装
 */
public class MakaEditorToolbarHandler {
    /**
     * Shared state the handler reads and changes; all three are set once in the constructor and
     * never reassigned.
     */
    private EditorModel mEditorModel;
    private EditorController mEditorController;
    private MakaEditorToolbar mToolbar;

    /**
     * Optional listener; while it is null, undo and redo still run in the controller, but back and
     * confirm clicks have no effect.
     */
    private HandlerCallback mHandlerCallback;

    //shape
    private static final String SHAPE_ID = "shapeId";
    /**
     * Keys read from the element's shapeCrop JSON object: cropPicId names the picture the shape
     * crop was made for, and picId names the image to open in the cropper.
     */
    private static final String SHAPE_PIC_ID = "picId";
    private static final String SHAPE_CROP_PIC_ID = "cropPicId";
    private static final String SHAPE_CROP_LEFT = "cropLeft";
    private static final String SHAPE_CROP_TOP = "cropTop";
    private static final String SHAPE_CROP_WIDTH = "cropWidth";
    private static final String SHAPE_CROP_HEIGHT = "cropHeight";

    /**
     * The download cropImage starts for a remote image, or null when none is pending; a new
     * request cancels the old one, and both callbacks clear the field.
     */
    private AsyncTask mLoadRemoteFile;
    private Disposable mCropDisPosable;

    private AppCompatActivity mContext;

    /**
     * Registers all toolbar listeners right away, so the controller, model and toolbar must
     * already be usable here; the callback can be attached later.
     */
    public MakaEditorToolbarHandler(MakaEditorToolbar toolbar, EditorController controller, EditorModel editorModel, AppCompatActivity activity) {
        this.mToolbar = toolbar;
        this.mEditorController = controller;
        this.mEditorModel = editorModel;
        this.mContext = activity;
        setupEvents();
    }

    public void setHandlerCallback(HandlerCallback callback) {
        this.mHandlerCallback = callback;
    }

    public MakaEditorToolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Starts the toolbar in its non-editing state, then binds each button id to its action.
     */
    private void setupEvents() {
        mToolbar.setEditing(false, null);
        mToolbar.setButtonClick(R.id.back, v -> {
            if (mHandlerCallback != null) {
                mHandlerCallback.onToolbarBackAction();
            }
        });
        mToolbar.setButtonClick(R.id.undo, v -> {
            mEditorController.undo();
            if (mHandlerCallback != null) {
                mHandlerCallback.onUnDoOrReDoClick();
            }
        });
        mToolbar.setButtonClick(R.id.redo, v -> {
            mEditorController.redo();
            if (mHandlerCallback != null) {
                mHandlerCallback.onUnDoOrReDoClick();
            }
        });
        // Copies whichever element is selected at click time, not the one selected when the
        // listener was bound.
        mToolbar.setButtonClick(R.id.copy, v -> {
            EditorButtonTrackUtils.getInstance().setCopy();
            mEditorController.copyElement(mEditorController.getSelectedElement());
        } );
        mToolbar.setButtonClick(R.id.tier, v -> {
            mToolbar.showLevelWindow(v);
            EditorButtonTrackUtils.getInstance().setOrder();
        });
        mToolbar.setButtonClick(R.id.confirm, v -> {
            if (mHandlerCallback != null) {
                mHandlerCallback.onToolbarConfirmAction();
            }
        });
        //播放
        mToolbar.setButtonClick(R.id.play, v -> {
            // Projects the controller reports as new video use its video preview; otherwise the
            // button toggles GIF playback for the selected page, switching the toolbar icon before
            // it posts the play event.
            if (mEditorController.isNewVideo()) {
                mEditorController.startVideoPreview();
            } else {
                if (mToolbar.isPlayIng()) {
                    pauseGif();
                }else {
                    mToolbar.setPlay();
                    RxBus.getInstance().post(new GifPlayEvent(mEditorController.getSelectedPage(),-1));
                }
            }
        });
        //单页gif播放结束
        RxBus.getInstance().doOnMainThread(GifPlayEvent.class, new Consumer<GifPlayEvent>() {
            @Override
            public void accept(GifPlayEvent event) throws Exception {
                // Events whose mParent is null switch the toolbar back to paused and all others
                // are ignored here; this is how the end of single-page playback returns the play
                // button to idle.
                if (event.mParent == null)mToolbar.setPause();
            }
        });
        // Opens the purchase prompt for removing the watermark and tracks the click under the same
        // source tag.
        mToolbar.setButtonClick(R.id.member, v -> {
            mEditorController.getEditorView().showPurchaseLogo("editor_dewatermark_top");
            PathAndPerformanceTrack.getInstance().vipBtn("editor_dewatermark_top", "click");
        });
        mToolbar.setButtonClick(R.id.preview, v -> {
            // Any running GIF playback is paused before the preview starts.
            if (mToolbar.isPlayIng()) pauseGif();
            preview();
        });
        mToolbar.setButtonClick(R.id.lock, v -> {
            mEditorController.lock();
            EditorButtonTrackUtils.getInstance().setLocking1();
        });

        mToolbar.setButtonClick(R.id.clip, v -> {
            onCropImageClick();
        });
    }

    /**
     * Saves the project JSON, records tracking, then chooses a preview path by edit type. Poster
     * projects are either saved through the save presenter or opened straight from the exported
     * images. maka and video stop after the editor view's own preview, and every other type goes
     * through outPortAndPreview. With no project data loaded, the method only marks the project
     * dirty and returns.
     */
    public void preview() {
        mEditorController.setDirty(true);
        if (mEditorController.getProjectData() == null) {
            return;
        }
        EditorButtonTrackUtils.getInstance().upload();
        mEditorController.saveJsonData();
        PathAndPerformanceTrack.getInstance().setIsPreview();
        EditorTrackUtil.templateSaveClick(mEditorModel,"预览保存");
        EditorTrackUtil.editorKeyOperation(mEditorModel,"预览作品");
        PathAndPerformanceTrack.getInstance().startTrack();
        mEditorController.getEditorView().preview();
        if ("poster".equals(mEditorModel.getEditType())) {
            // Dirty was set at the top of this method, so the save branch runs unless one of the
            // calls in between clears the flag.
            if (mEditorController.isDirty()) {
                mEditorController.getEditorView().getEditorSavePresenter().save(true, true);
            } else {
                openPosterImagePreview();
            }
        } else if (!"maka".equals(mEditorModel.getEditType())
                && !"video".equals(mEditorModel.getEditType())) {
            mEditorController.getEditorView().getEditorSavePresenter().outPortAndPreview(mContext, true);
        }
    }


    /**
     * Resets the toolbar icon first, then broadcasts a GIF event with a null id to every RxBus
     * listener.
     */
    public void pauseGif() {
        mToolbar.setPause();
        //控制中心gif播放通知
        RxBus.getInstance().post(new GifPlayEvent((String)null));
    }

    /**
     * Resets the canvas zoom, then acts on the selection: a page crops its background and any
     * other element crops its picture; with nothing selected nothing happens.
     */
    public void onCropImageClick(){
         mEditorController.getEditorView().resetScale();
        ElementData elementData = mEditorController.getSelectedElement();
        if (null != elementData) {
            if (elementData instanceof PageData) {
                cropBg((PageData) elementData); //裁剪背景图片
            } else {
                // picid both gives the default image URL and is the value handed to the editor
                // activity along with that URL.
                String picId = elementData.getAttrs().getStr("picid");
                String httpPath = ProjectFilesManager.toHttpAbsolutePath(picId);
                //获取老版本用矩形裁剪数据
                RectF cropData = EditorHelper.getImageCropData(elementData);
                //获取新版shape 数据
                ShapeImageFragment.ShapeCrop shapeCropData = getShapeCrop(elementData);
                // A shape crop with a non-empty picId overrides the image URL, so the cropper
                // opens the shape's source picture instead of the element's current one.
                if (null != shapeCropData && !TextUtils.isEmpty(shapeCropData.picId)) {
                    httpPath = ProjectFilesManager.toHttpAbsolutePath(shapeCropData.picId);
                }
                if (!TextUtils.isEmpty(httpPath)) {
                    // The request code must match the one handled in onActivityResult for element
                    // images; picId is passed in the httpPath parameter position.
                    cropImage(Uri.parse(httpPath), picId, cropData,shapeCropData, RequestCodes.EDITOR_EDIT_CROP_IMAGE);
                } else {
                    ToastUtil.showNormalMessage("图片地址错误");
                }
            }
        }
    }

    /**
     * Opens the canvas cropper for the page background and passes the current background rectangle
     * and the page's on-screen rectangle. Returns silently when the page has no render view or no
     * usable bgpic URL.
     */
    public void cropBg(PageData elementData) {
        int[] location = new int[2];
        View renderView =mEditorController.getSelectPageRender();
        if (null == renderView || null == elementData){
            return;
        }
        renderView.getLocationOnScreen(location);
        // Moves the y position out of screen space by subtracting the status bar height and a
        // fixed 49dp. For example, y 400px with a 24px status bar and 49dp = 147px at density 3
        // becomes 229.
        location[1] = location[1] - ScreenUtil.getStateBarHeight(mContext.getResources()) - ScreenUtil.dpToPx(49.0F);
        // The rectangle takes the page width and height as its size and starts at the corrected
        // position.
        RectF elementRect = new RectF(location[0],location[1],
                location[0] + elementData.getPageWidth(), location[1] + (elementData.getPageHeight()));
        DataAttrs dataAttrs = elementData.getAttrs();
        String httpPath = dataAttrs.getStr("bgpic");
        final float scale = EditorConfig.sDeviceScale;
        httpPath = ProjectFilesManager.toHttpAbsolutePath(httpPath);
        if (TextUtils.isEmpty(httpPath)) {
            return;
        }
        // Missing background attributes default to 0, so a page without stored geometry sends an
        // empty rectangle at the origin.
        float left = dataAttrs.getDimen("bgpicleft", 0.0F);
        float top = dataAttrs.getDimen("bgpictop", 0.0F);
        float width = dataAttrs.getDimen("bgpicwidth", 0.0F);
        float height = dataAttrs.getDimen("bgpicheight", 0.0F);
        RectF cropData = new RectF( left, top, left + width, top + height);
        // The request code must match the background branch of onActivityResult.
        ImageCanvasEditorActivity.open(mContext, Uri.parse(httpPath), cropData, elementRect, RequestCodes.EDITOR_CROP_BG, 0.0F);
    }


    /**
     * Builds a ShapeCrop only when the shapeCrop attribute is a JSONObject whose cropPicId equals
     * the element's current picid. A crop recorded for another picture, a missing attribute or a
     * non-object value returns null, and cropImage then falls back to the rectangle cropper.
     */
    private ShapeImageFragment.ShapeCrop getShapeCrop(ElementData data){

		if(null == data)
			return  null;
        ShapeImageFragment.ShapeCrop shapeCrop = null;

        String oldPicId = data.getAttrs().getStr("picid");
        Object obj = data.getAttrs().getObj("shapeCrop");
        if(obj instanceof JSONObject){
            JSONObject json = (JSONObject) obj;
            String picId = json.optString(SHAPE_PIC_ID);
            String shapeId = json.optString(SHAPE_ID);
            String cropId = json.optString(SHAPE_CROP_PIC_ID);
            if(!TextUtils.equals(cropId,oldPicId))
            	return null;

            if(null != picId && null!= shapeId){
                shapeCrop = new ShapeImageFragment.ShapeCrop();
                shapeCrop.picId = picId;
                shapeCrop.shapeId = shapeId;
                shapeCrop.cropLeft = json.optInt(SHAPE_CROP_LEFT);
                shapeCrop.cropTop = json.optInt(SHAPE_CROP_TOP);
                shapeCrop.cropWidth =json.optInt(SHAPE_CROP_WIDTH);
                shapeCrop.cropHeight = json.optInt(SHAPE_CROP_HEIGHT);
            }
        }
        return shapeCrop;
    }

    /**
     * Opens the image editor for imgUri, using the shape editor when shapeCrop is non-null and the
     * rectangle editor otherwise. A remote URI is first downloaded to a local file behind a
     * cancellable progress dialog. requestCode is passed through so the result reaches the
     * matching onActivityResult branch.
     */
    public void cropImage(Uri imgUri, String httpPath, RectF cropData, ShapeImageFragment.ShapeCrop shapeCrop,int requestCode) {
        if (EditorHelper.isRemoteUri(imgUri)) {

            // Only one download is kept: a pending one is cancelled before the new one starts.
            if (null != mLoadRemoteFile) {
                mLoadRemoteFile.cancel(true);
            }

            mLoadRemoteFile = mEditorController.getFileManager().loadRemoteFile(imgUri.toString(), new ResourceCallback<File>() {
                @Override
                public void onComplete(File file) {
                    // Clearing the field here stops a later dialog cancel from cancelling a task
                    // that has already finished.
                    mLoadRemoteFile = null;
                    mEditorController.getEditorView().hideProgress();
                    if (file == null) {
                        ToastUtil.showFailMessage(R.string.text_image_donwload_failed);
                    } else {
                         if(null != shapeCrop ){
                             ImageEditorActivity.open(mContext, Uri.fromFile(file), shapeCrop, requestCode);
                         }else {
                             ImageEditorActivity.open(mContext, Uri.fromFile(file), httpPath, cropData, true, requestCode);
                         }
                    }
                }

                @Override
                public void onError(String message, int taskId) {
                    mLoadRemoteFile = null;
                    mEditorController.getEditorView().hideProgress();
                    ToastUtil.showFailMessage(message);
                }
            });

            // Cancelling the progress dialog cancels whichever download the field holds at that
            // moment.
            mEditorController.getEditorView().showProgress(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (null != mLoadRemoteFile) {
                        mLoadRemoteFile.cancel(true);
                    }
                }
            });

        } else {
            if(null != shapeCrop ){
                ImageEditorActivity.open(mContext, imgUri, shapeCrop, requestCode);
            }else {
                ImageEditorActivity.open(mContext, imgUri, httpPath, cropData, true, requestCode);
            }
        }
    }

    public void openPosterImagePreview() {
        openNewPosterImagePreview();
    }

    /**
     * Hides the logo in the model, then starts the export screen with file paths in the project
     * folder: a single page.gif when exporting a GIF, otherwise one page-N-nologo.jpg for each
     * page.
     */
    public void openNewPosterImagePreview() {
        mEditorModel.setHideLogo(true);
        String[] localImages;
        if (mEditorController.isExportGif()) {
            localImages = new String[1];
            String folder = mEditorController.getFileManager().getProjectFolder().getAbsolutePath();
            localImages[0] = folder + "/page.gif";
            PosterExportActivity.start(mContext, mEditorController.getEditorView().getEditorSavePresenter().getSavedMyProjectModel(), localImages);
        } else {
            int count = mEditorController.getProjectData().getPages().size();
            PageData lastPage = (PageData) mEditorController.getProjectData().getPages().get(count - 1);
            // A final page flagged as last is left out. For example, four pages ending in such a
            // page give count 3 and the paths page-0-nologo.jpg to page-2-nologo.jpg.
            if (lastPage.isLast()) {
                count--;
            }
            localImages = new String[count];
            String folder = mEditorController.getFileManager().getProjectFolder().getAbsolutePath();
            for (int i = 0; i < count; i++) {
                localImages[i] = folder + "/page-" + i + "-nologo.jpg";
            }
            PosterExportActivity.start(mContext, mEditorController.getEditorView().getEditorSavePresenter().getSavedMyProjectModel(), localImages);
        }
    }

    /**
     * Applies results from the two crop activities and returns true only when one was applied.
     * Non-OK results, unknown request codes and results missing either rectangle return false, so
     * the host can treat them as unhandled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != AppCompatActivity.RESULT_OK) {
            return false;
        }

        switch (requestCode) {
            case RequestCodes.EDITOR_CROP_BG:
                // imageRect is the image's rectangle inside the cropper and cropRect is the crop
                // frame; together with the original pixel size they give the part of the image
                // that is shown.
                RectF elementRect = data.getParcelableExtra("imageRect");
                RectF cropRect = data.getParcelableExtra("cropRect");
                String httpPath = data.getStringExtra("remote_path");
                httpPath =  ProjectFilesManager.getHttpPath(httpPath);
                int orgWidth = data.getIntExtra("imageWidth", 0);
                int orgHeight = data.getIntExtra("imageHeight", 0);

                if (elementRect == null || cropRect == null) {
                    return false;
                }
                DataAttrs dataAttrs = mEditorController.getSelectedPage().getAttrs();
                float pageWidth = dataAttrs.getDimen("size.width");
                float pageHeight = dataAttrs.getDimen("size.height");
                // The cropper result is first turned into crop data relative to the original
                // image, then mapped onto the page size to give the background's position and size
                // in page coordinates.
                RectF relCropRect = EditorHelper.inRect2CropData(orgWidth, orgHeight,
                        cropRect.width(), cropRect.height(), elementRect.left, elementRect.top, elementRect.width(), elementRect.height());
                RectF outRect = EditorHelper.cropData2InRect(orgWidth, orgHeight, pageWidth, pageHeight, relCropRect);
                String[] names = {"bgpicleft", "bgpictop", "bgpicwidth", "bgpicheight", "bgpictype", "bgpic"};
                // Writes the geometry and the URL in one call and sets the background type to
                // picture, so a page with another kind of background switches to the cropped
                // image.
                Object[] values = {outRect.left, outRect.top, outRect.width(), outRect.height(), "picture", httpPath};
                mEditorController.setPageAttributes(names, values);
                break;
            case RequestCodes.EDITOR_EDIT_CROP_IMAGE:
                elementRect = data.getParcelableExtra("imageRect");
                cropRect = data.getParcelableExtra("cropRect");
                // A pending crop subscription is disposed on every successful crop result,
                // including ones that fail the checks below.
                if(null != mCropDisPosable && !mCropDisPosable.isDisposed()){
                    mCropDisPosable.dispose();
                }
                if (elementRect == null || cropRect == null) {
                    return false;
                }
                httpPath = data.getStringExtra("remote_path");
                httpPath =  ProjectFilesManager.getHttpPath(httpPath);
                orgWidth = data.getIntExtra("imageWidth", 0);
                orgHeight = data.getIntExtra("imageHeight", 0);
                ElementData elementData = mEditorController.getSelectedElement();
                // Only a selected element of type pic takes the result; anything else is dropped.
                if (elementData == null || !"pic".equals(elementData.getType())) {
                    return false;
                }

                dataAttrs = elementData.getAttrs();
                // When the element has no stored w or h, the crop frame's own size is used
                // instead.
                float inWidth = dataAttrs.getFloat("w", cropRect.width());
                float inHeight = dataAttrs.getFloat("h", cropRect.height());

                float eleFloat = cropRect.width()/cropRect.height();
                float shapIntFloat = inWidth / inHeight;
                // 元素宽高比与裁剪框不一致时按裁剪框比例修正高度
                if(Math.abs(shapIntFloat - eleFloat) > 1e-05) {
                	inHeight = cropRect.height() * inWidth / cropRect.width();
                }

                relCropRect = EditorHelper.inRect2CropData(orgWidth, orgHeight,
                        cropRect.width(), cropRect.height(), elementRect.left, elementRect.top, elementRect.width(), elementRect.height());
                // Updates the element in one setAttributes call with its size, inner image
                // rectangle, original size, relative crop data and image path, and clears
                // materialId to an empty string.
                names = new String[] { "w", "h", "inleft", "intop", "inw", "inh", "orgWidth", "orgHeight", "cropData.left", "cropData.top", "cropData.width", "cropData.height", "picid","materialId" };
                values = new Object[] { inWidth, inHeight, elementRect.left, elementRect.top, elementRect.width(), elementRect.height(), orgWidth, orgHeight, relCropRect.left, relCropRect.top, relCropRect.width(), relCropRect.height(), httpPath ,""};
                mEditorController.setAttributes(names, values);
                break;
            
            default:
                return false;
        }
        return true;
    }


    /**
     * Hooks for toolbar actions the surrounding screen must handle; the button listeners call them
     * on the main thread.
     */
    public interface HandlerCallback {

        void onToolbarBackAction();

        void onToolbarConfirmAction();

        void onUnDoOrReDoClick();
    }
}
