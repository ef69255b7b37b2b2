/*
 * Holds a mutable auto-play flag and an auto-play time. Until they are set, they default to false
 * and 0, and the class does not fix the unit of the time.
 */
package com.garlanex.components.postereditor.data;

public class AutoPlay {
    private boolean isAutoPlay;
    private int autoPlayTime;

    public boolean isIsAutoPlay() {
        return isAutoPlay;
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public int getAutoPlayTime() {
        return autoPlayTime;
    }

    public void setAutoPlayTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }
}
