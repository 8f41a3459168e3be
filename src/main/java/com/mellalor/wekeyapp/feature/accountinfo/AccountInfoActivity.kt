/*
 * Shows the details of one account passed in as an `RPInfo` extra. From here the user can open
 * that account's activity logs or delete it after confirmation. The presenter reports a finished
 * deletion through `onAccountDeleted`, which closes the screen.
 */
package com.mellalor.wekeyapp.feature.accountinfo

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ixdefen.base.base.BaseActivity
import com.mellalor.common.dialog.DialogHelper
import com.mellalor.wekeyapp.R
import com.mellalor.wekeyapp.bean.RPInfo
import com.mellalor.wekeyapp.databinding.AccountInfoActivityBinding
import com.mellalor.wekeyapp.feature.accountinfo.activitylogs.ActivityLogsActivity

class AccountInfoActivity : BaseActivity<AccountInfoPresenter, AccountInfoActivityBinding>(), AccountView {
    /**
     * Read on first use; a missing or differently typed extra makes the cast throw at that point.
     */
    private val rpInfoLazy = lazy { intent.getSerializableExtra("KEY_PARAMS_1") as RPInfo }
    private val rpInfo by rpInfoLazy
    /**
     * May be null; it is forwarded to the logs screen unchanged.
     */
    private val sourceIdLazy = lazy { intent.getStringExtra("KEY_PARAMS_2") }
    private val sourceId by sourceIdLazy

    override fun initView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.llLogs.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)

        binding.tvRp.text = requireRpInfo().rpId
        binding.tvUser.text = requireRpInfo().user
        // The pattern gives year-month-day with a 24-hour time.
        binding.tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(requireRpInfo().create)
        // `cloudHsm` picks between the CloudHSM label and a fixed phone-storage label.
        binding.tvStorage.text = if (requireRpInfo().cloudHsm) "CloudHSM" else "\u624b\u673a\u5b58\u50a8"
    }

    override fun onAccountDeleted() {
        finish()
    }

    override fun quickClick(v: View) {
        super.quickClick(v)
        if (v == binding.llLogs) {
            // The logs screen receives the credential id, source id and storage flag under keys 1
            // to 3.
            startActivity(Intent(this, ActivityLogsActivity::class.java)
                    .putExtra("KEY_PARAMS_1", requireRpInfo().credId)
                    .putExtra("KEY_PARAMS_2", sourceId)
                    .putExtra("KEY_PARAMS_3", requireRpInfo().cloudHsm))
        }
        if (v == binding.tvDelete) {
            DialogHelper.showDialog(this, "\u60a8\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u8d26\u6237\uff0c\u5220\u9664\u540e\u4e0d\u53ef\u6062\u590d\uff1f", {
                // This runs only from the dialog's confirm callback; with no presenter attached,
                // nothing is deleted.
                presenter?.apply {
                    val info = this@AccountInfoActivity.requireRpInfo()
                    deleteAccount(info.credId, info.cloudHsm)
                }
            })
        }
    }

    override fun initData() {}

    /**
     * Returns the lazily read extra, so the first call is where a missing extra fails.
     */
    private fun requireRpInfo(): RPInfo {
        return rpInfo
    }
}
