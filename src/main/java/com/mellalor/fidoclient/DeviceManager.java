package com.mellalor.fidoclient;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mellalor.common.api.IDeviceManager;
import com.mellalor.fido.db.CredentialDatabase;
import com.mellalor.fidoclient.db.PubDatabase;

import f.i.a.a.d1.d_2;
import f.l.a.i.DeviceAction;
import com.mellalor.fidoclient.db.dao.ActionHistory;
import com.mellalor.fidoclient.db.dao.ActionHistoryDao;

import h.o.b.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as an ARouter service; init must run before listDevices, since historyDao is only
 * assigned there.
 */
@Route(path = "/ms/DeviceManager")
public final class DeviceManager implements IDeviceManager {
    public ActionHistoryDao historyDao;

    @Override
    public List<DeviceAction> listDevices(String deviceId) {
        Intrinsics.e(deviceId, "deviceId");
        ActionHistoryDao dao = this.historyDao;
        // Reaching here means init was never called; Intrinsics.m throws, so the throw below is
        // never reached.
        if (dao == null) {
            Intrinsics.m("historyDao");
            throw null;
        }
        // Each stored action row for this device becomes one DeviceAction, in the order the DAO
        // returns them; an empty result gives an empty list.
        List<ActionHistory> list = dao.queryByDevice(deviceId);
        Intrinsics.d(list, "historyDao.queryByDevice(deviceId)");
        // Sizes the list from the source collection so it never grows while filling.
        int capacity = d_2.t(list, 10);
        ArrayList<DeviceAction> result = new ArrayList(capacity);
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            ActionHistory item = (ActionHistory) iterator.next();
            Intrinsics.d(item.rpId, "history.rpId");
            Intrinsics.d(item.rpId, "history.rpId");
            // The device id fills two constructor slots, and the fourth argument is the d_2.H
            // value of rpId rendered as a decimal string.
            DeviceAction action = new DeviceAction(item.rpId,
                    deviceId, deviceId,
                    String.valueOf(d_2.H(item.rpId)),
                    item.ts, item.type);
            result.add(action);
        }
        return result;
    }

    @Override
    public void init(Context context) {
        Intrinsics.e(context, "context");
        Intrinsics.d(context.getApplicationContext(), "context.applicationContext");
        // Opening the credential database here forces it to be created alongside the public one;
        // only the action-history DAO is kept.
        CredentialDatabase credentialDatabase = CredentialDatabase.getDatabase(context);
        Intrinsics.d(credentialDatabase.credentialDao(), "getDatabase(context).credentialDao()");
        PubDatabase pubDb = PubDatabase.getDatabase(context);
        Intrinsics.d(pubDb.pairInfoDao(), "getDatabase(context).pairInfoDao()");
        ActionHistoryDao actionHistoryDao = pubDb.actionHistoryDao();
        Intrinsics.d(actionHistoryDao, "getDatabase(context).actionHistoryDao()");
        // Last step of init, so listDevices fails until every database open above has succeeded.
        this.historyDao = actionHistoryDao;
    }
}
