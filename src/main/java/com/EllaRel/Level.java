package com.EllaRel;

/**
 * One level: what the start hands to GameEngine before a day. planeCount becomes the engine's
 * remaining count in buildBackground.
 */
public final class Level
{
  public int planeCount;
  public int labelIndex;
  public int scoreGoal;
  /**
   * 0 to 5, the row of GameEngine's tier table.
   */
  public int difficulty;
  public int moveStep;
  public int speedPercent;
  /**
   * Feature codes for applyFlags.
   */
  public int[] flags;
  /**
   * swarmCount, roamCount and laneCount for setCounts.
   */
  public int[] counts;
  /**
   * chanceA to chanceD for setChances.
   */
  public int[] chances;
  /**
   * The intro, help, mission and win text ids for setLevel.
   */
  public int[] texts;

  public Level(int planeCount, int labelIndex, int scoreGoal, int difficulty, int moveStep, int speedPercent,
               int[] flags, int[] counts, int[] chances, int[] texts)
  {
    this.planeCount = planeCount;
    this.labelIndex = labelIndex;
    this.scoreGoal = scoreGoal;
    this.difficulty = difficulty;
    this.moveStep = moveStep;
    this.speedPercent = speedPercent;
    this.flags = flags;
    this.counts = counts;
    this.chances = chances;
    this.texts = texts;
  }
}
