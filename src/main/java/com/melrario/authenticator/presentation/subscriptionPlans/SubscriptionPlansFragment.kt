/*
 * Loads the plan list once, when the fragment is created, and shows it as single-choice rows. The
 * upgrade button is enabled only when a row other than the key's current one is picked. The button
 * either returns the pick at once or starts a store purchase through the view model. The purchase
 * LiveData then returns the pick with its SKU and token, or it re-enables the button and shows a
 * failure dialog.
 */
package com.melrario.authenticator.presentation.subscriptionPlans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubscriptionPlansBinding
import app.ui.ViewModelFactory
import app.ui.autoCleared
import app.util.DialogHelper
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import com.melrario.authenticator.model.SubscriptionPlan
import resource.Resource2
import subscription.SubscriptionPlansViewModel
import javax.inject.Inject

/**
 * The plans of the server. currentPlan is the position of the key's plan in the list; with
 * shouldDisablePrevious the plans before it can't be picked. A free plan is chosen at once; a paid
 * one only once the store has sold it. The choice goes back as "PLAN_CHANGED".
 */
class SubscriptionPlansFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: SubscriptionPlansViewModel by viewModels { viewModelFactory }

    private var binding: SubscriptionPlansBinding by autoCleared()

    private var plans: List<SubscriptionPlan> = listOf()
    /**
     * Read lazily from the arguments on first use; a missing key reads as 0 or false.
     */
    private val currentPlan by lazy { requireArguments().getInt("currentPlan") }
    private val shouldDisablePrevious by lazy { requireArguments().getBoolean("shouldDisablePrevious") }
    /**
     * -1 means nothing is picked yet, and the rows then show currentPlan as checked.
     */
    private var selected = -1

    override fun onAttach(context: Context) {
        App.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than with the view, so a recreated view does not ask the
        // server again; the observer added in onViewCreated still receives the latest result.
        viewModel.getSubscriptionPlans()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubscriptionPlansBinding.inflate(inflater, container, false)
        binding.rcvPlans.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvPlans.adapter = PlanAdapter()
        binding.btnUpgrade.isEnabled = false
        binding.btnUpgrade.setOnClickListener {
            // selected is a valid position here because the button is enabled only after a row tap
            // has set it.
            val plan = plans[selected]
            if (plan.price == 0) choose(null, null) else viewModel.purchase(requireActivity(), plan)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.plans.observe(viewLifecycleOwner) {
            if (it is Resource2.Success) {
                // Only a success replaces the list; loading and failure keep the rows already
                // shown.
                plans = it.data.plans
                binding.rcvPlans.adapter?.notifyDataSetChanged()
            }
        }
        viewModel.purchase.observe(viewLifecycleOwner) {
            when (it) {
                is Resource2.Loading -> binding.btnUpgrade.isEnabled = false
                is Resource2.Success -> choose(it.data.skus.first(), it.data.purchaseToken)
                is Resource2.Failure -> {
                    binding.btnUpgrade.isEnabled = true
                    DialogHelper.showAlertDialog(getString(R.string.title_purchase_failed), getString(R.string.message_purchase_failed),
                        getString(R.string.ok), fragmentManager = parentFragmentManager, tag = TAG)
                }
            }
        }
    }

    private fun choose(sku: String?, purchaseToken: String?) {
        // Sends back the list position, not the plan. SKU and token stay null for a free plan.
        setFragmentResult("PLAN_CHANGED", bundleOf("EXTRA_SELECTED_PLAN" to selected, "SKU" to sku, "PURCHASE_TOKEN" to purchaseToken))
        findNavController().navigateUp()
    }

    private inner class PlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = plans.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            layoutInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView as CheckedTextView
            item.text = getString(R.string.plan_item, plans[position].title, plans[position].description)
            // Example: with currentPlan 1 and nothing picked, row 1 is checked. After a tap on row
            // 2, selected is 2 and only row 2 is checked.
            item.isChecked = position == (if (selected < 0) currentPlan else selected)
            // With shouldDisablePrevious and currentPlan 2, rows 0 and 1 are disabled, and their
            // taps are ignored below.
            item.isEnabled = !(shouldDisablePrevious && position < currentPlan)
            item.setOnClickListener {
                if (!item.isEnabled) return@setOnClickListener
                // bindingAdapterPosition is read at tap time because the holder may have been
                // rebound to another row since this bind.
                selected = holder.bindingAdapterPosition
                binding.btnUpgrade.isEnabled = selected != currentPlan
                // Rebinds every row so that the previously checked row is unchecked.
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val TAG = "SubscriptionPlansFragment"
    }
}
