package com.EllaRel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet behind ATC2007. It holds the values GameEngine reads, creates the renderer, the
 * player and the engine, shows the menus, starts each day and the tutorial in the order
 * GameEngine's comments give, runs the game loop on its own thread and keeps the player's
 * progress in a RecordStore.
 */
public class GameMidlet extends MIDlet implements Runnable, CommandListener
{
	/**
	 * The size GameEngine's fixed coordinates are laid out for. The canvas centres it.
	 */
	public static int screenWidth = 132;
	public static int screenHeight = 176;

	public static Font textFont;
	public static Font labelFont;

	public static boolean soundEnabled = false;
	/**
	 * Planes lost over all days; GameEngine counts them.
	 */
	public static int lossCount = 0;

	public static boolean singleMission = false;
	public static Level singleMissionLevel;
	public static Level currentLevel;
	public static int levelIndex = 0;

	static final int LEFT_SOFT_KEY = -6;
	static final int RIGHT_SOFT_KEY = -7;
	static final int FRAME_MILLIS = 50;
	/**
	 * Every briefing phase ends when update's screenTimer reaches a multiple of its period (80 for
	 * the day label, 20, 36 or 48 for the texts). 720 is a multiple of all of them, so setting the
	 * timer one below it ends the current phase on the next update.
	 */
	static final int SKIP_PHASE_TIMER = 719;
	static final String STORE_NAME = "atc2007";

	// what a confirmation does on Yes
	static final int RESET_GAME = 0;
	static final int RESTART = 1;
	static final int LEAVE_TO_MENU = 2;
	static final int QUIT = 3;

	SpriteRenderer renderer;
	MidiPlayer sound;
	GameEngine engine;
	Display display;
	volatile Thread loop;
	boolean themePlaying = false;

	/**
	 * The day Continue starts at; the days up to it are unlocked.
	 */
	int savedDay = 0;
	String playerName = "";
	int totalScore = 0;

	Command yesCommand = new Command(Strings.yesLabel, Command.OK, 1);
	Command noCommand = new Command(Strings.noLabel, Command.BACK, 1);
	Command okCommand = new Command(Strings.okLabel, Command.OK, 1);
	Command backCommand = new Command(Strings.backLabel, Command.BACK, 1);
	Command selectCommand = new Command(Strings.selectLabel, Command.ITEM, 1);

	Displayable shown;
	Form soundQuestion;
	List mainMenu;
	List bonusMenu;
	List settingsMenu;
	List pauseMenu;
	TextBox nameBox;
	Form confirmation;
	int confirmedAction;
	Displayable unconfirmed;

	protected void startApp()
	{
		if (engine == null)
		{
			textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
			display = Display.getDisplay(this);
			renderer = new SpriteRenderer(this);
			sound = new MidiPlayer();
			engine = new GameEngine(renderer, sound);

			soundQuestion = form(null, new String[] { join(Strings.soundTutorialLines) }, yesCommand, noCommand);
			mainMenu = menu(Strings.menuTitle, Strings.mainMenuItems, null);
			bonusMenu = menu(Strings.selectLevelTitle, Strings.levelNames, backCommand);
			settingsMenu = menu(Strings.mainMenuItems[4], new String[] { "", Strings.optionMenuItems[1] }, backCommand);
			pauseMenu = menu(Strings.pausedText, Strings.pauseMenuItems, null);

			if (load())
			{
				showMenu();
			}
			else
			{
				show(soundQuestion);
			}
		}
		else
		{
			display.setCurrent(shown);
		}
	}

	/**
	 * The host's pause: a day or the tutorial goes to the pause menu, and the tune stops.
	 */
	protected void pauseApp()
	{
		if (shown == renderer)
		{
			pause();
		}
		sound.stop();
		themePlaying = false;
	}

	protected void destroyApp(boolean unconditional)
	{
		loop = null;
		if (sound != null)
		{
			sound.stop();
		}
	}

	/**
	 * Starts the day at levelIndex, or the single mission, from its briefing.
	 */
	synchronized void startDay()
	{
		Level level = singleMission ? singleMissionLevel : (currentLevel = Level.days[levelIndex]);
		engine.resetState();
		engine.labelIndex = level.labelIndex;
		engine.scoreGoal = level.scoreGoal;
		engine.difficulty = level.difficulty;
		engine.moveStep = level.moveStep;
		engine.applyFlags(level.flags);
		engine.setCounts(level.counts[0], level.counts[1], level.counts[2]);
		engine.setSpeedPercent(level.speedPercent);
		engine.setChances(level.chances[0], level.chances[1], level.chances[2], level.chances[3]);
		engine.setDisplayLevel(levelIndex);
		engine.startGame();
		renderer.unloadAll();
		renderer.load(SpriteRenderer.briefingImage);
		engine.buildBackground();
		engine.setLevel(level.texts[0], level.texts[1], level.texts[2], level.texts[3]);
		showGame();
	}

	synchronized void startTutorial()
	{
		engine.resetState();
		engine.applyFlags(new int[] { -1 });
		engine.startGame();
		engine.prepareScreen();
		engine.buildHud();
		showGame();
	}

	/**
	 * Shows the canvas and runs the loop; the theme stops while a day or the tutorial is on.
	 */
	void showGame()
	{
		if (themePlaying)
		{
			sound.stop();
			themePlaying = false;
		}
		show(renderer);
		startLoop();
	}

	void startLoop()
	{
		if (loop == null)
		{
			loop = new Thread(this);
			loop.start();
		}
	}

	public void run()
	{
		Thread self = Thread.currentThread();
		while (loop == self)
		{
			synchronized (this)
			{
				tick();
			}
			renderer.repaint();
			renderer.serviceRepaints();
			try { Thread.sleep(FRAME_MILLIS); } catch (InterruptedException e) { }
		}
	}

	/**
	 * One frame of the loop. Every tenth tick of play (half a second at FRAME_MILLIS) it advances
	 * the spawn timer and asks for a plane; GameEngine spawns one when its gap has passed. A
	 * finished day is only drawn; the update that ends it saves the outcome.
	 */
	void tick()
	{
		if (GameEngine.finished)
		{
			return;
		}

		if (!engine.waiting && GameEngine.ticks % 10 == 0)
		{
			GameEngine.spawnTimer++;
			GameEngine.spawnRequested = true;
		}
		engine.update();

		if (GameEngine.finished && !engine.tutorial)
		{
			if (GameEngine.succeeded)
			{
				totalScore += engine.score;
				if (!singleMission)
				{
					savedDay = Math.min(levelIndex + 1, Level.days.length - 1);
				}
			}
			save();
		}
	}

	/**
	 * Draws the game for 132 x 176 in the middle of the canvas. The tutorial's last draw sets
	 * tutorialDone; the menu comes back before another draw.
	 */
	synchronized void paint(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, renderer.getWidth(), renderer.getHeight());
		g.translate((renderer.getWidth() - screenWidth) / 2, (renderer.getHeight() - screenHeight) / 2);
		g.setClip(0, 0, screenWidth, screenHeight);
		if (!engine.tutorialDone)
		{
			engine.draw(g, renderer);
		}
		if (engine.tutorialDone && shown == renderer)
		{
			showMenu();
		}
	}

	synchronized void keyPressed(int keyCode, int action)
	{
		if (keyCode == LEFT_SOFT_KEY)
		{
			next();
		}
		else if (keyCode == RIGHT_SOFT_KEY)
		{
			if (!GameEngine.finished)
			{
				pause();
			}
		}
		else if (!GameEngine.finished)
		{
			switch (action)
			{
				case Canvas.UP:
					engine.moveSelectionUp();
					break;
				case Canvas.DOWN:
					engine.moveSelectionDown();
					break;
				case Canvas.LEFT:
					engine.turnSelectedLeft();
					break;
				case Canvas.RIGHT:
					engine.turnSelectedRight();
					break;
				case Canvas.FIRE:
					engine.toggleSpeed();
					break;
			}
		}
	}

	/**
	 * "Next": on the end screen it goes on to the next day when this one was won (after the last
	 * day, or a won single mission, to the menu) and plays the same day again when it was lost;
	 * in the briefing it ends the current text; on the timed-mode panels it dismisses them.
	 */
	void next()
	{
		if (GameEngine.finished)
		{
			if (GameEngine.succeeded && (singleMission || levelIndex == Level.days.length - 1))
			{
				showMenu();
				return;
			}
			if (GameEngine.succeeded)
			{
				levelIndex++;
			}
			startDay();
		}
		else if (engine.tutorial)
		{
			return;
		}
		else if (GameEngine.phase < 4)
		{
			engine.screenTimer = SKIP_PHASE_TIMER;
		}
		else if (engine.systemErrorShown)
		{
			// System error: the controls stay reversed until the next panel, System fixed.
			engine.systemErrorShown = false;
			engine.reversed = true;
			engine.timeLimit = GameEngine.ticks + 100 + Math.abs(engine.random.nextInt() % 500);
			resume();
		}
		else if (engine.systemFixedShown)
		{
			engine.systemFixedShown = false;
			engine.reversed = false;
			resume();
		}
	}

	void resume()
	{
		engine.waiting = false;
		engine.updating = true;
		engine.canSpawn = true;
	}

	void pause()
	{
		loop = null;
		show(pauseMenu);
	}

	void showMenu()
	{
		loop = null;
		show(mainMenu);
		if (soundEnabled && !themePlaying)
		{
			sound.play(0, true);
			themePlaying = true;
		}
	}

	void show(Displayable screen)
	{
		shown = screen;
		display.setCurrent(screen);
	}

	public synchronized void commandAction(Command c, Displayable d)
	{
		int item = d instanceof List ? ((List) d).getSelectedIndex() : -1;

		if (d == soundQuestion)
		{
			soundEnabled = c == yesCommand;
			save();
			showMenu();
		}
		else if (d == confirmation)
		{
			if (c == yesCommand)
			{
				confirmed(confirmedAction);
			}
			else
			{
				show(unconfirmed);
			}
		}
		else if (d == nameBox)
		{
			playerName = nameBox.getString().trim();
			save();
			showStats();
		}
		else if (c == backCommand || c == okCommand)
		{
			showMenu();
		}
		else if (d == mainMenu)
		{
			mainMenuItem(item);
		}
		else if (d == bonusMenu)
		{
			singleMission = true;
			singleMissionLevel = Level.bonus[item];
			startDay();
		}
		else if (d == settingsMenu && item == 0)
		{
			soundEnabled = !soundEnabled;
			if (soundEnabled)
			{
				sound.play(0, true);
			}
			else
			{
				sound.stop();
			}
			themePlaying = soundEnabled;
			save();
			showSettings();
		}
		else if (d == settingsMenu)
		{
			confirm(Strings.deleteSaveLines, RESET_GAME);
		}
		else if (d == pauseMenu && item == 0)
		{
			showGame();
		}
		else if (d == pauseMenu)
		{
			confirm(item == 1 ? new String[] { Strings.confirmRestartText }
				: engine.tutorial ? Strings.exitTutorialLines : new String[] { Strings.confirmExitText },
				item == 1 ? RESTART : LEAVE_TO_MENU);
		}
	}

	void mainMenuItem(int item)
	{
		switch (item)
		{
			case 0:
				singleMission = false;
				levelIndex = savedDay;
				startDay();
				break;
			case 1:
				startTutorial();
				break;
			case 2:
				String[][] tutorialTexts = { Strings.tutorialGuideLines, Strings.tutorialSelectLines, Strings.tutorialTurnLines,
					Strings.tutorialIndicatorLines, Strings.tutorialLandingLines };
				String[] help = new String[tutorialTexts.length];
				for (int i = 0; i < help.length; i++)
				{
					help[i] = join(tutorialTexts[i]);
				}
				show(form(Strings.mainMenuItems[2], help, backCommand, null));
				break;
			case 3:
				show(bonusMenu);
				break;
			case 4:
				showSettings();
				break;
			case 5:
				if (playerName.length() == 0)
				{
					nameBox = new TextBox(Strings.enterNameLabel, "", 16, TextField.ANY);
					nameBox.addCommand(okCommand);
					nameBox.setCommandListener(this);
					show(nameBox);
				}
				else
				{
					showStats();
				}
				break;
			case 6:
				String[] about = Strings.aboutLines;
				show(form(Strings.mainMenuItems[6], new String[] { about[0] + " " + getAppProperty("MIDlet-Version"),
					about[1], about[2], about[3], about[4] + about[5] }, backCommand, null));
				break;
			case 7:
				confirm(new String[] { Strings.confirmExitText }, QUIT);
				break;
		}
	}

	void showSettings()
	{
		settingsMenu.set(0, Strings.optionMenuItems[0] + Strings.onOffLabels[soundEnabled ? 0 : 1], null);
		show(settingsMenu);
	}

	void showStats()
	{
		String[] labels = Strings.statsLabels;
		show(form(Strings.mainMenuItems[5], new String[] { labels[0] + " " + playerName, labels[1] + " " + (savedDay + 1),
			labels[2] + " " + lossCount, labels[3] + " " + totalScore }, backCommand, null));
	}

	/**
	 * Asks lines with Yes and No; Yes carries out the action, No goes back to the screen that asked.
	 */
	void confirm(String[] lines, int action)
	{
		unconfirmed = shown;
		confirmedAction = action;
		confirmation = form(null, new String[] { join(lines) }, yesCommand, noCommand);
		show(confirmation);
	}

	void confirmed(int action)
	{
		switch (action)
		{
			case RESET_GAME:
				savedDay = 0;
				save();
				showSettings();
				break;
			case RESTART:
				if (engine.tutorial)
				{
					startTutorial();
				}
				else
				{
					startDay();
				}
				break;
			case LEAVE_TO_MENU:
				showMenu();
				break;
			case QUIT:
				destroyApp(true);
				notifyDestroyed();
				break;
		}
	}

	List menu(String title, String[] items, Command back)
	{
		List list = new List(title, List.IMPLICIT, items, null);
		list.setSelectCommand(selectCommand);
		if (back != null)
		{
			list.addCommand(back);
		}
		list.setCommandListener(this);
		return list;
	}

	/**
	 * A screen of text, one entry a line.
	 */
	Form form(String title, String[] lines, Command first, Command second)
	{
		Form form = new Form(title);
		for (int i = 0; i < lines.length; i++)
		{
			form.append(lines[i] + "\n");
		}
		form.addCommand(first);
		if (second != null)
		{
			form.addCommand(second);
		}
		form.setCommandListener(this);
		return form;
	}

	/**
	 * One paragraph from lines that Strings splits for the game's narrow text boxes.
	 */
	static String join(String[] lines)
	{
		String text = lines[0].trim();
		for (int i = 1; i < lines.length; i++)
		{
			text = text + " " + lines[i].trim();
		}
		return text;
	}

	/**
	 * Reads the saved progress, name, losses, score and sound setting; false when nothing is saved.
	 */
	boolean load()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			savedDay = in.readInt();
			playerName = in.readUTF();
			lossCount = in.readInt();
			totalScore = in.readInt();
			soundEnabled = in.readBoolean();
			store.closeRecordStore();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(savedDay);
			out.writeUTF(playerName);
			out.writeInt(lossCount);
			out.writeInt(totalScore);
			out.writeBoolean(soundEnabled);
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() == 0)
			{
				store.addRecord(data, 0, data.length);
			}
			else
			{
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
