/*
 * Checks scoring, landing, selection, turning and score goals by placing planes with
 * Harness.flagged and stepping frames. The play helper opens a day and turns spawning off, so only
 * the placed planes are on the field. Assertions read GameEngine's static piece lists and flags
 * together with the engine's score, remaining count and selection.
 */
package com.EllaRel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The rules a day rests on, driven through GameMidlet's frames and keys with spawning held off.
 */
public class RulesTest
{
	static GameEngine play(GameMidlet midlet, int day)
	{
		GameEngine engine = Harness.play(midlet, day);
		// Integer.MIN_VALUE keeps the spawn timer from reaching a spawn within these tests'
		// frames.
		GameEngine.spawnTimer = Integer.MIN_VALUE;
		return engine;
	}

	@Test
	public void exitsAndLandingsScoreAndOnlyTheTargetLabelCountsDown() throws Exception
	{
		GameMidlet midlet = Harness.start();
		GameEngine engine = play(midlet, 2);
		// Day 2 has a target count of two.
		assertEquals(2, engine.remaining);

		Plane exit = Harness.flagged(0, 66, 10, 6);
		Harness.frames(midlet, 2);
		assertFalse(GameEngine.pieces.contains(exit));
		assertEquals(1000, engine.score);
		// The exit still scores 1000, but only planes for the target label lower the remaining
		// count.
		assertEquals("exit A is not the target L1", 2, engine.remaining);

		Plane landing = Harness.flagged(4, 70, 101, 2);
		Harness.frames(midlet, 2);
		assertTrue(GameEngine.landingPieces.contains(landing) && landing.landingMode);
		assertEquals(2, engine.remaining);
		// 360 frames give the landing time to finish; the landing then adds 2500 and lowers
		// remaining to 1.
		Harness.frames(midlet, 360);
		assertFalse(GameEngine.landingPieces.contains(landing));
		assertEquals(1000 + 2500, engine.score);
		assertEquals(1, engine.remaining);
		assertFalse(GameEngine.finished);
	}

	@Test
	public void aPlaneOffTheRunwayLineDoesNotLand() throws Exception
	{
		GameMidlet midlet = Harness.start();
		play(midlet, 2);
		// wide differs from a landing plane only in its second argument (73 against 70).
		// wrongHeading differs in its last two arguments. Neither plane enters landingPieces.
		Plane wide = Harness.flagged(4, 73, 101, 2);
		Plane wrongHeading = Harness.flagged(4, 70, 120, 1);
		Harness.frames(midlet, 2);
		assertTrue(GameEngine.pieces.contains(wide) && GameEngine.pieces.contains(wrongHeading));
		assertTrue(GameEngine.landingPieces.isEmpty());
	}

	@Test
	public void theSelectionWrapsBothWays() throws Exception
	{
		GameMidlet midlet = Harness.start();
		GameEngine engine = play(midlet, 0);
		Harness.flagged(0, 30, 40, 0);
		Harness.flagged(1, 30, 80, 0);
		Harness.flagged(2, 30, 120, 0);
		// One frame lets the engine take in the placed planes before keys select among them.
		Harness.frames(midlet, 1);
		midlet.keyPressed(0, Canvas.UP);
		// Up from no selection picks index 0, and Up again wraps to the last plane (2). Down from
		// 2 wraps back to 0.
		assertEquals("from none, the first", 0, engine.selected);
		midlet.keyPressed(0, Canvas.UP);
		assertEquals(2, engine.selected);
		midlet.keyPressed(0, Canvas.DOWN);
		assertEquals(0, engine.selected);
		midlet.keyPressed(0, Canvas.DOWN);
		assertEquals(1, engine.selected);
		// The highlight follows the selection only after a frame is drawn.
		Harness.frames(midlet, 1);
		assertTrue(((Plane) GameEngine.pieces.elementAt(1)).highlighted);
		assertFalse(((Plane) GameEngine.pieces.elementAt(0)).highlighted);
	}

	@Test
	public void leftTurnsTheSelectedPlaneLeftOnScreenAndFireTogglesTheSpeed() throws Exception
	{
		GameMidlet midlet = Harness.start();
		play(midlet, 0);
		Plane plane = Harness.flagged(0, 60, 100, 0);
		Harness.frames(midlet, 1);
		midlet.keyPressed(0, Canvas.UP);
		midlet.keyPressed(0, Canvas.LEFT);
		midlet.keyPressed(0, Canvas.LEFT);
		// Two left turns from direction 0 give 2, and yPos then falls, because screen y grows
		// downward.
		assertEquals("heading up", 2, plane.direction);
		int y = plane.yPos;
		Harness.frames(midlet, 4);
		assertTrue(plane.yPos < y);
		midlet.keyPressed(0, Canvas.RIGHT);
		assertEquals(1, plane.direction);

		// Days start at speed mode 2, and FIRE switches it to 1.
		assertEquals(2, GameEngine.speedMode);
		midlet.keyPressed(0, Canvas.FIRE);
		assertEquals(1, GameEngine.speedMode);
	}

	@Test
	public void aScoreGoalWinsTheDayOnceReached() throws Exception
	{
		GameMidlet midlet = Harness.start();
		GameEngine engine = play(midlet, 5);
		assertEquals(2500, engine.scoreGoal);
		// Each exit adds 1000, so the 2500 goal is still unmet after two exits (2000) and is met
		// by the third (3000). This ends the day with phase 5.
		for (int i = 0; i < 3; i++)
		{
			assertFalse(GameEngine.finished);
			Harness.flagged(0, 66, 10, 6);
			Harness.frames(midlet, 2);
		}
		assertEquals(3000, engine.score);
		assertTrue(GameEngine.finished && GameEngine.succeeded);
		assertEquals(5, GameEngine.phase);
	}
}
