/*
 * Entry screen that either waits for the privacy agreement or moves straight on to StoreActivity.
 */
package im.zebra.poster

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import im.zebra.store.activity.StoreActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While the agreement is pending, goToNextPage runs only from the fragment's accept path;
        // declining finishes this activity from inside the fragment.
        if (PrivateProtocolFragment.shouldShow()) {
            PrivateProtocolFragment().apply {
                setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(it: DialogInterface?) {
                        goToNextPage()
                    }
                })
            }.show(supportFragmentManager, "PrivateProtocolFr")
        } else {
            goToNextPage()
        }
    }

    private fun goToNextPage() {
        startActivity(Intent(this, StoreActivity::class.java))
        // Finishing removes the splash screen from the back stack.
        finish()
    }
}
