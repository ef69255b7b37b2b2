/*
 * Collects, as shared string constants, the attribute keys and item type values used for form
 * items. Any class that implements the interface, or refers to it, uses exactly these strings when
 * reading or writing form item attributes.
 */
package com.garlanex.components.h5editor.data;

public interface FormItemAttrs {
    /**
     * TTYPE ("Type") and TYPE ("oType") are two different keys.
     */
    String TTYPE = "Type";
    String REQUIRED_FLAG = "requiredFlag";
    String NAME = "name";
    String PLACE_HOLDER = "placeholder";
    String OPTIONS = "options";
    String OPTION_IMG = "img";
    String OPTION_TEXT = "text";
    String NUM_EACH_LINE = "numEachLine";
    /**
     * The TYPE key is paired with the TYPE_* values that follow.
     */
    String TYPE = "oType";
    String TYPE_TEXTBOX = "textbox";
    String TYPE_TEXTFIELD = "textfield";
    String TYPE_RADIO = "radio";
    String TYPE_CHECKBOX = "checkbox";
    String TYPE_IMG_RADIO = "imgRadio";
    String TYPE_IMG_CHECKBOX = "imgCheckbox";
    String TYPE_IMG_ADDON = "imgAddon";
    String TYPE_DRAPDOWN = "dropdown";
    String TYPE_DATE = "date";
    String TYPE_ADDRESS = "address";
    /**
     * These are the address part keys, each followed by the matching flag key that says whether
     * that part must be filled.
     */
    String ADDRESS_PROVINCE = "province";
    String ADDRESS_CITY = "city";
    String ADDRESS_COUNTY = "county";
    String ADDRESS_REQUIRE_PROVINCE = "requireProvince";
    String ADDRESS_REQUIRE_CITY = "requireCity";
    String ADDRESS_REQUIRE_COUNTY = "requireCounty";
    String ADDRESS_REQUIRE_DETAIL = "requireDetail";
    String LESS = "less";
    String MOST = "most";
    String DATE_SHOW_TIME = "showTime";
    String TEST = "test";
    String MODULE_ID = "moduleId";

}
