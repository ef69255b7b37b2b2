/*
 * Turns relative or absolute server paths into full request, image, video, font and resource URLs,
 * and builds two map-service URLs. The format-style builders fill %-placeholders with
 * String.format under Locale.ENGLISH. The media builders turn protocol-relative '//' paths into
 * http URLs and prefix bare paths with base URLs from ResPathUtil. Each builder that takes a URL
 * string returns null when that string is null.
 */
package com.garlanex.components.postereditor.api;

import com.garlanex.components.util.http.HttpUrl;
import com.garlanex.components.view.ResPathUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ApiUrl {

    public static final String V1 = "v1";

    public static final String buildUrl(String url, Object... args) {
        if (url == null) {
            return null;
        }

        // matches must cover the whole string, so the trailing .* accepts any absolute http or
        // https URL, which is formatted with no prefix added.
        if (url.matches("http[s]?://.*")) {
            return String.format(Locale.ENGLISH, url, args);
        }

        // Paths already starting with /api/v1 are formatted without the HttpUrl.IP prefix; any
        // other path gets that prefix, e.g. "user/%d" with 7 becomes HttpUrl.IP + "user/7".
        if (url.startsWith("/api/v1")) {
            return "" + String.format(Locale.ENGLISH, url, args);
        }
        return HttpUrl.IP + String.format(Locale.ENGLISH, url, args);
    }

    public static final String buildV5(String url, Object... args) {
        if (url == null) {
            return null;
        }

        if (url.matches("http[s]?://.*")) {
            return String.format(Locale.ENGLISH, url, args);
        }
        // Relative paths get the v5/api/v5/ prefix and no host.
        return "v5/api/v5/" + String.format(Locale.ENGLISH, url, args);
    }

    public static String buildImageUrl(String url, int maxWidth) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        if (!url.matches("http[s]?://.*") && !url.matches("file://.*")) {
            url = ResPathUtil.getPictureUrl() + url;
        }

        if (url.indexOf('@') > -1) {
            if (maxWidth > 0) {
                url = String.format("%s_%dw", url, maxWidth);
            }
            return url;
        } else {
            if (maxWidth <= 0) {
                return url;
            }
            // If a processing parameter already exists, the resize step is inserted at the end of
            // its value, before the next '&', e.g. ?x-oss-process=image/crop&v=1 with 300 becomes
            // ?x-oss-process=image/crop/resize,w_300&v=1.
            int indexOf = url.indexOf("x-oss-process=image");
            if (indexOf > -1) {
                int indexOf2 = url.indexOf('&', indexOf + 1);
                if (indexOf2 > 0) {
                    String substring = url.substring(0, indexOf2);
                    if (maxWidth > 0) {
                        substring += "/resize,w_" + maxWidth;
                    }
                    url = substring + url.substring(indexOf2);
                } else {
                    url = url + "/resize,w_" + maxWidth;
                }
                return url;
            }
            // Otherwise the parameter is appended after '?' or '&', depending on whether a query
            // exists, e.g. a.png with 300 gives a.png?x-oss-process=image/resize,w_300.
            if (url.indexOf('?') == -1) {
                url = url + "?";
            } else {
                url = url + "&";
            }
            url = url + "x-oss-process=image";
            if (maxWidth > 0) {
                url = url + "/resize,w_" + maxWidth;
            }
            return url;
        }
    }

    public static String buildVideoUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        // Video paths only get the picture base URL prefix; no size parameter is added.
        if (!url.matches("http[s]?://.*") && !url.matches("file://.*")) {
            return ResPathUtil.getPictureUrl() + url;
        } else {
            return url;
        }
    }

    public static String buildBlurImageUrl(String url, int r, int s) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        if (!url.matches("http[s]?://.*") && !url.matches("file://.*")) {
            url = ResPathUtil.getPictureUrl() + url;
        }

        // Blur is added only when both r and s are positive. It is inserted into an existing
        // processing parameter or appended the same way as the resize step in buildImageUrl, e.g.
        // 10 and 5 give /blur,r_10,s_5.
        if (r > 0 && s > 0) {
            int indexOf = url.indexOf("x-oss-process=image");
            if (indexOf > -1) {
                int indexOf2 = url.indexOf('&', indexOf + 1);
                if (indexOf2 > 0) {
                    String substring = url.substring(0, indexOf2);
                    substring += "/blur,r_" + r + ",s_" + s;
                    url = substring + url.substring(indexOf2);
                } else {
                    url = url + "/blur,r_" + r + ",s_" + s;
                }
                return url;
            }
            if (url.indexOf('?') == -1) {
                url = url + "?";
            } else {
                url = url + "&";
            }
            url = url + "x-oss-process=image";
            url = url + "/blur,r_" + r + ",s_" + s;
            return url;
        } else {
            return url;
        }
    }

    public static String buildFontUrl(String fontUrl) {
        if (fontUrl == null) {
            return null;
        }
        // Absolute and file URLs pass through unchanged; any other value is appended to the font
        // base URL with no slash handling.
        if (fontUrl.matches("http[s]?://.*") || fontUrl.matches("file://.*")) {
            return fontUrl;
        }
        return ResPathUtil.getFontUrl() + fontUrl;
    }

    public static String buildResUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.matches("http[s]?://.*")) {
            return url;
        }
        // A leading slash is dropped when the base URL already ends with one, so a base ending in
        // res/ and the path /a.png join as res/a.png rather than res//a.png.
        if (url.startsWith("/") && ResPathUtil.getResUrl().endsWith("/")) {
            url = url.substring(1);
        }
        return ResPathUtil.getResUrl() + url;
    }

    private static final String MAP_KEY = "YOUR_MAP_API_KEY";

    public static String buildMapUrl(float latitude, float longitude, int zoom, int width, int height) {
        // Latitude and longitude are each formatted twice, once for the center and once for the
        // marker, with %f's six decimals; Locale.ENGLISH keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "http://apis.map.qq.com/ws/staticmap/v2/?center=%f,%f&zoom=%d&size=%d*%d&maptype=roadmap&markers=size:large|color:red|%f,%f&key=%s",
                latitude, longitude, zoom, width, height, latitude, longitude, MAP_KEY);
    }

    public static String buildMapAddressUrl(String address) {
        // The address is URL encoded as UTF-8 before it is put in.
        String encoded;
        try {
            // Java requires every platform to support UTF-8, so the fallback to the raw address is
            // not expected to run.
            encoded = URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = address;
        }
        return String.format("http://apis.map.qq.com/ws/place/v1/suggestion/?keyword=%s&key=%s", encoded, MAP_KEY);
    }
}
