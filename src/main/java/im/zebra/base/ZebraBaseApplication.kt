/*
 * A base Application that registers itself with BaseUtils first, then registers WeChat and records
 * whether this is the first launch.
 */
package im.zebra.base

import android.app.Application

import maka.components.society.wechat.WeChatUtils
import maka.conponents.base.utils.BaseUtils

/**
 * Zebra BaseApplication
 * 基础模块的 Application
 */
open class ZebraBaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        BaseUtils.setApplication(this)
        WeChatUtils.register("WECHAT_APP_ID", this)

        ZebraUtils.markFirstOpenApp()
    }
}
