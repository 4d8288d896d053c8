package org.mibevel.lib.view.mytraffic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.goal.GoalViewModel
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentGoalsetLogoPickerBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity

class GoalSetLogoPickerFragment: DialogFragment() {

    /**
     * Both stay null until onCreate and onCreateView have run.
     */
    private var binding: FragmentGoalsetLogoPickerBinding? = null
    private var viewModel: GoalViewModel? = null

    // Selects a tile from the logo list
    private fun selectLogo(view: View) {
        // Retrieve the logo string from the view and check if we have a string at all.
        val logo = view.tag as? String ?: return

        // Access the goal set response if we have one.
        viewModel?.goalLiveData?.value?.run {
            // Set the logo string to the goal set response
            this.logo = logo
        }

        // Notify the observers by setting the response to the live data again.
        viewModel?.goalLiveData?.value?.run {
            // The same object is set again so observers are notified of the changed logo.
            viewModel?.goalLiveData?.postValue(this)
        }

        // Dismiss the dialog
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The instance survives configuration changes, so viewModel keeps its reference.
        setRetainInstance(true)

        // Initializes the view model by getting the activity view model.
        activity
            ?.takeIf { it is MyTrafficActivity }
            ?.run {
                // Scoped to the activity, so the goal data is shared with the other screens of it.
                // With any other host viewModel stays null and a pick only closes the dialog.
                viewModel = ViewModelProvider(this, GoalViewModel.Initializer).get(GoalViewModel::class.java)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            ViewResourceIds.fragmentGoalsetLogoPicker,
            container,
            false)
        // Gives the binding access to the ViewModel data
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.viewModel = viewModel
        return binding?.root
    }

    /**
     * Is called after the dialog view is created and adds
     * the click listeners to the logo views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the layout holding the list of all logos
        val goalLogoLayout = binding?.editGoalSetLogoPickerLayout
        // Only direct children are searched; nested image views get no listener.
        goalLogoLayout?.children?.forEach {

            // Only use image views for the selection
            if (it !is ImageView) {
                return@forEach
            }

            // Select the logo when the user clicks the view
            it.setOnClickListener { selectLogo(it) }
        }
    }
}
