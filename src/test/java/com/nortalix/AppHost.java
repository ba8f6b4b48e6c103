package com.nortalix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalix.stub.HeadUnitStandIn;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: pairs the head-unit stand-in (bonded, hands-free connected, named
 * Exemplar) with its streams on the RFCOMM socket, launches the launcher screen, and plays the
 * system: it creates the activities and services that the app starts and lets the main looper run.
 */
public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	public final BluetoothDevice headUnit = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
	public HeadUnitStandIn headUnitStandIn;
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Starts at construction, so the first pump advances the looper by the time since the host was
	 * built.
	 */
	long lastPump = System.currentTimeMillis();
	final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** The host with the head unit paired and in range. */
	public AppHost() throws Exception {
		this(true);
	}

	public AppHost(boolean paired) throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		// AppState.protocol is static and outlives a test in the same JVM. Each host starts with
		// none.
		AppState.protocol = null;
		if (paired) {
			pair();
		}
	}

	/** Pairs the head unit and starts its stand-in on a new RFCOMM socket. */
	public void pair() throws Exception {
		shadowOf(headUnit).setName("Exemplar");
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(headUnit)));
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(headUnit);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
		ShadowBluetoothSocket socket = shadowOf(headUnit.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
		headUnitStandIn = new HeadUnitStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
		headUnitStandIn.start();
	}

	/** Starts the launcher screen as the launcher would. */
	public Nortalix_XUVActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, Nortalix_XUVActivity.class.getName());
		return (Nortalix_XUVActivity) start(intent);
	}

	/** The screen in front. */
	public Activity top() {
		// Null when no screen has been started.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper, the started activities and services, until the condition holds. */
	public void await(String what, long ms, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			pump();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so it gets at least one look even when
			// ms is 0.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for: " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for about ms. */
	public void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			pump();
			Thread.sleep(20);
		}
	}

	/** One turn of the system: what the app asked to start, the looper as time passes, what finished. */
	public void pump() {
		long now = System.currentTimeMillis();
		// The looper's clock advances by the real time since the last pump, so postDelayed tasks
		// fire on schedule. The step is clamped at 0 if the clock goes back.
		long step = Math.max(0, now - lastPump);
		lastPump = now;
		startRequested();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		// Called again after idling to pick up starts requested by the tasks that just ran.
		startRequested();
		// Walks from the top down so removals don't shift unvisited indices. The screen below is
		// resumed only when the removed one was on top.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				c.pause().stop().destroy();
				if (i == stack.size() && i > 0) {
					stack.get(i - 1).restart().resume();
				}
			}
		}
		// Runs what the lifecycle calls posted, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void startRequested() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			startService(intent);
		}
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			// Intents without a component are dropped.
			if (intent.getComponent() != null) {
				start(intent);
			}
		}
	}

	/** Starts a screen as the system would for this intent (CLEAR_TOP brings an open one back). */
	public Activity start(Intent intent) {
		String name = intent.getComponent().getClassName();
		// Reuses the lowest open instance of the class. Everything above it is destroyed and it
		// gets onNewIntent. Without the flag a new instance is always pushed.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = 0; i < stack.size(); i++) {
				if (stack.get(i).get().getClass().getName().equals(name)) {
					while (stack.size() > i + 1) {
						stack.remove(stack.size() - 1).pause().stop().destroy();
					}
					ActivityController<? extends Activity> c = stack.get(i);
					c.newIntent(intent);
					c.restart().resume();
					return c.get();
				}
			}
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			if (!stack.isEmpty()) {
				// The screen in front is paused and stopped before the new one is created.
				stack.get(stack.size() - 1).pause().stop();
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(c);
			c.create();
			// the system handles the services that onCreate started before the screen goes on
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
			}
			c.start().postCreate(null).resume().visible();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> c = services.get(name);
		try {
			if (c == null) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
				// One controller per class name. It is created on the first start only; later
				// starts just run onStartCommand.
				c = Robolectric.buildService(cls, intent).create();
				services.put(name, c);
			}
			c.withIntent(intent).startCommand(0, services.size());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The frames the head unit received, as hex ("ED 01 ... EE"). */
	public List<String> sent() {
		List<String> out = new ArrayList<String>();
		for (byte[] f : headUnitStandIn.received()) {
			StringBuilder sb = new StringBuilder();
			for (byte b : f) {
				// The & 0xFF keeps negative bytes to two digits: 0xED prints "ED", not "FFFFFFED".
				sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
			}
			out.add(sb.toString());
		}
		return out;
	}

	/** Presses Back on the screen in front. */
	public void back() {
		top().onBackPressed();
		pump();
	}

	/** The texts of the visible TextViews (buttons included) of the screen in front. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(top().getWindow().getDecorView(), out);
		return out;
	}

	static void collect(View v, List<String> out) {
		// A view that is not visible hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Draws the screen in front into a PNG (needs GraphicsMode NATIVE). */
	public File screenshot(String name) throws Exception {
		View root = top().getWindow().getDecorView();
		// Bitmap.createBitmap throws if the decor view has not been laid out to a nonzero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// Relative to the working directory.
		File file = new File("target", name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Stops the stand-in (the app sees the link end) and the activities. */
	public void close() throws InterruptedException {
		if (headUnitStandIn != null) {
			headUnitStandIn.stop();
			// Waits for the app to see the link end before its screens are destroyed. Skipped when
			// the head unit was never paired.
			await("the link to end", 10000, () -> ConnectionManager.getInstance() == null
					|| ConnectionManager.getInstance().getState() != 3);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			stack.get(i).pause().stop().destroy();
		}
		stack.clear();
	}
}
