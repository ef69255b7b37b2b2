/*
 * Settings panel for the selected shape element, whose look is held as SVG markup in its
 * attributes, and it works only through the shared bottom drawer. Both show and update open the
 * material pager and attach a listener. Depending on the tapped position, it switches the drawer
 * to the material library for replacement, to opacity and SVG color settings, or to the link
 * editor; other positions do nothing. Each sub-panel writes its results back to the element the
 * editor controller has selected. Lifecycle callbacks are empty, getHeight reports 0 and activity
 * results are not handled.
 */
package com.garlanex.components.postereditor.editor.shape;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlanex.components.h5editor.model.LinkInfo;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorConfigView;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.postereditor.ui.view.editor.ImagePagerSmallBottomView;
import com.garlanex.components.postereditor.ui.view.editor.LinkBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialLibBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialPagerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.MaterialSettingsBottomView;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.util.svg.SvgDataManager;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShapeEditorConfigView implements EditorConfigView {

    private Activity mActivity;

    @Override
    public void onCreate(Activity activity) {
        // The activity is needed to look up the editor and drawer controllers, so onCreate must
        // run before show or update.
        mActivity = activity;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean show(boolean update) {
        // Always reports that the panel was shown, whatever the update flag is.
        showSvgConfig();
        return true;
    }

    @Override
    public void hide() {

    }

    @Override
    public void update(boolean update) {
        showSvgConfig();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getHeight() {
        // Reports no height of its own, since the panel's content is in the drawer.
        return 0;
    }

    @Override
    public void showContentEdit() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for every request, so no result is consumed here.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private boolean isNewVideo() {
        // The literal is compared first, so a null edit type gives false.
        String type = EditorHelper.get(mActivity).getProject().getEditType();
        return "new_video".equals(type);
    }

    private void showSvgConfig() {
        EditorController editorController = EditorHelper.get(mActivity);
        // changeShowingLayout returns the drawer panel of the given class. A new click listener is
        // attached on every show or update.
        MaterialPagerBottomView bottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(MaterialPagerBottomView.class);
        bottomView.setListener(new ImagePagerSmallBottomView.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0://更换
                        EditorButtonTrackUtils.getInstance().setMaterialReplace();
                        MaterialLibBottomView materialLibBottomView = EditorDrawerBottomController.get(mActivity)
                                        .changeShowingLayout(MaterialLibBottomView.class);
                        // A path ending in "svg" is swapped into the selected element in place.
                        // Any other path removes the selected element and then adds a new element
                        // for that path, so the two do not coexist.
                        materialLibBottomView.setOnMaterialSelectedListener((path, materialId) -> {
                            if (path.endsWith("svg")) {
                                AddElementHelper.replacePicOrPshape(path, materialId, editorController, mActivity);
                            } else {
                                editorController.removeElement(editorController.getSelectedElement());
                                AddElementHelper.addPicOrPshape(path, materialId, editorController, mActivity);
                            }
                        });
                        break;
                    case 1://颜色
                        EditorButtonTrackUtils.getInstance().setMaterialColour();
                        MaterialSettingsBottomView settingsBottomView = EditorDrawerBottomController.get(mActivity).changeShowingLayout(MaterialSettingsBottomView.class);
                        // The opacity control starts from the selected element's current value.
                        // Each change is written through the controller as a Float "opacity"
                        // attribute.
                        settingsBottomView.setOpacity(editorController.getSelectedElement().getOpacity());
                        settingsBottomView.setIsSvg(true);
                        settingsBottomView.setOnAlphaChangedListener((alpha) -> {
                            editorController.setAttribute("opacity", Float.valueOf(alpha));
                        });
                        ElementData svgElementData = editorController.getSelectedElement();
                        DataAttrs dataAttrs = svgElementData.getAttrs();

                        // This map holds a copy of the stored color scheme, taken through an
                        // unchecked cast. If reading or copying throws, the exception is dropped
                        // and editing starts from whatever entries were copied before it.
                        Map<String, String> colorScheme = new HashMap<String, String>();

                        try{
                            colorScheme.putAll((Map<? extends String, ? extends String>) (Map) dataAttrs.getMap("colorScheme"));
                        }catch(Exception e){}

                        // just(1) only starts the chain. The SVG markup is resolved on an io
                        // thread and handed to the settings panel on the main thread.
                        Observable.just(1)
                                .subscribeOn(Schedulers.io())
                                .map(integer -> {
                                    String svgDom = dataAttrs.getStr("svgDom");
                                    // Markup that is stored empty, or as the text "null", is
                                    // loaded synchronously from the shape type. This blocks only
                                    // the io thread.
                                    if (svgDom.isEmpty() || "null".equalsIgnoreCase(svgDom)) {
                                        String type = dataAttrs.getStr("shape");
                                        svgDom = SvgDataManager.getInstance().loadSvgDomSync(type, dataAttrs);
                                    }
                                    return svgDom;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String svgDom) {
                                        // The callback writes to whichever element is selected
                                        // when the colors change, not to svgElementData captured
                                        // above. It stores both the new markup and the new scheme.
                                        settingsBottomView.setSvgColor(svgDom, colorScheme, (toSvgDom, rColorScheme) -> {
                                            editorController.getSelectedElement().setAttribute("svgDom", toSvgDom);
                                            editorController.getSelectedElement().putMapAsJsonObj("colorScheme", rColorScheme);
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                        break;
                    case 3://链接
                        EditorButtonTrackUtils.getInstance().setMaterialLink();
                        LinkBottomView linkBottomView = EditorDrawerBottomController.get(mActivity)
                                .changeShowingLayout(LinkBottomView.class);

                        EditorController controller = EditorHelper.get(mActivity);
                        // When there is no link info for the selected element, the link panel is
                        // shown with no data and no listener.
                        LinkInfo linkInfo = AddElementHelper.getSelectedElementLinkInfo(mActivity);
                        if (linkInfo != null) {
                            // The project's page count is passed to the link panel as
                            // maxPageCount.
                            int maxPageCount = controller.getProjectData().getPageCount();
                            linkBottomView.setLinkInfo(linkInfo, maxPageCount);
                            linkBottomView.setOnLinkInfoChangedListener(new LinkBottomView.OnLinkInfoChangedListener() {
                                @Override
                                public void onLinkInfoChanged(LinkInfo newLinkInfo) {
                                    // Writes through the editorController captured when the pager
                                    // listener was built, not through the controller fetched
                                    // above.
                                    AddElementHelper.setSelectedElementLinkInfo(editorController, newLinkInfo);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
