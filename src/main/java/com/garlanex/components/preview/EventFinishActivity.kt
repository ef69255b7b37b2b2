/*
 * Declares a class with only an empty primary constructor and no members.
 */
package com.garlanex.components.preview

class EventFinishActivity()
