/*
 * Checks start-up under Robolectric: the first launch should fill both maps (100 and 26 entries),
 * show the initial-data dialog and set the init flag. A later start screen should hand over to the
 * main activity only after about two seconds of main-looper time.
 */
package com.pelredor.whatson.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {

	@Test
	public void firstRunLoadsBothDictionariesThenLaterRunsWaitTwoSeconds() {
		MainActivity main = launch();
		assertEquals(100, count("num_map"));
		assertEquals(26, count("alphabet_map"));
		// Takes the first dialog shown, which must be the loading dialog.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(shows(loading.getWindow().getDecorView(), main.getString(R.string.dialog_info_initial_data)));
		assertTrue(((com.pelredor.whatson.memory.dataobj.AppContext) main.getApplication()).getSpBoolean(R.string.key_init_db));

		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Idling 1900 ms and then 200 more (2100 ms in all) pins the hand-over delay between 1.9
		// and 2.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(again).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
		// An unchanged count shows the second start did not load the numbers again.
		assertEquals(100, count("num_map"));
	}
}
