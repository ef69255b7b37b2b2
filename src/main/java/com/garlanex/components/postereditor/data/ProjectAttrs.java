/*
 * Collects the attribute keys for a project's music, each a dotted path under music: material id,
 * id, uid, name, url, token, version and label.
 */
package com.garlanex.components.postereditor.data;

public interface ProjectAttrs {
    public static final String MUSIC_MATERIAL_ID = "music.material_id";
    public static final String MUSIC_ID = "music.id";
    public static final String MUSIC_UID = "music.uid";
    public static final String MUSIC_NAME = "music.name";
    public static final String MUSIC_URL = "music.url";
    public static final String MUSIC_TOKEN = "music.token";
    public static final String MUSIC_VERSION = "music.version";
    public static final String MUSIC_LABEL = "music.label";
}
