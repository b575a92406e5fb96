package com.EllaRel;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's full-screen canvas and its image cache. Each sprite id names one PNG at the class
 * path root. A sheet is cut into cells of the size the caller gives, so the cell at column c and
 * row r of a w x h grid starts at (c * w, r * h); a cell outside the sheet, or an id that is not
 * loaded, draws nothing.
 */
public final class SpriteRenderer extends Canvas
{
	public static final int arrowSprite = 0;
	public static final int planeSprite = 1;
	public static final int shadowSprite = 2;
	public static final int landingSprite = 3;
	public static final int explosionSprite = 4;
	public static final int crashSprite = 5;
	public static final int mapImage = 6;
	public static final int altMapImage = 7;
	public static final int runwaySprite = 8;
	public static final int swarmSprite = 9;
	public static final int roamerSprite = 10;
	public static final int laneSprite = 11;
	public static final int speedIconSprite = 12;
	public static final int sideBorderImage = 13;
	public static final int topBorderImage = 14;
	public static final int hudPanelImage = 15;
	public static final int briefingImage = 16;
	public static final int altSkinSprite = 17;
	public static final int pointerSprite = 18;
	public static final int exitLabelSprite = 19;
	public static final int smallExitLabelSprite = 20;
	public static final int markerSprite = 21;

	/**
	 * Indexed by sprite id: the resource is "/" + name + ".png".
	 */
	static final String[] names = {
		"arrow", "plane", "shadow", "landing", "explosion", "crash", "map", "altmap", "runway",
		"swarm", "roamer", "lane", "speed", "sideborder", "topborder", "hudpanel", "briefing",
		"altplane", "pointer", "exitlabel", "smallexitlabel", "marker"
	};

	/**
	 * Set 0 is everything the play screen draws whatever the level's features.
	 */
	static final int[][] sets = {
		{ arrowSprite, planeSprite, shadowSprite, landingSprite, crashSprite, mapImage, runwaySprite,
		  speedIconSprite, sideBorderImage, topBorderImage, hudPanelImage, pointerSprite,
		  exitLabelSprite, smallExitLabelSprite, markerSprite }
	};

	/**
	 * The pointer's step per unit, by the button it points at: 0 up, 1 right, 2 down, 3 left; the
	 * runway buttons (4 to 6) are pointed at from below.
	 */
	static final int[][] pointerSteps = { {0, -1}, {1, 0}, {0, 1}, {-1, 0} };

	Image[] images = new Image[names.length];
	GameMidlet midlet;

	SpriteRenderer(GameMidlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	protected void paint(Graphics g)
	{
		midlet.paint(g);
	}

	protected void keyPressed(int keyCode)
	{
		midlet.keyPressed(keyCode, getGameAction(keyCode));
	}

	public final void load(int id)
	{
		if (images[id] == null)
		{
			try { images[id] = Image.createImage("/" + names[id] + ".png"); } catch (IOException e) { e.printStackTrace(); }
		}
	}

	public final void unload(int id)
	{
		images[id] = null;
	}

	public final void unloadAll()
	{
		for (int i = 0; i < images.length; i++)
		{
			images[i] = null;
		}
	}

	public final void loadSet(int set)
	{
		for (int i = 0; i < sets[set].length; i++)
		{
			load(sets[set][i]);
		}
	}

	public final void drawSprite(Graphics g, int id, int column, int row, int x, int y, int w, int h)
	{
		if (images[id] == null)
		{
			return;
		}

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		g.clipRect(x, y, w, h);
		g.drawImage(images[id], x - column * w, y - row * h, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Draws cell frame of the sheet's top row, turned by a MIDP transform such as
	 * Sprite.TRANS_ROT180 (3).
	 */
	public final void drawTransformed(Graphics g, int id, int frame, int transform, int w, int h, int x, int y)
	{
		if (images[id] != null)
		{
			g.drawRegion(images[id], frame * w, 0, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * The tutorial's pointer: the cell moves step pixels toward the button it points at.
	 */
	public final void drawAnimatedSprite(Graphics g, int id, int column, int row, int x, int y, int w, int h, int towards, int step)
	{
		int[] unit = pointerSteps[towards < 4 ? towards : 0];
		drawSprite(g, id, column, row, x + unit[0] * step, y + unit[1] * step, w, h);
	}

	public final void drawImage(Graphics g, int id, int x, int y, int anchor)
	{
		if (images[id] != null)
		{
			g.drawImage(images[id], x, y, anchor);
		}
	}

	public final void drawText(Graphics g, String text, int x, int y, int anchor)
	{
		g.drawString(text, x, y, anchor);
	}

	public final void drawNumber(Graphics g, String text, int x, int y, int anchor)
	{
		drawText(g, text, x, y, anchor);
	}
}
