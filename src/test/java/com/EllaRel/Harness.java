package com.EllaRel;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.MIDletContext;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs the MIDlet without a window: a MicroEmulator device for lcdui, an in-memory RecordStore, and
 * frames driven by the test (tick, then paint) instead of the loop thread.
 */
class Harness
{
	static final int NEXT = GameMidlet.LEFT_SOFT_KEY;
	static final int MENU = GameMidlet.RIGHT_SOFT_KEY;
	static RecordStoreManager records;
	static Image screen;

	static synchronized void device() throws Exception
	{
		if (records != null) return;
		EmulatorContext context = new EmulatorContext()
		{
			DeviceDisplay display = new J2SEDeviceDisplay(this);
			InputMethod input = new J2SEInputMethod();
			FontManager fonts = new J2SEFontManager();
			DisplayComponent component = new DisplayComponent()
			{
				public void addDisplayRepaintListener(DisplayRepaintListener listener) { }
				public void removeDisplayRepaintListener(DisplayRepaintListener listener) { }
				public MutableImage getDisplayImage() { return null; }
				public void repaintRequest(int x, int y, int width, int height) { }
			};
			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return Harness.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		DeviceFactory.setDevice(DeviceImpl.create(context, Harness.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		records = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator(new MicroEmulator()
		{
			public RecordStoreManager getRecordStoreManager() { return records; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return "MIDlet-Version".equals(key) ? "1.0.0" : null; }
			public InputStream getResourceAsStream(String name) { return Harness.class.getResourceAsStream(name); }
			public void notifyDestroyed(MIDletContext context) { }
			public void destroyMIDletContext(MIDletContext context) { }
			public int checkPermission(String permission) { return 1; }
			public boolean platformRequest(String url) { return false; }
		});
		screen = Image.createImage(176, 220);
	}

	/**
	 * A started MIDlet. Its loop field holds a thread that never runs, so showGame starts none.
	 */
	static GameMidlet start() throws Exception
	{
		device();
		GameMidlet midlet = new ATC2007();
		midlet.loop = new Thread();
		midlet.startApp();
		GameMidlet.soundEnabled = false;
		return midlet;
	}

	static void frames(GameMidlet midlet, int count)
	{
		for (int i = 0; i < count; i++)
		{
			midlet.tick();
			midlet.paint(screen.getGraphics());
		}
	}

	/**
	 * Starts a day and presses Next through its briefing into play.
	 */
	static GameEngine play(GameMidlet midlet, int day)
	{
		GameMidlet.singleMission = false;
		GameMidlet.levelIndex = day;
		midlet.startDay();
		midlet.loop = new Thread();
		for (int i = 0; i < 20 && GameEngine.phase < 4; i++)
		{
			midlet.keyPressed(NEXT, 0);
			frames(midlet, 1);
		}
		return midlet.engine;
	}

	static Plane flagged(int side, int x, int y, int direction)
	{
		Plane plane = new Plane(2, x, y, side, direction, 0, 0);
		plane.selected = true;
		plane.screenX = x;
		plane.screenY = y;
		GameEngine.pieces.addElement(plane);
		return plane;
	}

	/**
	 * Exit zone points by side: top, right, bottom, left.
	 */
	static final int[][] EXITS = { {66, 10}, {134, 80}, {66, 150}, {0, 80} };

	static void moveTo(Plane plane, int x, int y)
	{
		plane.xPos = x * 120;
		plane.yPos = y * 120;
	}
}
