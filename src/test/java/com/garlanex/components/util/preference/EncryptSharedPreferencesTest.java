package com.garlanex.components.util.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import im.zebra.testing.AppTest;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class EncryptSharedPreferencesTest extends AppTest {

    @Test
    public void encryptedEntriesReadBackTypedAndSitBesidePlainOnesUnreadable() {
        SharedPreferences file = app().getSharedPreferences("user", Context.MODE_PRIVATE);
        file.edit().putString("theme", "dark").commit();
        SharedPreferences secret = new EncryptSharedPreferences(app(), file);

        secret.edit().putString("token", "t-123").putInt("uid", 42).putBoolean("vip", true)
                .putStringSet("tags", Set.of("a", "b")).commit();

        assertEquals("t-123", secret.getString("token", null));
        assertEquals(42, secret.getInt("uid", 0));
        assertTrue(secret.getBoolean("vip", false));
        assertEquals(Set.of("a", "b"), secret.getStringSet("tags", null));
        assertEquals(-1, secret.getInt("token", -1));
        Map<String, ?> all = secret.getAll();
        assertEquals(4, all.size());
        assertEquals(42, all.get("uid"));

        // the file holds neither the names nor the values in the clear, and the plain entry stays
        assertFalse(file.contains("token"));
        for (Object stored : file.getAll().values()) {
            assertFalse(String.valueOf(stored).contains("t-123"));
        }
        assertEquals("dark", file.getString("theme", null));
        assertEquals("t-123", new EncryptSharedPreferences(app(), file).getString("token", null));

        secret.edit().clear().commit();
        assertEquals(0, secret.getAll().size());
        assertEquals("dark", file.getString("theme", null));
    }
}
