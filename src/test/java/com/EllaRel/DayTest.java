/*
 * Drives whole days through GameMidlet with Harness frames in place of the loop thread. It checks
 * the briefing phases, a won and a lost end screen, the timed-mode panels and the level table.
 * Each test begins with Harness.start, which wipes the record store but not the static fields of
 * GameMidlet and GameEngine. So a test sets levelIndex and singleMission itself, and reads
 * lossCount before it counts losses. Next and Menu go through keyPressed with the soft key codes,
 * the way the canvas passes them on.
 */
package com.EllaRel;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * A campaign day as GameMidlet runs it: briefing, play, end screen and "Next".
 */
public class DayTest
{
	@Test
	public void aDayRunsFromItsBriefingToAWonEndScreenAndNextStartsTheNextDay() throws Exception
	{
		GameMidlet midlet = Harness.start();
		GameMidlet.levelIndex = 0;
		midlet.startDay();
		// The day label is phase 0 and ends when screenTimer reaches 80, so 79 frames leave it on
		// and the 80th moves to phase 1.
		Harness.frames(midlet, 79);
		assertEquals(0, GameEngine.phase);
		Harness.frames(midlet, 1);
		assertEquals(1, GameEngine.phase);
		// Next sets screenTimer to 719, so the next update ends the intro; day 1 has no help text,
		// so the briefing goes straight to the mission text, phase 3.
		midlet.keyPressed(Harness.NEXT, 0);
		Harness.frames(midlet, 1);
		assertEquals("day 1 has no help text", 3, GameEngine.phase);
		midlet.keyPressed(Harness.NEXT, 0);
		Harness.frames(midlet, 1);
		assertEquals(4, GameEngine.phase);

		GameEngine engine = midlet.engine;
		int spawned = 0;
		// Each frame moves every selected plane onto the exit point of its own side, so planes
		// leave as they come in. The 3000-frame cap stops a broken day from hanging the test.
		for (int i = 0; i < 3000 && !GameEngine.finished; i++)
		{
			for (int p = 0; p < GameEngine.pieces.size(); p++)
			{
				Plane plane = (Plane) GameEngine.pieces.elementAt(p);
				if (plane.selected)
				{
					Harness.moveTo(plane, Harness.EXITS[plane.side][0], Harness.EXITS[plane.side][1]);
				}
			}
			// spawnCount is read before the frame, so adding one counts the plane about to appear;
			// day 1 lists three planes.
			spawned = Math.max(spawned, engine.spawnCount + 1);
			Harness.frames(midlet, 1);
		}
		assertTrue(GameEngine.finished && GameEngine.succeeded);
		assertEquals(0, engine.remaining);
		assertTrue(spawned >= 3 && engine.score >= 300);

		// On a won day that is not the last, Next raises levelIndex and startDay begins day 2 at
		// its label phase.
		midlet.keyPressed(Harness.NEXT, 0);
		assertEquals(1, GameMidlet.levelIndex);
		assertSame(Level.days[1], GameMidlet.currentLevel);
		assertFalse(GameEngine.finished);
		assertEquals(0, GameEngine.phase);
	}

	@Test
	public void aDayIsLostByACollisionOrAWrongExitAndNextPlaysItAgain() throws Exception
	{
		GameMidlet midlet = Harness.start();
		GameEngine engine = Harness.play(midlet, 0);
		// The lowest possible spawn timer keeps new planes from appearing, so only the planes
		// placed below are in play.
		GameEngine.spawnTimer = Integer.MIN_VALUE;
		int losses = GameMidlet.lossCount;
		// Two planes placed two pixels across and one down from each other collide, and the day
		// ends with the collision text.
		Harness.flagged(0, 60, 60, 0);
		Harness.flagged(1, 62, 61, 4);
		for (int i = 0; i < 500 && !GameEngine.finished; i++)
		{
			Harness.frames(midlet, 1);
		}
		assertTrue(GameEngine.finished);
		assertFalse(GameEngine.succeeded);
		assertSame(Strings.gameOverCollisionLines, GameEngine.statusLines);
		// Frames after the end return at once in tick, so only the update that ended the day
		// counts the loss.
		Harness.frames(midlet, 5);
		assertEquals("counted once", losses + 1, GameMidlet.lossCount);

		// A lost day leaves levelIndex alone, so Next replays day 1 from its label.
		midlet.keyPressed(Harness.NEXT, 0);
		assertEquals(0, GameMidlet.levelIndex);
		assertFalse(GameEngine.finished);
		assertEquals(0, GameEngine.phase);

		engine = Harness.play(midlet, 0);
		GameEngine.spawnTimer = Integer.MIN_VALUE;
		// A top-side plane at the right edge, where the right side's exit point lies, leaves by
		// the wrong exit and the day is lost.
		Harness.flagged(0, 131, 80, 0);
		Harness.frames(midlet, 2);
		assertTrue(GameEngine.finished && !GameEngine.succeeded);
		assertSame(Strings.gameOverLostLines, GameEngine.statusLines);
		assertEquals(losses + 2, GameMidlet.lossCount);
	}

	@Test
	public void nextDismissesTheTimedPanelsThatReverseAndRestoreTheControls() throws Exception
	{
		GameMidlet midlet = Harness.start();
		// Day 6 lists flag 5, the code the last test ties to timedMode, whose panels these steps
		// bring up.
		GameEngine engine = Harness.play(midlet, 5);
		GameEngine.spawnTimer = Integer.MIN_VALUE;
		Plane plane = Harness.flagged(0, 60, 60, 0);
		Harness.frames(midlet, 1);
		// UP moves the selection onto the placed plane, after which it is highlighted.
		midlet.keyPressed(0, javax.microedition.lcdui.Canvas.UP);
		Harness.frames(midlet, 1);
		assertTrue(plane.highlighted);

		// Moving timeLimit two ticks ahead brings up the System error panel within three frames.
		// While the panel shows, ticks stop and turns are ignored.
		engine.timeLimit = GameEngine.ticks + 2;
		Harness.frames(midlet, 3);
		assertTrue(engine.systemErrorShown);
		int ticks = GameEngine.ticks;
		Harness.frames(midlet, 3);
		assertEquals("play stops under the panel", ticks, GameEngine.ticks);
		midlet.keyPressed(0, javax.microedition.lcdui.Canvas.LEFT);
		assertEquals(0, plane.direction);

		// Next clears the panel and reverses the controls. It draws a new timeLimit 100 to 599
		// ticks ahead, and resume lets play go on.
		midlet.keyPressed(Harness.NEXT, 0);
		assertFalse(engine.systemErrorShown);
		assertTrue(engine.reversed && engine.timeLimit > ticks);
		midlet.keyPressed(0, javax.microedition.lcdui.Canvas.LEFT);
		assertEquals("left turns right while reversed", 7, plane.direction);
		Harness.frames(midlet, 2);
		assertEquals(ticks + 2, GameEngine.ticks);

		// With the limit one tick ahead, the next panel is System fixed. Next on it clears
		// reversed and waiting, so LEFT turns direction 7 back to 0.
		engine.timeLimit = GameEngine.ticks + 1;
		Harness.frames(midlet, 2);
		assertTrue(engine.systemFixedShown);
		midlet.keyPressed(Harness.NEXT, 0);
		assertFalse(engine.systemFixedShown || engine.reversed || engine.waiting);
		midlet.keyPressed(0, javax.microedition.lcdui.Canvas.LEFT);
		assertEquals(0, plane.direction);

		// The limit runs out again before Menu, Restart and Yes start the day over. The new
		// plane's xPos, in 120ths of a pixel, has to grow, so play is not left frozen.
		engine.timeLimit = GameEngine.ticks + 1;
		Harness.frames(midlet, 2);
		midlet.keyPressed(Harness.MENU, 0);
		Harness.choose(midlet, 1);
		Harness.command(midlet, midlet.yesCommand);
		Harness.skipBriefing(midlet);
		plane = Harness.flagged(0, 60, 60, 0);
		Harness.frames(midlet, 2);
		assertTrue("a restart under the panel plays again", plane.xPos > 60 * 120);
	}

	@Test
	public void everyLevelStartsAndPlaysAndTheTableUsesEveryFeatureAndText() throws Exception
	{
		GameMidlet midlet = Harness.start();
		// Codes in the order of the on array below, so on[c] is the engine field that codes[c]
		// must turn on.
		int[] codes = {2, 4, 5, 6, 7, 8, 9, 10};
		Vector used = new Vector();
		for (int i = 0; i < Level.days.length + Level.bonus.length; i++)
		{
			Level level = i < Level.days.length ? Level.days[i] : Level.bonus[i - Level.days.length];
			GameMidlet.singleMissionLevel = level;
			// For a bonus level, play first runs day 1; then singleMission makes startDay take
			// singleMissionLevel, and the briefing is skipped again.
			GameEngine engine = Harness.play(midlet, i < Level.days.length ? i : 0);
			if (i >= Level.days.length)
			{
				GameMidlet.singleMission = true;
				midlet.startDay();
				Harness.skipBriefing(midlet);
			}
			assertEquals(4, GameEngine.phase);
			// direction is set to 0 before 400 frames run, and afterwards each swarm's x must lie
			// within 0 to 19360.
			if (GameEngine.hasSwarm) engine.direction = 0;
			Harness.frames(midlet, 400);
			for (int s = 0; GameEngine.hasSwarm && s < engine.swarmCount; s++)
			{
				assertTrue("swarm " + s + " back inside", engine.swarmX[s] >= 0 && engine.swarmX[s] <= 19360);
			}

			boolean[] on = {GameEngine.altSkin, engine.strongWind, engine.timedMode, engine.bonusEnabled,
				engine.extraRoute, GameEngine.hasSwarm, GameEngine.hasLanes, GameEngine.hasRoamers};
			for (int c = 0; c < codes.length; c++)
			{
				boolean listed = false;
				for (int f = 0; f < level.flags.length; f++) listed |= level.flags[f] == codes[c];
				assertEquals("level " + i + " flag " + codes[c], listed, on[c]);
				if (listed) used.addElement("flag " + codes[c]);
			}
			// Each day's intro text id is its day number.
			if (i < Level.days.length) assertEquals(i + 1, level.texts[0]);
			used.addElement("help " + level.texts[1]);
			used.addElement("mission " + level.texts[2]);
			used.addElement("win " + level.texts[3]);
		}
		for (int c = 0; c < codes.length; c++) assertTrue(used.contains("flag " + codes[c]));
		for (int id = 0; id <= 11; id++) assertTrue(used.contains("help " + id));
		for (int id = 1; id <= 8; id++) assertTrue(used.contains("mission " + id));
		for (int id = 1; id <= 6; id++) assertTrue(used.contains("win " + id));
		// singleMission is static, so it is reset here; otherwise later startDay calls would keep
		// using the bonus level.
		GameMidlet.singleMission = false;
	}
}
