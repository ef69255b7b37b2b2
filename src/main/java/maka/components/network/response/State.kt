/*
 * Phases a Resource reports: loading, succeeded or failed.
 */
package maka.components.network.response

enum class State {
    LOADING,
    SUCCESS,
    FAILED,
}
