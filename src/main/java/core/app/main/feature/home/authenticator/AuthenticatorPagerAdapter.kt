/*
 * Builds ViewPager pages from the fragment's authenticators list and reads that list live, so the
 * count and the contents follow whatever the fragment holds when the pager asks. Each page is an
 * inflated view that also serves as its own key object.
 */
package core.app.main.feature.home.authenticator

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import core.app.main.R
import com.mellalor.wekeyapp.databinding.ItemAuthenticatorPagerBinding
import com.mellalor.wekeyapp.feature.home.authenticator.AuthenticatorFragment
import com.mellalor.wekeyapp.feature.rplist.AccountListActivity

/** One page per shown authenticator: its key picture in its skin and its name; a tap lists its accounts. */
class AuthenticatorPagerAdapter(private val fragment: AuthenticatorFragment) : PagerAdapter() {
    override fun getCount(): Int = fragment.authenticators.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    @Suppress("UNCHECKED_CAST")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = fragment.authenticators[position]
        val root = ItemAuthenticatorPagerBinding.inflate(LayoutInflater.from(container.context), container, false).root
        (fragment.colorMapHolder.value as Map<String, Int>)[item.style]?.let {
            root.findViewById<ImageView>(R.id.iv_authenticator)!!.setImageResource(it)
        }
        root.findViewById<TextView>(R.id.tv_name)!!.text = item.name
        root.setOnClickListener {
            fragment.startActivity(Intent(fragment.requireContext(), AccountListActivity::class.java).putExtra("KEY_PARAMS_1", item.id))
        }
        container.addView(root)
        return root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so a
     * refreshed name or skin shows at once.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
