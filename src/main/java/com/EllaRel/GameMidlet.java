package com.EllaRel;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet behind ATC2007. It holds the values GameEngine reads.
 */
public class GameMidlet extends MIDlet
{
	/**
	 * The size GameEngine's fixed coordinates are laid out for.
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

	protected void startApp()
	{
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	void paint(Graphics g)
	{
	}

	void keyPressed(int keyCode, int action)
	{
	}
}
