/*
 * Counts how often each editor button is used in one editing session and reports all the counts
 * together as a single "editor_button" tracking event. init creates a new counter model from the
 * editor model. Each setter adds one to a counter and at once writes the whole model as JSON to
 * preferences, so the counts are still stored if the session ends before an upload. upload sends
 * the in-memory counts, resets the model and blanks the stored copy. uploadLast sends a stored
 * copy left behind from earlier and blanks it. getInstance and uploadLast work without init; every
 * other public method does nothing until init has run.
 */
package com.garlanex.components.postereditor.utils;

import android.text.TextUtils;
import android.util.Log;

import com.garlanex.components.util.gson.GsonUtil;
import com.garlanex.components.Track;
import com.garlanex.components.postereditor.model.EditorButtonTrackModel;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.util.preference.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A single lazily created instance holds the current session's counter model, so every screen that
 * reaches it through getInstance adds to the same counts.
 */
public class EditorButtonTrackUtils {
    /**
     * Used as the log tag and also as both name arguments passed to SPUtil, so save, upload and
     * uploadLast all read and write the same stored entry.
     */
    private static String TAG = "EditorButtonTrackUtils";
    private static EditorButtonTrackUtils Instance;
    private BackgroundWorker backgroundWorker;
    /**
     * Counters of the current session. This stays null until init runs, and every method that
     * touches it checks for that first.
     */
    private EditorButtonTrackModel editorButtonTrackModel;

    public static EditorButtonTrackUtils getInstance() {
        if (Instance == null) {
            Instance = new EditorButtonTrackUtils();
        }
        return Instance;
    }

    /**
     * Replaces any earlier model, so counts held in memory but not uploaded are dropped here.
     * Their last saved JSON stays in preferences until uploadLast or upload blanks it.
     */
    public void init(EditorModel editorModel) {
        editorButtonTrackModel = new EditorButtonTrackModel(editorModel);
    }

    /**
     * Runs after every increment and overwrites the previous stored value. The stored JSON
     * therefore always matches the latest in-memory counts, at the cost of one serialization per
     * button tap.
     */
    private void save() {
        if (editorButtonTrackModel == null) {
            return;
        }
        Log.d(TAG, "beforesave");
        // Gson serializes the model's fields, including the counters, so uploadLast can rebuild an
        // equal model from this string.
        String json = GsonUtil.getGson().toJson(editorButtonTrackModel);
        SPUtil.setValue(TAG, json, TAG, false);
        Log.d(TAG, "aftersave");
    }

    /**
     * The order is track, then reset, then blank the stored copy. Blanking keeps uploadLast from
     * finding this session's JSON and reporting the same counts a second time.
     */
    public void upload() {
        if (editorButtonTrackModel == null) {
            return;
        }
        track(editorButtonTrackModel);
        editorButtonTrackModel.reset();
        // An empty string, not a removed key, marks "nothing pending"; uploadLast treats it as
        // empty through TextUtils.isEmpty and returns early.
        SPUtil.setValue(TAG, "", TAG, false);
    }

    /**
     * Reports counts saved by an earlier session that never reached upload. Call this before the
     * new session's first setter. Otherwise the stored copy already holds the current session's
     * counts, this method sends them, and a later upload sends them again.
     */
    public void uploadLast() {
        Log.d(TAG, "beforeupload");
        String s = SPUtil.getValue(TAG, "", TAG, false);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // This local variable shadows the field, so restoring old counts leaves the current
        // session's in-memory model untouched.
        EditorButtonTrackModel editorButtonTrackModel = GsonUtil.getGson().fromJson(s, EditorButtonTrackModel.class);
        Log.d(TAG, "afterupload");
        track(editorButtonTrackModel);
        // Blanking after the send means a stored copy is reported once and not again on the next
        // call.
        SPUtil.setValue(TAG, "", TAG, false);
    }

    /**
     * Flattens one model into the key/value map of the "editor_button" event. Both upload, with
     * the live model, and uploadLast, with the restored one, send through here.
     */
    private void track(EditorButtonTrackModel editorButtonTrackModel) {
        if (editorButtonTrackModel == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Null ids and names become "", so the six text keys are always present with a string
        // value.
        map.put("work_id", editorButtonTrackModel.getWorkId() == null ? "" : editorButtonTrackModel.getWorkId());
        map.put("work_name", editorButtonTrackModel.getWorkName() == null ? "" : editorButtonTrackModel.getWorkName());
        map.put("template_id", editorButtonTrackModel.getTemplateId() == null ? "" : editorButtonTrackModel.getTemplateId());
        map.put("template_name", editorButtonTrackModel.getTemplateName() == null ? "" : editorButtonTrackModel.getTemplateName());
        map.put("store_category_id", editorButtonTrackModel.getStoreCategoryId() == null ? "" : editorButtonTrackModel.getStoreCategoryId());
        map.put("store_category_name", editorButtonTrackModel.getStoreCategoryName() == null ? "" : editorButtonTrackModel.getStoreCategoryName());
        // work_type and is_new are passed as the getters return them, with no substitution for
        // null.
        map.put("work_type", editorButtonTrackModel.getWorkType());
        map.put("is_new", editorButtonTrackModel.isNew());
        // The event keys are fixed strings and are not built from field names. Renaming a counter
        // field does not change the key the event carries: turnPageDesign is still sent as
        // "turnpage_design".
        map.put("delete1", editorButtonTrackModel.delete1);
        map.put("locking1", editorButtonTrackModel.locking1);
        map.put("copy", editorButtonTrackModel.copy);
        map.put("order", editorButtonTrackModel.order);
        map.put("delete2", editorButtonTrackModel.delete2);
        map.put("locking2", editorButtonTrackModel.locking2);
        map.put("page_manage", editorButtonTrackModel.pageManage);
        map.put("add_text", editorButtonTrackModel.addText);
        map.put("add_photo", editorButtonTrackModel.addPhoto);
        map.put("add_material", editorButtonTrackModel.addMaterial);
        map.put("add_interact", editorButtonTrackModel.addInteract);
        map.put("replace_background", editorButtonTrackModel.replaceBackground);
        map.put("replace_model", editorButtonTrackModel.replaceModel);
        map.put("add_page", editorButtonTrackModel.addPage);
        map.put("turnpage_design", editorButtonTrackModel.turnPageDesign);
        map.put("layer", editorButtonTrackModel.layer);
        map.put("text_edit", editorButtonTrackModel.textEdit);
        map.put("text_property", editorButtonTrackModel.textProperty);
        map.put("text_cartoon", editorButtonTrackModel.textCartoon);
        map.put("text_link", editorButtonTrackModel.textLink);
        map.put("photo_replace", editorButtonTrackModel.photoReplace);
        map.put("photo_cut", editorButtonTrackModel.photoCut);
        map.put("photo_matting", editorButtonTrackModel.photoMatting);
        map.put("photo_transparency", editorButtonTrackModel.photoTransparency);
        map.put("photo_catoon", editorButtonTrackModel.photoCatoon);
        map.put("photo_link", editorButtonTrackModel.photoLink);
        map.put("material_replace", editorButtonTrackModel.materialReplace);
        map.put("material_colour", editorButtonTrackModel.materialColour);
        map.put("material_cartoon", editorButtonTrackModel.materialCartoon);
        map.put("material_link", editorButtonTrackModel.materialLink);
        map.put("background_delete", editorButtonTrackModel.backgroundDelete);
        map.put("background_replace", editorButtonTrackModel.backgroundReplace);
        map.put("background_cut", editorButtonTrackModel.backgroundCut);
        map.put("background_transparency", editorButtonTrackModel.backgroundTransparency);
        // The whole session goes out as one event with one key per counter, not as one event per
        // tap.
        Track.track("editor_button", map);
    }

    /**
     * Every setter follows this pattern: ignore the call before init, add one to its own counter,
     * then persist. Three taps, for example, leave delete1 at 3 both in memory and in the stored
     * JSON.
     */
    public void setDelete1() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.delete1++;
        save();
    }

    public void setLocking1() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.locking1++;
        save();
    }

    public void setCopy() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.copy++;
        save();
    }

    public void setOrder() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.order++;
        save();
    }

    public void setDelete2() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.delete2++;
        save();
    }

    public void setLocking2() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.locking2++;
        save();
    }

    /**
     * Like the others, this counter keeps growing until upload resets the model or init replaces
     * it.
     */
    public void setPageManage() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.pageManage++;
        save();
    }

    public void setAddText() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.addText++;
        save();
    }

    public void setAddPhoto() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.addPhoto++;
        save();
    }

    public void setAddMaterial() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.addMaterial++;
        save();
    }

    public void setAddInteract() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.addInteract++;
        save();
    }

    public void setReplaceBackground() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.replaceBackground++;
        save();
    }

    public void setReplaceModel() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.replaceModel++;
        save();
    }

    public void setAddPage() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.addPage++;
        save();
    }

    public void setTurnPageDesign() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.turnPageDesign++;
        save();
    }

    public void setLayer() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.layer++;
        save();
    }

    public void setTextEdit() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.textEdit++;
        save();
    }

    public void setTextProperty() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.textProperty++;
        save();
    }

    public void setTextCartoon() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.textCartoon++;
        save();
    }

    public void setTextLink() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.textLink++;
        save();
    }

    public void setPhotoReplace() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.photoReplace++;
        save();
    }

    public void setPhotoCut() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.photoCut++;
        save();
    }

    public void setPhotoMatting() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.photoMatting++;
        save();
    }

    public void setPhotoTransparency() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.photoTransparency++;
        save();
    }

    /**
     * The setter name keeps the field's spelling photoCatoon, and track sends it under the key
     * "photo_catoon".
     */
    public void setPhotoCatoon() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.photoCatoon++;
        save();
    }

    public void setPhotoLink() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.photoLink++;
        save();
    }

    public void setMaterialReplace() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.materialReplace++;
        save();
    }

    public void setMaterialColour() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.materialColour++;
        save();
    }

    public void setMaterialCartoon() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.materialCartoon++;
        save();
    }

    public void setMaterialLink() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.materialLink++;
        save();
    }

    public void setBackgroundDelete() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.backgroundDelete++;
        save();
    }

    public void setBackgroundReplace() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.backgroundReplace++;
        save();
    }

    public void setBackgroundCut() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.backgroundCut++;
        save();
    }

    /**
     * This is the last counter. A new button needs a field in the model, a setter like this one
     * and a matching map.put in track. Without the map.put its count is stored but never reported.
     */
    public void setBackgroundTransparency() {
        if (editorButtonTrackModel == null) {
            return;
        }
        editorButtonTrackModel.backgroundTransparency++;
        save();
    }


}
