/*
 * Drives a two-step feedback card. The first Yes or No answer swaps in a follow-up question. The
 * second answer stores when to ask again, may open the store listing, a mail client or help chat,
 * and logs an event. Click handlers and lifecycle callbacks only change the private flag and
 * content fields and then call updateViews, which copies that state onto the bound views, so the
 * fields must be set before it runs. savePromptState resets the stored open count that
 * incrementOpenCount raises and sets the next threshold.
 */
package org.mibevel.lib.ui.feedback

import app.analytics.FirebaseEvents
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.DrawableRes
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentFeedbackBinding
import org.mibevel.lib.ui.BaseWebActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import app.units.DeviceFlags
import java.util.Locale

class FeedbackFragment : Fragment() {

    private lateinit var dataBinding: FragmentFeedbackBinding

    /**
     * True once the first answer was given; the Yes and No handlers check it to decide between
     * asking the follow-up and finishing.
     */
    private var prompted = false
    /**
     * Tells which follow-up is showing: true after a first Yes, false after a first No.
     */
    private var positive = false
    private var closable = true
    /**
     * Set by any second answer or by closing; onDestroy logs "no_interaction" only while this is
     * false and trackInteraction is true.
     */
    private var interacted = false
    private var showStars = false
    private var styleNoButton = false
    private var showButtons = true

    private var message: CharSequence? = null
    private var imageResId = 0
    /**
     * Read from the fragment arguments in onCreateView, and false when the key is absent.
     */
    private var trackInteraction = false

    /**
     * Builds the views the text switcher alternates between; minLines 2 keeps the card height
     * steady as one-line and two-line messages fade in and out.
     */
    private val viewFactory = ViewSwitcher.ViewFactory {
        TextView(activity).apply {
            TextViewCompat.setTextAppearance(this, DrawableRes.feedbackTextAppearance)
            gravity = Gravity.CENTER
            minLines = 2
        }
    }

    /**
     * A first No shows the negative follow-up and hides the close button. A second No ends the
     * dialog, storing threshold 5 after a positive follow-up or 100 after a negative one. Event
     * names pair the first and second answers, e.g. a first Yes then No logs "yes_no".
     */
    private fun handleNo() {
        if (prompted) {
            interacted = true
            val context = context
            // Without an attached context nothing is saved or logged and the buttons stay visible,
            // so updateViews below just redraws the current state.
            if (context != null) {
                if (positive) {
                    savePromptState(5)
                    message = getText(StringIds.feedbackNoRatingReply)
                    imageResId = DrawableIds.feedbackDoneImage
                    FirebaseEvents.logFeedback(context, "yes_no")
                } else {
                    savePromptState(100)
                    message = getText(StringIds.feedbackNoMailReply)
                    imageResId = DrawableIds.feedbackNegativeImage
                    FirebaseEvents.logFeedback(context, "no_no")
                }
                showButtons = false
                showStars = false
            }
        } else {
            message = getText(StringIds.feedbackNegativeQuestion)
            closable = false
            styleNoButton = true
            showStars = false
            prompted = true
            positive = false
            imageResId = DrawableIds.feedbackNegativeImage
        }

        updateViews()
    }

    /**
     * Mirrors handleNo. A second Yes after a first Yes stores 100 and opens the store listing.
     * After a first No it stores 30 and opens mail on tablet layouts or help chat otherwise.
     */
    private fun handleYes() {
        if (prompted) {
            interacted = true
            val context = context
            if (context != null) {
                if (positive) {
                    savePromptState(100)
                    openPlayStore()
                    message = getText(StringIds.feedbackRatingReply)
                    imageResId = DrawableIds.feedbackDoneImage
                    FirebaseEvents.logFeedback(context, "yes_yes")
                } else {
                    savePromptState(30)
                    if (DeviceFlags.isTabletLayout(context)) {
                        sendFeedbackEmail()
                    } else {
                        openRatingDialog()
                    }
                    message = getText(StringIds.feedbackMailReply)
                    imageResId = DrawableIds.feedbackNegativeImage
                    FirebaseEvents.logFeedback(context, "no_yes")
                }
                showButtons = false
                showStars = false
            }
        } else {
            // Only the positive follow-up shows the five-star image.
            message = getText(StringIds.feedbackPositiveQuestion)
            closable = false
            styleNoButton = true
            showStars = true
            prompted = true
            positive = true
            imageResId = DrawableIds.feedbackPositiveImage
        }

        updateViews()
    }

    private fun openRatingDialog() {
        context?.let { BaseWebActivity.openHelpChat(it) }
    }

    /**
     * The recipient is chosen by tablet layout first, then by whether the default locale is German
     * or Germany. The subject string is appended to the mailto URI without encoding, and if no app
     * handles the intent nothing happens.
     */
    private fun sendFeedbackEmail() {
        val context = context ?: return
        val address = if (DeviceFlags.isTabletLayout(context)) {
            "impulse@feedback.example"
        } else if (Locale.getDefault() != Locale.GERMAN && Locale.getDefault() != Locale.GERMANY) {
            "help@feedback.example"
        } else {
            "support@feedback.example"
        }
        val uri = "mailto:?to=" + address + "&subject=" + getString(StringIds.feedbackMailSubject)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        try {
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
        }
    }

    /**
     * Tries the store app's market URI first and falls back to the web listing URL when no
     * activity handles it.
     */
    private fun openPlayStore() {
        val context = context ?: return
        val appPackageName = context.getString(StringIds.playStoreAppId)
        try {
            context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    /**
     * Resets the stored open count to 0 and sets the count at which the card should show again,
     * e.g. 30 after closing.
     */
    private fun savePromptState(nextCount: Int) {
        val preferenceStore = PreferenceStore.getInstance(context)
        preferenceStore.setFeedbackCount(0)
        preferenceStore.setFeedbackNextCount(nextCount)
    }

    /**
     * dataBinding holds live views only while the fragment's view exists, hence the guard.
     */
    private fun applyNoButtonStyle() {
        if (view == null) return
        dataBinding.feedbackNoButton.setBackgroundResource(DrawableIds.feedbackNoButtonBackground)
        TextViewCompat.setTextAppearance(dataBinding.feedbackNoButton, DrawableRes.noButtonTextAppearance)
    }

    /**
     * Returns early before the view exists, so handlers may change state at any time and
     * onViewCreated applies it later. The close button and button row use INVISIBLE, not GONE, so
     * the layout keeps their space.
     */
    private fun updateViews() {
        if (view == null) return

        dataBinding.feedbackImageView.setImageResource(imageResId)

        if (closable) {
            dataBinding.feedbackClose.visibility = View.VISIBLE
            dataBinding.feedbackClose.setOnClickListener { hideView() }
        } else {
            dataBinding.feedbackClose.visibility = View.INVISIBLE
        }

        if (showButtons) {
            dataBinding.feedbackButtonLayout.visibility = View.VISIBLE
            dataBinding.feedbackYesButton.setOnClickListener { handleYes() }
            dataBinding.feedbackNoButton.setOnClickListener { handleNo() }
        } else {
            dataBinding.feedbackButtonLayout.visibility = View.INVISIBLE
        }

        if (showStars) {
            dataBinding.fiveStarsImageView.visibility = View.VISIBLE
        } else {
            dataBinding.fiveStarsImageView.visibility = View.INVISIBLE
        }

        if (styleNoButton) {
            applyNoButtonStyle()
        }

        // The switcher fades the old text out and the new text in, using the one-second animations
        // set in onCreateView.
        dataBinding.feedbackTextSwitcher.setText(message)
    }

    /**
     * Closing counts as an interaction and schedules the next prompt at 30. It hides the whole
     * root view rather than removing the fragment.
     */
    private fun hideView() {
        val rootView = view ?: return
        interacted = true
        savePromptState(30)
        rootView.visibility = View.GONE

        FirebaseEvents.logFeedback(rootView.context, "closed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initial question and image, set once per fragment instance before any view exists.
        message = getText(StringIds.feedbackQuestion)
        imageResId = DrawableIds.feedbackInitialImage
    }

    override fun onCreateView(
        inflater: LayoutInflater, container:
        ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, ViewResourceIds.fragmentFeedback, container, false)

        arguments?.let { arguments ->
            trackInteraction = arguments.getBoolean("pref_feedback_track_interaction_", false)
        }

        dataBinding.feedbackTextSwitcher.setFactory(viewFactory)
        // Stock platform fades, each stretched to 1000 ms.
        val inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        val outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        inAnimation.duration = 1000
        outAnimation.duration = 1000
        dataBinding.feedbackTextSwitcher.inAnimation = inAnimation
        dataBinding.feedbackTextSwitcher.outAnimation = outAnimation

        return dataBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // If tracking is on and the user neither answered nor closed, the next prompt is scheduled
        // at 5 opens.
        if (trackInteraction && !interacted) {
            savePromptState(5)
            context?.let {
                FirebaseEvents.logFeedback(it, "no_interaction")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateViews()
    }

    companion object {

        /**
         * Adds one to the stored open count; savePromptState sets it back to 0 whenever the card
         * is answered or closed.
         */
        fun incrementOpenCount(context: Context) {
            val preferenceStore = PreferenceStore.getInstance(context)
            val openCount = preferenceStore.getFeedbackCount() + 1
            preferenceStore.setFeedbackCount(openCount)
        }
    }
}
