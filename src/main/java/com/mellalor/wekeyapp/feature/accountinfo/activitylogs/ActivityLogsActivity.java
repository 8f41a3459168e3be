/*
 * Shows an account's activity logs as a paged list with pull-to-refresh and an empty-state panel.
 * A credential id, an auth id and a boolean flag come from the intent extras KEY_PARAMS_1,
 * KEY_PARAMS_2 and KEY_PARAMS_3 through lazy suppliers. initView attaches the adapter and makes
 * the activity the refresh listener. initData watches the presenter's empty flag, hands the
 * presenter the auth id and calls autoRefresh. Each onRefresh asks the presenter for paged
 * LiveData built from a new ActivityLogsLoader, and each emitted PagedList goes to the adapter and
 * ends the refresh.
 */
package com.mellalor.wekeyapp.feature.accountinfo.activitylogs;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedList;

import com.ixdefen.base.base.BaseActivity;
import com.ixdefen.base.mvp.BaseView;
import com.mellalor.wekeyapp.R;
import com.mellalor.wekeyapp.databinding.ActivityLogsActivityBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityLogsActivity extends BaseActivity<ActivityLogsPresenter, ActivityLogsActivityBinding> implements OnRefreshListener, BaseView {

    /**
     * The adapter is created by AdapterFactory on first access, and initView and
     * onLoadMore$lambda3 both read it through this delegate.
     */
    public final Lazy adapter$delegate;
    /**
     * The suppliers below fall back to an empty string or false when there is no intent or the
     * extra is absent, so readers never get null.
     */
    public final Lazy authId$delegate;
    public final Lazy credId$delegate;
    public final Lazy extraFlag$delegate;

    public ActivityLogsActivity() {
        this.adapter$delegate = LazyHelper.lazy(AdapterFactory.INSTANCE);
        // Intent extras are read lazily, on first access
        final class CredIdSupplier extends Lambda<String> implements Function0<String> {
            @Override
            public String invoke() {
                Intent intent = ActivityLogsActivity.this.getIntent();
                if(intent != null) {
                    // KEY_PARAMS_1 carries the credential id that onRefresh passes to
                    // ActivityLogsLoader.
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
        this.credId$delegate = LazyHelper.lazy(new CredIdSupplier());
        final class AuthIdSupplier extends Lambda<String> implements Function0<String> {
            @Override
            public String invoke() {
                Intent intent = ActivityLogsActivity.this.getIntent();
                if(intent != null) {
                    // KEY_PARAMS_2 carries the auth id that initData copies into the presenter.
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
        this.authId$delegate = LazyHelper.lazy(new AuthIdSupplier());
        final class FlagSupplier extends Lambda<Boolean> implements Function0<Boolean> {
            @Override
            public Boolean invoke() {
                Intent intent = ActivityLogsActivity.this.getIntent();
                // False both with no intent and with no KEY_PARAMS_3 extra; the value is passed to
                // ActivityLogsLoader.
                return intent != null ? intent.getBooleanExtra("KEY_PARAMS_3", false) : false;
            }

            public FlagSupplier() {
                super(0);
            }
        }
        this.extraFlag$delegate = LazyHelper.lazy(new FlagSupplier());
    }

    /**
     * emptyData must never emit null, since unboxing would throw a NullPointerException. True and
     * false swap which of llEmpty and recyclerView is shown.
     */
    public static final void initData$lambda1(ActivityLogsActivity activityLogsActivity, Boolean bool) {
        if(bool.booleanValue()) {
            LinearLayout linearLayout = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).llEmpty;
            linearLayout.setVisibility(android.view.View.VISIBLE);
            RecyclerView recyclerView = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).recyclerView;
            recyclerView.setVisibility(android.view.View.GONE);
            return;
        }
        LinearLayout linearLayout2 = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).llEmpty;
        // Hiding llEmpty with INVISIBLE keeps its space in the layout, unlike GONE, which the
        // empty case uses for recyclerView.
        linearLayout2.setVisibility(android.view.View.INVISIBLE);
        RecyclerView recyclerView2 = ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).recyclerView;
        recyclerView2.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBarCompat = getSupportActionBar();
        if(actionBarCompat != null) {
            actionBarCompat.setDisplayHomeAsUpEnabled(true);
        }
        ((ActivityLogsActivityBinding) getBinding()).recyclerView.setAdapter((ActivityLogsAdapter) this.adapter$delegate.getValue());
        ((ActivityLogsActivityBinding) getBinding()).refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Runs for each PagedList that the load LiveData emits: the list goes to the adapter, and
     * finishRefresh stops the indicator started by autoRefresh or a pull.
     */
    public static final void onLoadMore$lambda3(ActivityLogsActivity activityLogsActivity, PagedList pagedList) {
        ActivityLogsAdapter adapter = (ActivityLogsAdapter) activityLogsActivity.adapter$delegate.getValue();
        adapter.submitList(pagedList);
        ((ActivityLogsActivityBinding) activityLogsActivity.getBinding()).refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        LiveData<Boolean> emptyData;
        Observer<Boolean> observer;
        ActivityLogsPresenter activityLogsPresenter = (ActivityLogsPresenter) this.presenter;
        if(activityLogsPresenter != null && (emptyData = activityLogsPresenter.getEmptyLiveData()) != null) {
            // Passing this activity as lifecycle owner means the observer gets updates only while
            // the activity is active and is dropped when it is destroyed.
            observer = value -> initData$lambda1(this, value);
            emptyData.observe(this, observer);
        }
        // authId is set before refreshLayout.autoRefresh() below; with no presenter both steps above
        // are skipped, but autoRefresh() still runs.
        ActivityLogsPresenter activityLogsPresenter2 = (ActivityLogsPresenter) this.presenter;
        if(activityLogsPresenter2 != null) {
            String authId = (String) this.authId$delegate.getValue();
            activityLogsPresenter2.authId = authId;
        }
        ((ActivityLogsActivityBinding) getBinding()).refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LiveData liveData;
        Observer observer;
        ActivityLogsPresenter activityLogsPresenter = (ActivityLogsPresenter) this.presenter;
        if(activityLogsPresenter != null) {
            String credId = (String) this.credId$delegate.getValue();
            // Unboxing cannot meet null, because FlagSupplier returns false whenever the intent or
            // extra is missing.
            boolean extraFlag = (Boolean) this.extraFlag$delegate.getValue();
            // A new loader is built on every refresh from the current flag, presenter and
            // credential id; the returned LiveData is observed with this activity as owner.
            liveData = activityLogsPresenter.loadPaged(new ActivityLogsLoader(extraFlag, activityLogsPresenter, credId));
            observer = pagedList -> onLoadMore$lambda3(this, (PagedList) pagedList);
            liveData.observe(this, observer);
        }
    }
}
