/*
 * Declares inserting one event, clearing events and observing the full event list as LiveData.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import activitylog.EventEntity;

public interface EventDao {
    void insert(EventEntity event);

    void clear();

    LiveData<List<EventEntity>> observeAll();
}
