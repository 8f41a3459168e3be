/*
 * Loads plans into plans and runs a purchase whose outcome lands in purchase, a single-shot event.
 * purchase builds a fresh BillingClient, connects, queries the plan's subscription SKU, then
 * launches the billing flow; the purchases listener posts the end result. Every failure step
 * funnels into fail, and onCleared ends the open connection.
 */
package subscription

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glide.SingleLiveEvent
import app.repository.SubscriptionRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.melrario.authenticator.model.SubscriptionPlan
import com.melrario.authenticator.model.api.SubscriptionPlansResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource2

/**
 * The plans of the core server, and the purchase of a paid one as a Play Billing subscription (the
 * plan's identifier is its SKU). Only a purchase the store reports as PURCHASED succeeds.
 */
class SubscriptionPlansViewModel(private val repository: SubscriptionRepository) : ViewModel() {

    private val _plans = MutableLiveData<Resource2<SubscriptionPlansResponse>>()
    val plans: LiveData<Resource2<SubscriptionPlansResponse>> = _plans

    private val _purchase = SingleLiveEvent<Resource2<Purchase>>()
    val purchase: LiveData<Resource2<Purchase>> = _purchase

    private var billingClient: BillingClient? = null

    fun getSubscriptionPlans() {
        // Runs on the IO dispatcher, so values go through postValue; if Loading and Success are
        // both posted before the main thread runs, observers may see only Success.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _plans.postValue(Resource2.Loading)
                _plans.postValue(Resource2.Success(repository.getSubscriptionPlans()))
            } catch (e: Exception) {
                _plans.postValue(Resource2.Failure(e))
            }
        }
    }

    fun purchase(activity: Activity, plan: SubscriptionPlan) {
        // Uses setValue, so this must be called on the main thread.
        _purchase.setValue(Resource2.Loading)
        // Ends the previous purchase's connection, so only one client is live.
        billingClient?.endConnection()
        val client = BillingClient.newBuilder(activity.applicationContext)
            .setListener { result, purchases ->
                val bought = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                // Success needs an OK code and a purchase in PURCHASED state; a pending purchase
                // or a cancelled flow goes to fail.
                if (result.responseCode == BillingClient.BillingResponseCode.OK && bought != null) _purchase.postValue(Resource2.Success(bought))
                else fail(result)
            }
            .enablePendingPurchases()
            .build()
        // Stored before connecting, so onCleared can end this client even during setup.
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Reported as a Failure; the connection is not retried.
                _purchase.postValue(Resource2.Failure(IllegalStateException("Billing service disconnected")))
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return fail(billingResult)
                val params = SkuDetailsParams.newBuilder().setSkusList(listOf(plan.identifier)).setType(BillingClient.SkuType.SUBS).build()
                client.querySkuDetailsAsync(params) { result, details ->
                    val sku = details?.firstOrNull()
                    // No details for the identifier also goes to fail; an OK launch posts nothing
                    // here, and the listener reports the purchase later.
                    if (result.responseCode != BillingClient.BillingResponseCode.OK || sku == null) fail(result)
                    else client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
                        .takeIf { it.responseCode != BillingClient.BillingResponseCode.OK }?.let(::fail)
                }
            }
        })
    }

    private fun fail(result: BillingResult) {
        // The message carries the response code and the library's debug text, for logs.
        _purchase.postValue(Resource2.Failure(IllegalStateException("Billing response ${result.responseCode}: ${result.debugMessage}")))
    }

    override fun onCleared() {
        // Ends the billing connection along with the view model, even mid-purchase.
        billingClient?.endConnection()
    }
}
