/*
 * Shows each of three guide fragments (canvas, redo, preview) only while its boolean preference
 * flag, stored under the key constants, is unset. Each show method checks the flag, writes it, and
 * then shows the fragment through the activity's support fragment manager.
 */
package com.garlanex.components.postereditor.editor;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.garlanex.components.h5editor.editor.guide.CanvasGuideFragment;
import com.garlanex.components.h5editor.editor.guide.PreviewGuideFragment;
import com.garlanex.components.h5editor.editor.guide.RedoGuideFragment;
import com.garlanex.components.util.preference.PreferenceUtil;

public class GuideManager{

    private AppCompatActivity activity;
    private String type;

    public static String REDOGUIDE_FRAGMENT_SHOW = "redoguide_fragment_show";
    public static String CANVAS_FRAGMENT_SHOW = "canvas_fragment_show";
    public static String PREVIEW_FRAGMENT_SHOW = "preview_fragment_show";

    /**
     * The context must be an AppCompatActivity, or this cast throws ClassCastException.
     */
    public GuideManager(Context context){
        activity = (AppCompatActivity) context;
    }

    public void setType(String type){
        this.type = type;
    }

    public void showCanvasGuide(int canvasWidth,int scrollTop,CanvasGuideFragment.OnDismissListener onDismissListener){
        if (!isShowed(CANVAS_FRAGMENT_SHOW)){
            // The flag is written before the fragment is shown, so the guide counts as seen even
            // if showing it does not complete.
            PreferenceUtil.setValue(activity,CANVAS_FRAGMENT_SHOW,true);
            CanvasGuideFragment fragment = CanvasGuideFragment.newInstance(canvasWidth,scrollTop);
            fragment.setListener(onDismissListener);
            fragment.show(activity.getSupportFragmentManager());
        }else{
            // When the guide was already seen, the listener is called at once so the caller's
            // follow-up step still runs. The listener therefore must not be null.
            onDismissListener.OnDismiss();
        }
    }

    public void showRedoGuide(){
        if (!isShowed(REDOGUIDE_FRAGMENT_SHOW)){
            PreferenceUtil.setValue(activity,REDOGUIDE_FRAGMENT_SHOW,true);
            RedoGuideFragment fragment = RedoGuideFragment.newInstance();
            fragment.show(activity.getSupportFragmentManager());
        }
    }

    public void showPreviewGuide(){
        if (!isShowed(PREVIEW_FRAGMENT_SHOW)){
            PreferenceUtil.setValue(activity,PREVIEW_FRAGMENT_SHOW,true);
            // type is null here unless setType was called first.
            PreviewGuideFragment fragment = PreviewGuideFragment.newInstance(type);
            fragment.show(activity.getSupportFragmentManager());
        }
    }

    public boolean isShowed(String key){
        // A key that was never written reads as false, so that guide counts as not yet shown.
        return  PreferenceUtil.getValue(activity,key,false);

    }
}
