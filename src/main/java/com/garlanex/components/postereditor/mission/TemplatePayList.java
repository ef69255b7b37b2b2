/*
 * Font list read from the JSON key "font", with "data" also accepted when reading.
 */
package com.garlanex.components.postereditor.mission;

import com.common.base.template.bean.Font;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplatePayList {


    @SerializedName(value = "font", alternate = "data")
    public List<Font> fonts;


}
