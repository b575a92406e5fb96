/*
 * Runs GameMidlet under MicroEmulator with no window, so tests can drive it frame by frame. device
 * builds the emulated device and an in-memory record store once. start wipes the stores, and
 * restart creates a MIDlet whose loop thread never starts, so frames, which ticks and then paints
 * like run, is the only clock. The other helpers pick menu items and commands, skip a briefing,
 * and put planes straight into GameEngine.pieces at chosen points.
 */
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
	/**
	 * The soft key codes that keyPressed reads as Next and Menu.
	 */
	static final int NEXT = GameMidlet.LEFT_SOFT_KEY;
	static final int MENU = GameMidlet.RIGHT_SOFT_KEY;
	static RecordStoreManager records;
	static boolean destroyed;
	static Image screen;

	static synchronized void device() throws Exception
	{
		// records doubles as the done flag, so the device and emulator are installed once and
		// shared by all tests.
		if (records != null) return;
		EmulatorContext context = new EmulatorContext()
		{
			DeviceDisplay display = new J2SEDeviceDisplay(this);
			InputMethod input = new J2SEInputMethod();
			FontManager fonts = new J2SEFontManager();
			// A display component that drops repaint requests and listeners; frames paints into
			// screen instead.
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
			// Only MIDlet-Version has a value, which the About screen shows, and notifyDestroyed
			// only sets destroyed.
			public String getAppProperty(String key) { return "MIDlet-Version".equals(key) ? "1.0.0" : null; }
			public InputStream getResourceAsStream(String name) { return Harness.class.getResourceAsStream(name); }
			public void notifyDestroyed(MIDletContext context) { destroyed = true; }
			public void destroyMIDletContext(MIDletContext context) { }
			public int checkPermission(String permission) { return 1; }
			public boolean platformRequest(String url) { return false; }
		});
		// The off-screen image that every frame paints into.
		screen = Image.createImage(176, 220);
	}

	/**
	 * A started MIDlet with nothing saved before; the test runs its frames, so it starts no loop.
	 */
	static GameMidlet start() throws Exception
	{
		device();
		// With no store, load fails and startApp leaves the sound question on screen instead of
		// the menu.
		records.deleteStores();
		return restart();
	}

	/**
	 * A new start of the MIDlet over what the earlier one saved.
	 */
	static GameMidlet restart() throws Exception
	{
		GameMidlet midlet = new ATC2007()
		{
			// No loop thread runs, so only the test calls tick.
			void startLoop() { }
		};
		midlet.startApp();
		// A loaded record or an earlier test can leave sound on, so it is forced off.
		GameMidlet.soundEnabled = false;
		return midlet;
	}

	/**
	 * Picks an item of the list on screen, or a command.
	 */
	static void choose(GameMidlet midlet, int item)
	{
		((javax.microedition.lcdui.List) midlet.shown).setSelectedIndex(item, true);
		// selectCommand is what each IMPLICIT list sends on select, so this takes the same branch
		// of commandAction as a key press would.
		midlet.commandAction(midlet.selectCommand, midlet.shown);
	}

	static void command(GameMidlet midlet, javax.microedition.lcdui.Command command)
	{
		midlet.commandAction(command, midlet.shown);
	}

	static String text(GameMidlet midlet)
	{
		javax.microedition.lcdui.Form form = (javax.microedition.lcdui.Form) midlet.shown;
		String text = "";
		for (int i = 0; i < form.size(); i++)
		{
			// Form.append of a String adds a StringItem, which is why every item can be cast.
			text += ((javax.microedition.lcdui.StringItem) form.get(i)).getText();
		}
		return text;
	}

	/**
	 * Wins the day on screen by three planes leaving through exit A.
	 */
	static void winByExits(GameMidlet midlet)
	{
		GameEngine.spawnTimer = Integer.MIN_VALUE;
		for (int i = 0; i < 3 && !GameEngine.finished; i++)
		{
			// A top-side plane starts at the top exit point, EXITS[0], and gets two frames. The
			// loop stops early once the day has ended.
			flagged(0, 66, 10, 6);
			frames(midlet, 2);
		}
	}

	static void frames(GameMidlet midlet, int count)
	{
		for (int i = 0; i < count; i++)
		{
			midlet.tick();
			// tick and then paint, in the order run uses, without its sleep.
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
		return skipBriefing(midlet);
	}

	static GameEngine skipBriefing(GameMidlet midlet)
	{
		// Each press ends the current briefing text; twenty presses is only a cap, well over the
		// phases before play at phase 4.
		for (int i = 0; i < 20 && GameEngine.phase < 4; i++)
		{
			midlet.keyPressed(NEXT, 0);
			frames(midlet, 1);
		}
		return midlet.engine;
	}

	static Plane flagged(int side, int x, int y, int direction)
	{
		// The plane is marked selected and given its screen point at once, then added to the
		// engine's pieces without going through the spawn step.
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
		// Positions are kept in 120ths of a pixel, so EXITS[0] puts a plane at (7920, 1200).
		plane.xPos = x * 120;
		plane.yPos = y * 120;
	}
}
