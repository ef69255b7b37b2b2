package im.zebra.store.user.mywork

/**
 * Log tag for this file's messages; it is private, so it does not clash with the tag in
 * MyWorkViewModel.
 */
private const val TAG = "MyWorkPreviewViewModel"
