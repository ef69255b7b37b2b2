package im.zebra.store.user.mywork

/**
 * desc: 更新item列表 eventbus
 */
class EventRefreshWorkList {
}
