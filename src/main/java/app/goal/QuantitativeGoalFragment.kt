/*
 * Lets the user pick a quantitative goal type from a spinner and a value from a seek bar, then
 * appends that goal to the goal set in the shared GoalViewModel and pops the back stack. The seek
 * bar works in offsets from the type's minimum: progress 0 means the minimum, and max is the span
 * between the limits. Fuel-saving limits, default and currency symbol come from metadata that is
 * loaded on demand. Other types use their GoalType radix, limit and base. The view model is only
 * found under MyTrafficActivity; elsewhere the reads fall back to defaults.
 */
package app.goal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.statistics2.GoalFormatter
import app.statistics2.GoalType
import app.units.UnitFormatter
import io.swagger.client.model.GoalMetaData
import io.swagger.client.model.GoalResponse
import java.math.RoundingMode
import org.mibevel.lib.R
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionQuantitativeBinding
import org.mibevel.lib.databinding.SpinnerItemBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity

class QuantitativeGoalFragment: Fragment() {
    private var binding: FragmentGoalsetGoalSelectionQuantitativeBinding? = null
    private var viewModel: GoalViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate, and the view-model lookup in it, is not repeated after a configuration change.
        retainInstance= true
        val activity= getActivity()
        if (activity== null || activity !is MyTrafficActivity) return
        // The view model is scoped to the activity, so it and its goalLiveData outlive this
        // fragment after the pop in onAddClicked.
        viewModel= ViewModelProvider(activity,GoalViewModel.Initializer).get(
            GoalViewModel::class.java)

    }
    /**
     * Only fuel-saving values show the metadata currency symbol; other types, or missing metadata,
     * get an empty string.
     */
    private fun resolveCurrencySymbol() : String {
        val currencySymbol=viewModel?.getMetaDataLiveData()?.value?.currencySymbol
        return if( getSelectedGoalType()== GoalType.FuelSaving &&
            currencySymbol!= null ) currencySymbol else ""
    }

    /**
     * Metadata overrides the GoalType value only for FuelSaving, and only once the metadata has
     * loaded. The same rule holds for max and default below.
     */
    private fun resolveMinValue() : Int {
        val minValue=getSelectedGoalType().radix
        val minData=viewModel?.getMetaDataLiveData()?.value?.quantitativeMin?.toInt()
        return if( getSelectedGoalType()== GoalType.FuelSaving && minData!= null ) minData else minValue
    }

    private fun resolveMaxValue() : Int {
        val maxValue=getSelectedGoalType().limit
        val maxData=viewModel?.getMetaDataLiveData()?.value?.quantitativeMax?.toInt()
        return if( getSelectedGoalType()== GoalType.FuelSaving && maxData!= null ) maxData else maxValue
    }

    private fun resolveDefaultValue() : Int {
        val defaultValue=getSelectedGoalType().base
        val defaultData=viewModel?.getMetaDataLiveData()?.value?.quantitativeDefault?.toInt()
        return if( getSelectedGoalType()== GoalType.FuelSaving && defaultData!= null) defaultData else defaultValue
    }

    /**
     * Falls back to Distance before the binding exists or while no GoalType is selected, so the
     * resolvers can run at any time.
     */
    private fun getSelectedGoalType() : GoalType {
        return binding?.quantitativeGoalSelectionSpinner?.selectedItem as? GoalType ?: GoalType.Distance
    }

    /**
     * Uses the goal formatter with the currency symbol when a context exists. Without one it falls
     * back to a plain number floored by the unit formatter, and returns null when detached from
     * both.
     */
    private fun formatValue(value:Int) : String? {
        val goalType=binding?.quantitativeGoalSelectionSpinner?.selectedItem as? GoalType
        val context= getContext()
        if( context!= null ) {
            return GoalFormatter.formatValue(context,goalType,value.toFloat(), resolveCurrencySymbol(), true, false, true)
        }
        val activity= getActivity()
        if( activity!= null ) {
            val formatter= UnitFormatter.getOrCreate(activity.applicationContext)
            return formatter.formatNumber( value.toDouble(), 0, RoundingMode.FLOOR)
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        // The binding is kept in a field because the listeners and resolvers reach the views
        // through it.
        val binding= FragmentGoalsetGoalSelectionQuantitativeBinding.inflate(inflater,
        container, false)
        this.binding= binding
        // A lifecycle owner is needed for LiveData bound in the layout to update the views.
        binding.lifecycleOwner= this
        binding.viewModel= viewModel
        return binding.root
    }

    /**
     * Builds a goal from the current spinner and seek-bar state, appends it to the view model's
     * goal set, then closes the screen.
     */
    private fun onAddClicked(view: View) {
        val goal= GoalResponse()
        val goalType=binding?.quantitativeGoalSelectionSpinner?.selectedItem as? GoalType
        if( goalType!= null ) {
            goal.typeOfGoal= goalType.lowerCamelName
            val nameResId= goalType.labelResId
            if(nameResId!= null) goal.name= getString(nameResId)
        }
        val context= getContext()
        if( context!= null ) {
            val enumGoalType= binding?.quantitativeGoalSelectionSpinner?.selectedItem as? GoalType
            // Progress is an offset from the minimum, so the stored value is progress plus min:
            // min 5 and progress 12 give 17, which convertValue then turns into the float kept on
            // the goal.
            val delta= binding?.quantitativeGoalSelectionValueSeekBar?.progress?.toFloat() ?: 0f
            val quantitative= (delta+ resolveMinValue())
            goal.quantitativeGoal= GoalFormatter.convertValue(context,enumGoalType,quantitative).toFloat()
            val currencyCode : String? = viewModel?.getMetaDataLiveData()?.value?.currencyCode
            // Missing metadata stores empty strings rather than null in both currency fields.
            goal.currencyCode= if(currencyCode!= null) currencyCode else ""
            val currencySymbol : String? = viewModel?.getMetaDataLiveData()?.value?.currencySymbol
            goal.currencySymbol= if(currencySymbol!= null) currencySymbol else ""
        }
        val goalSet=viewModel?.goalLiveData?.value
        if( goalSet!= null) {
            // Copying into a new list leaves the previous goals list untouched. Assigning the same
            // set back to goalLiveData dispatches it to observers.
            val goals= ArrayList<GoalResponse>()
            val currentGoals=goalSet.goals
            if( currentGoals!= null) goals.addAll(currentGoals)
            goals.add(goal)
            goalSet.goals= goals
            viewModel?.goalLiveData?.value= goalSet
        }
        // The screen closes even when there was no goal set and nothing was added.
        this.getActivity()?.let {
            val backStack= it.supportFragmentManager
            backStack.popBackStack()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val context= getContext()
        if( context!= null ) {
            // Without a view model the spinner gets an empty list, and getSelectedGoalType then
            // falls back to Distance.
            val goalTypes= viewModel?.goalTypes ?: ArrayList()
            val adapter= GoalTypeAdapter(context,goalTypes)
            binding?.quantitativeGoalSelectionSpinner?.adapter= adapter
        }
        binding?.quantitativeGoalSelectionSpinner?.onItemSelectedListener= object:
            AdapterView.OnItemSelectedListener {
            // True from when an observer is attached until metadata arrives, so repeated
            // FuelSaving selections during one load attach only one observer.
            private var metaDataPending= false

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Each selection resets the text and the seek bar to the new type's default. For
                // example, min 0, max 100 and default 10 give a max of 100 and progress 10.
                binding?.quantitativeGoalSelectionValueTextView?.text= formatValue(resolveDefaultValue())
                binding?.quantitativeGoalSelectionValueSeekBar?.let {
                    it.max = (resolveMaxValue() - resolveMinValue())
                    it.progress = (resolveDefaultValue() - resolveMinValue())
                }
                // Fuel saving limits come from the metadata; refresh the selection once it has been loaded
                if( getSelectedGoalType()== GoalType.FuelSaving && (viewModel?.getMetaDataLiveData()?.value== null)) {
                    val metaDataLiveData= viewModel?.getMetaDataLiveData()
                    // One observer while a load is pending; a new selection still loads again.
                    if( !metaDataPending) metaDataLiveData?.observe(viewLifecycleOwner,
                        object : Observer<GoalMetaData?> {
                            override fun onChanged(metaData: GoalMetaData?) {
                                if( metaData!= null) {
                                    // The observer removes itself on the first non-null value.
                                    // Re-running onItemSelected then picks up the loaded limits.
                                    metaDataLiveData?.removeObserver(this)
                                    metaDataPending= false
                                    // Skipped when the user has moved to another type while the
                                    // load was running.
                                    if( getSelectedGoalType()== GoalType.FuelSaving) onItemSelected(parent,view,position,id)
                                }
                            }
                        }
                    )
                    metaDataPending= true
                    viewModel?.loadFuelSaving()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding?.quantitativeGoalSelectionAddButton?.setOnClickListener {
            onAddClicked(it)
        }
        // Same setup as onItemSelected, applied immediately with the current or fallback type so
        // the views are filled before any selection callback.
        binding?.quantitativeGoalSelectionValueTextView?.text= formatValue(resolveDefaultValue())
        binding?.quantitativeGoalSelectionValueSeekBar?.let {
            it.max= (resolveMaxValue()-resolveMinValue())
            it.progress= (resolveDefaultValue()-resolveMinValue())
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Maps progress back to an absolute value before formatting. fromUser is
                    // ignored, so changes made in code also update the text.
                    binding?.quantitativeGoalSelectionValueTextView?.text= formatValue(progress+ resolveMinValue())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
    }

    /**
     * Shows each GoalType by its label resource; the closed spinner and its drop-down rows share
     * one binder.
     */
    private class GoalTypeAdapter(
        context: Context,
        private val goalTypes: List<GoalType>
    ) : ArrayAdapter<GoalType>(context,R.layout.spinner_item, goalTypes ) {

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            return bindItemView(position, convertView, parent)
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            return bindItemView(position, convertView, parent)
        }

        private fun bindItemView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // A recycled row is reused only when it carries a SpinnerItemBinding; otherwise a new
            // row is inflated.
            var binding= convertView?.let { DataBindingUtil.getBinding<SpinnerItemBinding>(it) }
            if( binding== null) {
                binding= SpinnerItemBinding.inflate(
                    LayoutInflater.from(getContext()),
                    parent,
                    false
                )
            }
            val goalType= goalTypes[position]
            val nameResId= goalType.labelResId
            // A type without a label leaves the row's text unchanged, so a reused row keeps its
            // previous text.
            if( nameResId!= null) {
                binding.spinnerItemTextView.text= getContext().getString(nameResId)
            }
            return binding.root
        }

    }
}
