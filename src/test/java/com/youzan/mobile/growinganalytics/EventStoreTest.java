package com.youzan.mobile.growinganalytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics store as its upload queue uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    /** The first event creates the store's tables and becomes its first row. */
    @Test
    public void firstEventIsStored() {
        EventStore store = new EventStore(RuntimeEnvironment.getApplication());
        assertEquals(1L, store.addEvent(new Event.EventBuilder("open").build()));
    }
}
