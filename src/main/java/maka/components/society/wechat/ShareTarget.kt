package maka.components.society.wechat

/**
 * 分享到微信
 */
enum class ShareTarget {
    //以会话形式分享
    WE_CHAT,
    //以朋友圈形式分享
    WE_TIMELINE
}
