/*
 * Declares the insert and the per-device read that ActionHistoryDao_Impl implements for
 * actionHistory.
 */
package com.mellalor.fidoclient.db.dao;

import java.util.List;

public interface ActionHistoryDao {
    void insert(ActionHistory history);

    /** The device's actions, newest first. */
    List<ActionHistory> queryByDevice(String deviceId);
}
