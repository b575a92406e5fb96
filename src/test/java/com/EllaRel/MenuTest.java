/*
 * Checks the screens around the game by starting a GameMidlet through Harness, then picking menu
 * entries by index and firing commands. Each test asserts which screen ends up in midlet.shown,
 * along with the static game state. As these tests use it, the main menu runs from 0 continue to 7
 * exit, with 1 tutorial, 2 help, 3 bonus, 4 settings, 5 highscore and 6 about. Harness.restart is
 * used to show which settings and progress outlive a new start, as opposed to what only sits in
 * memory.
 */
package com.EllaRel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The menus around the game, driven through GameMidlet's screens and commands.
 */
public class MenuTest
{
	@Test
	public void theStartAsksForSoundOnceAndTheSettingTogglesTheThemeAndIsKept() throws Exception
	{
		GameMidlet midlet = Harness.start();
		// A fresh start opens on the sound question before the main menu.
		assertSame(midlet.soundQuestion, midlet.shown);
		Harness.command(midlet, midlet.yesCommand);
		assertTrue(GameMidlet.soundEnabled);
		assertSame(midlet.mainMenu, midlet.shown);
		// Yes starts theme track 0 on a loop.
		assertTrue(midlet.themePlaying && midlet.sound.track == 0 && midlet.sound.looping);
		// The theme thread is kept so it can be joined after sound is turned off, so the player's
		// state is read only once that thread has ended.
		Thread theme = midlet.sound.thread;

		Harness.choose(midlet, 4);
		assertEquals("Sound ON", midlet.settingsMenu.getString(0));
		Harness.choose(midlet, 0);
		assertFalse(GameMidlet.soundEnabled || midlet.themePlaying);
		theme.join();
		Player player = midlet.sound.players[0];
		// The player may never have been created, so null counts as off too.
		assertTrue("the theme stays off", player == null || player.getState() != Player.STARTED);
		assertEquals("Sound OFF", midlet.settingsMenu.getString(0));

		// Setting the static flag to true before the restart means the assertFalse below can only
		// pass if the restart reads back the stored off setting.
		GameMidlet.soundEnabled = true;
		midlet = Harness.restart();
		// No sound question this time; the restart goes straight to the main menu.
		assertSame("asked once", midlet.mainMenu, midlet.shown);
		assertFalse(GameMidlet.soundEnabled);
	}

	@Test
	public void continueResumesTheSavedDayAfterARestartAndHighscoreShowsTheRecord() throws Exception
	{
		GameMidlet midlet = Harness.start();
		Harness.command(midlet, midlet.noCommand);
		// lossCount is static and can carry over from earlier tests, so the expected highscore
		// text is built from the value read here.
		int losses = GameMidlet.lossCount;
		Harness.choose(midlet, 0);
		assertSame(Level.days[0], GameMidlet.currentLevel);
		Harness.play(midlet, 0);
		Harness.winByExits(midlet);
		assertTrue(GameEngine.succeeded);

		midlet = Harness.restart();
		Harness.choose(midlet, 5);
		assertSame(midlet.nameBox, midlet.shown);
		midlet.nameBox.setString("Ann");
		Harness.command(midlet, midlet.okCommand);
		// Newlines are stripped so only the content is compared. One won first day shows Unlocked:
		// 2 and a score of 3000.
		assertEquals("Player: AnnUnlocked: 2Planes lost: " + losses + "Score: 3000", Harness.text(midlet).replace("\n", ""));
		Harness.command(midlet, midlet.backCommand);
		Harness.choose(midlet, 5);
		// The second visit reuses the stored name instead of showing nameBox.
		assertTrue("the name is asked once", Harness.text(midlet).startsWith("Player: Ann"));

		Harness.command(midlet, midlet.backCommand);
		Harness.choose(midlet, 0);
		// Continue resumes at index 1, the day after the won day 0, and goes straight to the game
		// screen.
		assertEquals(1, GameMidlet.levelIndex);
		assertSame(midlet.renderer, midlet.shown);
	}

	@Test
	public void resetGameAsksFirstAndPutsTheProgressBack() throws Exception
	{
		GameMidlet midlet = Harness.start();
		Harness.command(midlet, midlet.noCommand);
		Harness.play(midlet, 0);
		Harness.winByExits(midlet);
		midlet = Harness.restart();
		// Winning day 0 stores 1 as the saved day, and it is still there after the restart.
		assertEquals(1, midlet.savedDay);

		Harness.choose(midlet, 4);
		Harness.choose(midlet, 1);
		assertTrue(Harness.text(midlet).startsWith(GameMidlet.join(Strings.deleteSaveLines)));
		Harness.command(midlet, midlet.noCommand);
		assertSame(midlet.settingsMenu, midlet.shown);
		// The No answer returns to the settings menu without touching the saved day.
		assertEquals("No leaves it", 1, midlet.savedDay);

		Harness.choose(midlet, 1);
		Harness.command(midlet, midlet.yesCommand);
		assertSame(midlet.settingsMenu, midlet.shown);
		// The restart shows whether Yes cleared the stored progress, since Continue then starts at
		// day 0.
		midlet = Harness.restart();
		Harness.choose(midlet, 0);
		assertEquals(0, GameMidlet.levelIndex);
	}

	@Test
	public void theTutorialRunsThroughItsStepsBackToTheMenu() throws Exception
	{
		GameMidlet midlet = Harness.start();
		Harness.command(midlet, midlet.noCommand);
		midlet.engine.spawnPoint = 5; // as a day's last spawn may leave it
		int losses = GameMidlet.lossCount;
		Harness.choose(midlet, 1);
		assertTrue(midlet.engine.tutorial);
		boolean turned = false;
		int steps = 0;
		// The loop is bounded at 20000 frames and ends as soon as the tutorial leaves the game
		// screen.
		for (int i = 0; i < 20000 && midlet.shown == midlet.renderer; i++)
		{
			int step = midlet.engine.tutorialStep;
			// Each visited step sets its bit: steps 0 through 10 set all 11 bits, which is 0x7ff.
			steps |= 1 << step;
			// Step 3 waits for a selection, step 5 for one left turn, and step 7 for a plane flown
			// to its side's exit.
			if (step == 3) midlet.keyPressed(0, Canvas.UP);
			if (step == 5 && !turned) { midlet.keyPressed(0, Canvas.LEFT); turned = true; }
			if (step == 7 && GameEngine.pieces.size() > 0)
			{
				Plane plane = (Plane) GameEngine.pieces.elementAt(0);
				Harness.moveTo(plane, Harness.EXITS[plane.side][0], Harness.EXITS[plane.side][1]);
			}
			Harness.frames(midlet, 1);
		}
		assertSame(midlet.mainMenu, midlet.shown);
		assertEquals("steps 0 to 10", 0x7ff, steps);
		// Planes in the tutorial do not add to the kept loss count.
		assertEquals(losses, GameMidlet.lossCount);
	}

	@Test
	public void thePauseMenuResumesRestartsOrLeavesAfterAskingInADayAndInTheTutorial() throws Exception
	{
		GameMidlet midlet = Harness.start();
		Harness.command(midlet, midlet.noCommand);
		Harness.play(midlet, 0);
		midlet.keyPressed(Harness.MENU, 0);
		assertSame(midlet.pauseMenu, midlet.shown);
		Harness.choose(midlet, 0);
		assertSame(midlet.renderer, midlet.shown);
		// Resume returns to the game with phase 4.
		assertEquals(4, GameEngine.phase);

		// The host's pauseApp opens the same pause menu as the MENU key.
		midlet.pauseApp();
		assertSame("the host's pause", midlet.pauseMenu, midlet.shown);
		Harness.choose(midlet, 1);
		assertEquals(Strings.confirmRestartText + "\n", Harness.text(midlet));
		Harness.command(midlet, midlet.noCommand);
		assertSame(midlet.pauseMenu, midlet.shown);
		Harness.choose(midlet, 1);
		Harness.command(midlet, midlet.yesCommand);
		// Yes to restart puts the day back to phase 0.
		assertEquals("restarted", 0, GameEngine.phase);

		midlet.keyPressed(Harness.MENU, 0);
		Harness.choose(midlet, 2);
		assertEquals(Strings.confirmExitText + "\n", Harness.text(midlet));
		Harness.command(midlet, midlet.yesCommand);
		assertSame(midlet.mainMenu, midlet.shown);

		Harness.choose(midlet, 1);
		midlet.keyPressed(Harness.MENU, 0);
		Harness.choose(midlet, 2);
		// Inside the tutorial, leaving asks with the tutorial's own lines instead of the day's
		// exit text.
		assertEquals(GameMidlet.join(Strings.exitTutorialLines) + "\n", Harness.text(midlet));
		Harness.command(midlet, midlet.yesCommand);
		assertSame(midlet.mainMenu, midlet.shown);
	}

	@Test
	public void aBonusLevelIsASingleMissionShownAsDayOneThenTheMenu() throws Exception
	{
		GameMidlet midlet = Harness.start();
		Harness.command(midlet, midlet.noCommand);
		Harness.choose(midlet, 3);
		assertSame(midlet.bonusMenu, midlet.shown);
		Harness.choose(midlet, 1);
		assertTrue(GameMidlet.singleMission);
		// Bonus menu entry 1 maps to Level.bonus[1], played as a single mission.
		assertSame(Level.bonus[1], GameMidlet.singleMissionLevel);
		int score = midlet.totalScore;
		Harness.skipBriefing(midlet);
		Harness.winByExits(midlet);
		assertTrue(GameEngine.succeeded);
		// After the win, NEXT returns to the main menu rather than going on to another day.
		midlet.keyPressed(Harness.NEXT, 0);
		assertSame(midlet.mainMenu, midlet.shown);
		// The bonus win adds its 3000 to the total score.
		assertEquals(score + 3000, midlet.totalScore);
		assertEquals("bonus levels unlock no day", 0, midlet.savedDay);
	}

	@Test
	public void aboutHelpAndExit() throws Exception
	{
		GameMidlet midlet = Harness.start();
		Harness.command(midlet, midlet.noCommand);
		Harness.choose(midlet, 6);
		assertTrue(Harness.text(midlet).startsWith("Version: 1.0.0\n"));
		Harness.command(midlet, midlet.backCommand);
		Harness.choose(midlet, 2);
		assertTrue(Harness.text(midlet).startsWith("Guide the planes to these directions\nYou can select planes by pressing up and down."));

		Harness.command(midlet, midlet.backCommand);
		Harness.choose(midlet, 7);
		Harness.command(midlet, midlet.noCommand);
		assertSame(midlet.mainMenu, midlet.shown);
		// The flag is cleared first, so the assert below can only pass if Yes destroys the midlet.
		Harness.destroyed = false;
		Harness.choose(midlet, 7);
		Harness.command(midlet, midlet.yesCommand);
		assertTrue(Harness.destroyed);
	}
}
