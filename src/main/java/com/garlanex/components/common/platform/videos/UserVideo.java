/*
 * Plain record of an uploaded video; getFrameUrl turns a null or empty frame URL into an empty
 * string.
 */
package com.garlanex.components.common.platform.videos;

import android.text.TextUtils;

public class UserVideo {
        public long id;

        public String url;
        public String frameUrl;
        public long folderId;
        public String localPath;

    public String getFrameUrl() {
        return TextUtils.isEmpty(frameUrl) ? "" : frameUrl;
    }
}
