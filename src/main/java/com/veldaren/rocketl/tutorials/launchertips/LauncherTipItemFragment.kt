/*
 * Shows one page of the launcher tips tutorial, chosen by an index from 0 to 4. onCreate reads the
 * page from the argument bundle and fixes a colour variant, 0 or 1, in default shared preferences.
 * onViewCreated then fills the binding's title, description, icon and Lottie animation for that
 * page and colours the premium card and label by the variant. The animation stays paused unless
 * setStartAnimation(true) was called before the view was built, and it resumes only when the host
 * calls startAnimation. Tapping the premium card logs the variant, opens EmailIapActivity and
 * finishes the host activity.
 */
package com.veldaren.rocketl.tutorials.launchertips

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.FragmentLauncherTipItemBinding
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.walkthrough.EmailIapActivity
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils
import java.util.Random

class LauncherTipItemFragment : Fragment() {
    /**
     * Read from the argument bundle in onCreate. It is null when there are no arguments, and then
     * no branch of the when in onViewCreated matches, so the layout keeps its defaults.
     */
    private var page: Int? = null
    /**
     * Set in onCreateView and always read with safe calls, so a call such as startAnimation before
     * the view exists does nothing.
     */
    private var binding: FragmentLauncherTipItemBinding? = null

    private lateinit var settingsItemPresenter: SettingsItemPresenter

    /**
     * Read only in onViewCreated, so this flag must be set before the view is created to have any
     * effect.
     */
    private var startAnimation = false
    /**
     * -1 means no variant has been chosen yet. After onCreate it holds 0, which gives gold
     * colours, or 1, which gives purple.
     */
    private var abtest = -1

    fun setStartAnimation(startAnimation: Boolean) {
        this.startAnimation = startAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        page = arguments?.getInt(ARG_PAGE)

        // Pick the premium card colour variant once and remember it
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The value is stored under a fixed key, so every later fragment, on this or a later
        // launch, reads back the same variant.
        abtest = sharedPreferences.getInt("iap_view_ab_test", -1)
        if (abtest == -1) {
            // nextInt(2) yields 0 or 1, which replaces the -1 default.
            abtest = Random().nextInt(2)
            sharedPreferences.edit().putInt("iap_view_ab_test", abtest).apply()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentLauncherTipItemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        settingsItemPresenter = SettingsItemPresenter.getInstance(context)

        // Pages 0 to 3 hide both premium views. Page 4 keeps them, and any other value leaves the
        // layout untouched.
        when (page) {
            0 -> {
                binding?.tvTipTitle?.text = getString(R.string.gmail_tips_swipedown_title)
                binding?.tvTipDescription?.text = getString(R.string.gmail_tips_swipedown_description)
                binding?.ivTipIcon?.setImageResource(R.drawable.ic_search_24dp)
                binding?.lottieAnimationView?.setAnimation(R.raw.homescreen_swipe_down)
                binding?.tvTipPremium?.visibility = View.GONE
                binding?.cvTipPremium?.visibility = View.GONE
            }
            1 -> {
                binding?.tvTipTitle?.text = getString(R.string.gmail_tips_home_screen_search_title)
                binding?.tvTipDescription?.text = getString(R.string.gmail_tips_home_screen_search_description)
                binding?.ivTipIcon?.setImageResource(R.drawable.ic_search_24dp)
                binding?.lottieAnimationView?.setAnimation(R.raw.homescreen_animation)
                binding?.tvTipPremium?.visibility = View.GONE
                binding?.cvTipPremium?.visibility = View.GONE
            }
            2 -> {
                binding?.tvTipTitle?.text = getString(R.string.gmail_tips_email_label_menu_title)
                binding?.tvTipDescription?.text = getString(R.string.gmail_tips_email_label_menu_description)
                binding?.ivTipIcon?.setImageResource(R.drawable.ic_search_24dp)
                binding?.lottieAnimationView?.setAnimation(R.raw.phone_animation_labels)
                binding?.tvTipPremium?.visibility = View.GONE
                binding?.cvTipPremium?.visibility = View.GONE
            }
            3 -> {
                binding?.tvTipTitle?.text = getString(R.string.gmail_tips_search_email_title)
                binding?.tvTipDescription?.text = getString(R.string.gmail_tips_search_email_description)
                binding?.ivTipIcon?.setImageResource(R.drawable.ic_search_24dp)
                binding?.lottieAnimationView?.setAnimation(R.raw.search_email_inbox)
                binding?.tvTipPremium?.visibility = View.GONE
                binding?.cvTipPremium?.visibility = View.GONE
            }
            4 -> {
                binding?.tvTipTitle?.text = getString(R.string.gmail_tips_read_receipt_title)
                binding?.tvTipDescription?.text = getString(R.string.gmail_tips_read_receipt_description)
                binding?.ivTipIcon?.setImageResource(R.drawable.ic_read_receipt)
                binding?.lottieAnimationView?.setAnimation(R.raw.read_receipt)

                // The premium card is hidden only once a purchase is recorded. tvTipPremium keeps
                // its layout visibility either way.
                if (settingsItemPresenter.isIapPurchased()) {
                    binding?.cvTipPremium?.visibility = View.GONE
                }
            }
        }

        // Pages not flagged by the host start paused, and the host resumes them later through
        // startAnimation.
        if (!startAnimation) {
            binding?.lottieAnimationView?.pauseAnimation()
        }

        // Colours are skipped when the context is null. Example: abtest 0 gives gold for both the
        // card background and the label text, and 1 gives purple for both.
        context?.let { ctx ->
            binding?.cvTipPremium?.setCardBackgroundColor(ContextCompat.getColor(ctx, if (abtest == 0) R.color.colorTutorialGold else R.color.colorTutorialPurple))
            binding?.tvTipPremium?.setTextColor(if (abtest == 0) ContextCompat.getColor(ctx, R.color.colorTutorialGold) else ContextCompat.getColor(ctx, R.color.colorTutorialPurple))
        }

        // The listener is attached on every page, including pages where the card is hidden.
        binding?.cvTipPremium?.setOnClickListener { showIapOffer() }
    }

    fun startAnimation() {
        // Before the view exists, binding is null and the comparison with false fails, so nothing
        // happens. A view that is already playing is also left alone.
        if (binding?.lottieAnimationView?.isAnimating == false) {
            binding?.lottieAnimationView?.resumeAnimation()
        }
    }

    private fun showIapOffer() {
        val params = HashMap<String, String>()
        // Tags the click with the colour the user saw, matching the choice made in onCreate.
        params["viewtype"] = if (abtest == 0) "gold" else "purple"
        Utils.trackEvent("iap_email_tutorial_clicked", null, params, false)

        val iapIntent = Intent(context, EmailIapActivity::class.java)
        iapIntent.putExtra("event_source", IAPOrigin.EMAILTUTORIAL.name)
        context?.startActivity(iapIntent)
        // Closes the tutorial host behind the purchase screen.
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the page leaves the foreground. It restarts only when the host
        // calls startAnimation again.
        binding?.lottieAnimationView?.pauseAnimation()
    }

    companion object {
        private const val ARG_PAGE = "arg_page"

        /**
         * The page travels in the arguments, so it survives fragment recreation and onCreate can
         * read it back.
         */
        fun create(page: Int): LauncherTipItemFragment {
            val fragment = LauncherTipItemFragment()
            val args = Bundle()
            args.putInt(ARG_PAGE, page)
            fragment.arguments = args
            return fragment
        }
    }
}
