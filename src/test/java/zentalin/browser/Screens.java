/*
 * Reaches each screen as a user would: it presses the screen's home button, checks which class the
 * started intent targets, and builds that activity with the intent. It also leaves screens and
 * runs queued main-looper work.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts screens the way a user reaches them: from the home screen's buttons.
 */
final class Screens
{
	private Screens() {}

	/** Presses a home-screen button and returns the intent it started, checking its target. */
	static Intent pressHomeButton(int buttonId, Class<? extends Activity> expected)
	{
		// Builds a new home screen on every call, so the next started activity read back is the
		// one this click started.
		ZentalinLauncher home = Robolectric.buildActivity(ZentalinLauncher.class).setup().get();
		home.findViewById(buttonId).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> ActivityController<T> open(int buttonId, Class<T> cls)
	{
		return start(cls, pressHomeButton(buttonId, cls));
	}

	static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent)
	{
		// setup takes the activity through creation to a resumed, visible state. Idling then runs
		// work those steps queued, so callers see settled views.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return controller;
	}

	/** Leaves a screen as the back key does. */
	static void leave(ActivityController<?> controller)
	{
		// Closes the screen through pause, stop and destroy, so it runs its normal shutdown before
		// it is reopened.
		controller.pause().stop().destroy();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
