/*
 * Works out which fonts used in a project still have to be bought. findAllFonts gathers the
 * distinct font tags of ptext elements, and checkFontTopay matches them against FontManager's list
 * to keep the unowned, priced ones. A static map stores such a list per work ID for later lookup.
 * loadFontsIfNeeded starts a FontLibMission load only when FontManager reports that not all fonts
 * are cached.
 */
package com.garlanex.components.postereditor.editor.base;

import android.text.TextUtils;

import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.mission.FontLibMission;
import com.garlanex.components.postereditor.mission.FontManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontHelper {

    /**
     * Process-wide map from work ID to fonts awaiting payment; a later set call for the same ID
     * replaces the earlier list.
     */
    static final HashMap<String, List<Font>> fontsToPay = new HashMap<>();


    public static void loadFontsIfNeeded() {
        FontManager fontManager = new FontManager();
        if (!fontManager.isAllFontsCached()) {
            FontLibMission fontLibMission = new FontLibMission();
            fontLibMission.load(null);
        }
    }

    public static void setWorkFontsToPay(String workID, List<Font> fonts) {
        fontsToPay.put(workID, fonts);

    }

    public static List<Font> getWorkFontsToPay(String workID) {
        List<Font> fonts = fontsToPay.get(workID);
        if (fonts == null) {
            // An unknown ID gives an immutable empty list rather than null.
            return Collections.emptyList();
        } else {
            return fonts;
        }

    }


    public static List<String> findAllFonts(ProjectData projectData) {
        if (projectData == null) {
            return new ArrayList<>();
        }
        int pageCount = projectData.getPageCount();
        List<String> fontTags = new ArrayList<>();
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                PageData pageData = projectData.getPageAt(i);
                List<ElementData> elements = pageData.getContentChildren();
                // The loop runs over a copy of each page's child list, not over the page's own
                // list.
                ArrayList<ElementData> elementDatas = new ArrayList<>(elements);
                for (ElementData elementEx : elementDatas) {

                    if ("ptext".equals(elementEx.getType())) {
                        String fontTag = elementEx.getAttrs().getStr("fontTag");
                        // Empty and default tags are dropped, and contains keeps each tag once, in
                        // order of first use.
                        if(!TextUtils.isEmpty(fontTag) && !"default".equals(fontTag)){
                            if(!fontTags.contains(fontTag)){
                                fontTags.add(fontTag);
                            }
                        }
                    }
                }
            }
        }
        return fontTags;
    }

    public static List<Font> checkFontTopay(List<String> fontTags) {
        // This local list shadows the static map, which the method leaves untouched; an
        // IOException while reading fonts returns it empty.
        List<Font> fontsToPay = new ArrayList<>();
        FontManager fontManager = new FontManager();

        List<Font> fonts = new ArrayList<>();

        Map<String, Font> tagToFont = new HashMap<>();

        try {
            fonts.addAll(fontManager.getAllFonts());
        } catch (IOException e) {
            return fontsToPay;
        }
        for (Font font : fonts) {
            // If two fonts share an ID number, the later one wins.
            tagToFont.put(font.getFontIdNo(), font);
        }


        for(String fontTag:fontTags){
            if(!"default".equals(fontTag) ) {
                if(!TextUtils.isEmpty(fontTag)) {
                    Font font = tagToFont.get(fontTag);
                    if (font != null) {
                        // A font is payable only if its own value is 0 and either price is above
                        // zero. For example, own 0, person price 0 and enterprise price 5 is kept.
                        // Tags with no matching font are skipped.
                        if (font.getOwn()==0 && ((font.getEnterprisePrice() > 0d || font.getPersonPrice() > 0d))) {
                            fontsToPay.add(font);
                        }
                    }
                }
            }
        }
        return fontsToPay;
    }
}
