package com.garlanex.components

/**
 * Log tag for editor startup messages.
 */
private const val TAG = "EditorStarter"
