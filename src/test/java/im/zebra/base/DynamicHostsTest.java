/*
 * Checks how DynamicHosts.Companion.getCurrentHost resolves the stored "server_host" value. A
 * saved host reads back as its own constant, while no value or an unrecognised one gives ONLINE.
 */
package im.zebra.base;

import static org.junit.Assert.assertEquals;

import im.zebra.base.debug.DynamicHosts;
import im.zebra.testing.AppTest;

import maka.conponents.base.datastore.KeyValuePairsStoreCompat;

import org.junit.Test;

public class DynamicHostsTest extends AppTest {

    @Test
    public void savedHostIsReadBackAndUnknownOnesFallBackToOnline() {
        // ZebraApplication pins the TEST hosts at every start
        assertEquals(DynamicHosts.TEST, DynamicHosts.Companion.getCurrentHost());
        KeyValuePairsStoreCompat.delete("server_host");
        assertEquals(DynamicHosts.ONLINE, DynamicHosts.Companion.getCurrentHost());
        DynamicHosts.Companion.save(DynamicHosts.STAGING);
        assertEquals(DynamicHosts.STAGING, DynamicHosts.Companion.getCurrentHost());
        // A stored host that matches none of the constants falls back to ONLINE instead of
        // failing.
        KeyValuePairsStoreCompat.save("server_host", "old-service.example");
        assertEquals(DynamicHosts.ONLINE, DynamicHosts.Companion.getCurrentHost());
    }
}
