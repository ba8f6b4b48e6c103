/*
 * Each test opens the radio screen through RadioHost and then either feeds state to
 * host.headUnitStandIn and waits for the views to show it, or works a control and waits until the
 * expected frame reaches headUnitStandIn. Frames are matched as spaced upper-case hex strings. The
 * click and tap helpers read a frame's receive count before acting, so a copy sent earlier in the
 * same test cannot satisfy the wait. moves and pixels draw a view into bitmaps to tell an
 * animating view from a still one. setUp builds a fresh RadioHost for every test and tearDown
 * closes it.
 */
package com.nortalix.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.ui.VerticalSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The radio screen shows the head unit's audio state and controls it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioTest {
	/**
	 * Replaced in setUp before every test, so no screen, frame count or audio state carries from
	 * one test into the next.
	 */
	private RadioHost host;

	@Before
	public void setUp() throws Exception {
		host = new RadioHost();
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	/** The 4/1, 4/2 and 4/3 reports show on the screen. */
	@Test
	public void statusReportsShow() throws Exception {
		// Set before openRadio, so this state is already in place when the session's first audio
		// reports arrive.
		host.headUnitStandIn.setAudio(8, 0x3D, 1, 0, "Track 01");
		host.openRadio();
		host.await("the USB source", 15000, () -> host.text(R.id.textTitle).equals("USB - Audio"));
		assertEquals(R.drawable.audio_usb_logo, host.image(R.id.imageTitleIcon));
		assertTrue(host.radio.findViewById(R.id.bt_audiousb).isSelected());
		assertEquals("Track 01", host.text(R.id.textViewSong));
		assertTrue(host.shows(R.id.textViewSong));
		assertFalse(host.shows(R.id.textStationNo));
		assertEquals(R.drawable.pauseselector, host.image(R.id.buttonPlay));
		assertEquals(12, ((VerticalSeekBar) host.radio.findViewById(R.id.AudioSliderControl)).getProgress());
		assertEquals(R.drawable.usb_selector, host.image(R.id.bt_audiousb));
		assertEquals(R.drawable.aux_selector, host.image(R.id.bt_audioaux));

		// the head unit turns to AM 531 kHz, muted, with only the tuner and BT audio available
		host.headUnitStandIn.setAudio(4, 0x11, 2, 531, "Track 01");
		// Seek status 0 is the status that ends autostore and autoseek in
		// autostoreAndAutoseekAnimateTheDots, so the autostore text stays hidden here.
		host.headUnitStandIn.setSeekStatus(0);
		host.await("the AM source", 15000, () -> host.text(R.id.textTitle).equals("Radio - AM"));
		assertEquals(R.drawable.radio_icon, host.image(R.id.imageTitleIcon));
		assertEquals(R.drawable.band_selector, host.image(R.id.bt_audiotuner));
		assertTrue(host.radio.findViewById(R.id.bt_audiotuner).isSelected());
		assertEquals("AM", host.text(R.id.textFM_OR_AM));
		assertEquals("531", host.text(R.id.textStationNo));
		assertEquals("KHz", host.text(R.id.textMhz_Or_Khz));
		assertTrue(host.shows(R.id.textStationNo));
		assertFalse(host.shows(R.id.textViewSong));
		assertTrue(host.radio.findViewById(R.id.channelThird).isSelected());
		assertFalse(host.radio.findViewById(R.id.channelFirst).isSelected());
		assertEquals(R.drawable.muteselector, host.image(R.id.buttonPlay));
		// Full alpha means the tuner counts as available; RadioRulesTest checks the 0.5 alpha
		// shown when its bit is clear.
		assertEquals(1.0f, host.radio.findViewById(R.id.bt_audiotuner).getAlpha(), 0);
		assertEquals(R.drawable.btaudio_selector, host.image(R.id.bt_audiobtaudio));
		// Sources that are not available get their disabled drawables, while BT audio, which is
		// available, keeps its selector.
		assertEquals(R.drawable.usb_dis, host.image(R.id.bt_audiousb));
		assertEquals(R.drawable.ipod_dis, host.image(R.id.bt_audioipod));
		assertEquals(R.drawable.aux_btn_dis, host.image(R.id.bt_audioaux));
	}

	/** Each control sends its frame; the head unit applies it and its next 4/1 shows it. */
	@Test
	public void commandsReachTheHeadUnit() throws Exception {
		host.openRadio();
		// Every later step starts from this station, and the seek and preset checks below count
		// from it.
		host.await("FM1 98.3", 15000, () -> host.text(R.id.textStationNo).equals("98.3"));
		assertEquals(R.drawable.unmuteselector, host.image(R.id.buttonPlay));

		// play/pause (RadioPlayPauseClickListener)
		click(R.id.buttonPlay, "ED 01 01 00 11 04 01 01 01 01 07 EE");
		// The play button's drawable changes from unmute to mute once the head unit's next report
		// comes back.
		host.await("muted", 15000, () -> host.image(R.id.buttonPlay) == R.drawable.muteselector);

		// A hold of 0 ms is a short press, which sends a different frame from the 800 ms long
		// press further down.
		tap(R.id.buttonForward, 0, "ED 01 01 00 11 04 01 01 02 01 08 EE");
		host.await("seek up", 15000, () -> host.text(R.id.textStationNo).equals("98.5"));
		tap(R.id.buttonBackward, 0, "ED 01 01 00 11 04 01 01 03 01 09 EE");
		host.await("seek down", 15000, () -> host.text(R.id.textStationNo).equals("98.3"));
		// A long press also leads to this frame; recording its count first lets the first long
		// press require ends + 1 receipts and the second ends + 2.
		int ends = host.received("ED 01 01 00 11 04 01 01 0C 01 12 EE");
		tap(R.id.buttonForward, 800, "ED 01 01 00 11 04 01 01 0A 01 10 EE");
		host.awaitSent("ED 01 01 00 11 04 01 01 0C 01 12 EE", ends);
		host.await("long seek up", 15000, () -> host.text(R.id.textStationNo).equals("98.5"));
		tap(R.id.buttonBackward, 800, "ED 01 01 00 11 04 01 01 0B 01 11 EE");
		// ends + 1 because the forward long press already added one receipt of this frame.
		host.awaitSent("ED 01 01 00 11 04 01 01 0C 01 12 EE", ends + 1);
		host.await("long seek down", 15000, () -> host.text(R.id.textStationNo).equals("98.3"));

		int[] presets = { R.id.channelFirst, R.id.channelSecond, R.id.channelThird, R.id.channelFourth,
				R.id.channelFifth, R.id.channelSixth };
		String[] frequencies = { "87.5", "90.1", "98.3", "101.5", "104.7", "107.9" };
		for (int n = 1; n <= 6; n++) {
			final int p = presets[n - 1];
			final String f = frequencies[n - 1];
			// The preset number and 0x09 + n go into the frame as two hex digits; for n = 3 the
			// frame is "ED 01 01 00 11 04 04 01 03 01 0C EE".
			click(p, String.format("ED 01 01 00 11 04 04 01 %02X 01 %02X EE", n, 0x09 + n));
			host.await("preset " + n, 15000, () -> host.text(R.id.textStationNo).equals(f)
					&& host.radio.findViewById(p).isSelected());
			// Each preset button's own text is its frequency followed by " MHz".
			assertEquals(f + " MHz", host.text(p));
		}

		// the source buttons
		click(R.id.bt_audiousb, "ED 01 01 00 11 04 01 01 06 01 0C EE");
		host.await("USB", 15000, () -> host.text(R.id.textTitle).equals("USB - Audio"));
		click(R.id.bt_audioipod, "ED 01 01 00 11 04 01 01 07 01 0D EE");
		host.await("iPod", 15000, () -> host.text(R.id.textTitle).equals("IPOD")
				&& host.image(R.id.imageTitleIcon) == R.drawable.ipod_icon);
		click(R.id.bt_audiobtaudio, "ED 01 01 00 11 04 01 01 08 01 0E EE");
		host.await("BT audio", 15000, () -> host.text(R.id.textTitle).equals("BT Audio")
				&& host.text(R.id.textViewSong).equals("Playing from BT Audio"));
		click(R.id.bt_audioaux, "ED 01 01 00 11 04 01 01 09 01 0F EE");
		host.await("AUX", 15000, () -> host.text(R.id.textTitle).equals("AUX")
				&& host.image(R.id.imageTitleIcon) == R.drawable.aux_icon);
		click(R.id.bt_audiotuner, "ED 01 01 00 11 04 01 01 04 01 0A EE");
		// The tuner comes back on FM1 at 107.9, the station of the sixth preset, which was the
		// last one picked in the loop above.
		host.await("the tuner", 15000, () -> host.text(R.id.textTitle).equals("Radio - FM1")
				&& host.text(R.id.textStationNo).equals("107.9"));
	}

	/**
	 * Counts earlier receipts of the frame so that awaitSent needs a new one caused by this click.
	 */
	private void click(int id, String frame) throws InterruptedException {
		int before = host.received(frame);
		host.radio.findViewById(id).performClick();
		host.awaitSent(frame, before);
	}

	/**
	 * press holds the finger down for ms before lifting, so ms chooses between a short and a long
	 * press.
	 */
	private void tap(int id, long ms, String frame) throws InterruptedException {
		int before = host.received(frame);
		host.press(id, ms);
		host.awaitSent(frame, before);
	}

	/** Dragging the volume slider sets the head unit's volume; its report moves the slider. */
	@Test
	public void volumeSliderSetsTheVolume() throws Exception {
		host.openRadio();
		final VerticalSeekBar slider = (VerticalSeekBar) host.radio.findViewById(R.id.AudioSliderControl);
		// Waits for progress 12 before dragging, so the upward drag has a known start.
		host.await("volume 12", 15000, () -> slider.getProgress() == 12);

		long t = SystemClock.uptimeMillis();
		// A quarter of the height sits above the half-height touch-down point, so the drag goes up
		// and should raise the progress.
		float y = slider.getHeight() * 0.25f;
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, slider.getHeight() * 0.5f, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
		final int v = slider.getProgress();
		assertTrue("dragged up from 12: " + v, v > 12);
		// The format gives v and 0x07 + v as two hex digits; for v = 14 the frame ends "0E 01 15
		// EE". Passing 0 lets any receipt of this frame count.
		host.awaitSent(String.format("ED 01 01 00 11 04 02 01 %02X 01 %02X EE", v, 0x07 + v), 0);
		host.await("the head unit's volume", 15000, () -> host.headUnitStandIn.getVolume() == v);
		// After a pause the progress must still be v, so the head unit's report of the same volume
		// does not pull the slider elsewhere.
		host.run(500);
		assertEquals(v, slider.getProgress());

		// A volume change that starts at the head unit must move the slider on its own.
		host.headUnitStandIn.setVolume(5);
		host.await("the slider at the head unit's volume", 15000, () -> slider.getProgress() == 5);
	}

	/** While autostore (3) or autoseek (1) lasts the dots animate; after it they stop. */
	@Test
	public void autostoreAndAutoseekAnimateTheDots() throws Exception {
		host.openRadio();
		final View dots = host.radio.findViewById(R.id.progressdot);
		host.await("the screen", 15000, () -> host.text(R.id.textStationNo).equals("98.3"));
		assertFalse(host.shows(R.id.autostoretxt));
		assertFalse(host.shows(R.id.progressdot));

		// texts and statuses are paired by index: status 3 shows the autostore text and status 1
		// the autoseek text.
		String[] texts = { "Autostore in progress", "Autoseek in progress" };
		int[] statuses = { 3, 1 };
		for (int i = 0; i < 2; i++) {
			final String text = texts[i];
			host.headUnitStandIn.setSeekStatus(statuses[i]);
			host.await(text, 15000, () -> host.shows(R.id.autostoretxt) && host.text(R.id.autostoretxt).equals(text));
			assertTrue(host.shows(R.id.progressdot));
			assertTrue(text + ": the dots move", moves(dots));

			// Setting status 0 must hide the text and the dots and stop the animation, and the
			// next pass of the loop starts from that still state.
			host.headUnitStandIn.setSeekStatus(0);
			host.await("the end of " + text, 15000, () -> !host.shows(R.id.autostoretxt));
			assertFalse(host.shows(R.id.progressdot));
			assertFalse(text + " over: the dots stand still", moves(dots));
		}
	}

	/** Whether the view draws differently over about a second. */
	private boolean moves(View v) throws InterruptedException {
		// Compares up to four later drawings, 350 ms apart, with the first, about 1.4 s in all,
		// and returns true at the first drawing that differs.
		int[] first = pixels(v);
		for (int i = 0; i < 4; i++) {
			host.run(350);
			if (!Arrays.equals(first, pixels(v))) {
				return true;
			}
		}
		return false;
	}

	private static int[] pixels(View v) {
		// The view must already be laid out, since Bitmap.createBitmap throws when the width or
		// the height is 0.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		int[] p = new int[v.getWidth() * v.getHeight()];
		b.getPixels(p, 0, v.getWidth(), 0, 0, v.getWidth(), v.getHeight());
		return p;
	}
}
