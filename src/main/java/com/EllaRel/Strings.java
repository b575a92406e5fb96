/*
 * Holds every user-visible text as public static fields. Some are single labels; the arrays hold
 * either menu entries or the successive lines of a wrapped message. None is final, so any class
 * can reassign a string at run time, and every reader sees the change through the shared field.
 */
package com.EllaRel;

public final class Strings
{
  public static String pausedText = "Paused";  

  /**
   * Eight entries; any code selecting by position depends on this order, so inserting an item
   * shifts every index after it.
   */
  public static String[] mainMenuItems = new String[] {
    "Continue",
    "Tutorial",
    "Help",
    "Bonus", 
    "Settings",
    "Highscore",
    "About",
    "Exit"
  };

  public static String[] extraMenuItems =  new String[] {
    "Enter level code",
    "Play bonus levels",
    "Create level"
  };

  /**
   * Resume, Restart and Exit sit at indices 0, 1 and 2.
   */
  public static String[] pauseMenuItems = new String[] {
    "Resume",
    "Restart",
    "Exit"
  }; 

  public static String[] saveMenuItems = new String[] {
    "Save & continue",
    "Save & quit",
    "Quit"
  };

  public static String[] optionMenuItems = new String[] {
    "Sound",
    "Reset game"
  };

  /**
   * One name per entry; a level index beyond 1 has no name here and would fall outside the array.
   */
  public static String[] levelNames = new String[] {
    "ATC Level1",
    "ATC Level2"
  };

  public static String[] startMenuItems = new String[] {
    "New game",
    "Continue"
  };

  public static String menuTitle = "Menu";  

  /**
   * Index 0 holds ON and index 1 holds OFF, each with a leading space.
   */
  public static String[] onOffLabels = new String[] {
    " ON",
    " OFF"
  };

  public static String okLabel = "Ok";  
  public static String nextLabel = "Next";
  public static String backLabel = "Back";
  public static String selectLabel = "Select";
  public static String playLabel = "Play";
  public static String exitLabel = "Exit"; 
  public static String yesLabel = "Yes";
  public static String noLabel = "No";  

  public static String invalidText = "Invalid";  
  public static String confirmExitText = "Really exit?";
  public static String confirmRestartText = "Really restart?"; 

  /**
   * Elements 0 to 2 form the question and 3 to 5 a separate note about the options screen.
   */
  public static String[] soundTutorialLines = new String[] {
    "Do you want to",
    "activate the sound",
    "during the game?",
    "The sound can manually",
    "be turned On/Off in",
    "the options screen."
  };

  public static String selectLevelTitle = "Select level";  
  public static String enterNameLabel = "Enter name:";  
  public static String scoreLabel = "Score";

  public static String[] statsLabels = new String[] {
    "Player:",
    "Unlocked:",
    "Planes lost:",
    "Score:"
  };

  /**
   * The support contact is split across the last two elements, so it is only complete when both
   * are shown.
   */
  public static String[] aboutLines = new String[] {
    "Version:",
    "Developed by:",
    "Skylark Soft",
    "Support e-mail:",
    "support",
    "@skylarksoft.example"
  };

  public static String enterCodePrompt = "Enter code:";
  public static String saveCodePrompt = "Save the new code?";
  public static String welcomeText = "Welcome to ATC 2007";  

  public static String[] createLevelHelp = new String[] {
    "Go to:",
    "To create your",
    "own ATC level"
  };

  public static String selectLevelHeading = "Select level";
  public static String enterLevelNamePrompt = "Enter lvl name:";
  public static String loadingText = "Loading";  

  public static String[] deleteSaveLines = new String[] {
    "Are you sure",
    "want to delete",
    "your save game",
    "and loose your",
    "progress??"
  };

  public static String[] exitTutorialLines = new String[] {
    "Are you sure",
    "you want to",
    "exit the",
    "tutorial?"
  };

  /**
   * The three game-over messages share the same first element and differ in the last two: a lost
   * plane, a collision and a crash.
   */
  public static String[] gameOverLostLines = new String[] {
    "Game over !",
    "You lost",
    "a plane."
  };

  public static String[] gameOverCollisionLines = new String[] {
    "Game over !",
    "Two planes",
    "collided."
  };

  public static String[] gameOverCrashLines = new String[] {
    "Game over !",
    "A plane",
    "crashed!"
  };

  /**
   * The tutorial arrays differ in length, from four elements here to eleven in
   * tutorialIndicatorLines, so each must be read to its own length; several end with the same
   * prompt.
   */
  public static String[] tutorialGuideLines = new String[] {
    "Guide the",
    "planes to",
    "these",
    "directions"
  };

  public static String[] tutorialSelectLines = new String[] {
    "You can",
    "select planes",
    "by pressing",
    " up and down.",
    "Try it now"
  };

  public static String[] tutorialTurnLines = new String[] {
    "Pressing left",
    "and right",
    "turns the",
    "plane",
    "Try it now"
  };  
  
  /**
   * Eleven elements holding three sentences and a closing prompt.
   */
  public static String[] tutorialIndicatorLines = new String[] {
    "Every plane",
    "has a",
    "direction",
    "indicator",
    "This indicates",
    "where the",
    "plane should",
    "go",
    "Guide the plane",
    "to his destination",
    "Try it now"
  };

  public static String[] tutorialLandingLines = new String[] {
    "Planes can",
    "also land",
    "on the airport",
    "The plane",
    "has to be",
    "aligned with",
    "the runway",
    "Then the",
    "plane will",
    "land automatic"
  };

  public static String[] tutorialEndLines = new String[] {
    "Now you know",
    "the basics!",
    "Have fun",
    "playing",
    "ATC 2007"
  };

  /**
   * systemErrorLines and systemFixedLines form a pair of two-line messages, the second reporting
   * the return to normal.
   */
  public static String[] systemErrorLines = new String[] {
    "System error",
    "Control reversed"
  };

  public static String[] systemFixedLines = new String[] {
    "System fixed",
    "All system green"
  };

  public static String dayPrefix = "Day ";
  /**
   * Four difficulty names ordered from lightest to most extreme, written in uppercase unlike the
   * other strings.
   */
  public static String[] difficultyNames = new String[] {
    "LIGHT",
    "NORMAL",
    "HEAVY",
    "EXTREME"
  };
}
