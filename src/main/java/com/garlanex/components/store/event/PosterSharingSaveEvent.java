/*
 * Empty marker event: its type alone carries the signal, and it has no payload.
 */
package com.garlanex.components.store.event;

public class PosterSharingSaveEvent {

}
