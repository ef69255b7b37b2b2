package im.zebra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        KeyValuePairsStoreCompat.save("server_host", "old-service.example");
        assertEquals(DynamicHosts.ONLINE, DynamicHosts.Companion.getCurrentHost());
    }

    @Test
    public void keyValuePairsAreKeptPerFileAndType() {
        KeyValuePairsStoreCompat.save("count", 3);
        KeyValuePairsStoreCompat.save("count", 9, "other");
        KeyValuePairsStoreCompat.save("flag", true);
        assertEquals(3, KeyValuePairsStoreCompat.get("count", 0));
        assertEquals(9, KeyValuePairsStoreCompat.get("count", 0, "other"));
        assertTrue(KeyValuePairsStoreCompat.get("flag", false));
        KeyValuePairsStoreCompat.delete("flag");
        assertFalse(KeyValuePairsStoreCompat.get("flag", false));
        KeyValuePairsStoreCompat.clear("other");
        assertEquals(-1, KeyValuePairsStoreCompat.get("count", -1, "other"));
        assertEquals(3, KeyValuePairsStoreCompat.get("count", 0));
    }

    @Test
    public void onlyTheFirstStartOfTheAppIsTheFirstOpen() {
        // the Application marked this start already
        assertTrue(ZebraUtils.isFirstOpenApp());
        ZebraUtils.markFirstOpenApp();
        assertFalse(ZebraUtils.isFirstOpenApp());
    }
}
