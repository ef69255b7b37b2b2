/*
 * Holds one run of text formatting: bold, italic, colour, size, font tag and underline, plus a
 * two-element range of start offset and character count. The manager in this package builds these
 * runs from editor spans or parses them with Gson from an element's stored "attributes".
 */
package com.garlanex.components.postereditor.editor.text;

import com.garlanex.components.postereditor.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class TextStyle {
    /**
     * Boxed Booleans stay null when a parsed run omits them, and the manager then fills them from
     * the element-wide defaults.
     */
    public Boolean fontbold;
    public Boolean fontitalic;

    public String ftcolor = "";
    public float ftsize;

    public String fontTag = "";

    public Boolean udl;


    /**
     * Index 0 is the start offset and index 1 is the run length, so [4, 3] covers characters 4 to
     * 6.
     */
    public List<Integer> range = new ArrayList<>();


    public TextStyle() {
        range.add(0);
        range.add(0);
    }

    /**
     * Copies one span's formatting and starts with range [0, 0]; the caller sets the real range.
     */
    public TextStyle(EditorTextSpan s) {
        // style: 1 bold, 2 italic, 3 bold italic
        fontitalic = s.style == 3 || s.style == 2;
        fontbold = s.style == 3 || s.style == 1;
        fontTag = s.fontId;
        ftcolor = ColorUtil.toHexString(s.textColor);
        ftsize = s.textSize;

        udl = s.isUnderLine;

        range = new ArrayList<>();
        range.add(0);
        range.add(0);
    }

    /**
     * The range takes no part in the comparison, so two runs at different offsets with the same
     * formatting are equal. As a side effect, a null colour or font tag on either object is
     * replaced with "".
     */
    public boolean equals(Object o) {
        if (!(o instanceof TextStyle))
            return false;
        TextStyle f = (TextStyle) o;

        if (ftcolor == null)
            ftcolor = "";
        if (f.ftcolor == null)
            f.ftcolor = "";

        if (fontTag == null)
            fontTag = "";
        if (f.fontTag == null)
            f.fontTag = "";


        if (ftsize != f.ftsize || !ftcolor.equals(f.ftcolor) || !ObjectEquals(fontbold, f.fontbold) || !fontTag.equals(f.fontTag)
                || !ObjectEquals(fontitalic, f.fontitalic)
                || !ObjectEquals(udl, f.udl))
            return false;

        return true;
    }

    /**
     * Null-safe comparison: two nulls are equal, and one null is unequal to anything else.
     */
    static public boolean ObjectEquals(Object o1, Object o2) {
        if (o1 == o2)
            return true;
        else if (o1 == null || o2 == null)
            return false;

        return o1.equals(o2);
    }
}
