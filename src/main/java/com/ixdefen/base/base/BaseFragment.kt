/*
 * Fragment counterpart of the base activity: onCreateView inflates the binding named by the second
 * type argument, and onViewCreated runs initView, creates and links the presenter from the first
 * type argument, then runs initData. The presenter lives only as long as the view and is unlinked
 * in onDestroyView, so it is recreated each time the view is rebuilt. Errors go to the host
 * activity, while loading and empty-state callbacks do nothing.
 */
package com.ixdefen.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixdefen.base.mvp.BasePresenter
import com.ixdefen.base.mvp.BaseView
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<P : BasePresenter<*>, V : ViewBinding> : Fragment(), BaseView,
    View.OnClickListener {

    @JvmField
    var presenter: P? = null

    private var lastClickTime = 0L

    lateinit var mBinding: V

    val binding: V
        get() = mBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 通过子类的泛型参数反射创建ViewBinding
        val viewBindingClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        // Returning null leaves the fragment without a view, and then onViewCreated is not called,
        // so no presenter is created and neither init method runs.
        return if (!viewBindingClass.isInterface) {
            mBinding =
                viewBindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, LayoutInflater.from(context)) as V
            mBinding.root
        } else {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the presenter exists, so initView must not use it; initData, called
        // afterwards, can.
        initView()
        val presenterClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        presenter = presenterClass.newInstance() as P?
        presenter?.view = this
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun onRetry() {}

    override fun onEmptyData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.view = null
        presenter = null
    }

    /**
     * The host must be a BaseActivity; a different host type makes this cast throw, and a detached
     * fragment (null activity) drops the error.
     */
    override fun onError(throwable: Throwable) {
        (activity as BaseActivity<*, *>?)?.onError(throwable)
    }

    override fun onClick(v: View?) {
        v ?: return
        val currentTime = System.currentTimeMillis()
        // Only records the time; clicks are throttled to one per 500 ms.
        if (currentTime - lastClickTime < 500) {
            return
        }
        lastClickTime = currentTime
    }
}
