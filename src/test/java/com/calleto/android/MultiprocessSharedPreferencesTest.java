/*
 * Registers MultiprocessSharedPreferences as a content provider under Robolectric. It then checks
 * that values written through one instance reach the provider's backing preference file and a
 * second instance, that remove and clear work across instances, and that a reused editor does not
 * resend an earlier clear.
 */
package com.calleto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiprocessSharedPreferencesTest {

    @Test
    public void valuesWrittenAndReadThroughProvider() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MultiprocessSharedPreferences.class,
                "com.abs.workout.fitness.provider.MultiprocessSharedPreferences");
        SharedPreferences prefs = new MultiprocessSharedPreferences(context, "test");
        assertTrue(prefs.edit().putInt("goal", 8000).putString("name", "walk").putBoolean("on", true).commit());
        // The provider wrote its own preference file.
        assertEquals(8000, context.getSharedPreferences("test", Context.MODE_PRIVATE).getInt("goal", 0));

        SharedPreferences other = new MultiprocessSharedPreferences(context, "test");
        // A freshly built instance sees the values, so they come from the store and not from the
        // writing instance.
        assertEquals(8000, other.getInt("goal", 0));
        assertEquals("walk", other.getString("name", null));
        assertTrue(other.getBoolean("on", false));

        other.edit().remove("name").apply();
        assertFalse(prefs.contains("name"));
        prefs.edit().clear().putLong("time", 7L).commit();
        // After clear and a put in one commit, only the put survives.
        assertEquals(Collections.singletonMap("time", 7L), prefs.getAll());

        // A reused editor sends only what was put since its last commit.
        SharedPreferences.Editor editor = prefs.edit().clear();
        assertTrue(editor.commit());
        other.edit().putInt("goal", 9000).commit();
        // Had this commit resent the editor's earlier clear, it would have wiped the 9000 written
        // through other in between.
        editor.putBoolean("on", false).commit();
        assertEquals(9000, prefs.getInt("goal", 0));
    }
}
