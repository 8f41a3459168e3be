/*
 * Application subclass that sets up the app's shared helpers once when the process starts and
 * installs a default pull-to-refresh header. onCreate first calls super.onCreate, then calls each
 * helper's init with the application context in a fixed order, with AppConfig last. It then
 * registers createRefreshHeader as SmartRefreshLayout's default header creator.
 */
package com.ixdefen.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdefen.base.config.AppConfig;
import com.ixdefen.base.util.ActivityTracker;
import com.ixdefen.base.util.AppLogger;
import com.ixdefen.base.util.Base64Codec;
import com.ixdefen.base.util.PreferenceHelper;
import com.ixdefen.base.util.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import lib.startup.ByteEncoder;

public class BaseApp extends Application {

        @Override
        public void onCreate() {
                super.onCreate();
                Base64Codec.init(this);
                ByteEncoder.init(this);
                ActivityTracker.INSTANCE.init(this);
                PreferenceHelper.init(this);
                RouteTables.register();
                ARouter.init(this);
                AppLogger.init(this, false, false);
                ToastUtils.init(this);

                AppConfig.init(this);

                // 初始化智能刷新
                SmartRefreshLayout.setDefaultRefreshHeaderCreator(BaseApp::createRefreshHeader);
        }

        /**
         * Its (Context, RefreshLayout) parameters match the library's header-creator callback,
         * which lets it be passed as a method reference. Each call sets the layout's primary
         * colors from the white color resource and returns a new MaterialHeader.
         */
        public static final RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white);
                return new MaterialHeader(context);
        }
}
