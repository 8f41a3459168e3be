/*
 * Base screen for an MVP setup: a subclass names its presenter and view binding as type arguments,
 * and onCreate builds both by reflection, links the presenter back to the activity, injects routed
 * extras, sets the content view and then calls initView, with initData following in onPostCreate.
 * It also implements the shared view callbacks: a loading dialog, a 500 ms click throttle that
 * forwards to quickClick, and an onError that maps an HTTP 400 body, a forced-logout API code or
 * any other throwable to a toast or dialog. Touches outside a focused EditText hide the soft
 * keyboard. onDestroy unlinks the presenter.
 */
package com.ixdefen.base.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import support.ui.ByteEncoder
import com.alibaba.android.arouter.launcher.ARouter
import lib.shared.core.LoadingDialog
import lib.shared.core.error.ApiException
import com.ixdefen.base.mvp.BasePresenter
import com.ixdefen.base.mvp.BaseView
import com.ixdefen.base.util.PreferenceHelper
import com.ixdefen.base.util.SessionManager
import com.ixdefen.base.util.ToastUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<P : BasePresenter<*>, V : ViewBinding> : AppCompatActivity(), BaseView,
    View.OnClickListener {

    /**
     * Exposed as a plain field so Java subclasses can read it directly; null before onCreate and
     * after onDestroy.
     */
    @JvmField
    var presenter: P? = null

    /**
     * Time of the last click accepted by onClick, shared by every view that uses this activity as
     * its listener.
     */
    private var lastClickTime = 0L

    private var loadingDialog: Dialog? = null

    /**
     * Left uninitialized when the binding type argument is an interface, so reading it or binding
     * then throws.
     */
    lateinit var mBinding: V

    val binding: V
        get() = mBinding


    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过子类的泛型参数反射创建Presenter和ViewBinding
        val presenterClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

        // Both type arguments are read from the immediate superclass, so the concrete activity
        // must extend BaseActivity directly with concrete types; an intermediate generic class
        // shifts or removes these arguments.
        val viewBindingClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        loadingDialog = LoadingDialog(this)
        // Needs a public no-argument constructor on the presenter class.
        presenter = presenterClass.newInstance() as P?
        presenter?.view = this
        // ARouter fills @Autowired fields from the launching intent before initView runs.
        ARouter.getInstance().inject(this)
        if (!viewBindingClass.isInterface) {
            // Calls the generated static inflate(LayoutInflater), hence the null receiver.
            mBinding =
                viewBindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, LayoutInflater.from(this)) as V
            setContentView(mBinding.root)
        }
        ByteEncoder.setLightStatusBar(this, true)
        ByteEncoder.setStatusBarColor(this, -1)
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onStart and any state restore, so data loading sees the restored views.
        initData()
    }


    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onRetry() {}

    override fun onEmptyData() {}

    override fun onClick(v: View?) {
        v ?: return
        val currentTime = System.currentTimeMillis()
        // Ignored clicks do not move the window: with clicks at 1000, 1300 and 1600 ms, the second
        // is dropped and the third passes because it is 600 ms after 1000.
        if (currentTime - lastClickTime < 500) {
            return
        }
        lastClickTime = currentTime
        quickClick(v)
    }

    open fun quickClick(v: View) {}

    /**
     * 防快速点击
     */
    fun preventQuickClick(view: View) {
        // Blocks the view itself for 800 ms, unlike the timestamp check in onClick.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 800)
    }

    abstract fun initView()

    abstract fun initData()

    @Suppress("DEPRECATION")
    override fun onError(throwable: Throwable) {
        if (throwable is HttpException && throwable.code() == 400) {
            // A 400 body is expected to be a JSON object. Without a body, "{}" yields the default
            // message, and a non-JSON body yields the default message too.
            val content = throwable.response()?.errorBody()?.string() ?: "{}"
            val error = try {
                JSONObject(content).optString("error", "系统错误")
            } catch (e: JSONException) {
                "系统错误"
            }
            ToastUtils.show(error)
        } else if (throwable is ApiException && throwable.code == 11401) {
            val build = AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("您的账号已经在其他设备上登录，您必须退出后重新登录")
                .setPositiveButton(
                    "确认",
                    DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                        di.dismiss()
                        PreferenceHelper.clearAll()
                        SessionManager.clear()
                        this@BaseActivity.startActivity(
                            Intent(
                                this@BaseActivity,
                                Class.forName("com.mellalor.wekeyapp.feature.login.LoginActivity")
                            )
                        )
                    }
                )
                .create()
            build.show()
            // Applied after show, so neither back nor an outside tap closes the dialog and the
            // only way out is the confirm button.
            build.setCancelable(false)
            build.setCanceledOnTouchOutside(false)
        } else {
            ToastUtils.show(throwable.message ?: "系统错误")
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        if (action == MotionEvent.ACTION_DOWN) {
            // 点击输入框以外的区域时隐藏软键盘
            val currentFocus = currentFocus
            if (currentFocus != null) {
                if (currentFocus is EditText) {
                    val location = intArrayOf(0, 0)
                    currentFocus.getLocationInWindow(location)
                    val left = location[0].toFloat()
                    val top = location[1].toFloat()
                    val bottom = top + currentFocus.height
                    val right = left + currentFocus.width

                    // The bounds use strict comparisons, so a touch exactly on an edge counts as
                    // outside: an EditText at (0, 200) sized 300x50 hides the keyboard for a touch
                    // at y 250 or 260.
                    if (!(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)) {
                        currentFocus.let {
                            val imm =
                                it.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                it.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.view = null
        presenter = null
        loadingDialog = null
    }
}
