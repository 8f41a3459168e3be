/*
 * Lets the user confirm one or more profiles from a list passed in through the launching intent.
 * The profile list, the invite Uri, the color map and the adapter are each built lazily on first
 * use. initData fills the adapter from the KEY_PARAMS_1 extra, and initView wires the confirm
 * button to this activity. On confirm with a non-empty selection, the matching profiles are saved
 * as JSON and one id is saved as the current one. The tracked activities are then finished and
 * HomeActivity starts with the invite Uri.
 */
package com.mellalor.wekeyapp.feature.profileselection;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixdefen.base.base.BaseActivity;
import com.mellalor.wekeyapp.databinding.ProfileSelectionActivityBinding;
import com.mellalor.wekeyapp.feature.home.HomeActivity;

import com.ixdefen.base.mvp.BaseView;
import com.ixdefen.base.util.ActivityTracker;
import com.ixdefen.base.util.GsonSupplier;
import com.ixdefen.base.util.PreferenceHelper;
import com.mellalor.wekeyapp.R;
import com.mellalor.wekeyapp.model.ProfileItem;


import core.shared.lib.common.util.LazyHelper;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ProfileSelectionActivity extends BaseActivity<ProfileSelectionPresenter, ProfileSelectionActivityBinding> implements BaseView {

    /**
     * Each Lazy runs its loader once, on the first getValue, so intent extras are read and the
     * adapter is built only when first needed.
     */
    public final Lazy params$delegate = LazyHelper.lazy(new ParamsLoader());
    public final Lazy invitePayload$delegate = LazyHelper.lazy(new InvitePayloadLoader());
    public final Lazy colorMap$delegate = LazyHelper.lazy(ColorMapProvider.INSTANCE);
    public final Lazy adapter$delegate = LazyHelper.lazy(new AdapterFactory());
    /**
     * Ids of the chosen profiles; quickClick does nothing while this set is empty.
     */
    public HashSet<String> selectedIds = new HashSet<>();

    /**
     * Always returns the single instance held by adapter$delegate, so initData, initView and
     * quickClick share one adapter.
     */
    public final ProfileSelectionAdapter getAdapter() {
        return (ProfileSelectionAdapter) adapter$delegate.getValue();
    }

    @Override
    public void initData() {
        ProfileSelectionAdapter adapter = getAdapter();
        ArrayList value = (ArrayList) params$delegate.getValue();
        // A missing KEY_PARAMS_1 extra gives null, which becomes an empty list so the adapter is
        // simply cleared.
        if (value == null) {
            value = new ArrayList<>();
        }
        // Clearing before addAll replaces the contents instead of appending if initData runs
        // again.
        adapter.dataList.clear();
        adapter.dataList.addAll(value);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ((ProfileSelectionActivityBinding) getBinding()).recyclerView.setAdapter(getAdapter());
        ((ProfileSelectionActivityBinding) getBinding()).btnConfirm.setOnClickListener(this);
    }

    @Override
    public void quickClick(View v) {
        if (!selectedIds.isEmpty()) {
            // Store the selected profiles; the first selected id becomes the current one
            ArrayList arrayList = new ArrayList();
            // Walks the adapter's list rather than selectedIds, so saved entries keep list order
            // and ids absent from the list are left out.
            for (ProfileItem profileItem : getAdapter().dataList) {
                if (selectedIds.contains(profileItem.id)) {
                    arrayList.add(profileItem);
                }
            }
            PreferenceHelper.putString("AUTH_ID_LIST", GsonSupplier.gson.toJson(arrayList));
            Iterator<String> iterator = selectedIds.iterator();
            // Cannot trigger, because the set was checked to be non-empty above.
            if (!iterator.hasNext()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            // The id taken is whichever the HashSet iterator yields first, which follows hash
            // order, not the order in which profiles were picked.
            String str = iterator.next();
            PreferenceHelper.putString("AUTH_ID", str);
            // Tracked activities are finished before HomeActivity starts; the invite Uri, possibly
            // null, is forwarded under the key it was read from.
            ActivityTracker.INSTANCE.finishAll();
            startActivity(new Intent(this, HomeActivity.class).putExtra("KEY_INVITE_PAYLOAD", (Uri) invitePayload$delegate.getValue()));
        }
    }

    private final class ParamsLoader extends Lambda<ArrayList<ProfileItem>> implements Function0<ArrayList<ProfileItem>> {
        ParamsLoader() {
            super(0);
        }

        @Override
        public ArrayList<ProfileItem> invoke() {
            // Unchecked cast; an absent extra returns null, which initData replaces with an empty
            // list.
            return (ArrayList) ProfileSelectionActivity.this.getIntent().getSerializableExtra("KEY_PARAMS_1");
        }
    }

    private final class InvitePayloadLoader extends Lambda<Uri> implements Function0<Uri> {

        InvitePayloadLoader() {
            super(0);
        }

        @Override
        public Uri invoke() {
            Intent intent = ProfileSelectionActivity.this.getIntent();
            // A null intent yields a null payload, which is passed on to HomeActivity unchanged.
            if (intent == null) {
                return null;
            }
            return (Uri) intent.getParcelableExtra("KEY_INVITE_PAYLOAD");
        }
    }

    /**
     * Maps color names to drawable resource ids; it captures no activity state, so one shared
     * INSTANCE serves every activity.
     */
    public static final class ColorMapProvider extends Lambda<HashMap<String, Integer>> implements Function0<HashMap<String, Integer>> {
        public static final ColorMapProvider INSTANCE = new ColorMapProvider();

        public ColorMapProvider() {
            super(0);
        }

        @Override
        public HashMap<String, Integer> invoke() {
            return MapsKt.hashMapOf(new Pair("red", R.drawable.key_red), new Pair("gray", R.drawable.key_gray), new Pair("green", R.drawable.key_green), new Pair("blue", R.drawable.key_blue));
        }
    }

    private final class AdapterFactory extends Lambda<ProfileSelectionAdapter> implements Function0<ProfileSelectionAdapter> {
        AdapterFactory() {
            super(0);
        }

        @Override
        public ProfileSelectionAdapter invoke() {
            // Built once through adapter$delegate, with this activity handed to the adapter.
            return new ProfileSelectionAdapter(ProfileSelectionActivity.this);
        }
    }
}
