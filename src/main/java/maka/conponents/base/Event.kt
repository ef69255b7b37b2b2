/*
 * Wraps one-shot LiveData payloads so that only the first reader consumes them, and EventObserver
 * does the consuming on behalf of an observer. The handled flag lives on the Event instance, so
 * all observers of the same LiveData share it: whichever onChanged runs first gets the content,
 * and the rest get nothing.
 */
package maka.conponents.base

import androidx.lifecycle.Observer

/**
 * A value handed out through LiveData that is meant to be handled once: after the first
 * getContentIfNotHandled the content is spent, so a re-delivery (a rotation, a second observer)
 * sees null.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            // The flag is set before the content is returned, so any later call, from any
            // observer, gets null.
            hasBeenHandled = true
            content
        }

    /**
     * peekContent neither checks nor sets the flag, for readers that need the value even after it
     * has been handled.
     */
    fun peekContent(): T = content
}

/**
 * Calls onEventUnhandledContent only for an Event whose content has not been handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
