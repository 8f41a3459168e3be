/*
 * Row object for actionHistory. The constructor leaves id at 0, which the insert turns into a new
 * autoincrement key. ActionHistoryDao_Impl sets id itself after reading a row.
 */
package com.mellalor.fidoclient.db.dao;

/**
 * One signed transaction of a WeKey device (table actionHistory): the device id, when, the
 * transaction type byte and the relying party or transaction id.
 */
public class ActionHistory {
    public long id;
    public String deviceId;
    public long ts;
    public byte type;
    public String rpId;

    public ActionHistory(String deviceId, long ts, byte type, String rpId) {
        this.deviceId = deviceId;
        this.ts = ts;
        this.type = type;
        this.rpId = rpId;
    }
}
