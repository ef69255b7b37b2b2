/*
 * Returns base URLs for pictures, resources and fonts by checking the current DynamicHosts value
 * on every call. The TEST host yields the test bases, and any other host yields the production
 * ones.
 */
package com.garlanex.components.view;

import im.zebra.base.debug.DynamicHosts;

public class ResPathUtil {
    /**
     * True only when the current host equals DynamicHosts.TEST.
     */
    public static boolean isTest(){
        DynamicHosts host = DynamicHosts.Companion.getCurrentHost();
        return host.equals(DynamicHosts.TEST);
    }

    public static String getPictureUrl() {
        DynamicHosts host = DynamicHosts.Companion.getCurrentHost();
        if (host.equals(DynamicHosts.TEST)) {
            return "https://test.img1.studio.example/";
        } else {
            return "https://img1.studio.example/";
        }
    }

    public static String getResUrl() {
        DynamicHosts host = DynamicHosts.Companion.getCurrentHost();
        if (host.equals(DynamicHosts.TEST)) {
            return "https://test.res.studio.example/";
        } else {
            return "https://res.studio.example/";
        }
    }

    /**
     * Unlike the picture and resource bases, the font base has no trailing slash.
     */
    public static String getFontUrl() {
        DynamicHosts host = DynamicHosts.Companion.getCurrentHost();
        if (host.equals(DynamicHosts.TEST)) {
            return "https://test.font.studio.example";
        } else {
            return "https://font.studio.example";
        }
    }

}
