/*
 * Binding adapters that drive the avatar image, badge and works-list visibility, and the
 * works-count label from possibly null data.
 */
package im.zebra.store.user

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import im.zebra.store.R
import im.zebra.store.work.data.WorksModel
import im.zebra.user.data.User

@BindingAdapter("avatar")
fun bindAvatar(view: ShapeableImageView, url: String?) {
    // A null or empty URL skips Glide and shows the default avatar directly. Otherwise the same
    // image also serves as the placeholder and the error image.
    if (url.isNullOrEmpty()) {
        view.setImageResource(R.mipmap.store_default_avatar)
        return
    }
    Glide.with(view.context)
        .load(url)
        .placeholder(R.mipmap.store_default_avatar)
        .error(R.mipmap.store_default_avatar)
        .into(view)
}

@BindingAdapter("isLifelongVip")
fun bindLifelongVip(view: ImageView, user: User?) {
    // The badge shows when business exists and lifelongVip is true or null. Only an explicit false
    // hides it.
    if (user?.business != null && user.business?.lifelongVip != false) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("noWorks")
fun bindNoWorks(view: View, worksModel: WorksModel?) {
    // A null model or a null or empty list means no works. bindHasWorks is the exact inverse.
    if (worksModel == null || worksModel.list.isNullOrEmpty()) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("hasWorks")
fun bindHasWorks(view: View, worksModel: WorksModel?) {
    if (worksModel == null || worksModel.list.isNullOrEmpty()) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter("bindWorksPageNum")
fun bindWorksPageNum(view: TextView, num: Int) {
    val txt = "共${num}个作品"
    SpannableString(txt).let {
        // Colours only the digits after the first character. For num 12 the text is 共12个作品 and the
        // span covers indices 1 to 3.
        it.setSpan(ForegroundColorSpan(0xff000000.toInt()), 1, num.toString().length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = it
    }
}
