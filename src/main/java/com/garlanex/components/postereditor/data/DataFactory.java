/*
 * Builds a project's data objects from their JSON and calls init on each before returning it.
 * Elements go through createElement, which picks the class from the JSON "type". Pages go through
 * createPage, which links each page to its project and indexes its children after init. Projects
 * go through createProjectData, which applies the editor model's settings before init. The
 * overloads without JSON build a minimal JSON object and pass it to the JSON versions.
 */
package com.garlanex.components.postereditor.data;

import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.data.SlideElementData;
import com.garlanex.components.h5editor.data.VoteElementData;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds the data objects of a project from their JSON: elements by their "type", pages and the
 * project itself, each initialised and ready to render.
 */
public class DataFactory {

    /**
     * The element class for the JSON's "type"; types without a class of their own are plain
     * ElementData. Returns null for null JSON.
     */
    public static ElementData createElement(JSONObject json) {
        if (json == null) {
            return null;
        }
        ElementData data;
        String type = json.optString("type", null);
        if (type == null) {
            // A switch on a null String throws NullPointerException, so a missing type becomes ""
            // and falls to the plain ElementData default.
            type = "";
        }
        switch (type) {
            case "pic":
                data = new PicElementData(json);
                break;
            case "examGroup":
                data = new ElementGroup(json);
                break;
            case "slide":
            // The two slide types share one class.
            case "newSlide":
                data = new SlideElementData(json);
                break;
            case "vote":
                data = new VoteElementData(json);
                break;
            default:
                data = new ElementData(json);
                break;
        }
        // init runs whatever the class, so no caller gets an element that has not been
        // initialised.
        data.init();
        return data;
    }

    /**
     * A new element of the given type with nothing but its type set.
     */
    public static ElementData createElement(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            // If setting the type fails, the JSON has no type and the result is a plain
            // ElementData.
            e.printStackTrace();
        }
        return createElement(json);
    }

    /**
     * A page over the given JSON, joined to the project, with its children indexed in order.
     */
    public static PageData createPage(JSONObject json, int canvasWidth, ProjectData projectData) {
        PageData pageData = new PageData(json, canvasWidth);
        pageData.setProjectData(projectData);
        if (projectData != null) {
            // The bleed is copied from the project only when there is one; without a project it is
            // left unset.
            pageData.setBleedPrinting(projectData.getBleedPrinting());
        }
        pageData.init();
        // Children are indexed only after init has run on the page.
        pageData.initChildrenIndexes();
        return pageData;
    }

    /**
     * An empty page of the given size.
     */
    public static PageData createPage(int width, int height, ProjectData projectData) {
        JSONObject json = new JSONObject();
        try {
            JSONObject size = new JSONObject();
            // The page's width is also passed as its canvas width, so an empty 600×800 page uses a
            // canvas 600 wide.
            size.put("width", width);
            size.put("height", height);
            json.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createPage(json, width, projectData);
    }

    /**
     * A project of the given edit type over its pdata JSON, pages as wide as canvasWidth.
     */
    public static ProjectData createProjectData(String editType, JSONObject pdata, int canvasWidth) {
        // Unlike the overload below, this sets no max page, bleed or captures before init.
        ProjectData projectData = new ProjectData(pdata, canvasWidth, editType);
        projectData.init();
        return projectData;
    }

    /**
     * The project of an editor model: its type, page width, spec bleed, thumbnails and at most maxPage pages.
     */
    public static ProjectData createProjectData(int maxPage, EditorModel project, JSONObject pdata) {
        ProjectData projectData = new ProjectData(pdata, project.getPageWidth(), project.getEditType());
        projectData.setMaxPage(maxPage);
        if (project.getSpecDetail() != null) {
            // The bleed is taken in pixels from the spec and only when the spec exists.
            projectData.setBleedPrinting(project.getSpecDetail().getBleedPrintingPx());
        }
        Serializable captures = project.getExtraData().get("captures");
        if (captures instanceof ArrayList) {
            // Captures are used only when stored as an ArrayList; any other Serializable under
            // "captures" is ignored. The element type is not checked, and strings are assumed.
            projectData.setCaptures((ArrayList<String>) captures);
        }
        // init runs after every setter, so it sees the max page, bleed and captures set above.
        projectData.init();
        return projectData;
    }
}
