/*
 * Shows the About screen with the app version and a logout button, and hands the login state to
 * the layout. onCreate binds the layout, records the login state once, then wires the clicks.
 * Logout asks for confirmation first. It then calls the user repository's logout in a coroutine,
 * shows a toast and closes the screen.
 */
package im.zebra.store.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import im.zebra.store.R
import im.zebra.store.databinding.StoreActivityAboutBinding
import im.zebra.user.UserInjection
import im.zebra.user.UserManager
import kotlinx.coroutines.launch
import maka.conponents.base.extensions.showToast
import maka.conponents.base.statusbar.StatusbarUtil
import maka.conponents.base.utils.AppUtils

class AboutActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            val starter = Intent(context, AboutActivity::class.java)
            context.startActivity(starter)
        }
    }

    private lateinit var binding: StoreActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.store_activity_about)
        // This is read only here, so a login change made while the screen is open is not
        // reflected.
        binding.isLogin = UserManager.isLogin()

        StatusbarUtil.lightMode(this, true)
        initView()
    }

    private fun initView() {
        binding.tvBack.setOnClickListener { finish() }
        binding.tvAgreement.setOnClickListener {}
        binding.tvPrivacy.setOnClickListener {}
        binding.tvAppVersion.text = "当前版本：${AppUtils.getVersionName(this)}"
        binding.btLogout.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("确认退出登录？")
                .setPositiveButton("确认") { _, _ ->
                    lifecycleScope.launch {
                        UserInjection.provideUserRepository().logout()
                        showToast("退出成功!")
                        finish()
                    }
                }
                .setNegativeButton("取消", null)
                .create().also {
                    // getButton returns the dialog's buttons only after show() has created them,
                    // so the recolouring must come after it.
                    it.show()
                    it.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFC01F"))
                    it.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#78000000"))
                }
        }
    }
}
