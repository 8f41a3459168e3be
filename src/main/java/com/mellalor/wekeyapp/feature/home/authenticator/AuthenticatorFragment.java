/*
 * Shows the stored authenticators as ViewPager pages with a dot indicator, and remembers which one
 * is shown. refreshPages parses the JSON list under AUTH_ID_LIST, opens the page whose id matches
 * AUTH_ID, and rebuilds one dot per entry. onPageSelected writes the shown entry's id back to
 * AUTH_ID for the next refresh. initData does the first refresh, and onStart launches an
 * AuthenticatorLoadRequest on the presenter.
 */
package com.mellalor.wekeyapp.feature.home.authenticator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixdefen.base.base.BaseFragment;
import com.mellalor.wekeyapp.databinding.AuthenticatorFragmentBinding;

import app.auth.common.entity.AuthenticatorEntity;
import core.app.main.R;
import core.app.main.feature.home.authenticator.AuthenticatorErrorHandler;
import core.app.main.feature.home.authenticator.AuthenticatorListTypeToken;
import core.app.main.feature.home.authenticator.AuthenticatorLoadRequest;
import core.app.main.feature.home.authenticator.AuthenticatorPagerAdapter;
import core.app.main.feature.home.authenticator.AuthenticatorView;
import com.ixdefen.base.mvp.BasePresenter;
import core.base.kit.mvp.PresenterDefaults;
import com.ixdefen.base.util.GsonSupplier;
import com.ixdefen.base.util.PreferenceHelper;
import core.shared.lib.common.util.LazyHelper;
import ext.kit.core.view.group.ViewGroupHelper;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AuthenticatorFragment extends BaseFragment<AuthenticatorPresenter, AuthenticatorFragmentBinding>
        implements AuthenticatorView, ViewPager.OnPageChangeListener {
    /**
     * One adapter per fragment, built on first use in refreshPages and reattached on every
     * refresh.
     */
    public final Lazy adapterHolder = LazyHelper.lazy(new Function0<AuthenticatorPagerAdapter>() {
        @Override
        public AuthenticatorPagerAdapter invoke() {
            return new AuthenticatorPagerAdapter(AuthenticatorFragment.this);
        }
    });
    /**
     * Map from style name to color, built once on first getValue by AuthenticatorFragmentColorMap.
     */
    public final Lazy colorMapHolder = LazyHelper.lazy(AuthenticatorFragmentColorMap.INSTANCE);
    /**
     * Entries behind the pages; refreshPages replaces this list and never leaves it null.
     */
    public List<AuthenticatorEntity> authenticators = new ArrayList<>();


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ViewPager viewPager = (ViewPager) getBinding().viewPager;
        viewPager.addOnPageChangeListener(this);
        refreshPages();
    }

    /**
     * Rounds dp to the nearest pixel: at density 2.75, 8 dp gives 22.0 + 0.5 = 22.5, which
     * truncates to 22.
     */
    public final int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void refresh() {
        refreshPages();
    }

    public final void refreshPages() {
        AuthenticatorPresenter presenter = this.presenter;
        List<AuthenticatorEntity> authenticators;
        if (presenter == null) {
            authenticators = null;
        } else {
            // the authenticator list is stored as JSON in the preferences
            String listJson = PreferenceHelper.getString("AUTH_ID_LIST", "[]");
            // Gson returns null for a JSON null, and the check below turns that into an empty
            // list.
            authenticators = (List<AuthenticatorEntity>) GsonSupplier.gson.fromJson(listJson, new AuthenticatorListTypeToken().getType());
        }
        if (authenticators == null) {
            authenticators = new ArrayList<>();
        }
        this.authenticators = authenticators;

        getBinding().viewPager.setAdapter((AuthenticatorPagerAdapter) adapterHolder.getValue());

        ViewPager viewPager = getBinding().viewPager;
        String currentId = PreferenceHelper.getString("AUTH_ID", "");
        int i = 0;
        Iterator iter = authenticators.iterator();
        // Counts entries until an id equals AUTH_ID; the && keeps next() from running past the
        // end. With ids [a, b, c] and b stored, this gives 1; an unmatched id gives 3, the list
        // size; an empty list gives 0.
        while (iter.hasNext() && !Intrinsics.areEqual(((AuthenticatorEntity) iter.next()).id, currentId)) {
            i++;
        }
        viewPager.setCurrentItem(i);

        int size = authenticators.size();

        // Clearing first keeps exactly one dot per entry when the page list is refreshed again.
        getBinding().llDot.removeAllViews();
        for (int index = 0; index < size; ++index) {
            View dotView = new View(requireActivity());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(dpToPx(requireContext(), 8), dpToPx(requireContext(), 8));
            layoutParams.leftMargin = dpToPx(requireContext(), 6);
            layoutParams.rightMargin = dpToPx(requireContext(), 6);
            getBinding().llDot.addView(dotView, layoutParams);
        }
        // Uses the pager's actual current item rather than i, so the highlight follows whatever
        // page the pager settled on.
        updateDots(getBinding().viewPager.getCurrentItem());
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the plain one; a
     * position outside the dot range leaves no dot selected.
     */
    public final void updateDots(int position) {
        int childCount = getBinding().llDot.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View dotView = ViewGroupHelper.getChildAt(getBinding().llDot, index);
            if (position == index) {
                dotView.setBackgroundResource(R.drawable.shape_dot_select);
            } else {
                dotView.setBackgroundResource(R.drawable.shape_dot_r4);
            }
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) { }

    @Override
    public void onPageSelected(int p0) {
        updateDots(p0);
        // p0 must index the list that refreshPages last loaded; saving its id makes the next
        // refresh reopen this page.
        String str = this.authenticators.get(p0).id;
        PreferenceHelper.INSTANCE.putString("AUTH_ID", str);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onStart() {
        super.onStart();
        final AuthenticatorPresenter authenticatorPresenter = this.presenter;
        // The load is launched only when a presenter is attached.
        if (authenticatorPresenter != null) {
            BasePresenter.launch(authenticatorPresenter, new AuthenticatorLoadRequest(authenticatorPresenter, null), new AuthenticatorErrorHandler(authenticatorPresenter), PresenterDefaults.DEFAULT, null, 8, null);
        }
    }
}
