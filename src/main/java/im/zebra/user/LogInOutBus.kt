package im.zebra.user

/**
 * EventBus event telling UserManager to reload its Login; the flag is only logged.
 */
data class LogInOutBus(val login: Boolean)
