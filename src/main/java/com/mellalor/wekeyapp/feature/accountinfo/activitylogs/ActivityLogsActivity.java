package com.mellalor.wekeyapp.feature.accountinfo.activitylogs;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import c.s.i_2;
import c.y.h_2;

import com.ixdefen.base.base.BaseActivity;
import com.framework.base.mvp.BaseView;
import com.mellalor.wekeyapp.R;
import com.mellalor.wekeyapp.databinding.ActivityLogsActivityBinding;

import f.i.a.a.d1.d_2;
import f.j.a.a.b.e.f_2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Paged activity log list; extras KEY_PARAMS_1, KEY_PARAMS_2 and KEY_PARAMS_3 supply credId,
 * authId and a flag that go to the presenter and loader.
 */
public final class ActivityLogsActivity extends BaseActivity<ActivityLogsPresenter, ActivityLogsActivityBinding> implements f_2, BaseView {

    public final Lazy adapter$delegate;
    public final Lazy authId$delegate;
    public final Lazy credId$delegate;
    public final Lazy extraFlag$delegate;

    public ActivityLogsActivity() {
        this.adapter$delegate = d_2.B0(AdapterFactory.INSTANCE);
        // Intent extras are read lazily, on first access
        final class CredIdSupplier extends Lambda<String> implements Function0<String> {
            @Override
            public String invoke() {
                // A missing intent or extra yields "", never null.
                Intent intent = ActivityLogsActivity.this.getIntent();
                if(intent != null) {
                    String stringExtra = intent.getStringExtra("KEY_PARAMS_1");
                    if(stringExtra != null) {
                        return stringExtra;
                    }
                }
                return "";
            }

            public CredIdSupplier() {
                super(0);
            }
        }
        this.credId$delegate = d_2.B0(new CredIdSupplier());
        final class AuthIdSupplier extends Lambda<String> implements Function0<String> {
            @Override
            public String invoke() {
                // Same fallback to "" as credId, for KEY_PARAMS_2.
                Intent intent = ActivityLogsActivity.this.getIntent();
                if(intent != null) {
                    String stringExtra = intent.getStringExtra("KEY_PARAMS_2");
                    if(stringExtra != null) {
                        return stringExtra;
                    }
                }
                return "";
            }

            public AuthIdSupplier() {
                super(0);
            }
        }
        this.authId$delegate = d_2.B0(new AuthIdSupplier());
        final class FlagSupplier extends Lambda<Boolean> implements Function0<Boolean> {
            @Override
            public Boolean invoke() {
                // Defaults to false when the intent or the extra is missing.
                Intent intent = ActivityLogsActivity.this.getIntent();
                return intent != null ? intent.getBooleanExtra("KEY_PARAMS_3", false) : false;
            }

            public FlagSupplier() {
                super(0);
            }
        }
        this.extraFlag$delegate = d_2.B0(new FlagSupplier());
    }

    /**
     * emptyData must never emit null, since unboxing would throw a NullPointerException. True and
     * false swap which of llEmpty and recyclerView receives h_2.Y.
     */
    public static final void initData$lambda1(ActivityLogsActivity activityLogsActivity, Boolean bool) {
        if(bool.booleanValue()) {
            LinearLayout linearLayout = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).llEmpty;
            h_2.Y(linearLayout);
            RecyclerView recyclerView = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).recyclerView;
            h_2.z(recyclerView);
            return;
        }
        LinearLayout linearLayout2 = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).llEmpty;
        h_2.t(linearLayout2);
        RecyclerView recyclerView2 = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).recyclerView;
        h_2.Y(recyclerView2);
    }

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBarCompat = getSupportActionBar();
        if(actionBarCompat != null) {
            actionBarCompat.m(true);
        }
        ((ActivityLogsActivityBinding) getBinding()).recyclerView.setAdapter((ActivityLogsAdapter) this.adapter$delegate.getValue());
        ((ActivityLogsActivityBinding) getBinding()).refreshLayout.f0 = this;
    }

    /**
     * Hands the page to the adapter first, then calls k() on the refresh layout.
     */
    public static final void onLoadMore$lambda3(ActivityLogsActivity activityLogsActivity, i_2 pagedList) {
        ActivityLogsAdapter adapter = (ActivityLogsAdapter) activityLogsActivity.adapter$delegate.getValue();
        adapter.a(pagedList);
        ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).refreshLayout.k();
    }

    @Override
    public void initData() {
        LiveData<Boolean> emptyData;
        Observer<Boolean> observer;
        ActivityLogsPresenter activityLogsPresenter = (ActivityLogsPresenter) this.presenter;
        // The observer is tied to this activity's lifecycle, so it gets values only while the
        // activity is active and is removed on destroy.
        if(activityLogsPresenter != null && (emptyData = activityLogsPresenter.getEmptyLiveData()) != null) {
            observer = value -> initData$lambda1(this, value);
            emptyData.observe(this, observer);
        }
        // authId is set before refreshLayout.i() below; with no presenter both steps above are
        // skipped, but i() still runs.
        ActivityLogsPresenter activityLogsPresenter2 = (ActivityLogsPresenter) this.presenter;
        if(activityLogsPresenter2 != null) {
            String authId = (String) this.authId$delegate.getValue();
            activityLogsPresenter2.authId = authId;
        }
        ((ActivityLogsActivityBinding) getBinding()).refreshLayout.i();
    }

    /**
     * Each call registers a new observer on a new LiveData from loadPaged; nothing here removes
     * earlier ones.
     */
    @Override
    public void m(f.j.a.a.b.b.f_2 refreshLayout) {
        LiveData liveData;
        Observer observer;
        ActivityLogsPresenter activityLogsPresenter = (ActivityLogsPresenter) this.presenter;
        if(activityLogsPresenter != null) {
            // credId and extraFlag are read from the intent on first use only, so later calls
            // reuse those values.
            String credId = (String) this.credId$delegate.getValue();
            boolean extraFlag = (Boolean) this.extraFlag$delegate.getValue();
            liveData = activityLogsPresenter.loadPaged(new ActivityLogsLoader(extraFlag, activityLogsPresenter, credId));
            observer = pagedList -> onLoadMore$lambda3(this, (i_2) pagedList);
            liveData.observe(this, observer);
        }
    }
}
