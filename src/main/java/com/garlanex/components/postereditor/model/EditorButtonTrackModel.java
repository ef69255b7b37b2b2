/*
 * Collects per-button int values for one editor session, together with identifying details of the
 * work being edited, for JSON output under the @SerializedName keys. The constructor copies work,
 * template, store category, new-work and edit-type details from an EditorModel once, and those
 * fields have getters but no setters. The button fields are public, so callers write them
 * directly. reset zeroes every one of them but leaves the identifying fields untouched, so one
 * instance can be reused without rebuilding it from the EditorModel.
 */
package com.garlanex.components.postereditor.model;

import com.google.gson.annotations.SerializedName;

public class EditorButtonTrackModel {
    /**
     * Identifying fields are private, and within this class only the constructor assigns them.
     */
    @SerializedName("work_id")
    private String workId;
    @SerializedName("work_name")
    private String workName;
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("template_name")
    private String templateName;
    @SerializedName("store_category_id")
    private String storeCategoryId;
    @SerializedName("store_category_name")
    private String storeCategoryName;

    /**
     * As a primitive boolean it is always written as true or false, never omitted.
     */
    @SerializedName("is_new")
    private boolean isNew;
    @SerializedName("work_type")
    private String workType;

    /**
     * Button fields start at 0 and, being primitives, are always present in serialized output. The
     * JSON key sometimes differs from the field name; for example, pageManage maps to
     * "page_manage".
     */
    @SerializedName("delete1")
    public int delete1;
    @SerializedName("locking1")
    public int locking1;
    @SerializedName("copy")
    public int copy;
    @SerializedName("order")
    public int order;
    @SerializedName("delete2")
    public int delete2;
    @SerializedName("locking2")
    public int locking2;
    @SerializedName("page_manage")
    public int pageManage;

    @SerializedName("add_text")
    public int addText;
    @SerializedName("add_photo")
    public int addPhoto;
    @SerializedName("add_material")
    public int addMaterial;
    @SerializedName("add_interact")
    public int addInteract;

    @SerializedName("replace_background")
    public int replaceBackground;
    @SerializedName("replace_model")
    public int replaceModel;
    @SerializedName("add_page")
    public int addPage;
    /**
     * turnPageDesign maps to "turnpage_design", which has no underscore between turn and page.
     * Keep the annotation as it is when renaming the field.
     */
    @SerializedName("turnpage_design")
    public int turnPageDesign;

    @SerializedName("layer")
    public int layer;

    @SerializedName("text_edit")
    public int textEdit;
    @SerializedName("text_property")
    public int textProperty;
    @SerializedName("text_cartoon")
    public int textCartoon;
    @SerializedName("text_link")
    public int textLink;

    @SerializedName("photo_replace")
    public int photoReplace;
    @SerializedName("photo_cut")
    public int photoCut;
    @SerializedName("photo_matting")
    public int photoMatting;
    @SerializedName("photo_transparency")
    public int photoTransparency;
    @SerializedName("photo_catoon")
    public int photoCatoon;
    @SerializedName("photo_link")
    public int photoLink;

    @SerializedName("material_replace")
    public int materialReplace;
    @SerializedName("material_colour")
    public int materialColour;
    @SerializedName("material_cartoon")
    public int materialCartoon;
    @SerializedName("material_link")
    public int materialLink;

    @SerializedName("background_delete")
    public int backgroundDelete;
    @SerializedName("background_replace")
    public int backgroundReplace;
    @SerializedName("background_cut")
    public int backgroundCut;
    @SerializedName("background_transparency")
    public int backgroundTransparency;

    /**
     * Each getter is read once, so later changes in the EditorModel are not seen here. A null
     * editorModel throws NullPointerException on the first assignment.
     */
    public EditorButtonTrackModel(EditorModel editorModel) {
        this.workId = editorModel.getEventId();
        this.workName = editorModel.getTitle();
        this.templateId = editorModel.getTemplateId();
        this.templateName = editorModel.getTemplateId();
        this.storeCategoryId = editorModel.getStoreCategoryId();
        this.storeCategoryName = editorModel.getStoreCategoryId();
        this.isNew = editorModel.isNewWork();
        this.workType = editorModel.getEditType();
    }

    /**
     * These getters return the values captured by the constructor.
     */
    public String getWorkId() {
        return workId;
    }

    public String getWorkName() {
        return workName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getStoreCategoryId() {
        return storeCategoryId;
    }

    public String getStoreCategoryName() {
        return storeCategoryName;
    }

    public String getWorkType() {
        return workType;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Zeroes all 34 public button fields. workId, workName, templateId, templateName,
     * storeCategoryId, storeCategoryName, isNew and workType keep their constructor values.
     */
    public void reset() {
        this.delete1 = 0;
        this.locking1 = 0;
        this.copy = 0;
        this.order = 0;
        this.delete2 = 0;
        this.locking2 = 0;
        this.pageManage = 0;

        this.addText = 0;
        this.addPhoto = 0;
        this.addMaterial = 0;
        this.addInteract = 0;

        this.replaceBackground = 0;
        this.replaceModel = 0;
        this.addPage = 0;
        this.turnPageDesign = 0;

        this.layer = 0;

        this.textEdit = 0;
        this.textProperty = 0;
        this.textCartoon = 0;
        this.textLink = 0;

        this.photoReplace = 0;
        this.photoCut = 0;
        this.photoMatting = 0;
        this.photoTransparency = 0;
        this.photoCatoon = 0;
        this.photoLink = 0;

        this.materialReplace = 0;
        this.materialColour = 0;
        this.materialCartoon = 0;
        this.materialLink = 0;

        this.backgroundDelete = 0;
        this.backgroundReplace = 0;
        this.backgroundCut = 0;
        this.backgroundTransparency = 0;
    }
}
