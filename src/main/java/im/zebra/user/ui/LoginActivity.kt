/*
 * Shows the login screen and drives WeChat sign-in: the login button asks WeChatUtils for an auth
 * code, passes that code to LoginViewModel.login, and observes the result. On a successful result
 * the activity reports true through the listener that LoginUtils.requireLogin stored, then closes.
 * Any other result only shows a toast and keeps the screen open.
 */
package im.zebra.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import im.zebra.user.ui.databinding.UserLoginActivityBinding
import maka.components.network.response.State
import maka.components.society.wechat.AuthCallback
import maka.components.society.wechat.WeChatUtils
import maka.conponents.base.EventObserver
import maka.conponents.base.extensions.showToast
import maka.conponents.base.statusbar.StatusbarUtil

class LoginActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "LoginActivity"
        /**
         * Starts this screen from the given context and stores the caller's from value as an extra
         * under the key "from".
         */
        fun open(context: Context, from: String) {
            context.startActivity(
                Intent(context, LoginActivity::class.java).apply {
                    putExtra("from", from)
                }
            )
        }
    }

    /**
     * Built on first access, which happens when the viewModels delegate first creates the view
     * model.
     */
    private val factory by lazy {
        LoginViewModelFactory()
    }

    private val viewModel: LoginViewModel by viewModels {
        factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<UserLoginActivityBinding>(
            this,
            R.layout.user_login_activity
        )
        StatusbarUtil.lightMode(this, true)
        binding.btnClose.setOnClickListener {
            finish()
        }
        binding.btnLogin.setOnClickListener {
            WeChatUtils.auth(object : AuthCallback {
                override fun onError(msg: String) {
                    this@LoginActivity.showToast(msg)
                }

                override fun onSuccess(code: String) {
                    // Each successful auth creates a new LiveData, observed with this activity as
                    // lifecycle owner, so the result is delivered only while the activity is
                    // active.
                    viewModel.login(code).observe(this@LoginActivity, EventObserver {
                        Log.d(TAG, "onSuccess: $it ${it.error?.message}")
                        if (it.state == State.SUCCESS) {
                            this@LoginActivity.showToast("登录成功")
                            // Reports success to the callback stored by requireLogin; if no
                            // callback is set, nothing is called.
                            LoginUtils.listener?.invoke(true)
                            finish()
                        } else {
                            this@LoginActivity.showToast("登录失败")
                        }
                    })
                }
            }, "im.zebra.login")
        }
    }

}
