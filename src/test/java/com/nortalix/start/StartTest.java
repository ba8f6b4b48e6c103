/*
 * Drives the home screen through its start: splash, then menu and bottom bar, then each button
 * opening its screen and returning. It ends with the back key's exit dialog, first declined and
 * then accepted. A second test pumps the main looper in a loop while the menu is still hidden, and
 * fails if any single pump takes two seconds or more.
 */
package com.nortalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.ui.Analog_Speedo_Activity;
import com.nortalix.ui.MenuActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.PersonalInfoActivity;
import com.nortalix.ui.RadioActivity;
import com.nortalix.ui.RemindersActivity;
import com.nortalix.ui.VehicleInfoActivity;
import com.nortalix.ui.WarningsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The launcher screen's splash, its buttons, menu and bottom bar, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost(false);
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	@Test
	public void splashThenButtonsMenuAndBottomBarEachButtonOpensItsScreenAndBackAsks() throws Exception {
		final Nortalix_XUVActivity home = host.launch();
		final View splash = home.findViewById(R.id.splashView);
		final View menu = home.findViewById(R.id.menuLayout);
		final View bottomBar = home.findViewById(R.id.bottomBar);
		// The splash is awaited on its own before the menu, so a start that never shows the splash
		// fails here.
		host.await("the splash", 20000, () -> splash.getVisibility() == View.VISIBLE);
		host.await("the menu and the bottom bar", 30000,
				() -> menu.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.VISIBLE);
		// containsAll ignores order and extra texts, so only the presence of these labels is
		// checked.
		assertTrue(host.texts().containsAll(Arrays.asList("HOME", "Connect", "SPEEDO", "VEHICLE INFO", "RADIO",
				"WARNINGS", "REMINDERS", "PERSONAL INFO", "MENU")));

		// Parallel arrays: button i must open screens[i]. For example, buttonLeft opens the analog
		// speedo and buttonRight vehicle info.
		int[] buttons = { R.id.buttonLeft, R.id.buttonRight, R.id.buttonRadio, R.id.buttonWarnings,
				R.id.buttonReminders, R.id.buttonPersonalInfo, R.id.buttonMenu };
		Class<?>[] screens = { Analog_Speedo_Activity.class, VehicleInfoActivity.class, RadioActivity.class,
				WarningsActivity.class, RemindersActivity.class, PersonalInfoActivity.class, MenuActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			host.pump();
			assertEquals(screens[i], host.top().getClass());
			// Finishing the child and pumping must bring home back on top before the next click,
			// so every button is pressed from the home screen.
			host.top().finish();
			host.pump();
			assertEquals(home, host.top());
		}

		// The first back press only asks; No must dismiss the dialog while home stays on top and
		// is not finishing.
		host.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.pump();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		assertEquals(home, host.top());

		// A second back press shows a new dialog, taken as the latest one, and its positive button
		// finishes the home screen.
		host.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		assertTrue(home.isFinishing());
	}

	/** While the home screen waits to show its menu and bottom bar, the main thread stays free. */
	@Test
	public void mainThreadFreeUntilTheMenuShows() throws Exception {
		final View menu = host.launch().findViewById(R.id.menuLayout);
		// Wall-clock deadline of 30 seconds; if it passes with the menu still hidden, the final
		// assertion fails.
		long end = System.currentTimeMillis() + 30000;
		while (menu.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			long start = System.currentTimeMillis();
			host.pump();
			// Each pump is timed on its own, so main-thread work that holds the thread two seconds
			// or more fails the test.
			assertTrue("the main thread was held", System.currentTimeMillis() - start < 2000);
			// Sleeping between pumps gives other threads real time to act, since the loop
			// otherwise only spins the looper.
			Thread.sleep(20);
		}
		assertEquals(View.VISIBLE, menu.getVisibility());
	}
}
