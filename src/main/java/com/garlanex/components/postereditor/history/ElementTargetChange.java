/*
 * Lets history actions expose the JSONData element they change.
 */
package com.garlanex.components.postereditor.history;

import com.garlanex.components.postereditor.data.JSONData;

public interface ElementTargetChange {

    JSONData getTarget();
}
