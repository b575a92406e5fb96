package com.EllaRel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet behind ATC2007. It holds the values GameEngine reads, creates the renderer, the
 * player and the engine, starts each day in the order GameEngine's comments give, and runs the
 * game loop on its own thread.
 */
public class GameMidlet extends MIDlet implements Runnable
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

	SpriteRenderer renderer;
	MidiPlayer sound;
	GameEngine engine;
	Display display;
	volatile Thread loop;

	protected void startApp()
	{
		if (engine == null)
		{
			textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
			screenWidth = 132;
			screenHeight = 176;
			display = Display.getDisplay(this);
			renderer = new SpriteRenderer(this);
			sound = new MidiPlayer();
			engine = new GameEngine(renderer, sound);
			soundEnabled = true;
			startDay();
		}
		else
		{
			showGame();
		}
	}

	protected void pauseApp()
	{
		loop = null;
		sound.stop2();
	}

	protected void destroyApp(boolean unconditional)
	{
		loop = null;
		if (sound != null)
		{
			sound.stop2();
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

	void showGame()
	{
		display.setCurrent(renderer);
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
	 * One frame of the loop. Once a second of play it advances the spawn timer and asks for a
	 * plane; GameEngine spawns one when its gap has passed. A finished day is only drawn.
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
	}

	synchronized void paint(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, renderer.getWidth(), renderer.getHeight());
		g.translate((renderer.getWidth() - screenWidth) / 2, (renderer.getHeight() - screenHeight) / 2);
		g.setClip(0, 0, screenWidth, screenHeight);
		engine.draw(g, renderer);
	}

	synchronized void keyPressed(int keyCode, int action)
	{
		if (keyCode == LEFT_SOFT_KEY)
		{
			next();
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
					engine.moveSelectedPiece();
					break;
				case Canvas.RIGHT:
					engine.moveSelectedPieceBack();
					break;
				case Canvas.FIRE:
					engine.toggleSpeed();
					break;
			}
		}
	}

	/**
	 * "Next": on the end screen it starts the next day when this one was won and the same day
	 * again when it was lost; in the briefing it ends the current text; on the timed-mode panels
	 * it dismisses them.
	 */
	void next()
	{
		if (GameEngine.finished)
		{
			if (GameEngine.succeeded)
			{
				levelIndex = (levelIndex + 1) % Level.days.length;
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
		else if (engine.introShownA)
		{
			// System error: the controls stay reversed until the next panel, System fixed.
			engine.introShownA = false;
			engine.reversed = true;
			engine.timeLimit = GameEngine.ticks + 100 + Math.abs(engine.random.nextInt() % 500);
			resume();
		}
		else if (engine.introShownB)
		{
			engine.introShownB = false;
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
}
