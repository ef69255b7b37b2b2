/*
 * Builds new pages and picture or vector-shape elements for the editor and hands them to the
 * EditorController, and reads and writes link info on the selected element. New pages are JSON
 * copies of the project's first page. Picture and shape elements are laid out from the image's
 * pixel size and the first page render: new ones take two fifths of the page along the picture's
 * longer edge, centered and a fifth from the top, while replacements take the selected element's
 * frame. Remote material is fetched with Glide, and SVG files are parsed off the main thread
 * before the element is built.
 */
package com.garlanex.components.postereditor.editor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlanex.components.CrashReport;
import com.garlanex.components.h5editor.editor.H5EditorControllerImpl;
import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.caverock.androidsvg.SVG;
import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.svg.SvgDataManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

public class AddElementHelper {
    /**
     * Copies the first page, not the selected one, so the new page starts from the project's
     * first-page layout; it is inserted right after the selected page and takes that page's
     * background color. With no selected page nothing is inserted.
     */
    public static void addPage(EditorController editorController) {
        PageData selectedPage = editorController.getSelectedPage();
        PageData selectedProjectPage = editorController.getProjectData().getPageAt(0);
        if (selectedProjectPage == null) {
            return;
        }
        // Serialising and reparsing yields a separate JSON object, so edits to the new page do not
        // reach page 0's data.
        String str = selectedProjectPage.getJSONObject().toString();
        PageData page = null;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(str);
            page = DataFactory.createPage(jsonObj,
                    selectedProjectPage.getCanvasWidth(),editorController.getProjectData());
            page.setProjectData(editorController.getProjectData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectedPage != null) {
            page.setAttribute("bgcolor", selectedPage.getAttrs().getStr("bgcolor"));

            editorController.insertPage(page, selectedPage.getIndex() + 1);
        }
    }

    /**
     * Builds the same copy as addPage but, instead of inserting after the selection, flags it as
     * the last page and appends it through addPage(page, false); the background color is not
     * copied.
     */
    public static void addPageByScroll(EditorController editorController) {
        editorController.getSelectedPage();
        PageData selectedProjectPage = editorController.getProjectData().getPageAt(0);
        if (selectedProjectPage == null) {
            return;
        }
        String str = selectedProjectPage.getJSONObject().toString();
        PageData page = null;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(str);
            page = DataFactory.createPage(jsonObj,
                    selectedProjectPage.getCanvasWidth(),editorController.getProjectData());
            page.setProjectData(editorController.getProjectData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        page.setIsLast(true);
        editorController.addPage(page, false);
    }

    /**
     * Turns a local image file into a picture element. With setSrcType and a selected element, the
     * image is center-cropped into that element's frame and replaces it; otherwise a new element
     * is sized from the page and added.
     */
    public static void addNewImage(EditorController editorController, String path, String materialId, boolean setSrcType) {
        EditorTrackUtil.editorKeyOperation(editorController.getProject(), "使用图片");
        BaseProjectRender projectRender = editorController.getProjectRender();
        if (projectRender == null) {
            ToastUtil.showNormalMessage("添加元素失败，画布数据错误");
            return;
        }
        List<PageRender> pageRenders = projectRender.getPageRenders();
        int pageWidth = 0, pageHeight = 0, centerPos = 0;
        // Page size comes from the first page render: H5 controllers use its height, others the
        // poster activity's scroll height. Both stay 0 when there are no renders, which gives a
        // new element zero size at the top left.
        if (pageRenders != null && pageRenders.size() > 0) {
            PageRender firstPageRender = pageRenders.get(0);
            if (editorController instanceof H5EditorControllerImpl) {
                pageHeight = firstPageRender.getPageHeight();
            } else {
                // A controller that is not H5 must have a PosterEditorActivity as its editor view,
                // or this cast throws ClassCastException.
                pageHeight = ((PosterEditorActivity) editorController.getEditorView()).getPosterScrollHeight();
            }
            pageWidth = firstPageRender.getPageWidth();
            centerPos = pageWidth / 2;
        }

        RectF inRect, cropDataRect;
        float width, height;
        int topPos, leftPos;
        int picWidth, picHeight;

        ElementData selectElement = editorController.getSelectedElement();

        if (setSrcType && selectElement != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding bounds only reads the file's width and height without allocating pixel
            // memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            picHeight = options.outHeight;
            picWidth = options.outWidth;
            topPos = (int) selectElement.getTop();
            leftPos = (int) selectElement.getLeft();
            width = selectElement.getWidth();
            height = selectElement.getHeight();
            float picSaveScale = picWidth / (float)picHeight;
            float elemSaveScale = width / height;
            float picCropLeft = 0.f, picCropTop = 0.f, picCropWidth, picCropHeight;
            // Center crop: the picture side that is relatively too long is trimmed equally at both
            // ends. For a 1000x500 picture in a 200x200 element, 2 > 1, so t = 500 / 200 = 2.5,
            // the crop is 2.5 * 200 = 500 wide and starts at (1000 - 500) / 2 = 250, giving the
            // rect 250,0 to 750,500.
            if (picSaveScale > elemSaveScale) {
                float t = picHeight / height;
                picCropWidth = t * width;
                picCropLeft = (picWidth - picCropWidth) / 2.f;
                picCropHeight = picHeight;
            } else {
                // A picture relatively taller than the element, say 500x1000 in 200x200, is
                // trimmed top and bottom instead: t = 2.5, crop height 500, crop top 250.
                float t = picWidth/width;
                picCropHeight = t * height;
                picCropTop = (picHeight - picCropHeight)/2.f;
                picCropWidth = picWidth;
            }
            cropDataRect = new RectF(picCropLeft, picCropTop, picCropLeft + picCropWidth, picCropTop + picCropHeight);
            // The inner rect, in element coordinates, is derived from this crop rect by
            // EditorHelper.
            inRect = EditorHelper.cropData2InRect(picWidth, picHeight, width, height, cropDataRect);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            picHeight = options.outHeight;
            picWidth = options.outWidth;
            int longEdge = Math.max(picHeight, picWidth);
            // Square pictures take this branch. pageHeight * 2 / 5 is integer math before
            // widening: a 1000-high page gives 400, and a 600x900 picture then gets width 400 *
            // 600 / 900 ≈ 266.7.
            if (longEdge == picHeight) {
                //高边比较长
                height = pageHeight * 2 / 5;
                width = (height * picWidth / picHeight);
            } else {
                //宽边比较长
                width = pageWidth * 2 / 5;
                height = (width * picHeight / picWidth);
            }

            topPos = (int) (pageHeight / 5);
            // Horizontally centered on the page's middle, a fifth of the page height from the top.
            leftPos = (int) (centerPos - width / 2);

            // The divisions above are float divisions, so a zero dimension gives infinity or NaN
            // rather than an exception, and this check can still return before anything is added.
            if (picHeight == 0 || picWidth == 0) {
                return;
            }
            // Here the inner rect fills the whole element, and the crop data is derived from it by
            // EditorHelper rather than computed directly.
            RectF oriRect = new RectF(0, 0, width, height);

            inRect = oriRect;
            width = oriRect.width();
            height = oriRect.height();
            cropDataRect = EditorHelper.inRect2CropData(picWidth, picHeight, oriRect.width(), oriRect.height(), inRect.left, inRect.top, inRect.width(), inRect.height());
        }
        ElementData addElement = DataFactory.createElement("pic");
        // For local files the picid attribute takes the materialId argument while materialId stays
        // empty.
        addElement.setAttribute("materialId", "");
        addElement.setAttribute("picid", materialId);

        addElement.setAttribute("inleft", inRect.left);
        addElement.setAttribute("intop", inRect.top);
        addElement.setAttribute("inw", inRect.width());
        addElement.setAttribute("inh", inRect.height());

        // The source pixel size is stored next to the display size so the inner rect and crop data
        // can be related back to the image.
        addElement.setAttribute("orgWidth", picWidth);
        addElement.setAttribute("orgHeight", picHeight);

        addElement.setAttribute("w", width);
        addElement.setAttribute("h", height);

        addElement.setAttribute("top", topPos);
        addElement.setAttribute("left", leftPos);

        addElement.setAttribute("cropData.left", cropDataRect.left);
        addElement.setAttribute("cropData.top", cropDataRect.top);
        addElement.setAttribute("cropData.width", cropDataRect.width());
        addElement.setAttribute("cropData.height", cropDataRect.height());

        if (setSrcType) {
            editorController.replaceElement(addElement);
        } else {
            editorController.addElement(addElement);
        }
    }

    /**
     * The load is asynchronous, so the tracking event below is logged before the element exists,
     * even if loading then fails.
     */
    public static void replacePicOrPshape(String picUrl, String materialId, EditorController editorController, Context context) {
        addPicOrPshape(picUrl, materialId, editorController, context, true);
        EditorTrackUtil.editorKeyOperation(editorController.getProject(), "使用素材");
    }

    public static void addPicOrPshape(String picUrl, String materialId, EditorController editorController, Context context) {
        addPicOrPshape(picUrl, materialId, editorController, context, false);
        EditorTrackUtil.editorKeyOperation(editorController.getProject(), "使用素材");
    }

    /**
     * Picks the path by URL suffix: .svg becomes a vector pshape element, anything else is loaded
     * as a bitmap whose size drives a pic element. Both end in addSvg or addPng, with the stored
     * path being the URL minus the PICTURE_URL base.
     */
    private static void addPicOrPshape(String picUrl, String materialId, EditorController editorController, Context context, boolean setSrcType) {
        if (picUrl.endsWith(".svg")) {
            Glide.with(context).download(picUrl)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            DialogUtil dialogUtil = new DialogUtil(context);
                            // The SVG DOM string is extracted on the io scheduler and the rest
                            // runs back on the main thread; the dialog is hidden when the stream
                            // completes or fails.
                            Disposable disposable = Observable.just(resource).subscribeOn(Schedulers.io())
                                    .map(x -> SvgDataManager.getSvgDomStr(x))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnTerminate(dialogUtil::hideProgressDialog)
                                    .subscribe(x -> {
                                        // The file is parsed again here only for its document
                                        // width and height, which are truncated to int for layout.
                                        SVG svg = SVG.getFromInputStream(new FileInputStream(resource));
                                        // String.replace leaves the URL unchanged when it does not
                                        // contain the PICTURE_URL base.
                                        String path = picUrl.replace(HttpUrl.PICTURE_URL, "");
                                        Map<String, String> colorScheme = SvgDataManager.getSvgDomColorScheme(resource.getPath());
                                        addSvg(editorController, materialId, path, (int) svg.getDocumentWidth(), (int) (svg.getDocumentHeight()), colorScheme, x, setSrcType);
                                    }, x -> {
                                        // Failures are only logged; no element is added and the
                                        // user sees nothing beyond the dialog closing.
                                        Log.d("MyTag", "throwable " + x.getMessage());
                                    });
                            // Shown after subscribing; cancelling it disposes the subscription so
                            // the shape is never added.
                            dialogUtil.showProgressDialog(dialog -> {
                                disposable.dispose();
                            });
                        }
                    });
        } else {
            Glide.with(context).asBitmap().load(picUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            String path = picUrl.replace(HttpUrl.PICTURE_URL, "");
                            // Only the decoded bitmap's dimensions are used; the element refers to
                            // the image by its path.
                            addPng(editorController, materialId, path, resource.getWidth(), resource.getHeight(), setSrcType);

                        }
                    });
        }
    }


    /**
     * Same layout as addNewImage's new-element case but in int arithmetic, and a replacement
     * simply adopts the selected element's frame with no center crop: the inner rect always fills
     * the element.
     */
    private static void addPng(EditorController editorController, String materialId, String picPath, int picWidth, int picHeight, boolean setSrcType) {
        BaseProjectRender projectRender = editorController.getProjectRender();
        if (projectRender == null) {
            ToastUtil.showNormalMessage("添加元素失败，画布数据错误");
            return;
        }
        List<PageRender> pageRenders = projectRender.getPageRenders();
        int pageWidth = 0, pageHeight = 0, centerPos = 0;
        if (pageRenders != null && !pageRenders.isEmpty()) {
            PageRender firstPageRender = pageRenders.get(0);
            if (editorController instanceof H5EditorControllerImpl) {
                pageHeight = firstPageRender.getPageHeight();
            } else {
                pageHeight = ((PosterEditorActivity) editorController.getEditorView()).getPosterScrollHeight();
            }
            pageWidth = firstPageRender.getPageWidth();
            centerPos = pageWidth / 2;
        }

        int topPos, leftPos, width, height;
        int longEdge = Math.max(picWidth, picHeight);
        ElementData selectView = editorController.getSelectedElement();
        if (setSrcType && selectView != null) {
            width = (int) selectView.getWidth();
            height = (int) selectView.getHeight();
            topPos = (int) selectView.getTop();
            leftPos = (int) selectView.getLeft();
        } else {
            if (longEdge == picHeight) {
                //高边比较长
                height = (int) (pageHeight * 2 / 5);
                width = (height * picWidth / picHeight);
            } else {
                //宽边比较长
                width = (int) (pageWidth * 2 / 5);
                height = (width * picHeight / picWidth);
            }
            topPos = (int) (pageHeight / 5);
            // When centerPos is 0 (no renders or zero page width), left is pinned to 0 instead of
            // going to -width / 2.
            leftPos = centerPos != 0 ? (int) (centerPos - width / 2) : 0;
        }
        RectF oriRect = new RectF(0, 0, width, height);

        RectF inRect = oriRect;
        float elementWidth = oriRect.width();
        float elementHeight = oriRect.height();
        RectF cropDataRect = EditorHelper.inRect2CropData(picWidth, picHeight, oriRect.width(), oriRect.height(), inRect.left, inRect.top, inRect.width(), inRect.height());

        ElementData addElement = DataFactory.createElement("pic");
        // Unlike addNewImage, materialId holds the material's id and picid the relative image
        // path.
        addElement.setAttribute("materialId", materialId);
        addElement.setAttribute("picid", picPath);

        addElement.setAttribute("inleft", inRect.left);
        addElement.setAttribute("intop", inRect.top);
        addElement.setAttribute("inw", inRect.width());
        addElement.setAttribute("inh", inRect.height());

        addElement.setAttribute("orgWidth", picWidth);
        addElement.setAttribute("orgHeight", picHeight);

        addElement.setAttribute("w", elementWidth);
        addElement.setAttribute("h", elementHeight);

        addElement.setAttribute("top", topPos);
        addElement.setAttribute("left", leftPos);

        addElement.setAttribute("cropData.left", cropDataRect.left);
        addElement.setAttribute("cropData.top", cropDataRect.top);
        addElement.setAttribute("cropData.width", cropDataRect.width());
        addElement.setAttribute("cropData.height", cropDataRect.height());

        if (setSrcType) {
            editorController.replaceElement(addElement);
        } else {
            editorController.addElement(addElement);
        }
    }

    /**
     * Builds a pshape element with the same layout rules as addPng; the svgDom string and color
     * scheme taken from the file are stored on it, and the relative path goes in shape.
     */
    private static void addSvg(EditorController editorController, String material, String path, int width, int height, Map<String, String> colorScheme, String svgDom, boolean setSrc) {
        BaseProjectRender projectRender = editorController.getProjectRender();
        if (projectRender == null) {
            ToastUtil.showNormalMessage("添加元素失败，画布数据错误");
            return;
        }
        List<PageRender> pageRenders = projectRender.getPageRenders();
        int pageWidth = 0, pageHeight = 0, centerPos = 0;
        if (pageRenders != null && !pageRenders.isEmpty()) {
            PageRender firstPageRender = pageRenders.get(0);
            if (editorController instanceof H5EditorControllerImpl) {
                pageHeight = firstPageRender.getPageHeight();
            } else {
                pageHeight = ((PosterEditorActivity) editorController.getEditorView()).getPosterScrollHeight();
            }
            pageWidth = firstPageRender.getPageWidth();
            centerPos = pageWidth / 2;
        }
        int topPos, leftPos, allWidth, allHeight;
        int picWidth = width;
        int picHeight = height;
        int longEdge = Math.max(picWidth, picHeight);
        ElementData selectView = editorController.getSelectedElement();

        // A replacement keeps the selected element's position and size whatever the SVG's aspect
        // ratio.
        if (setSrc && selectView != null) {
            allWidth = (int) selectView.getWidth();
            allHeight = (int) selectView.getHeight();
            topPos = (int) selectView.getTop();
            leftPos = (int) selectView.getLeft();
        } else {
            if (longEdge == picHeight) {
                //高边比较长
                allHeight = (int) (pageHeight * 2 / 5);
                allWidth = (allHeight * picWidth / picHeight);
            } else {
                //宽边比较长
                allWidth = (int) (pageWidth * 2 / 5);
                allHeight = (allWidth * picHeight / picWidth);
            }
            topPos = (int) (pageHeight / 5);
            leftPos = centerPos != 0 ? (int) (centerPos - allWidth / 2) : 0;
        }

        RectF oriRect = new RectF(0, 0, allWidth, allHeight);

        RectF inRect = oriRect;
        float elementWidth = oriRect.width();
        float elementHeight = oriRect.height();
        RectF cropDataRect = EditorHelper.inRect2CropData(picWidth, picHeight, oriRect.width(), oriRect.height(), inRect.left, inRect.top, inRect.width(), inRect.height());
        ElementData addElement = DataFactory.createElement("pshape");
        addElement.setAttribute("materialId", material);
        addElement.setAttribute("shape", path);

        addElement.putMapAsJsonObj("colorScheme", colorScheme);
        addElement.setAttribute("svgDom", svgDom);

        addElement.setAttribute("inleft", inRect.left);
        addElement.setAttribute("intop", inRect.top);
        addElement.setAttribute("inw", inRect.width());
        addElement.setAttribute("inh", inRect.height());

        addElement.setAttribute("orgWidth", picWidth);
        addElement.setAttribute("orgHeight", picHeight);

        addElement.setAttribute("w", elementWidth);
        addElement.setAttribute("h", elementHeight);

        addElement.setAttribute("top", topPos);
        addElement.setAttribute("left", leftPos);

        addElement.setAttribute("cropData.left", cropDataRect.left);
        addElement.setAttribute("cropData.top", cropDataRect.top);
        addElement.setAttribute("cropData.width", cropDataRect.width());
        addElement.setAttribute("cropData.height", cropDataRect.height());

        if (setSrc) {
            editorController.replaceElement(addElement);
        } else {
            editorController.addElement(addElement);
        }
    }

    /**
     * Writes the four link fields as one JSON object under linkInfo on the selected element and
     * marks the project dirty; with no selected element or no attrs, nothing is stored or marked.
     */
    public static void setSelectedElementLinkInfo(EditorController editorController, LinkInfo linkInfo) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("openLink", linkInfo.getOpenLink());
            obj.put("linkType", linkInfo.getLinkType());
            obj.put("linkUrl", linkInfo.getLinkUrl());
            obj.put("linkPage", linkInfo.getLinkPage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ElementData selectedElement = editorController.getSelectedElement();
        if (selectedElement != null) {
            DataAttrs elementAttrs = selectedElement.getAttrs();
            if (elementAttrs != null) {
                elementAttrs.set("linkInfo", obj);
                editorController.setDirty(true);
            }
        }
    }

    /**
     * Resolves the controller from the context, then reads the selected element's linkInfo; when
     * absent, a default is created and stored first. Returns null without a selection, and also
     * when any field is missing or mistyped, after reporting the exception to CrashReport.
     */
    public static LinkInfo getSelectedElementLinkInfo(Context context) {
        EditorController editorController = EditorHelper.get(context);
        ElementData selectedElement = editorController.getSelectedElement();
        LinkInfo linkInfo = null;
        if (selectedElement != null) {
            linkInfo = new LinkInfo();
            // The stored attribute must be a JSONObject; any other type makes this cast throw,
            // outside the try below.
            JSONObject linkJson = (JSONObject) selectedElement.getAttrs().getObj("linkInfo");
            if (linkJson == null) {
                linkJson = addImageLinkInfo(selectedElement);
            }
            try {
                boolean openLink = linkJson.getBoolean("openLink");
                String linkType = linkJson.getString("linkType");
                String linkUrl = linkJson.getString("linkUrl");
                int linkPage = linkJson.getInt("linkPage");
                linkInfo.setOpenLink(openLink);
                linkInfo.setLinkType(linkType);
                linkInfo.setLinkUrl(linkUrl);
                linkInfo.setLinkPage(linkPage);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                linkInfo = null;
            }
        }
        return linkInfo;
    }

    /**
     * Builds default link info: an element with an imgUrl gets an open link to that URL, otherwise
     * a closed link with an empty URL; both use type link and page 1. The result is stored back on
     * the element, so later reads find it.
     */
    private static JSONObject addImageLinkInfo(ElementData selectedElement) {
        JSONObject linkInfoJsonObj = new JSONObject();
        try {
            String imgUrl = selectedElement.getAttrs().getStr("imgUrl");
            JSONObject linkInfo = (JSONObject) selectedElement.getAttrs().getObj("linkInfo");
            if (!TextUtils.isEmpty(imgUrl) && linkInfo == null) {
                linkInfoJsonObj.put("openLink", true);
                linkInfoJsonObj.put("linkType", "link");
                linkInfoJsonObj.put("linkUrl", imgUrl);
                linkInfoJsonObj.put("linkPage", 1);
            } else if (linkInfo == null && TextUtils.isEmpty(imgUrl)){
                linkInfoJsonObj.put("openLink", false);
                linkInfoJsonObj.put("linkType", "link");
                linkInfoJsonObj.put("linkUrl", "");
                linkInfoJsonObj.put("linkPage", 1);
            }
            selectedElement.getAttrs().set("linkInfo", linkInfoJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkInfoJsonObj;
    }

}
