package com.nortalix.radio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.AudioState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The radio's rules: availability bits, a 4/1 frame with source 0, a song title's bytes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of RadioTest
public class RadioRulesTest {
	private RadioHost host;

	@Before
	public void setUp() throws Exception {
		host = new RadioHost();
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	/** A clear bit (0 tuner, 2 USB, 3 iPod, 4 BT, 5 AUX) dims the tuner and stops its button's tap. */
	@Test
	public void availabilityBitsGateTheSourceButtons() throws Exception {
		host.openRadio();
		host.await("FM1 98.3", 15000, () -> host.text(R.id.textStationNo).equals("98.3"));
		host.headUnitStandIn.setAudio(1, 0x00, 1, 983, "Track 01");
		host.headUnitStandIn.setSeekStatus(0);
		host.await("nothing available", 15000, () -> AudioState.getInstance().getRearVolume() == 0);
		host.run(300);
		assertEquals(0.5f, host.radio.findViewById(R.id.bt_audiotuner).getAlpha(), 0);
		int[] buttons = { R.id.bt_audiotuner, R.id.bt_audiousb, R.id.bt_audioipod, R.id.bt_audiobtaudio, R.id.bt_audioaux };
		String[] names = { "TUNER", "USB", "IPOD", "BT AUDIO", "AUX" };
		String[] keys = { "04 01 0A", "06 01 0C", "07 01 0D", "08 01 0E", "09 01 0F" };
		for (int i = 0; i < 5; i++) {
			host.radio.findViewById(buttons[i]).performClick();
			assertEquals(names[i] + " is not available", ShadowToast.getTextOfLatestToast());
			host.run(300);
			assertEquals(0, host.received("ED 01 01 00 11 04 01 01 " + keys[i] + " EE"));
		}
	}

	/** A title keeps its bytes before the first NUL, ASCII only; a 4/1 frame with source 0 is NACKed and changes nothing. */
	@Test
	public void titleBytesAndSourceZero() throws Exception {
		host.headUnitStandIn.setAudio(8, 0x3D, 1, 0, "Caf\u00e9 \u00fcber\u0000Tail");
		host.openRadio();
		host.await("the USB source", 15000, () -> host.text(R.id.textTitle).equals("USB - Audio"));
		assertEquals("Caf ber", host.text(R.id.textViewSong));

		host.headUnitStandIn.setAudio(0, 0x01, 2, 983, "Track 01");
		host.headUnitStandIn.setSeekStatus(1);
		host.awaitSent("ED 01 01 00 02 04 01 01 01 00 F8 EE", 0);
		host.run(500);
		AudioState audio = AudioState.getInstance();
		assertEquals(8, audio.getSourceId());
		assertEquals(1, audio.getGain());
		assertEquals(0, audio.getBrightness());
		assertEquals(0x3D, audio.getRearVolume());
		assertEquals("USB - Audio", host.text(R.id.textTitle));
		assertEquals("Caf ber", host.text(R.id.textViewSong));
		assertEquals(R.drawable.pauseselector, host.image(R.id.buttonPlay));
		assertEquals(R.drawable.usb_selector, host.image(R.id.bt_audiousb));
		assertEquals(View.INVISIBLE, host.radio.findViewById(R.id.autostoretxt).getVisibility());
	}
}
