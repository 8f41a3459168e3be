/*
 * Turns the stored action-history rows for one device into DeviceAction objects, and is registered
 * under an ARouter route. init must run first: it opens the credential and pub databases and
 * stores the pub database's action-history DAO in historyDao. listDevices then queries that DAO by
 * device id and maps each row to a DeviceAction, keeping the order the query returns. If init has
 * not run, listDevices throws instead of returning an empty list.
 */
package com.mellalor.fidoclient;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mellalor.common.api.IDeviceManager;
import com.mellalor.fido.db.CredentialDatabase;
import com.mellalor.fidoclient.db.PubDatabase;

import com.mellalor.common.model.DeviceAction;
import com.mellalor.fidoclient.db.dao.ActionHistory;
import com.mellalor.fidoclient.db.dao.ActionHistoryDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/ms/DeviceManager")
public final class DeviceManager implements IDeviceManager {
    /**
     * Null until init assigns it; listDevices reads it on every call.
     */
    public ActionHistoryDao historyDao;

    @Override
    public List<DeviceAction> listDevices(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        ActionHistoryDao dao = this.historyDao;
        if (dao == null) {
            // Throws UninitializedPropertyAccessException when init has not been called, so the
            // throw after it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("historyDao");
            throw null;
        }
        List<ActionHistory> list = dao.queryByDevice(deviceId);
        Intrinsics.checkNotNullExpressionValue(list, "historyDao.queryByDevice(deviceId)");
        int capacity = list.size();
        // Sized to the row count, so the result holds exactly one action per row; a device with no
        // rows yields an empty list.
        ArrayList<DeviceAction> result = new ArrayList(capacity);
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            ActionHistory item = (ActionHistory) iterator.next();
            // rpId maps a nullable column, so a null rpId aborts the whole listing with an
            // exception rather than skipping the row; a non-null rpId such as "a" later becomes
            // the string "97".
            Intrinsics.checkNotNullExpressionValue(item.rpId, "history.rpId");
            Intrinsics.checkNotNullExpressionValue(item.rpId, "history.rpId");
            // The device id fills two constructor slots, and the fourth argument is the hash
            // code of rpId rendered as a decimal string.
            DeviceAction action = new DeviceAction(item.rpId,
                    deviceId, deviceId,
                    String.valueOf(item.rpId.hashCode()),
                    item.ts, item.type);
            result.add(action);
        }
        return result;
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullExpressionValue(context.getApplicationContext(), "context.applicationContext");
        CredentialDatabase credentialDatabase = CredentialDatabase.getDatabase(context);
        Intrinsics.checkNotNullExpressionValue(credentialDatabase.credentialDao(), "getDatabase(context).credentialDao()");
        PubDatabase pubDb = PubDatabase.getDatabase(context);
        Intrinsics.checkNotNullExpressionValue(pubDb.pairInfoDao(), "getDatabase(context).pairInfoDao()");
        ActionHistoryDao actionHistoryDao = pubDb.actionHistoryDao();
        Intrinsics.checkNotNullExpressionValue(actionHistoryDao, "getDatabase(context).actionHistoryDao()");
        // Assigned last, so if an earlier lookup throws, historyDao stays unset and listDevices
        // keeps failing.
        this.historyDao = actionHistoryDao;
    }
}
