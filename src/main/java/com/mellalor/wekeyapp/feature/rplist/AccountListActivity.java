/*
 * Shows a paged, pull-to-refresh list of accounts for an auth id read from the KEY_PARAMS_1 extra.
 * initData stores that id as the presenter's query, observes the presenter's empty state and
 * starts a refresh. Each refresh asks the presenter to load a new PagedList LiveData, then feeds
 * the list to the adapter and stops the spinner. An IME search sets the presenter's filterText and
 * refreshes; a settings menu item opens AuthenticatorInfoActivity for the same id. The activity is
 * on the EventBus from onCreate to onDestroy, and any RPEvent triggers a refresh.
 */
package com.mellalor.wekeyapp.feature.rplist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.ixdefen.base.base.BaseActivity;
import com.mellalor.wekeyapp.databinding.AccountListActivityBinding;
import com.mellalor.wekeyapp.feature.authenticatorinfo.AuthenticatorInfoActivity;

import com.ixdefen.base.mvp.BaseView;
import com.mellalor.common.model.event.RPEvent;
import com.mellalor.wekeyapp.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class AccountListActivity extends BaseActivity<AccountListPresenter, AccountListActivityBinding> implements BaseView {
    public final Lazy adapter$delegate = LazyHelper.lazy(new AdapterFactory());
    public final Lazy authId$delegate = LazyHelper.lazy(new AuthIdLoader());
    /**
     * Time of the last accepted search in epoch ms; it starts at 0, so the first search always
     * passes the 300 ms check.
     */
    public long lastSearchTime;

    private final class AdapterFactory extends Lambda<AccountListAdapter> implements Function0<AccountListAdapter> {
        AdapterFactory() {
            super(0);
        }

        @Override
        public AccountListAdapter invoke() {
            return new AccountListAdapter(AccountListActivity.this);
        }
    }

    private final class AuthIdLoader extends Lambda<String> implements Function0<String> {
        AuthIdLoader() {
            super(0);
        }

        @Override
        public String invoke() {
            String stringExtra = AccountListActivity.this.getIntent().getStringExtra("KEY_PARAMS_1");
            // A missing extra becomes an empty string, so query and the settings intent never
            // receive null.
            return stringExtra == null ? "" : stringExtra;
        }
    }

    public final String getAuthId() {
        return (String) authId$delegate.getValue();
    }

    /**
     * Passes the paged list to the adapter and ends the refresh animation started by a pull or by
     * autoRefresh.
     */
    public static final void applyAccountList(AccountListActivity accountListActivity, PagedList accounts) {
        ((AccountListAdapter) accountListActivity.adapter$delegate.getValue()).submitList(accounts);
        ((AccountListActivityBinding) accountListActivity.getBinding()).refreshLayout.finishRefresh();
    }

    /**
     * Runs on every pull or autoRefresh. Each run observes a new LiveData with the activity as
     * owner, so results arrive only while it is active. If the presenter is null, nothing loads
     * and the spinner is never finished.
     */
    public static final void onRefreshAccounts(AccountListActivity accountListActivity, RefreshLayout refreshLayout) {
        AccountListPresenter accountListPresenter = accountListActivity.presenter;
        if (accountListPresenter != null) {
            accountListPresenter.load(new AccountRefreshRequest(accountListPresenter)).observe(accountListActivity, accounts -> applyAccountList(accountListActivity, (PagedList) accounts));
        }
    }

    public static final boolean onSearchAction(AccountListActivity accountListActivity, TextView textView, int v, KeyEvent event) {
        // 3 is the IME search action; repeated searches within 300 ms are ignored
        if (v == 3) {
            CharSequence v2 = textView.getText();
            String obj = StringsKt.trim(v2).toString();
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a search at t=1000 is accepted, one at t=1200 (200 ms later) is dropped,
            // and one at t=1400 (400 ms) passes; only accepted searches move lastSearchTime.
            if (currentTimeMillis - accountListActivity.lastSearchTime > 300) {
                AccountListPresenter accountListPresenter = accountListActivity.presenter;
                if (accountListPresenter != null) {
                    accountListPresenter.filterText = obj;
                }
                ((AccountListActivityBinding) accountListActivity.getBinding()).refreshLayout.autoRefresh();
                accountListActivity.lastSearchTime = currentTimeMillis;
            }
        }
        // Returns true for every action, search or not, so the editor treats them all as handled.
        return true;
    }

    /**
     * bool is unboxed without a null check, so the empty-state LiveData must not emit null.
     */
    public static final void updateEmptyState(AccountListActivity accountListActivity, Boolean bool) {
        if (bool.booleanValue()) {
            LinearLayout linearLayout = ((AccountListActivityBinding) accountListActivity.getBinding()).llEmpty;
            linearLayout.setVisibility(android.view.View.VISIBLE);
            RecyclerView recyclerView = ((AccountListActivityBinding) accountListActivity.getBinding()).recyclerView;
            recyclerView.setVisibility(android.view.View.GONE);
            return;
        }
        LinearLayout linearLayout2 = ((AccountListActivityBinding) accountListActivity.getBinding()).llEmpty;
        // The empty view is made INVISIBLE rather than GONE, so it keeps its layout space while
        // the list shows.
        linearLayout2.setVisibility(android.view.View.INVISIBLE);
        RecyclerView recyclerView2 = ((AccountListActivityBinding) accountListActivity.getBinding()).recyclerView;
        recyclerView2.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void initData() {
        // The observer and the query are set up before autoRefresh below, so both are in place
        // when the first refresh calls load.
        AccountListPresenter accountListPresenter = (AccountListPresenter) this.presenter;
        if (accountListPresenter != null) {
            LiveData emptyState = accountListPresenter.getEmptyState();
            if (emptyState != null) {
                emptyState.observe(this, (Observer<Boolean>) isEmpty -> updateEmptyState(this, isEmpty));
            }
        }
        AccountListPresenter accountListPresenter3 = this.presenter;
        if (accountListPresenter3 != null) {
            String authId = getAuthId();
            accountListPresenter3.query = authId;
        }
        ((AccountListActivityBinding) getBinding()).refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        // initData's autoRefresh only loads if the refresh listener installed here is already set.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((AccountListActivityBinding) getBinding()).recyclerView.setAdapter((AccountListAdapter) adapter$delegate.getValue());
        ((AccountListActivityBinding) getBinding()).refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshAccounts(this, refreshLayout));
        ((AccountListActivityBinding) getBinding()).etSearch.setOnEditorActionListener(new AccountSearchListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered after super.onCreate and unregistered in onDestroy, so RPEvent posts reach
        // the activity only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Opens settings for the same auth id; super is still called and its result is returned
        // for every item.
        if (menuItem.getItemId() == R.id.menu_setting) {
            startActivity(new Intent(this, AuthenticatorInfoActivity.class).putExtra("KEY_PARAMS_1", getAuthId()));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Delivered on the main thread so the refresh layout can be touched; any RPEvent, whatever its
     * content, triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRPEvent(RPEvent event) {
        ((AccountListActivityBinding) getBinding()).refreshLayout.autoRefresh();
    }
}
