package com.nortalix;

import android.view.View;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host pairs the head-unit stand-in, launches the launcher screen and lets
 * the app start its service, connect and shake hands until the home screen shows "Connected" and
 * its menu; then prints what the home screen shows and saves a screenshot as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The default constructor pairs the head unit.
		final AppHost host = new AppHost();
		host.launch();
		// The launcher screen may still be in front without these views, so the null check comes
		// first. The 60 s budget covers the service start, connect and handshake.
		host.await("the home screen showing Connected and its menu", 60000,
				() -> host.top().findViewById(R.id.statusText) != null
						&& "Connected".equals(((TextView) host.top().findViewById(R.id.statusText)).getText().toString())
						&& host.top().findViewById(R.id.menuLayout).getVisibility() == View.VISIBLE);
		System.out.println("Home screen (" + host.top().getClass().getSimpleName() + "): " + host.texts());
		System.out.println("Screenshot: " + host.screenshot("home.png").getAbsolutePath());
		// Ends the link before the test returns.
		host.close();
	}
}
