/*
 * A one-method callback whose implementer performs a retry when called.
 */
package im.zebra.store

interface RetryCallback {
    fun retry()
}
