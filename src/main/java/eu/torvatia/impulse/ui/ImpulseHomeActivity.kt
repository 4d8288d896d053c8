/*
 * Runs the home screen grid. Its button layout is inflated into the grid's container, and each
 * button is wired to a navigation handler. setupShareHandler creates both bindings before calling
 * super. initViewModel, updateUi, applyWayCount and onActivationResult all read these lateinit
 * bindings, so they need setupShareHandler to have run first. The way-count badge is built lazily
 * on the sixth button and shown only for positive counts.
 */
package eu.torvatia.impulse.ui

import android.view.View
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import app.databinding.ConstraintGridBinding
import app.databinding.HomeButtonsBinding
import app.startup.StartupHelper
import eu.torvatia.impulse.R
import org.mibevel.lib.ui.MainEntryActivity

class ImpulseHomeActivity : MainEntryActivity() {
    private lateinit var dataBinding: ConstraintGridBinding
    private lateinit var homeButtonsBinding: HomeButtonsBinding
    /**
     * Created on first access, so it needs homeButtonsBinding to exist already. doOnLayout waits
     * until the button has been measured before the badge is attached.
     */
    private val wayCountBadge: BadgeDrawable by lazy {
        BadgeDrawable.create(this).also { badge ->
            homeButtonsBinding.sixthButton.doOnLayout { BadgeUtils.attachBadgeDrawable(badge, it) }
        }
    }

    override fun initDependencies() {
        // No additional dependencies needed for now
    }

    override fun initViewModel() {
        with(homeButtonsBinding) {
            firstButton.setOnClickListener{onPlanRouteClick(it)}
            thirdButton.setOnClickListener{onHelpClick(it)}
            fifthButton.setOnClickListener{onRecordClick(it)}
            sixthButton.setOnClickListener{onNewWayClick(it)}
            fourthButton.setOnClickListener{onMoreClick(it)}
            secondButton.setOnClickListener{onExtrasClick(it)}
            // The second button handles both taps and long presses. What the long press returns
            // decides whether the press counts as consumed.
            secondButton.setOnLongClickListener{onContestBannerLongClick(it)}
        }
    }

    override fun updateUi() {
        setMainImage(getDefaultImageResource(0))
    }

    override fun applyWayCount(count: Int) {
        // Counts of zero or below hide the badge on the sixthButton.
        wayCountBadge.number = count
        // For example, a count of 3 shows a badge reading 3. A count of 0 sets the number to 0 and
        // hides the badge.
        wayCountBadge.isVisible = count > 0
    }

    override fun onActivationResult(success: Boolean, userEmail: String) {
        if(success) {
            dataBinding.statusText.text = getString(R.string.description_account_activation_status, userEmail)
            dataBinding.linearLayout.visibility = View.VISIBLE
        }
        else{
            // A failed activation hides the status row and leaves the status text as it was.
            dataBinding.linearLayout.visibility = View.GONE
        }
    }

    protected fun getDefaultImageResource(index: Int): Int {
        // Returns the same drawable no matter which index is passed.
        return R.drawable.home_rideofficial
    }

    fun setMainImage(imageResId: Int) {
        // A resource id of 0 or below leaves the second button's current image in place.
        if (imageResId > 0) {
            homeButtonsBinding.secondButton.setImageResource(imageResId)
        }
    }

    override fun setupShareHandler() {
        dataBinding = DataBindingUtil.setContentView<ConstraintGridBinding>(
            this,
            R.layout.constraint_grid
        )
        // Passing true attaches the inflated buttons straight to gridLayout.
        homeButtonsBinding = HomeButtonsBinding.inflate(getLayoutInflater(), dataBinding.gridLayout, true)
        StartupHelper.getInstance(this)
            .initialize()
        super.setupShareHandler()
    }

    companion object {}
}
