/*
 * Checks that every home-screen button starts the screen it names and passes a layout extra only
 * to the reader screens, and that each screen survives setup. It then checks that the launcher
 * loads the saved font and colour scheme into AppContext on resume and writes the active font back
 * on pause.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZentalinLauncherTest
{
	@Test
	public void eachButtonStartsItsScreenWithItsLayout()
	{
		Object[][] buttons = {
				{R.id.btn_nitnaim, LaunchNitnem.class, R.layout.view_bani_default},
				{R.id.btn_sggs, LaunchSGGS.class, R.layout.view_paged_bani_default},
				{R.id.btn_sukhmani, LaunchSukhmaniSahib.class, R.layout.view_paged_bani_default},
				{R.id.btn_asa_di_war, LaunchAsaDiWar.class, R.layout.view_paged_bani_default},
				{R.id.btn_amrit_kirtan, LaunchAmritKirtan.class, null},
				{R.id.btn_settings, LaunchSettings.class, null},
				{R.id.btn_about, LaunchHelp.class, null},
		};
		ZentalinLauncher home = Robolectric.buildActivity(ZentalinLauncher.class).setup().get();
		for (Object[] button : buttons)
		{
			home.findViewById((Integer)button[0]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>)button[1]).getName(), intent.getComponent().getClassName());
			// Amrit Kirtan, settings and help get no layout extra. The readers get their layout
			// id, which is read with 0 as the fallback.
			if (button[2] == null)
				assertFalse(intent.hasExtra("layout"));
			else
				assertEquals(button[2], intent.getIntExtra("layout", 0));
			// Building each started screen with its intent checks that it starts without finishing
			// at once.
			Activity screen = Robolectric.buildActivity(((Class<?>)button[1]).asSubclass(Activity.class), intent).setup().get();
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void savedFontIndexBecomesActiveOnResumeAndIsSavedOnPause()
	{
		// Only create runs at first, so the preferences can be written through the activity before
		// resume reads them.
		ActivityController<ZentalinLauncher> controller = Robolectric.buildActivity(ZentalinLauncher.class).create();
		PreferenceHelper helper = new PreferenceHelper(controller.get());
		helper.SetActiveFontIndex(1);
		helper.SetActiveColorScheme(3);
		controller.start().resume();
		AppContext appContext = AppContext.Instance(controller.get());
		assertEquals(1, appContext.GetActiveTypefaceIndex());
		assertEquals(0xFF3F3F7F, appContext.GetColorBg());

		// Changing the active typeface in AppContext and then pausing must store index 0,
		// replacing the 1 saved above.
		appContext.SetActiveTypeface(0);
		controller.pause();
		assertEquals(0, helper.GetActiveFontIndex());
	}
}
