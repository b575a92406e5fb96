package com.EllaRel;

/**
 * One level: what the start hands to GameEngine before a day. planeCount becomes the engine's
 * remaining count in buildBackground.
 */
public final class Level
{
  /**
   * The campaign, one level a day. Together the days and the bonus levels use every feature flag,
   * mission and win text; bonus planes (6) need a difficulty of at least 1.
   */
  public static Level[] days = new Level[] {
    new Level(3, 0, 0, 0, 2, 100, new int[] {}, new int[] {0, 0, 0}, new int[] {50, 30, 20, 0}, new int[] {1, 0, 8, 1}),
    new Level(2, 1, 0, 0, 2, 100, new int[] {7}, new int[] {0, 0, 0}, new int[] {40, 20, 20, 20}, new int[] {2, 2, 1, 2}),
    new Level(2, 4, 0, 1, 0, 100, new int[] {}, new int[] {0, 0, 0}, new int[] {50, 30, 20, 0}, new int[] {3, 1, 2, 3}),
    new Level(4, 0, 0, 0, 0, 100, new int[] {4}, new int[] {0, 0, 0}, new int[] {50, 30, 20, 0}, new int[] {4, 4, 3, 4}),
    new Level(4, 2, 0, 0, 2, 100, new int[] {2}, new int[] {0, 0, 0}, new int[] {50, 30, 20, 0}, new int[] {5, 3, 5, 5}),
    new Level(5, 0, 2500, 2, 3, 120, new int[] {5}, new int[] {0, 0, 0}, new int[] {40, 30, 30, 0}, new int[] {6, 5, 7, 6}),
    new Level(5, 3, 0, 2, 3, 120, new int[] {8}, new int[] {3, 0, 0}, new int[] {40, 30, 30, 0}, new int[] {7, 6, 4, 1}),
    new Level(4, 3, 0, 3, 2, 120, new int[] {6}, new int[] {0, 0, 0}, new int[] {40, 40, 20, 0}, new int[] {8, 7, 6, 2}),
    new Level(5, 0, 0, 3, 2, 140, new int[] {9}, new int[] {0, 0, 1}, new int[] {40, 30, 30, 0}, new int[] {9, 8, 8, 3}),
    new Level(5, 0, 3000, 4, 3, 160, new int[] {10}, new int[] {0, 2, 0}, new int[] {40, 30, 30, 0}, new int[] {10, 9, 7, 4})
  };

  /**
   * The bonus levels, in the order of Strings.levelNames.
   */
  public static Level[] bonus = new Level[] {
    new Level(6, 0, 0, 2, 0, 150, new int[] {4, 8}, new int[] {2, 0, 0}, new int[] {40, 30, 30, 0}, new int[] {4, 10, 8, 5}),
    new Level(5, 0, 3000, 4, 2, 150, new int[] {9, 10, 6}, new int[] {0, 1, 2}, new int[] {40, 40, 20, 0}, new int[] {9, 11, 7, 6})
  };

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
