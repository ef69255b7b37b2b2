/*
 * Runs a keyword search screen. An initial word, from a VIEW deep link or from the extras set by
 * open, prefills the input and seeds a hosted SearchFragment. Later IME search or done actions
 * pass the trimmed input to that same fragment through startSearch. The clear icon is shown only
 * while the input holds text.
 */
package im.zebra.store.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import im.zebra.store.R
import im.zebra.store.databinding.StoreSearchActivityBinding
import maka.conponents.base.statusbar.StatusbarUtil

/** 关键字搜索页 */
class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<StoreSearchActivityBinding>(this, R.layout.store_search_activity)
        StatusbarUtil.lightMode(this, true)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvCancel.setOnClickListener { finish() }
        // A missing source or word makes requireNotNull throw; the source is checked but not used.
        val word = if (intent.action == Intent.ACTION_VIEW) {
            requireNotNull(intent.data?.getQueryParameter("from"))
            requireNotNull(intent.data?.getQueryParameter("word")) 
        } else {
            requireNotNull(intent.getStringExtra("from"))
            requireNotNull(intent.getStringExtra("word"))
        }
        if (word.isNotEmpty()) {
            binding.etSearch.setText(word)
            binding.etSearch.setSelection(word.length)
            binding.ivClear.visibility = View.VISIBLE
            binding.etSearch.clearFocus()
        }
        // A fragment restored after recreation is reused. Otherwise an empty word gives a bare
        // SearchFragment, and a non-empty word gives a pre-seeded fragment plus a visible back
        // icon.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SearchFragment ?:
            (if (word.isEmpty()) SearchFragment() else SearchFragment.newInstance(word).also {
                binding.ivBack.visibility = View.VISIBLE
            }).also { supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commit() }
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.etSearch.requestFocus()
        }
        // Null or empty text hides the clear icon.
        binding.etSearch.doAfterTextChanged { s ->
            binding.ivClear.visibility = if (s?.isEmpty() == false) View.VISIBLE else View.GONE
        }
        // Input is trimmed, so "  tea " searches "tea" and blank input does nothing. Returning
        // false leaves the action unconsumed.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            arrayOf(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE).apply {
                if (actionId in this) {
                    binding.etSearch.getText().toString().trim().apply {
                        if (isNotEmpty()) {
                            fragment.startSearch(this)
                            binding.ivBack.visibility = View.VISIBLE
                        }
                    }
                }
            }
            false
        }
    }

    companion object {
        /**
         * The word defaults to empty, which the screen treats as no initial search.
         */
        fun open(context: Context, from: String, word: String = "") {
            val intent = Intent(context, SearchActivity::class.java).apply {
                putExtra("from", from)
                putExtra("word", word)
            }
            context.startActivity(intent)
        }
    }
}
