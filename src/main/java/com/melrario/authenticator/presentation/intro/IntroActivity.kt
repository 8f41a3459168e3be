/*
 * Runs the introduction as a ViewPager2 over the PAGES table. Each page fragment is built with
 * only its index and reads its icon and text from PAGES, so that table alone sets the page count,
 * the indicator and the content. The page-change callback keeps the indicator and the button label
 * in step with the pager. The button advances one page or, on the last page, ends the intro the
 * same way Skip does: it starts ActivationActivity and finishes.
 */
package com.melrario.authenticator.presentation.intro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityIntroBinding
import app.binding.FragmentIntroBinding
import app.di.Injection
import com.mellalor.wekey.R
import com.melrario.authenticator.presentation.activation.ActivationActivity

/**
 * The first run's introduction (Splash sends a first start here): pages of an icon and a text,
 * "Next" through them; the last page's button or "Skip" goes on to activation.
 */
class IntroActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        Injection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = PAGES.size
            override fun createFragment(position: Int) = IntroPageFragment().apply {
                // Only the index travels in the arguments, so a page fragment that the adapter or
                // the system recreates rebuilds itself from PAGES.
                arguments = Bundle().apply { putInt(ARG_PAGE, position) }
            }
        }
        binding.pageIndicator.count = PAGES.size
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.selection = position
                // With three pages, position 2 gets intro_go, and positions 0 and 1 get
                // intro_next.
                binding.goButton.setText(if (position == PAGES.size - 1) R.string.intro_go else R.string.intro_next)
            }
        })
        binding.goButton.setOnClickListener {
            val page = binding.viewPager.currentItem
            // From page 0 or 1 the button moves one page ahead; on page 2 it calls finishIntro.
            if (page < PAGES.size - 1) binding.viewPager.currentItem = page + 1 else finishIntro()
        }
        binding.skipText.setOnClickListener { finishIntro() }
    }

    private fun finishIntro() {
        startActivity(Intent(this, ActivationActivity::class.java))
        // Finishing means back from activation does not return to the intro.
        finish()
    }

    /** One page of the introduction. */
    class IntroPageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // page[0] is the drawable and page[1] the string; an index outside PAGES throws here.
            val page = PAGES[requireArguments().getInt(ARG_PAGE)]
            val binding = FragmentIntroBinding.inflate(inflater, container, false)
            binding.iconImage.setImageResource(page[0])
            binding.descriptionText.setText(page[1])
            return binding.root
        }
    }

    companion object {
        private const val ARG_PAGE = "page"

        /** Icon and text of each page. */
        private val PAGES = arrayOf(
            intArrayOf(R.drawable.intro_key, R.string.intro_key),
            intArrayOf(R.drawable.intro_pc, R.string.intro_pc),
            intArrayOf(R.drawable.intro_approve, R.string.intro_approve)
        )
    }
}
