/*
 * Runs one level of a game in which the player steers Plane objects to screen exits and runways.
 * It loads briefing text, spawns planes, moves swarm and roamer obstacles by a shared direction
 * and moveStep, scores exits and landings, and ends the level on a goal, a crash or a loss. update
 * steps through briefing phases 0 to 3, then in phase 4 advances three shared Vectors holding
 * planes in flight, taking off and landing, while draw renders the matching screen. Much of the
 * state is static. resetState nulls the Vectors, so startGame must run after it and after the
 * configuration setters.
 */
package com.EllaRel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameEngine {
	/**
	 * update clears this on each spawn. While spawnTimer is short or eight planes are in play, it
	 * stays set and the spawn waits.
	 */
	public static boolean spawnRequested = false;
	/**
	 * Indexed by labelIndex, so labelIndex must be 0 to 6. setLevel appends the chosen entry to
	 * mission lines.
	 */
	String[] targetLabels = { " A", " B", " C", " D", " L1", " L2", " L3" };

	public static boolean lossPending = true;
	/**
	 * Set by a collision or a roamer hit. While it is set, drawSelectors and drawHighlight draw no
	 * buttons. resetState clears it.
	 */
	public static boolean blocked = false;

	Random random = new Random();
	public int score;
	/**
	 * Counts updates only while waiting is false. It is the clock behind the gameplay gate in
	 * update and the timeLimit check in drawTutorial.
	 */
	public static int ticks;
	/**
	 * A spawn needs this to reach 92 / speedScale, for example 18 when speedScale is 5. startGame
	 * sets it to exactly that value, so the first request spawns at once, and each spawn resets it
	 * to 0.
	 */
	public static int spawnTimer;
	public int frame;
	/**
	 * Either 1 or 2. update's gameplay runs when ticks % speedMode is 0, so mode 1 steps on every
	 * counted tick and mode 2 on every other one.
	 */
	public static int speedMode;
	/**
	 * Scratch reference reused by nearly every loop here, so its value means nothing between
	 * calls.
	 */
	Plane current;
	/**
	 * Planes in play. takeoffPieces holds planes from spawn points 8 to 10 until their tick
	 * reaches 160. landingPieces holds planes that have begun landing until their tick reaches 180.
	 */
	static Vector pieces;
	static Vector takeoffPieces;
	static Vector landingPieces;
	int roll;
	int rolledType;
	int variant;
	int chanceA;
	int chanceB;
	int chanceD;
	int chanceC;
	/**
	 * Index into pieces of the highlighted plane, or -1. It must be adjusted whenever pieces
	 * shrinks, which update does after each removal.
	 */
	public int selected;
	/**
	 * Number of planes in pieces with their selected flag set, recounted by countFree and at the
	 * end of update. It is -1 until the first count.
	 */
	public int freeCount;
	/**
	 * Heading index 0 to 7 for the shared drift. In update's steps table 0 moves right and 2 moves
	 * up, and the indicator arc turns 45 degrees per step.
	 */
	public int direction;
	public boolean updating;
	public int spawnCount;
	int spawnPoint;
	public int lastSpawnPoint;
	public static boolean finished = false;
	public static boolean succeeded = false;
	/**
	 * Besides spawning, this gates turning and all exit, proximity, lane and runway handling in
	 * update. A collision, a roamer hit, a lost plane and the timed-mode panels clear it.
	 */
	public boolean canSpawn;
	public boolean fixedTarget;
	public int tierA;
	public int[] targetX;
	public int[] targetY;
	public int tierB;
	public int tierC;
	boolean limitSpecial;
	int[] points;
	public boolean waiting;
	public boolean tutorial;
	public int tutorialStep;
	public int[] textY;
	public int tutorialAnim;
	public int tutorialCounter;
	public int[] savedA;
	public int[] savedB;
	public boolean doneA;
	public boolean doneB;
	public int waitTicks;
	public boolean spawnDisabled;
	public int messageTimer;
	public static boolean altSkin;
	public boolean strongWind;
	public boolean timedMode;
	public boolean bonusEnabled;
	public boolean extraRoute;
	public static boolean hasSwarm;
	public static boolean hasLanes;
	public static boolean hasRoamers;
	public int timeLimit;
	public boolean reversed;
	public boolean systemErrorShown;
	public boolean systemFixedShown;
	public int[] swarmX;
	public int[] swarmY;
	public static int[] roamX;
	public static int[] roamY;
	/**
	 * Index of the roamer a plane hit. drawRoamers and drawRoamerShadows skip it, and -1 shows all
	 * of them.
	 */
	public int hiddenIndex;
	public static int[] laneStartX;
	public static int[] laneStartY;
	public static int[] laneX;
	public static int[] laneY;
	public static String[] messageText;
	public static String[] helpText;
	public static String[] introText;
	public static String[] endText;
	public static String[] statusLines;
	public int introId;
	public int helpId;
	public int msnId;
	public int winId;
	public int introDelay;
	public int helpDelay;
	public int msnDelay;
	public int winY;
	public int labelIndex;
	/**
	 * When nonzero, the level is won on reaching this score, and remaining no longer decides a
	 * win.
	 */
	public int scoreGoal;
	/**
	 * Planes still to deliver, decremented by exits and landings; in fixedTarget mode only planes
	 * whose side equals labelIndex count. Reaching 0 wins when scoreGoal is 0.
	 */
	public int remaining;
	/**
	 * Divisor in 92 / speedScale, so outside the tutorial it must be nonzero before startGame.
	 * setSpeedPercent gives 0 for percentages below 20.
	 */
	public int speedScale;
	public int difficulty;
	public int moveStep;
	public int swarmCount;
	public static int roamCount;
	public int laneCount;
	public int displayLevel;
	public boolean hasChained;
	public int screenTimer;
	/**
	 * 0 to 3 are the briefing screens that update steps through, 4 is play and 5 follows a win.
	 * draw picks its screen from this value.
	 */
	public static int phase;
	/**
	 * Fixed at 5. setSpeedPercent multiplies by it and buildBackground divides by it to recover
	 * the percentage.
	 */
	public int percentDivisor;
	SpriteRenderer screen;
	public static final int[] textBoxA;
	public static final int[] textBoxB;
	public boolean tutorialDone;
	public boolean alternateMode;
	public Image bufferImage;
	public Image backgroundImage;
	public Image overlayImage;
	public Image hudImage;
	public MidiPlayer sound;
	boolean warningReady;
	int warningTick;

	/**
	 * Sets defaults only. The plane Vectors stay null until startGame, so update and draw must not
	 * run before it.
	 */
	public GameEngine(SpriteRenderer screen, MidiPlayer sound) {
		this.selected = -1;
		this.freeCount = -1;
		this.updating = true;
		this.spawnCount = -1;
		this.spawnPoint = 0;
		this.lastSpawnPoint = 0;
		this.canSpawn = true;
		this.fixedTarget = false;
		this.targetX = new int[]{70, 48, 49};
		this.targetY = new int[]{101, 94, 103};
		this.limitSpecial = false;
		// An exit scores points[planeType], a finished landing scores points[planeType + 4], and a
		// landing by a bonus plane scores points[8].
		this.points = new int[]{100, 500, 1000, 250, 100, 1000, 2500, 500, 5000};
		this.waiting = true;
		this.tutorial = false;
		this.tutorialStep = -1;
		this.textY = new int[]{90, 110, 90, 195, 195, 110};
		this.tutorialAnim = -1;
		this.tutorialCounter = -1;
		this.savedA = new int[3];
		this.savedB = new int[3];
		this.doneA = false;
		this.doneB = false;
		this.waitTicks = -1;
		this.spawnDisabled = false;
		this.messageTimer = -1;
		this.strongWind = false;
		this.timedMode = false;
		this.bonusEnabled = false;
		this.extraRoute = false;
		this.timeLimit = -1;
		this.reversed = false;
		this.systemErrorShown = false;
		this.systemFixedShown = false;
		this.hiddenIndex = -1;
		this.introId = 0;
		this.helpId = 0;
		this.msnId = 0;
		this.winId = 0;
		this.hasChained = false;
		this.percentDivisor = 5;
		this.tutorialDone = false;
		this.alternateMode = false;
		this.warningReady = true;
		this.warningTick = 0;
		this.screen = screen;
		this.sound = sound;
	}

	/**
	 * Layers are drawn back to front: map buffer, plane and swarm shadows, highlighted buttons,
	 * roamer shadows, roamers, planes, swarms, HUD and tutorial text. A finished level shows the
	 * end screen instead, and phases 0 to 3 add the briefing on top.
	 */
	public final void draw(Graphics graphics, SpriteRenderer renderer) {
		if (!finished && (phase == 4 || this.tutorial)) {
			graphics.drawImage(this.bufferImage, 0, 0, 20);
			this.drawShadows(graphics, renderer);
			this.drawSwarmShadows(graphics, renderer);
			this.drawHighlight(graphics, renderer);
			this.drawRoamerShadows(graphics, renderer);
			this.drawRoamers(graphics, renderer);
			this.drawAllPieces(graphics, renderer);
			this.drawSwarms(graphics, renderer);
			this.drawHud(graphics, renderer);
			this.drawTutorial(graphics, renderer);
		} else if (finished) {
			this.drawEnd(graphics, renderer);
		}

		if (!finished && phase < 4) {
			this.drawBriefing(graphics, renderer);
		}

	}

	/**
	 * Each code switches on one option: -1 tutorial, 2 altSkin, 4 strongWind, 5 timedMode, 6
	 * bonusEnabled, 7 extraRoute, 8 hasSwarm, 9 hasLanes and 10 hasRoamers. Other codes are
	 * ignored. Nothing here clears a flag; resetState does that.
	 */
	public final void applyFlags(int[] flags) {
		for(int i = 0; i < flags.length; ++i) {
			switch(flags[i]) {
			case -1:
				this.tutorial = true;
				break;
			case 2:
				altSkin = true;
				break;
			case 4:
				this.strongWind = true;
				break;
			case 5:
				this.timedMode = true;
				break;
			case 6:
				this.bonusEnabled = true;
				break;
			case 7:
				this.extraRoute = true;
				break;
			case 8:
				hasSwarm = true;
				break;
			case 9:
				hasLanes = true;
				break;
			case 10:
				hasRoamers = true;
			}
		}

	}

	/**
	 * Loads the four text sets for the level and appends live values to mission lines. labelIndex,
	 * scoreGoal and remaining must already hold their level values. winId must be 1 to 6 for the
	 * winY table, and each id must be a valid index into its size table.
	 */
	public final void setLevel(int introId, int helpId, int msnId, int winId) {
		this.introId = introId;
		this.helpId = helpId;
		this.msnId = msnId;
		this.winId = winId;
		this.winY = (new int[]{90, 130, 100, 90, 130, 90})[this.winId - 1];
		// byte lengths of the entries in each text resource
		int[] introSizes = new int[]{0, 20, 17, 26, 27, 35, 19, 30, 31, 33, 31};
		int[] helpSizes = new int[]{0, 2, 36, 2, 58, 47, 56, 35, 46, 34, 49, 40};
		int[] missionSizes = new int[]{0, 28, 30, 33, 31, 27, 31, 29, 15};
		int[] winSizes = new int[]{0, 37, 57, 23, 48, 47, 41};
		introText = this.loadStrings("/int.bin", introSizes, introId);
		helpText = this.loadStrings("/hlp.bin", helpSizes, helpId);
		messageText = this.loadStrings("/msn.bin", missionSizes, msnId);
		endText = this.loadStrings("/win.bin", winSizes, winId);
		System.gc();
		// Missions 1 and 2 fix the target and need at least three mission lines. Missions 3 and 4
		// switch on chained spawns, 5 and 6 switch on alternateMode, 7 shows scoreGoal and 8 shows
		// remaining. Other ids append nothing.
		if (msnId != 1 && msnId != 2) {
			if (msnId != 3 && msnId != 4) {
				if (msnId == 5 || msnId == 6) {
					this.alternateMode = true;
					messageText[1] = messageText[1] + this.targetLabels[this.labelIndex];
				} else if (msnId == 7) {
					messageText[0] = messageText[0] + String.valueOf(this.scoreGoal);
				} else if (msnId == 8) {
					messageText[0] = messageText[0] + String.valueOf(this.remaining);
				}
			} else {
				this.hasChained = true;
				messageText[1] = messageText[1] + this.targetLabels[this.labelIndex];
			}
		} else {
			this.fixedTarget = true;
			messageText[0] = messageText[0] + String.valueOf(this.remaining);
			messageText[2] = messageText[2] + this.targetLabels[this.labelIndex];
		}

	}

	/**
	 * Integer scaling: 100 gives 5, 150 gives 7, and 19 or less gives 0, which startGame and
	 * update later use as a divisor of 92.
	 */
	public final void setSpeedPercent(int percent) {
		this.speedScale = percent * this.percentDivisor / 100;
	}

	public final void setDisplayLevel(int level) {
		// Stored one higher. drawBriefing and buildHud show it as the level number.
		this.displayLevel = level + 1;
	}

	public final void setChances(int chanceA, int chanceB, int chanceC, int chanceD) {
		this.chanceA = chanceA;
		this.chanceB = chanceB;
		this.chanceC = chanceC;
		this.chanceD = chanceD;
	}

	/**
	 * When their features are on, swarmCount must be 1 to 15 and roamCount 1 to 64, because
	 * startGame divides 15 and 64 by them.
	 */
	public final void setCounts(int swarmCount, int roamCount, int laneCount) {
		this.swarmCount = swarmCount;
		GameEngine.roamCount = roamCount;
		this.laneCount = laneCount;
	}

	/**
	 * Starts a level with a fresh Random and fresh Vectors, score 0, speedMode 2 and a random
	 * drift direction from 0 to 7. The tutorial forces speedScale 1, moveStep 0, one plane to
	 * deliver and difficulty 5. Otherwise difficulty must already be 0 to 5 for the tiers table.
	 */
	public final void startGame() {
		ticks = 0;
		this.random = new Random();
		pieces = new Vector();
		takeoffPieces = new Vector();
		landingPieces = new Vector();
		this.waiting = true;
		finished = false;
		succeeded = false;
		this.score = 0;
		speedMode = 2;
		this.direction = Math.abs(this.random.nextInt() % 8);
		if (this.tutorial) {
			this.frame = 0;
			this.waiting = false;
			this.tutorialStep = 0;
			this.speedScale = 1;
			this.moveStep = 0;
			this.direction = 0;
			this.remaining = 1;
			this.displayLevel = 1;
			speedMode = 2;
			this.direction = Math.abs(this.random.nextInt() % 8);
			this.difficulty = 5;
			spawnTimer = 92 / this.speedScale;
		} else {
			// Equal to the spawn threshold, so a pending spawn request is met on the first gated
			// tick.
			spawnTimer = 92 / this.speedScale;
			if (this.strongWind) {
				// With strongWind, swarms, roamers and planes drift with step 9. Otherwise
				// moveStep keeps whatever value it had.
				this.moveStep = 9;
			}

			if (this.timedMode) {
				// A random value from 100 to 599. The timed panel appears when ticks equals it
				// exactly.
				this.timeLimit = 100 + Math.abs(this.random.nextInt() % 500);
			}

			// positions are stored multiplied by 120
			if (hasSwarm) {
				this.swarmX = new int[this.swarmCount];
				this.swarmY = new int[this.swarmCount];

				for(int i = 0; i < this.swarmCount; ++i) {
					// Each swarm gets its own band of x. With swarmCount 2 the bands start at 0
					// and 40 px, each with 0 to 6 px of jitter from 15 / 2 = 7, and y is 20 to 89
					// px. The result is scaled by 120 to match the stored units.
					this.swarmX[i] = 120 * (i * (40 / this.swarmCount + 20) + Math.abs(this.random.nextInt() % (15 / this.swarmCount)));
					this.swarmY[i] = 120 * (20 + Math.abs(this.random.nextInt() % 70));
				}
			}

			if (hasRoamers) {
				roamX = new int[roamCount];
				roamY = new int[roamCount];

				for(int i = 0; i < roamCount; ++i) {
					// With roamCount 2 the band step is 64 / 2 + 30 = 62. x is 10 to 41 px for the
					// first roamer and 72 to 103 px for the second, and y is 10 to 109 px.
					roamX[i] = 120 * (10 + i * (64 / roamCount + 30) + Math.abs(this.random.nextInt() % (64 / roamCount)));
					roamY[i] = 120 * (10 + Math.abs(this.random.nextInt() % 100));
				}
			}

			if (hasLanes) {
				laneX = new int[this.laneCount];
				laneY = new int[this.laneCount];
				// limitSpecial later blocks spawn point 8. It is set whenever there are two lanes,
				// or when the first lane uses start 1.
				int laneSide = Math.abs(this.random.nextInt() % 2);
				if (this.laneCount == 2) {
					this.limitSpecial = true;
				} else if (laneSide == 1) {
					this.limitSpecial = true;
				}

				int previousSide = -1;

				for(int i = 0; i < this.laneCount; ++i) {
					// Each lane gets a different start from the one before it. With two lanes both
					// starts, (57, 34) and (81, 83), are used in random order.
					while(laneSide == previousSide) {
						laneSide = Math.abs(this.random.nextInt() % 2);
					}

					previousSide = laneSide;
					laneX[i] = laneStartX[laneSide];
					laneY[i] = laneStartY[laneSide];
				}
			}
		}

		// One row per difficulty. tierA is how many runway sprites drawRunways adds. tierB is how
		// many runways accept landings and get buttons, and how far variants extend beyond 4.
		// tierC is how many spawn points from 8 up may be used.
		int[][] tiers = new int[][]{{0, 0, 0}, {1, 1, 1}, {2, 2, 1}, {3, 2, 1}, {4, 3, 2}, {5, 3, 3}};
		// These lines run after both branches, so the tutorial uses row 5: tierA 5, tierB 3 and
		// tierC 3.
		this.tierA = tiers[this.difficulty][0];
		this.tierB = tiers[this.difficulty][1];
		this.tierC = tiers[this.difficulty][2];
		System.gc();
	}

	/**
	 * Has no effect in the tutorial, which keeps speedMode 2.
	 */
	public final void toggleSpeed() {
		if (!this.tutorial) {
			if (speedMode == 1) {
				speedMode = 2;
			} else {
				speedMode = 1;
			}
		}

	}

	/**
	 * Moves the highlight to the previous flagged plane, wrapping from the start to the end. With
	 * nothing selected it takes the first flagged plane, and moving from a selection needs at
	 * least two flagged planes. Blocked while a timed-mode panel is shown.
	 */
	public final void moveSelectionUp() {
		int found = 0;
		if ((!this.timedMode || !this.systemErrorShown && !this.systemFixedShown) && pieces.size() != 0) {
			int index;
			if (this.selected == -1) {
				if (this.freeCount > 0) {
					for(index = 0; index < pieces.size(); ++index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.highlighted = true;
							this.selected = index;
							break;
						}
					}
				}
			} else if (this.selected == 0) {
				// From index 0 the search wraps to the last flagged plane in the list.
				if (this.freeCount > 1) {
					for(index = pieces.size() - 1; index >= 0; --index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.highlighted = true;
							this.current = (Plane)pieces.elementAt(this.selected);
							this.current.highlighted = false;
							this.selected = index;
							break;
						}
					}
				}
			} else if (this.freeCount > 1) {
				// Searches backwards first, then wraps from the end down to just after the current
				// plane, so the current plane is never picked again.
				for(index = this.selected - 1; index >= 0; --index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.highlighted = true;
						this.current = (Plane)pieces.elementAt(this.selected);
						this.current.highlighted = false;
						this.selected = index;
						found = 1;
						break;
					}
				}

				if (found == 0) {
					for(index = pieces.size() - 1; index >= this.selected + 1; --index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.highlighted = true;
							this.current = (Plane)pieces.elementAt(this.selected);
							this.current.highlighted = false;
							this.selected = index;
							break;
						}
					}
				}
			}
		}

		// In tutorial step 3 every up or down press counts, even one that moves nothing. The
		// counter starts at -1, so drawTutorial moves on after four presses, when it reaches 3.
		if (this.tutorialStep == 3) {
			++this.tutorialCounter;
		}

	}

	/**
	 * Mirror of moveSelectionUp: moves to the next flagged plane, wrapping from the end to the
	 * start.
	 */
	public final void moveSelectionDown() {
		int found = 0;
		if ((!this.timedMode || !this.systemErrorShown && !this.systemFixedShown) && pieces.size() != 0) {
			int index;
			if (this.selected == -1) {
				if (this.freeCount > 0) {
					for(index = 0; index < pieces.size(); ++index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.highlighted = true;
							this.selected = index;
							break;
						}
					}
				}
			} else if (this.selected == pieces.size() - 1) {
				if (this.freeCount > 1) {
					for(index = 0; index < pieces.size() - 1; ++index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.highlighted = true;
							this.current = (Plane)pieces.elementAt(this.selected);
							this.current.highlighted = false;
							this.selected = index;
							break;
						}
					}
				}
			} else if (this.freeCount > 1) {
				for(index = this.selected + 1; index < pieces.size(); ++index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.highlighted = true;
						this.current = (Plane)pieces.elementAt(this.selected);
						this.current.highlighted = false;
						this.selected = index;
						found = 1;
						break;
					}
				}

				if (found == 0) {
					// Wraps from the start to just before the current plane.
					for(index = 0; index < this.selected; ++index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.highlighted = true;
							this.current = (Plane)pieces.elementAt(this.selected);
							this.current.highlighted = false;
							this.selected = index;
							break;
						}
					}
				}
			}
		}

		if (this.tutorialStep == 3) {
			++this.tutorialCounter;
		}

	}

	/**
	 * Turns the highlighted plane left on screen, or right when timedMode and reversed are both
	 * set. A plane with leftTurnBlocked set refuses this key; the bonus event in drawTutorial sets
	 * that flag. In the tutorial, doneA records the press even when no turn happened.
	 */
	public final void turnSelectedLeft() {
		// Turning is refused while canSpawn is false, while a timed panel is up, and during
		// tutorial step 3, where only selection presses count.
		if (this.canSpawn && (!this.timedMode || !this.systemErrorShown && !this.systemFixedShown) && (!this.tutorial || this.tutorialStep != 3)) {
			if (this.selected != -1) {
				for(int index = 0; index < pieces.size(); ++index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.highlighted && !this.current.leftTurnBlocked) {
						if (this.timedMode && this.reversed) {
							this.current.turnRight();
						} else {
							this.current.turnLeft();
						}

						// After the heading changes, the plane receives the current direction and
						// moveStep again, as at spawn and in updatePieces.
						this.current.setInput(this.direction, this.moveStep);
						break;
					}
				}
			}
		}

		if (this.tutorial) {
			this.doneA = true;
		}

	}

	/**
	 * Counterpart for the other turn direction. A plane with rightTurnBlocked set refuses this key.
	 */
	public final void turnSelectedRight() {
		if (this.canSpawn && (!this.timedMode || !this.systemErrorShown && !this.systemFixedShown) && (!this.tutorial || this.tutorialStep != 3)) {
			if (this.selected != -1) {
				for(int index = 0; index < pieces.size(); ++index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.highlighted && !this.current.rightTurnBlocked) {
						if (this.timedMode && this.reversed) {
							this.current.turnLeft();
						} else {
							this.current.turnRight();
						}

						this.current.setInput(this.direction, this.moveStep);
						break;
					}
				}
			}
		}

		if (this.tutorial) {
			this.doneB = true;
		}

	}

	/**
	 * Button -1 draws the four exit arrows in their normal frames plus a green box for each of the
	 * tierB runways. Buttons 0 to 3 redraw one exit arrow in another frame, and 4 to 6 redraw one
	 * runway box in yellow when tierB reaches it. Other values draw nothing, which ends
	 * drawTutorial's pointer tour.
	 */
	public final void drawButton(Graphics graphics, int button, SpriteRenderer renderer) {
		switch(button) {
		case -1:
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 0, 1, 58, 16, 15, 11);
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 1, 1, 119, 72, 11, 22);
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 1, 1, 58, 133, 15, 11);
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 2, 1, 2, 72, 11, 22);
			if (this.tierB >= 1) {
				graphics.setColor(63, 159, 63);
				graphics.fillRect(72, 83, 9, 7);
				renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 4, 0, 72, 83, 9, 7);
				if (this.tierB >= 2) {
					graphics.fillRect(50, 76, 9, 7);
					renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 4, 1, 50, 76, 9, 7);
					if (this.tierB == 3) {
						graphics.fillRect(59, 94, 9, 7);
						renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 4, 2, 59, 94, 9, 7);
					}
				}
			}
			break;
		case 0:
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 0, 0, 58, 16, 15, 11);
			break;
		case 1:
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 0, 1, 119, 72, 11, 22);
			break;
		case 2:
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 1, 0, 58, 133, 15, 11);
			break;
		case 3:
			renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 3, 1, 2, 72, 11, 22);
			break;
		case 4:
			if (this.tierB == 1 || this.tierB == 2 || this.tierB == 3) {
				graphics.setColor(245, 245, 0);
				graphics.fillRect(72, 83, 9, 7);
				renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 4, 0, 72, 83, 9, 7);
			}
			break;
		case 5:
			if (this.tierB == 2 || this.tierB == 3) {
				graphics.setColor(245, 245, 0);
				graphics.fillRect(50, 76, 9, 7);
				renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 4, 1, 50, 76, 9, 7);
			}
			break;
		case 6:
			if (this.tierB == 3) {
				graphics.setColor(245, 245, 0);
				graphics.fillRect(59, 94, 9, 7);
				renderer.drawSprite(graphics, SpriteRenderer.arrowSprite, 4, 2, 59, 94, 9, 7);
			}
		}

	}

	/**
	 * Only planes in pieces receive the drift here. Takeoff planes get it when they join pieces.
	 */
	public final void updatePieces() {
		for(int index = 0; index < pieces.size(); ++index) {
			this.current = (Plane)pieces.elementAt(index);
			this.current.setInput(this.direction, this.moveStep);
		}

	}

	/**
	 * Collision test: two flagged planes within 4 tiles on both axes. On a hit, the other plane is
	 * stopped with both burning flags set and tick 0, the sprite sets are swapped for the explosion,
	 * and blocked hides the selectors. The caller stops the plane passed in.
	 */
	public final boolean hitsPiece(Plane plane) {
		if (this.freeCount > 1) {
			for(int index = 0; index < pieces.size(); ++index) {
				Plane other;
				if (!(other = (Plane)pieces.elementAt(index)).equals(plane) && other.selected && Math.abs(other.getTileX() - plane.getTileX()) <= 4 && Math.abs(other.getTileY() - plane.getTileY()) <= 4) {
					other.blinking = false;
					other.highlighted = false;
					other.selected = false;
					other.nearOther = false;
					other.burningLeft = true;
					other.burningRight = true;
					other.tick = 0;
					this.screen.unload(SpriteRenderer.arrowSprite);
					this.screen.unload(SpriteRenderer.planeSprite);
					this.screen.unload(SpriteRenderer.shadowSprite);
					this.screen.unload(SpriteRenderer.landingSprite);
					this.screen.load(SpriteRenderer.explosionSprite);
					blocked = true;
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Proximity warning. Only runs when more than one plane is flagged. Returns true at the first
	 * flagged plane within 15 tiles on both axes and sets nearOther on the plane passed in.
	 */
	public final boolean isNearOther(Plane plane) {
		if (this.freeCount > 1) {
			for(int index = 0; index < pieces.size(); ++index) {
				Plane other;
				if (!(other = (Plane)pieces.elementAt(index)).equals(plane) && other.selected) {
					if (Math.abs(other.getTileX() - plane.getTileX()) <= 15 && Math.abs(other.getTileY() - plane.getTileY()) <= 15) {
						plane.nearOther = true;
						return true;
					}

					plane.nearOther = false;
				}
			}
		}

		return false;
	}

	/**
	 * Counts planes in pieces with selected set. Proximity, collision and moving the selection all
	 * need at least two.
	 */
	public final void countFree() {
		this.freeCount = 0;
		if (pieces.size() != 0) {
			for(int index = 0; index < pieces.size(); ++index) {
				this.current = (Plane)pieces.elementAt(index);
				if (this.current.selected) {
					++this.freeCount;
				}
			}
		}

	}

	/**
	 * Clears every selection flag and neighbour mark on the planes in flight.
	 */
	public final void deselectAll() {
		for(int index = 0; index < pieces.size(); ++index) {
			Plane plane;
			(plane = (Plane)pieces.elementAt(index)).selected = false;
			// Set inside the loop, so with an empty pieces Vector selected keeps its old value.
			this.selected = -1;
			plane.previousNeighbour = false;
			plane.nextNeighbour = false;
			plane.highlighted = false;
			plane.blinking = false;
			plane.nearOther = false;
		}

	}

	public final void setWaiting() {
		this.waiting = true;
	}

	public final void setRunning() {
		this.waiting = false;
	}

	/**
	 * Restores per-level defaults and clears the static feature flags. It nulls pieces,
	 * landingPieces, takeoffPieces and statusLines, so startGame must run before update or draw is
	 * called again. score, remaining, moveStep, speedScale, difficulty and endText are left as
	 * they are.
	 */
	public final void resetState() {
		this.warningReady = true;
		this.warningTick = 0;
		lossPending = true;
		this.tutorial = false;
		altSkin = false;
		hasSwarm = false;
		this.strongWind = false;
		this.timedMode = false;
		this.bonusEnabled = false;
		this.extraRoute = false;
		hasLanes = false;
		hasRoamers = false;
		this.selected = -1;
		this.freeCount = -1;
		this.canSpawn = true;
		ticks = 0;
		spawnTimer = 0;
		this.systemErrorShown = false;
		this.systemFixedShown = false;
		this.timeLimit = -1;
		this.spawnCount = -1;
		this.tutorialStep = -1;
		this.limitSpecial = false;
		this.hasChained = false;
		this.alternateMode = false;
		this.tutorialDone = false;
		this.waiting = true;
		this.tutorialAnim = -1;
		this.tutorialCounter = -1;
		this.doneA = false;
		this.doneB = false;
		this.waitTicks = -1;
		this.spawnDisabled = false;
		this.messageTimer = -1;
		this.reversed = false;
		this.updating = true;
		pieces = null;
		landingPieces = null;
		takeoffPieces = null;
		phase = 0;
		this.screenTimer = 0;
		this.fixedTarget = false;
		blocked = false;
		this.hiddenIndex = -1;
		statusLines = null;
		System.gc();
	}

	/**
	 * Shows lines inside a box and returns true on the call that finishes. One or two lines are
	 * drawn directly and finish after about 100 calls. Longer texts scroll the prebuilt
	 * overlayImage up 2 px per call, starting 30 px below top, so buildMessageImage must have run
	 * first. limit and box matter only for scrolling.
	 */
	public final boolean drawMessage(Graphics graphics, String[] lines, int limit, SpriteRenderer renderer, int top, int[] box) {
		boolean done = false;
		if (lines.length == 1) {
			++this.messageTimer;
			renderer.drawText(graphics, lines[0], GameMidlet.screenWidth / 2, top + 9, 17);
			if (this.messageTimer >= 100) {
				done = true;
				this.messageTimer = 0;
			}
		} else if (lines.length == 2) {
			++this.messageTimer;
			renderer.drawText(graphics, lines[0], GameMidlet.screenWidth / 2, top + 1, 17);
			renderer.drawText(graphics, lines[1], GameMidlet.screenWidth / 2, top + 16, 17);
			if (this.messageTimer >= 100) {
				done = true;
				this.messageTimer = 0;
			}
		} else if (lines.length > 2) {
			// longer texts scroll through a clipped box
			graphics.setClip(GameMidlet.screenWidth / 2 - box[0] / 2, top, box[0], box[1]);
			graphics.drawImage(this.overlayImage, 0, top + 30 - this.messageTimer, 20);
			if (this.tutorial) {
				this.messageTimer += 2;
				// Tutorial limits are textY values minus 10, for example 80 for the first text,
				// which ends after 40 calls.
				if (this.messageTimer >= limit) {
					this.messageTimer = 0;
					done = true;
					// Dropping the image means the next scroll needs a fresh buildMessageImage.
					this.overlayImage = null;
				}
			} else {
				this.messageTimer += 2;
				// Outside the tutorial only exact equality ends the scroll. Starting from 0, that
				// takes limit / 2 calls when limit is even.
				if (this.messageTimer == limit) {
					this.messageTimer = 0;
					done = true;
					this.overlayImage = null;
				}
			}

			graphics.setClip(0, 0, GameMidlet.screenWidth, GameMidlet.screenHeight);
		}

		return done;
	}

	/**
	 * Draws 0 to 99 and maps the roll to cumulative bands. With A=30, B=30 and C=20: 0–30 give 2,
	 * 31–60 give 1, 61–80 give 3, and 81–99 give 0 only when extraRoute is set and chanceD is
	 * nonzero. A band with zero chance is skipped. A roll that matches no band keeps the previous
	 * rolledType.
	 */
	public final void rollPlaneType() {
		this.roll = Math.abs(this.random.nextInt() % 100);
		if (this.roll >= 0 && this.roll <= this.chanceA && this.chanceA != 0) {
			this.rolledType = 2;
		} else if (this.roll > this.chanceA && this.roll <= this.chanceB + this.chanceA && this.chanceB != 0) {
			this.rolledType = 1;
		} else if (this.roll > this.chanceB + this.chanceA && this.roll <= this.chanceA + this.chanceB + this.chanceC && this.chanceC != 0) {
			this.rolledType = 3;
		} else if (this.extraRoute && this.roll >= this.chanceA + this.chanceB + this.chanceC && this.roll <= 100 && this.chanceD != 0) {
			this.rolledType = 0;
		}

	}

	/**
	 * altSkin selects the alternate map image. Either image goes at (2, 16), anchored top-left.
	 */
	public final void drawMap(Graphics graphics, SpriteRenderer renderer) {
		if (altSkin) {
			renderer.drawImage(graphics, SpriteRenderer.altMapImage, 2, 16, 20);
		} else {
			renderer.drawImage(graphics, SpriteRenderer.mapImage, 2, 16, 20);
		}

	}

	/**
	 * tierA 1 draws two runway sprites and each higher tier adds one more, up to six at tierA 5.
	 * buildHud calls this once, so the runways are baked into bufferImage.
	 */
	public final void drawRunways(Graphics graphics, SpriteRenderer renderer) {
		if (this.tierA >= 1) {
			renderer.drawSprite(graphics, SpriteRenderer.runwaySprite, 0, 7, 51, 67, 28, 3);
			renderer.drawSprite(graphics, SpriteRenderer.runwaySprite, 10, 0, 68, 64, 3, 26);
			if (this.tierA >= 2) {
				renderer.drawSprite(graphics, SpriteRenderer.runwaySprite, 10, 0, 46, 57, 3, 26);
				if (this.tierA >= 3) {
					renderer.drawSprite(graphics, SpriteRenderer.runwaySprite, 0, 7, 62, 60, 28, 3);
					if (this.tierA >= 4) {
						renderer.drawSprite(graphics, SpriteRenderer.runwaySprite, 0, 0, 57, 74, 20, 20);
						if (this.tierA == 5) {
							renderer.drawSprite(graphics, SpriteRenderer.runwaySprite, 10, 0, 41, 48, 3, 26);
						}
					}
				}
			}
		}

	}

	/**
	 * The swarms' shadows, 12 px right of and below the stored position; drawSwarms draws the
	 * swarms over the planes at the exact position.
	 */
	public final void drawSwarmShadows(Graphics graphics, SpriteRenderer renderer) {
		if (hasSwarm) {
			for(int i = 0; i < this.swarmCount; ++i) {
				renderer.drawSprite(graphics, SpriteRenderer.swarmSprite, 0, 1, this.swarmX[i] / 120 + 12, this.swarmY[i] / 120 + 12, 26, 21);
			}
		}

	}

	/**
	 * Called once per frame. It runs the briefing timers, then on gated ticks the spawning,
	 * obstacle drift and each plane's step with its scoring and loss rules, then the selection
	 * flags, the win check and the tick counters. Several paths set finished within one call, and
	 * the later steps still run.
	 */
	public final void update() {
		// After a warning sound, it may play again only after 51 more calls.
		if (!this.warningReady) {
			++this.warningTick;
			if (this.warningTick > 50) {
				this.warningReady = true;
				this.warningTick = 0;
			}
		}

		// Each briefing phase lasts its table entry divided by 5 calls of screenTimer. With
		// introId 5 the intro lasts 180 / 5 = 36 calls, and phase 0 always lasts 80.
		if (phase < 4 && !this.tutorial) {
			int[] introTimes = new int[]{100, 100, 100, 100, 180, 100, 100, 100, 100, 100};
			int[] missionTimes = new int[]{180, 180, 100, 100, 100, 100, 100, 100};
			int[] helpTimes = new int[]{180, 180, 180, 240, 180, 240, 180, 180, 180, 180, 180, 180};
			++this.screenTimer;
			if (phase == 0 && this.screenTimer % 80 == 0) {
				++phase;
				this.screenTimer = 1;
				// Only texts of three or more lines scroll and need an overlay image. Shorter ones
				// are drawn directly.
				if (introText.length > 2) {
					this.buildMessageImage(introText, this.screen);
				}
			}

			if (phase == 1 && this.screenTimer % (introTimes[this.introId - 1] / 5) == 0) {
				++phase;
				this.screenTimer = 1;
				this.messageTimer = 0;
				// With no help text, the phase jumps straight from 1 to 3 in this same call.
				if (this.helpId == 0) {
					++phase;
				}

				if (helpText.length > 2) {
					this.buildMessageImage(helpText, this.screen);
				}
			}

			if (phase == 2 && this.helpId == 0) {
				this.messageTimer = 0;
				this.screenTimer = 1;
				++phase;
				if (messageText.length > 2) {
					this.buildMessageImage(messageText, this.screen);
				}
			} else if (phase == 2 && this.screenTimer % (helpTimes[this.helpId] / 5) == 0) {
				++phase;
				this.screenTimer = 1;
				this.messageTimer = 0;
				if (messageText.length > 2) {
					this.buildMessageImage(messageText, this.screen);
				}
			}

			// Entering play starts the gameplay ticks and frees the briefing texts. prepareScreen
			// must come before buildHud, because buildHud draws with the sprites that
			// prepareScreen loads.
			if (phase == 3 && this.screenTimer % (missionTimes[this.msnId - 1] / 5) == 0) {
				++phase;
				this.screenTimer = 1;
				this.messageTimer = 0;
				this.waiting = false;
				this.prepareScreen();
				helpText = null;
				introText = null;
				messageText = null;
				this.buildHud();
				this.overlayImage = null;
				System.gc();
			}
		} else if (succeeded) {
			++this.screenTimer;
		}

		// Gameplay gate, closed in the tutorial. ticks % speedMode is never negative, so while
		// waiting the comparison with -1 always fails. Otherwise the gate passes on every tick
		// with speedMode 1 and on even ticks with speedMode 2.
		if (!this.tutorial && ticks % speedMode == (this.waiting ? -1 : 0)) {
			// The cap counts planes in all three Vectors, so at most eight are in play.
			if (spawnRequested && spawnTimer >= 92 / this.speedScale && landingPieces.size() + pieces.size() + takeoffPieces.size() < 8) {
				spawnRequested = false;
				spawnTimer = 0;
				// If the roll matches no band, rolledType keeps its previous value.
				this.rollPlaneType();
				// For labels 0 to 3 the spawn point pair matching the label (0/1, 6/7, 2/3, 4/5) is never
				// chosen, and variant is the label itself. Points from 8 up are used only when
				// rolledType is nonzero. Each new point differs from the previous one.
				if (this.alternateMode) {
					// These pairs are exactly the points whose spawnSides entry equals the label.
					// The chained mode below mirrors this by spawning only from those points.
					int[] excludedFirst = new int[]{0, 6, 2, 4};
					int[] excludedSecond = new int[]{1, 7, 3, 5};
					if (this.labelIndex < 4) {
						if (this.rolledType != 0) {
							this.variant = this.labelIndex;

							while(this.spawnPoint == this.lastSpawnPoint || this.limitSpecial && this.spawnPoint == 8) {
								this.spawnPoint = Math.abs(this.random.nextInt() % (8 + this.tierC));

								while(this.spawnPoint == excludedFirst[this.labelIndex] || this.spawnPoint == excludedSecond[this.labelIndex]) {
									this.spawnPoint = Math.abs(this.random.nextInt() % (8 + this.tierC));
								}
							}

							this.lastSpawnPoint = this.spawnPoint;
						} else {
							this.variant = this.labelIndex;

							while(this.spawnPoint == this.lastSpawnPoint) {
								this.spawnPoint = Math.abs(this.random.nextInt() % 8);

								while(this.spawnPoint == excludedFirst[this.labelIndex] || this.spawnPoint == excludedSecond[this.labelIndex]) {
									this.spawnPoint = Math.abs(this.random.nextInt() % 8);
								}
							}

							this.lastSpawnPoint = this.spawnPoint;
						}
					} else if (this.labelIndex >= 4) {
						this.variant = this.labelIndex;

						while(this.spawnPoint == this.lastSpawnPoint) {
							this.spawnPoint = Math.abs(this.random.nextInt() % 8);
						}

						this.lastSpawnPoint = this.spawnPoint;
					}
				} else if (this.hasChained) {
					// spawnSides maps points 0/1 to side 0, 6/7 to 1, 2/3 to 2, 4/5 to 3, and 8, 9
					// and 10 to 4, 5 and 6. labelTypes picks a point whose side is the label; for
					// example, label 1 gives point 6 or 7, and variant is then redrawn until it
					// differs from that side. lastSpawnPoint is not updated in this branch.
					int[] spawnSides = new int[]{0, 0, 2, 2, 3, 3, 1, 1, 4, 5, 6};
					int offset = Math.abs(this.random.nextInt() % 2);
					int[] labelTypes = new int[]{offset, 6 + offset, 2 + offset, 4 + offset, 8, 9, 10};
					this.spawnPoint = labelTypes[this.labelIndex];
					if (this.rolledType == 0) {
						this.variant = Math.abs(this.random.nextInt() % 4);

						while(this.variant == spawnSides[this.spawnPoint]) {
							this.variant = Math.abs(this.random.nextInt() % 4);
						}
					} else {
						this.variant = Math.abs(this.random.nextInt() % (4 + this.tierB));

						while(this.variant == spawnSides[this.spawnPoint]) {
							this.variant = Math.abs(this.random.nextInt() % (this.spawnPoint < 8 ? 4 + this.tierB : 4));
						}
					}
				} else {
					// The point differs from the last one and avoids 8 when limitSpecial is set,
					// and variant never equals spawnSides[spawnPoint]. This holds as long as
					// spawnPoint still equals lastSpawnPoint on entry, so the outer loop runs at least
					// once. rolledType 0 keeps to points 0 to 7 and variants 0 to 3.
					int[] spawnSides = new int[]{0, 0, 2, 2, 3, 3, 1, 1, 4, 5, 6};
					if (this.rolledType != 0) {
						this.variant = Math.abs(this.random.nextInt() % (4 + this.tierB));

						while(this.spawnPoint == this.lastSpawnPoint || this.limitSpecial && this.spawnPoint == 8) {
							this.spawnPoint = Math.abs(this.random.nextInt() % (8 + this.tierC));

							while(this.variant == spawnSides[this.spawnPoint]) {
								this.variant = Math.abs(this.random.nextInt() % (4 + this.tierB));
							}
						}

						this.lastSpawnPoint = this.spawnPoint;
					} else {
						this.variant = Math.abs(this.random.nextInt() % 4);

						while(this.spawnPoint == this.lastSpawnPoint) {
							this.spawnPoint = Math.abs(this.random.nextInt() % 8);

							while(this.variant == spawnSides[this.spawnPoint]) {
								this.variant = Math.abs(this.random.nextInt() % 4);
							}
						}

						this.lastSpawnPoint = this.spawnPoint;
					}
				}

				if (this.canSpawn) {
					// Per-point spawn tables. Points 0 to 3 get an x jitter of -9 to 9 (the
					// remainder keeps the sign of nextInt), and points 4 to 7 get the same jitter
					// on y. Points 8 to 10 get no jitter and go to takeoffPieces.
					int[] spawnX = new int[]{34, 98, 98, 34, 2, 2, 130, 130, 56, 67, 43};
					int[] spawnY = new int[]{16, 16, 144, 144, 112, 48, 48, 112, 69, 62, 51};
					int[] spawnDirections = new int[]{6, 6, 2, 2, 0, 0, 4, 4, 0, 0, 6};
					if (this.spawnPoint < 4) {
						this.current = new Plane(this.rolledType, spawnX[this.spawnPoint] + this.random.nextInt() % 10, spawnY[this.spawnPoint], this.variant, spawnDirections[this.spawnPoint], this.direction, this.moveStep);
						this.current.setInput(this.direction, this.moveStep);
						// spawnCount starts at -1 and rises after each attempt, so with
						// bonusEnabled the 2nd, 6th, 10th and later attempts qualify. fireTick is
						// 100 to 199.
						if (this.bonusEnabled && (this.current.planeType == 2 || this.current.planeType == 1) && this.spawnCount % 4 == 0) {
							this.current.bonus = true;
							this.current.fireTick = 100 + Math.abs(this.random.nextInt() % 100);
						}

						pieces.addElement(this.current);
					} else if (this.spawnPoint >= 4 && this.spawnPoint <= 7) {
						this.current = new Plane(this.rolledType, spawnX[this.spawnPoint], spawnY[this.spawnPoint] + this.random.nextInt() % 10, this.variant, spawnDirections[this.spawnPoint], this.direction, this.moveStep);
						this.current.setInput(this.direction, this.moveStep);
						if (this.bonusEnabled && (this.current.planeType == 2 || this.current.planeType == 1) && this.spawnCount % 4 == 0) {
							this.current.bonus = true;
							this.current.fireTick = 100 + Math.abs(this.random.nextInt() % 100);
						}

						pieces.addElement(this.current);
					} else if (this.spawnPoint > 7) {
						// Points 8 to 10 start with no drift input. The takeoff loop applies
						// direction and moveStep once the plane joins pieces.
						this.current = new Plane(this.rolledType, spawnX[this.spawnPoint], spawnY[this.spawnPoint], this.variant, spawnDirections[this.spawnPoint], 0, 0);
						this.current.tick = 0;
						this.current.blinking = true;
						this.current.altitude = -5;
						this.current.takingOff = true;
						// Indexed by spawnPoint - 8, so only points 8 to 10 reach here.
						int[][] startSpeeds = new int[][]{{20, 0}, {20, 0}, {0, 20}};
						this.current.speedX = startSpeeds[this.spawnPoint - 8][0];
						this.current.speedY = startSpeeds[this.spawnPoint - 8][1];
						this.current.baseSpeedX = startSpeeds[this.spawnPoint - 8][0];
						this.current.baseSpeedY = startSpeeds[this.spawnPoint - 8][1];
						takeoffPieces.addElement(this.current);
					}

					if (GameMidlet.soundEnabled) {
						this.sound.play(1, false);
					}

					this.current = null;
					System.gc();
				}

				// Counted even when canSpawn blocks creation.
				++this.spawnCount;
			}

			if (hasSwarm) {
				for(int i = 0; i < this.swarmCount; ++i) {
					// Steps for the eight directions in screen coordinates, with y pointing down:
					// 0 is right, 2 up, 4 left and 6 down. A swarm moves 20 × moveStep scaled
					// units per gated tick, for example 180 units, or 1.5 px, with moveStep 9.
					int[][] steps = new int[][]{{1, 0}, {1, -1}, {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}, {0, 1}, {1, 1}};
					this.swarmX[i] += 20 * this.moveStep * steps[this.direction][0];
					this.swarmY[i] += 20 * this.moveStep * steps[this.direction][1];
					// Outside 0 to 19360 units, a swarm re-enters on the edge opposite its drift,
					// and the 240 and 1920 offsets add 2 px and 16 px. With direction 0 it lands
					// at (0, 1320), which is (0, 11) px.
					if (this.swarmX[i] < 0 || this.swarmX[i] > 19360 || this.swarmY[i] < 0 || this.swarmY[i] > 19360) {
						int[] edge = this.randomEdgePosition(this.swarmX[i], this.swarmY[i]);
						this.swarmX[i] = 240 + edge[0];
						this.swarmY[i] = 1920 + edge[1];
					}

					System.gc();
				}
			}

			if (hasRoamers) {
				for(int i = 0; i < roamCount; ++i) {
					int[][] steps = new int[][]{{1, 0}, {1, -1}, {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}, {0, 1}, {1, 1}};
					// Roamers drift 20 times slower than swarms, moveStep units per gated tick: 9
					// units, or 0.075 px, with moveStep 9.
					roamX[i] += this.moveStep * steps[this.direction][0];
					roamY[i] += this.moveStep * steps[this.direction][1];
					if (roamX[i] < 0 || roamX[i] > 19360 || roamY[i] < 0 || roamY[i] > 19360) {
						int[] edge = this.randomEdgePosition(roamX[i], roamY[i]);
						roamX[i] = 240 + edge[0];
						roamY[i] = 1920 + edge[1];
					}

					System.gc();
				}
			}

			// Cleared when a timed panel appears, which freezes every plane.
			if (this.updating) {
				for(int index = 0; index < pieces.size(); ++index) {
					Plane plane;
					(plane = (Plane)pieces.elementAt(index)).update();
					if (this.bonusEnabled) {
						// A bonus plane at altitude -5 plays sound 3 at explosion frame 0 and ends
						// the level as a crash at frame 6.
						if (plane.bonus && plane.altitude == -5 && plane.explosionFrame == 0) {
							if (GameMidlet.soundEnabled) {
								this.sound.play(3, false);
							}
						} else if (plane.bonus && plane.altitude == -5 && plane.explosionFrame == 6) {
							finished = true;
							succeeded = false;
							statusLines = Strings.gameOverCrashLines;
							this.screen.unloadAll();
							if (GameMidlet.soundEnabled) {
								this.sound.play(5, false);
							}
						}
					}

					// An unflagged plane burning on both sides that reaches explosion frame 6
					// at altitude -5 ends the level. Otherwise a plane becomes flagged once its
					// tile is inside 12–120 by 26–134.
					if (!plane.selected) {
						if (plane.burningLeft && plane.burningRight && plane.altitude == -5 && plane.explosionFrame == 6) {
							this.screen.unload(SpriteRenderer.crashSprite);
							finished = true;
							succeeded = false;
							this.screen.unloadAll();
							if (GameMidlet.soundEnabled) {
								this.sound.play(5, false);
							}
						} else if (plane.getTileX() >= 12 && plane.getTileX() <= 120 && plane.getTileY() >= 26 && plane.getTileY() <= 134 && !plane.burningRight && !plane.burningRight) {
							plane.selected = true;
							plane.blinking = false;
						}
					} else if (plane.selected) {
						if (this.canSpawn) {
							// These branches form one chain, so a plane in its exit zone or near
							// its exit skips the proximity and collision test this tick.
							if (plane.isAtExitZone()) {
								if (this.fixedTarget) {
									if (plane.side == this.labelIndex && this.remaining > 0) {
										--this.remaining;
									}
								} else if (this.remaining > 0) {
									--this.remaining;
								}

								// Exit points depend on planeType: type 2 earns 1000 and type 1
								// earns 500. The same types landing earn points[6] = 2500 and
								// points[5] = 1000.
								this.score += this.points[plane.planeType];
								pieces.removeElement(plane);
								this.countFree();
								if (this.freeCount > 0) {
									// If the removed plane was selected, the loop leaves selected
									// at the last index, and the highlight pass below keeps only
									// that plane highlighted. A selection after the removed index
									// shifts down by one so it stays on the same plane.
									if (index == this.selected) {
										for(int next = 0; next < pieces.size(); ++next) {
											Plane other;
											if ((other = (Plane)pieces.elementAt(next)).selected) {
												other.highlighted = true;
											}

											this.selected = next;
										}
									} else if (index < this.selected) {
										--this.selected;
									}
								} else {
									this.selected = -1;
								}
							} else if (plane.side <= 3 && plane.isNearExit()) {
								plane.blinking = false;
							} else if (this.isNearOther(plane)) {
								if (this.hitsPiece(plane)) {
									plane.blinking = false;
									plane.highlighted = false;
									plane.selected = false;
									plane.burningLeft = true;
									plane.burningRight = true;
									plane.nearOther = false;
									plane.tick = 0;
									this.canSpawn = false;
									this.selected = -1;
									this.deselectAll();
									statusLines = Strings.gameOverCollisionLines;
								}

								if (GameMidlet.soundEnabled && this.warningReady) {
									this.sound.play(2, false);
									this.warningReady = false;
									this.warningTick = 0;
								}
							} else if (plane.isOutOfMap() && plane.side <= 3 && !plane.isNearExit()) {
								plane.blinking = true;
							} else if (!plane.isOutOfMap()) {
								plane.blinking = false;
							}

							if (hasLanes) {
								int tileX = plane.getTileX();
								int tileY = plane.getTileY();

								for(int lane = 0; lane < this.laneCount; ++lane) {
									int laneLeft = laneX[lane];
									int laneTop = laneY[lane];
									// The outer lane area, with a 5 px margin, marks the plane
									// blinking; the inner 31 × 22 area ends the level. For a lane at
									// (57, 34), tiles x 53–92 and y 30–60 give the warning, and x
									// 58–87 and y 35–55 end the level.
									if (tileX > laneLeft - 5 && tileX < laneLeft + 36 && tileY > laneTop - 5 && tileY < laneTop + 27) {
										plane.blinking = true;
										if (tileX > laneLeft && tileX < laneLeft + 31 && tileY > laneTop && tileY < laneTop + 22) {
											finished = true;
											succeeded = false;
											statusLines = Strings.gameOverCollisionLines;
											this.screen.unloadAll();
											if (GameMidlet.soundEnabled) {
												this.sound.play(3, false);
											}
										}
									}
								}
							}
						}

						int roamerHit;
						// A roamer hit counts only after frameCounter passes 100, and only once,
						// since the plane is then burning and unflagged. It loads the crash
						// sprites, stops spawning and hides that roamer.
						if (hasRoamers && plane.frameCounter > 100 && (roamerHit = plane.findRoamerHit()) != -1 && !plane.burningLeft && !plane.burningRight) {
							statusLines = Strings.gameOverLostLines;
							plane.burningLeft = true;
							plane.burningRight = true;
							blocked = true;
							this.screen.unload(SpriteRenderer.arrowSprite);
							this.screen.unload(SpriteRenderer.planeSprite);
							this.screen.unload(SpriteRenderer.shadowSprite);
							this.screen.unload(SpriteRenderer.landingSprite);
							this.screen.load(SpriteRenderer.explosionSprite);
							this.screen.load(SpriteRenderer.crashSprite);
							plane.exploding = true;
							this.canSpawn = false;
							plane.selected = false;
							this.hiddenIndex = roamerHit;
							if (GameMidlet.soundEnabled) {
								this.sound.play(3, false);
							}
						}

						// Leaving the screen anywhere except the exit zone loses the level at
						// once.
						if (plane.isOutOfScreen() && !plane.isAtExitZone()) {
							succeeded = false;
							finished = true;
							statusLines = Strings.gameOverLostLines;
							this.waiting = true;
							this.canSpawn = false;
							pieces.removeElement(plane);
							this.countFree();
							if (this.freeCount > 0) {
								if (index == this.selected) {
									for(int next = 0; next < pieces.size(); ++next) {
										Plane other;
										if ((other = (Plane)pieces.elementAt(next)).selected) {
											other.highlighted = true;
										}

										this.selected = next;
									}
								} else if (index < this.selected) {
									--this.selected;
								}
							} else {
								this.selected = -1;
							}

							if (GameMidlet.soundEnabled) {
								this.sound.play(5, false);
							}
						} else {
							// Runways 0 and 1 accept a plane heading in direction 2 from side 4 +
							// runway, within 1 px in x and 5 px in y of the target. Runway 2 needs
							// direction 1, side 6 and a 2 px box. Runway 0 at (70, 101) accepts x
							// 69–71 and y 96–106. The plane moves to landingPieces and is scored
							// when its tick hits 180.
							for(int runway = 0; runway < this.tierB; ++runway) {
								if (runway != 2) {
									if (plane.screenX <= this.targetX[runway] + 1 && plane.screenX >= this.targetX[runway] - 1 && plane.screenY <= this.targetY[runway] + 5 && plane.screenY >= this.targetY[runway] - 5 && plane.direction == 2 && plane.side == 4 + runway) {
										plane.tick = 0;
										plane.startAltitude = plane.altitude;
										plane.landingMode = true;
										plane.selected = false;
										plane.highlighted = false;
										plane.blinking = true;
										plane.nearOther = false;
										plane.previousNeighbour = false;
										plane.nextNeighbour = false;
										plane.setInput(0, 0);
										plane.speedY = 20;
										plane.speedX = 0;
										landingPieces.addElement(plane);
										pieces.removeElement(plane);
										this.countFree();
										if (this.freeCount > 0) {
											if (index == this.selected) {
												for(int next = 0; next < pieces.size(); ++next) {
													Plane other;
													if ((other = (Plane)pieces.elementAt(next)).selected) {
														other.highlighted = true;
													}

													this.selected = next;
												}
											} else if (index < this.selected) {
												--this.selected;
											}
										} else {
											this.selected = -1;
										}
										break;
									}
								} else if (plane.screenX <= this.targetX[runway] + 2 && plane.screenX >= this.targetX[runway] - 2 && plane.screenY <= this.targetY[runway] + 2 && plane.screenY >= this.targetY[runway] - 2 && plane.direction == 1 && plane.side == 6) {
									plane.tick = 0;
									plane.landingMode = true;
									plane.startAltitude = plane.altitude;
									plane.selected = false;
									plane.highlighted = false;
									plane.blinking = true;
									plane.nearOther = false;
									plane.previousNeighbour = false;
									plane.nextNeighbour = false;
									plane.setInput(0, 0);
									plane.speedX = 20;
									plane.speedY = 20;
									landingPieces.addElement(plane);
									pieces.removeElement(plane);
									this.countFree();
									if (this.freeCount > 0) {
										if (index == this.selected) {
											for(int next = 0; next < pieces.size(); ++next) {
												Plane other;
												if ((other = (Plane)pieces.elementAt(next)).selected) {
													other.highlighted = true;
												}

												this.selected = next;
											}
										} else if (index < this.selected) {
											--this.selected;
										}
									} else {
										this.selected = -1;
									}

									this.current = null;
									break;
								}
							}
						}
					}
				}

				// Takeoffs are stepped on every gated tick. At tick 160 a plane moves to pieces
				// with tick 20, its base speeds restored and the drift applied. It is then flagged
				// like any arrival once its tile enters the play area.
				for(int index = 0; index < takeoffPieces.size(); ++index) {
					this.current = (Plane)takeoffPieces.elementAt(index);
					this.current.update();
					if (this.current.tick >= 160) {
						this.current.blinking = false;
						this.current.takingOff = false;
						this.current.tick = 20;
						this.current.resetSpeeds();
						this.current.setInput(this.direction, this.moveStep);
						takeoffPieces.removeElement(this.current);
						pieces.addElement(this.current);
					}
				}

				for(int index = 0; index < landingPieces.size(); ++index) {
					this.current = (Plane)landingPieces.elementAt(index);
					this.current.update();
					// A landing scores only at exactly tick 180. The decrement follows the same
					// fixedTarget rule as exits.
					if (this.current.tick == 180) {
						if (this.fixedTarget) {
							if (this.current.side == this.labelIndex && this.remaining > 0) {
								--this.remaining;
							}
						} else if (this.remaining > 0) {
							--this.remaining;
						}

						landingPieces.removeElement(this.current);
						int pointIndex;
						if (!this.current.bonus) {
							pointIndex = this.current.planeType + 4;
						} else {
							pointIndex = 8;
						}

						// For example, a type 2 plane earns points[6] = 2500 and a bonus plane
						// earns points[8] = 5000.
						this.score += this.points[pointIndex];
					}
				}
			}
		}

		// Recounted on every call, gated or not, so the flags below see this update's removals.
		this.freeCount = 0;

		for(int index = 0; index < pieces.size(); ++index) {
			this.current = (Plane)pieces.elementAt(index);
			if (this.current.selected) {
				++this.freeCount;
			}
		}

		// Only the plane at index selected stays highlighted; the neighbour flags are recomputed
		// below.
		for(int index = 0; index < pieces.size(); ++index) {
			this.current = (Plane)pieces.elementAt(index);
			this.current.previousNeighbour = false;
			this.current.nextNeighbour = false;
			this.current.highlighted = index == this.selected;
		}

		// mark the neighbours of the selected plane
		boolean foundBefore = false;
		boolean foundAfter = false;
		// With more than two flagged planes, the nearest flagged plane before the selected one
		// (wrapping) gets previousNeighbour, and the nearest one after it gets nextNeighbour.
		if (this.freeCount > 2) {
			// With nothing selected, selected is -1 and the last branch runs: the first flagged
			// plane gets nextNeighbour and the last flagged one gets previousNeighbour.
			int index;
			if (this.selected == 0) {
				for(index = 1; index < pieces.size(); ++index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.nextNeighbour = true;
						break;
					}
				}

				index = pieces.size() - 1;

				while(index >= 0) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.previousNeighbour = true;
						break;
					}

					--index;
				}
			} else if (this.selected == pieces.size() - 1) {
				for(index = 0; index < pieces.size() - 2; ++index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.nextNeighbour = true;
						break;
					}
				}

				index = pieces.size() - 2;

				while(index >= 0) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.previousNeighbour = true;
						break;
					}

					--index;
				}
			} else {
				for(index = this.selected - 1; index >= 0; --index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.previousNeighbour = true;
						foundBefore = true;
						break;
					}
				}

				if (!foundBefore) {
					for(index = pieces.size() - 1; index > this.selected; --index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.previousNeighbour = true;
							break;
						}
					}
				}

				for(index = this.selected + 1; index < pieces.size(); ++index) {
					this.current = (Plane)pieces.elementAt(index);
					if (this.current.selected) {
						this.current.nextNeighbour = true;
						foundAfter = true;
						break;
					}
				}

				if (!foundAfter) {
					for(index = 0; index < this.selected - 1; ++index) {
						this.current = (Plane)pieces.elementAt(index);
						if (this.current.selected) {
							this.current.nextNeighbour = true;
							break;
						}
					}
				}
			}
		}

		// Skipped while waiting, so the briefing, the panels and a finished level never trigger a
		// win. A win sets phase 5, builds the end text image and leaves only the briefing image
		// loaded.
		if (!this.waiting) {
			if (this.scoreGoal != 0) {
				if (this.score >= this.scoreGoal) {
					finished = true;
					succeeded = true;
					this.waiting = true;
					phase = 5;
					this.buildMessageImage(endText, this.screen);
					this.screen.unloadAll();
					this.screen.load(SpriteRenderer.briefingImage);
					if (GameMidlet.soundEnabled) {
						this.sound.play(4, false);
					}
				}
			} else if (this.remaining == 0) {
				finished = true;
				succeeded = true;
				this.waiting = true;
				phase = 5;
				this.buildMessageImage(endText, this.screen);
				this.screen.unloadAll();
				this.screen.load(SpriteRenderer.briefingImage);
				if (GameMidlet.soundEnabled) {
					this.sound.play(4, false);
				}
			}
		}

		// frame always advances and paces the tutorial. ticks advances only when not waiting.
		++this.frame;
		if (!this.waiting) {
			++ticks;
		}

		// lossPending lets a lost game add to lossCount only once; resetState re-arms it.
		if (lossPending && finished && !succeeded) {
			GameMidlet.lossCount++;
			lossPending = false;
		}

	}

	/**
	 * Although it is a draw method, it also advances the game. In the tutorial it runs steps 0 to
	 * 10 and moves their planes itself. Outside the tutorial it raises the timed panels and bonus
	 * events.
	 */
	public final void drawTutorial(Graphics graphics, SpriteRenderer renderer) {
		if (this.tutorial) {
			if (this.tutorialStep == 0) {
				this.drawPanel(graphics, renderer);
				graphics.setFont(GameMidlet.textFont);
				this.buildMessageImage(Strings.tutorialGuideLines, renderer);
				if (this.drawMessage(graphics, Strings.tutorialGuideLines, this.textY[0] - 10, renderer, 69, textBoxA)) {
					++this.tutorialStep;
					// Set to 19 so the pointer tour in step 1 begins on the next frame, the next
					// multiple of 20, rather than 20 frames later.
					this.frame = 19;
				}
			} else if (this.tutorialStep == 1) {
				int[][] pointerPositions = new int[][]{{62, 33}, {102, 76}, {62, 116}, {22, 76}, {66, 96}, {44, 93}, {40, 89}};
				// Every 20 frames the pointer moves to the next button, from -1 up to 6. At 7
				// drawButton draws nothing and the step ends, after about 140 frames.
				if (this.frame % 20 == 0) {
					++this.tutorialAnim;
				}

				this.drawButton(graphics, this.tutorialAnim, renderer);
				if (this.tutorialAnim <= 3 && this.tutorialAnim >= 0) {
					renderer.drawAnimatedSprite(graphics, SpriteRenderer.pointerSprite, this.tutorialAnim, 0, pointerPositions[this.tutorialAnim][0], pointerPositions[this.tutorialAnim][1], 8, 8, this.tutorialAnim, this.frame % 5);
				} else if (this.tutorialAnim <= 6 && this.tutorialAnim >= 4) {
					renderer.drawAnimatedSprite(graphics, SpriteRenderer.pointerSprite, this.tutorialAnim == 6 ? 1 : 0, 0, pointerPositions[this.tutorialAnim][0], pointerPositions[this.tutorialAnim][1], 8, 8, this.tutorialAnim, this.frame % 5);
				} else {
					this.frame = 0;
					this.tutorialAnim = -1;
					this.tutorialStep = 2;
				}
			} else if (this.tutorialStep == 2) {
				this.drawPanel(graphics, renderer);
				graphics.setColor(245, 245, 245);
				graphics.setFont(GameMidlet.textFont);
				this.buildMessageImage(Strings.tutorialSelectLines, renderer);
				if (this.drawMessage(graphics, Strings.tutorialSelectLines, this.textY[1] - 10, renderer, 69, textBoxA)) {
					this.tutorialStep = 3;
					this.messageTimer = 0;
					this.frame = 0;
					// Two planes arrive for step 3, which flags them so the selection keys have
					// targets.
					Plane first = new Plane(2, 34, 36, 10, 6, 0, 0);
					pieces.addElement(first);
					Plane second = new Plane(2, 98, 124, 10, 2, 0, 0);
					pieces.addElement(second);
				}
			} else if (this.tutorialStep == 3) {
				for(int i = 0; i < pieces.size(); ++i) {
					this.current = (Plane)pieces.elementAt(i);
					if (this.current.isOutOfMap()) {
						// turn back into the map
						this.current.direction = this.current.direction + (this.current.direction > 3 ? -1 : 1) * 4;
						this.current.tick = 0;
					}

					this.current.update();
					this.current.setInput(0, 0);
					this.current.blinking = false;
					this.current.selected = true;
				}

				// After four selection presses, the planes' positions and headings are saved so
				// step 5 can resume them after the next text.
				if (this.tutorialCounter == 3) {
					Plane first = (Plane)pieces.elementAt(0);
					this.savedA[0] = first.screenX;
					this.savedA[1] = first.screenY;
					this.savedA[2] = first.direction;
					Plane second = (Plane)pieces.elementAt(1);
					this.savedB[0] = second.screenX;
					this.savedB[1] = second.screenY;
					this.savedB[2] = second.direction;
					this.tutorialStep = 4;
					pieces.removeAllElements();
				}
			} else if (this.tutorialStep == 4) {
				this.drawPanel(graphics, renderer);
				graphics.setColor(245, 245, 245);
				graphics.setFont(GameMidlet.textFont);
				this.buildMessageImage(Strings.tutorialTurnLines, renderer);
				if (this.drawMessage(graphics, Strings.tutorialTurnLines, this.textY[2] - 10, renderer, 69, textBoxA)) {
					this.tutorialStep = 5;
					this.frame = 0;
					pieces.addElement(new Plane(2, this.savedA[0], this.savedA[1], 10, this.savedA[2], 0, 0));
					pieces.addElement(new Plane(2, this.savedB[0], this.savedB[1], 10, this.savedB[2], 0, 0));
				}
			} else if (this.tutorialStep == 5) {
				for(int i = 0; i < pieces.size(); ++i) {
					this.current = (Plane)pieces.elementAt(i);
					this.current.update();
					this.current.setInput(0, 0);
					this.current.blinking = false;
					this.current.selected = true;
					if (this.current.isOutOfScreen()) {
						this.random = new Random();
						// Places the plane at half or a third of the screen size on each axis,
						// scaled by 120.
						this.current.xPos = 120 * GameMidlet.screenWidth / (Math.abs(this.random.nextInt() % 2) + 2);
						this.current.yPos = 120 * GameMidlet.screenHeight / (Math.abs(this.random.nextInt() % 2) + 2);
						this.current.direction = Math.abs(this.random.nextInt() % 8);
					}
				}

				// Records the frame of the first turn press, and the step ends 100 frames later.
				// frame was reset to 0 on entry, so the wait is measured within this step.
				if ((this.doneA || this.doneB) && this.waitTicks == -1) {
					this.waitTicks = this.frame;
				}

				if (this.frame == this.waitTicks + 100 && (this.doneA || this.doneB)) {
					this.tutorialStep = 6;
					this.frame = 0;
					Plane first = (Plane)pieces.elementAt(0);
					this.savedA[0] = first.screenX;
					this.savedA[1] = first.screenY;
					this.savedA[2] = first.direction;
					pieces.removeAllElements();
				}
			} else if (this.tutorialStep == 6) {
				this.drawPanel(graphics, renderer);
				graphics.setColor(245, 245, 245);
				graphics.setFont(GameMidlet.textFont);
				this.buildMessageImage(Strings.tutorialIndicatorLines, renderer);
				if (this.drawMessage(graphics, Strings.tutorialIndicatorLines, this.textY[3] - 10, renderer, 69, textBoxA)) {
					this.tutorialStep = 7;
					this.messageTimer = 0;
					this.frame = 0;
					// One plane starts at the screen centre with a random variant from 0 to 3 and
					// the saved heading. Step 7 replaces it whenever it leaves the screen.
					pieces.addElement(new Plane(2, GameMidlet.screenWidth / 2, GameMidlet.screenHeight / 2, Math.abs(this.random.nextInt() % 4), this.savedA[2], 0, 0));
				}
			} else if (this.tutorialStep == 7) {
				for(int i = 0; i < pieces.size(); ++i) {
					this.selected = 0;
					this.current = (Plane)pieces.elementAt(i);
					this.current.update();
					this.current.setInput(0, 0);
					this.current.blinking = false;
					this.current.selected = true;
					if (this.current.isOutOfScreen()) {
						pieces.removeAllElements();
					}

					if (!this.spawnDisabled && pieces.size() == 0) {
						pieces.addElement(new Plane(2, GameMidlet.screenWidth / 2, GameMidlet.screenHeight / 2, Math.abs(this.random.nextInt() % 4), this.savedA[2], 0, 0));
					}

					// Reaching the exit zone ends this practice step.
					if (this.current.isAtExitZone()) {
						this.frame = 0;
						this.tutorialStep = 8;
						pieces.removeAllElements();
					}
				}
			} else if (this.tutorialStep == 8) {
				this.drawPanel(graphics, renderer);
				graphics.setColor(245, 245, 245);
				graphics.setFont(GameMidlet.textFont);
				this.buildMessageImage(Strings.tutorialLandingLines, renderer);
				if (this.drawMessage(graphics, Strings.tutorialLandingLines, this.textY[4] - 10, renderer, 69, textBoxA)) {
					this.tutorialStep = 9;
					this.messageTimer = 0;
					// The plane is left unflagged, so selection skips it. Step 9 starts its
					// landing when its tile equals (49, 103), runway 2's target.
					pieces.addElement(new Plane(2, 29, 124, 6, 1, 0, 0));
					this.current = (Plane)pieces.elementAt(0);
					this.current.blinking = false;
					this.current.selected = false;
					this.current.highlighted = false;
					this.selected = -1;
				}
			} else if (this.tutorialStep == 9) {
				if (pieces.size() != 0) {
					this.current = (Plane)pieces.elementAt(0);
					this.current.update();
					if (this.current.getTileX() == 49 && this.current.getTileY() == 103) {
						this.current.tick = 0;
						this.current.landingMode = true;
						this.current.speedX = 18;
						this.current.speedY = 18;
						this.current.startAltitude = this.current.altitude;
						landingPieces.addElement(this.current);
						pieces.removeAllElements();
					}
				}

				for(int i = 0; i < landingPieces.size(); ++i) {
					Plane landing;
					(landing = (Plane)landingPieces.elementAt(i)).update();
					// The tutorial landing ends at tick 220, not the 180 used in play.
					if (landing.tick == 220) {
						landingPieces.removeAllElements();
						pieces.removeAllElements();
						this.frame = 0;
						this.tutorialStep = 10;
					}
				}
			} else if (this.tutorialStep == 10) {
				this.drawPanel(graphics, renderer);
				graphics.setColor(245, 245, 245);
				graphics.setFont(GameMidlet.textFont);
				this.buildMessageImage(Strings.tutorialEndLines, renderer);
				if (this.drawMessage(graphics, Strings.tutorialEndLines, this.textY[5] - 10, renderer, 69, textBoxA)) {
					this.tutorialStep = -1;
					pieces.removeAllElements();
					landingPieces.removeAllElements();
					takeoffPieces.removeAllElements();
					// succeeded stays false, so tutorialDone is the only sign here that the
					// tutorial was completed rather than lost.
					this.tutorialDone = true;
					finished = true;
					this.overlayImage = null;
				}
			}
		} else {
			// Once ticks reaches timeLimit, one of two panels replaces play. waiting stops ticks
			// and updating stops the planes, so the panel stays up with canSpawn false and the
			// selection keys blocked.
			if (this.timedMode) {
				if (this.systemErrorShown) {
					this.drawPanel(graphics, renderer);
					renderer.drawText(graphics, Strings.systemErrorLines[0], GameMidlet.screenWidth / 2, 74, 17);
					renderer.drawText(graphics, Strings.systemErrorLines[1], GameMidlet.screenWidth / 2, 88, 17);
					graphics.setColor(255, 0, 0);
					graphics.drawRect(2, GameMidlet.screenHeight / 2 - 23, GameMidlet.screenWidth - 4, 46);
					graphics.setColor(245, 245, 245);
					graphics.setFont(GameMidlet.labelFont);
					renderer.drawText(graphics, Strings.nextLabel, 1, GameMidlet.screenHeight - 2, 36);
					graphics.setFont(GameMidlet.textFont);
					this.canSpawn = false;
				} else if (this.systemFixedShown) {
					this.drawPanel(graphics, renderer);
					renderer.drawText(graphics, Strings.systemFixedLines[0], GameMidlet.screenWidth / 2, 74, 17);
					renderer.drawText(graphics, Strings.systemFixedLines[1], GameMidlet.screenWidth / 2, 88, 17);
					graphics.setColor(128, 128, 128);
					graphics.drawRect(2, GameMidlet.screenHeight / 2 - 23, GameMidlet.screenWidth - 4, 46);
					graphics.setColor(245, 245, 245);
					graphics.setFont(GameMidlet.labelFont);
					renderer.drawText(graphics, Strings.nextLabel, 1, GameMidlet.screenHeight - 2, 36);
					graphics.setFont(GameMidlet.textFont);
					this.canSpawn = false;
				}

				if (ticks == this.timeLimit && !this.reversed) {
					this.systemErrorShown = true;
					this.waiting = true;
					this.updating = false;
				} else if (ticks == this.timeLimit && this.reversed) {
					this.systemFixedShown = true;
					this.waiting = true;
					this.updating = false;
				}
			}

			// The bonus check needs plane.tick to equal fireTick exactly, so a frame without a
			// draw call can miss the event.
			if (this.bonusEnabled) {
				for(int i = 0; i < pieces.size(); ++i) {
					Plane plane;
					// At fireTick a bonus plane gets a random runway side from 4 to 3 + tierB, so
					// tierB must be at least 1. It also burns on one side, which blocks that turn:
					// mode 3 blocks the left turn and mode 2 the right.
					if ((plane = (Plane)pieces.elementAt(i)).bonus && plane.tick == plane.fireTick && !plane.burningLeft && !plane.burningRight) {
						if (GameMidlet.soundEnabled) {
							this.sound.play(6, false);
						}

						renderer.load(SpriteRenderer.explosionSprite);
						// mode is 2 or 3 with equal chance.
						int mode = 2 + Math.abs(this.random.nextInt() % 2);
						plane.side = 4 + Math.abs(this.random.nextInt() % this.tierB);
						if (mode == 3) {
							plane.burningLeft = true;
							plane.burningRight = false;
							plane.leftTurnBlocked = true;
							plane.rightTurnBlocked = false;
						} else if (mode == 2) {
							plane.burningLeft = false;
							plane.burningRight = true;
							plane.rightTurnBlocked = true;
							plane.leftTurnBlocked = false;
						}
					}
				}
			}
		}

	}

	/**
	 * No plane shadows are drawn with altSkin.
	 */
	public final void drawShadows(Graphics graphics, SpriteRenderer renderer) {
		int i;
		if (!altSkin) {
			for(i = 0; i < pieces.size(); ++i) {
				this.current = (Plane)pieces.elementAt(i);
				this.current.drawShadow(graphics, renderer);
			}

			for(i = 0; i < takeoffPieces.size(); ++i) {
				this.current = (Plane)takeoffPieces.elementAt(i);
				this.current.drawShadow(graphics, renderer);
			}

			for(i = 0; i < landingPieces.size(); ++i) {
				this.current = (Plane)landingPieces.elementAt(i);
				this.current.drawShadow(graphics, renderer);
			}
		}

	}

	/**
	 * Draws the base buttons plus the arrow of each side 0 to 3 plane near its exit. buildHud
	 * calls it once into bufferImage, so those arrows are fixed as they were at that moment.
	 */
	public final void drawSelectors(Graphics graphics, SpriteRenderer renderer) {
		if (!blocked) {
			this.drawButton(graphics, -1, renderer);

			for(int i = 0; i < pieces.size(); ++i) {
				this.current = (Plane)pieces.elementAt(i);
				if (this.current.side <= 3 && this.current.isNearExit()) {
					this.drawButton(graphics, this.current.side, renderer);
				}
			}
		}

	}

	/**
	 * Stops at the first highlighted plane, so exit buttons of planes after it are not drawn
	 * this frame.
	 */
	public final void drawHighlight(Graphics graphics, SpriteRenderer renderer) {
		if (!blocked && this.freeCount != 0) {
			for(int i = 0; i < pieces.size(); ++i) {
				Plane plane;
				if ((plane = (Plane)pieces.elementAt(i)).highlighted) {
					this.drawButton(graphics, plane.side, renderer);
					break;
				}

				if (plane.side <= 3 && plane.isNearExit()) {
					this.drawButton(graphics, plane.side, renderer);
				}
			}
		}

	}

	/**
	 * Shadows sit 14 px right and 16 px down. None are drawn with altSkin, and none for the roamer
	 * at hiddenIndex.
	 */
	public final void drawRoamerShadows(Graphics graphics, SpriteRenderer renderer) {
		if (!altSkin && hasRoamers) {
			for(int i = 0; i < roamCount; ++i) {
				if (i != this.hiddenIndex) {
					renderer.drawSprite(graphics, SpriteRenderer.roamerSprite, 1, 0, roamX[i] / 120 + 6 + 8, roamY[i] / 120 + 8 + 8, 12, 8);
				}
			}
		}

	}

	/**
	 * Lanes do not move, so buildHud draws them once into bufferImage.
	 */
	public final void drawLanes(Graphics graphics, SpriteRenderer renderer) {
		if (hasLanes) {
			for(int i = 0; i < this.laneCount; ++i) {
				renderer.drawImage(graphics, SpriteRenderer.laneSprite, laneX[i], laneY[i], 20);
			}
		}

	}

	public final void drawRoamers(Graphics graphics, SpriteRenderer renderer) {
		if (hasRoamers) {
			for(int i = 0; i < roamCount; ++i) {
				if (i != this.hiddenIndex) {
					renderer.drawSprite(graphics, SpriteRenderer.roamerSprite, 0, 0, roamX[i] / 120, roamY[i] / 120, 11, 14);
				}
			}
		}

	}

	/**
	 * Landing planes are drawn first, then takeoffs, then planes in flight, so planes in flight
	 * appear on top.
	 */
	public final void drawAllPieces(Graphics graphics, SpriteRenderer renderer) {
		int i;
		for(i = 0; i < landingPieces.size(); ++i) {
			this.current = (Plane)landingPieces.elementAt(i);
			this.current.draw(graphics, this, renderer);
		}

		for(i = 0; i < takeoffPieces.size(); ++i) {
			this.current = (Plane)takeoffPieces.elementAt(i);
			this.current.draw(graphics, this, renderer);
		}

		for(i = 0; i < pieces.size(); ++i) {
			this.current = (Plane)pieces.elementAt(i);
			this.current.draw(graphics, this, renderer);
		}

	}

	public final void drawSwarms(Graphics graphics, SpriteRenderer renderer) {
		if (hasSwarm) {
			for(int i = 0; i < this.swarmCount; ++i) {
				renderer.drawSprite(graphics, SpriteRenderer.swarmSprite, 0, 0, this.swarmX[i] / 120, this.swarmY[i] / 120, 26, 21);
			}
		}

	}

	/**
	 * Phase 0 shows a one-line level title. Phases 1 to 3 scroll their loaded texts with
	 * introDelay, helpDelay or msnDelay as the limit. The return values are ignored, because
	 * update's screenTimer alone changes the phase.
	 */
	public final void drawBriefing(Graphics graphics, SpriteRenderer renderer) {
		if (!this.tutorial) {
			this.drawFrame(graphics, renderer);
			switch(phase) {
			case 0:
				this.drawMessage(graphics, new String[]{Strings.dayPrefix + (GameMidlet.singleMission ? 1 : this.displayLevel)}, this.introDelay, renderer, 122, textBoxB);
				return;
			case 1:
				this.drawMessage(graphics, introText, this.introDelay, renderer, 122, textBoxB);
				return;
			case 2:
				this.drawMessage(graphics, helpText, this.helpDelay, renderer, 122, textBoxB);
				return;
			case 3:
				this.drawMessage(graphics, messageText, this.msnDelay, renderer, 122, textBoxB);
			}
		}

	}

	public final void drawEnd(Graphics graphics, SpriteRenderer renderer) {
		if (succeeded) {
			this.drawFrame(graphics, renderer);
			// When the text finishes, the image is rebuilt and the timer reset, so the win text
			// scrolls again.
			if (this.drawMessage(graphics, endText, this.winY, renderer, 122, textBoxB)) {
				this.buildMessageImage(endText, renderer);
				this.messageTimer = 0;
				return;
			}
		} else {
			graphics.setColor(10, 10, 10);
			graphics.fillRect(0, 0, GameMidlet.screenWidth, GameMidlet.screenHeight);
			graphics.setColor(245, 245, 245);
			graphics.setFont(GameMidlet.labelFont);

			// Reads indexes 0 to 2, so statusLines needs at least three entries.
			for(int i = 0; i < statusLines.length; ++i) {
				renderer.drawText(graphics, statusLines[0], GameMidlet.screenWidth / 2, 60, 17);
				renderer.drawText(graphics, statusLines[1], GameMidlet.screenWidth / 2, 75, 17);
				renderer.drawText(graphics, statusLines[2], GameMidlet.screenWidth / 2, 90, 17);
			}

			graphics.setFont(GameMidlet.labelFont);
			renderer.drawText(graphics, Strings.nextLabel, 1, GameMidlet.screenHeight - 2, 36);
		}

	}

	/**
	 * Anchors 20, 36 and 40 are the MIDP values TOP|LEFT, BOTTOM|LEFT and BOTTOM|RIGHT. The menu
	 * label is left out only on a won level.
	 */
	public final void drawFrame(Graphics graphics, SpriteRenderer renderer) {
		graphics.drawImage(this.backgroundImage, 0, 0, 20);
		graphics.setColor(245, 245, 245);
		graphics.setFont(GameMidlet.labelFont);
		graphics.drawString(Strings.nextLabel, 1, GameMidlet.screenHeight - 2, 36);
		if (!finished || !succeeded) {
			graphics.drawString(Strings.menuTitle, GameMidlet.screenWidth - 1, GameMidlet.screenHeight - 2, 40);
		}

	}

	/**
	 * hudImage is drawn at y 144, below the map. The second speed icon appears only with speedMode
	 * 1.
	 */
	public final void drawHud(Graphics graphics, SpriteRenderer renderer) {
		graphics.setColor(245, 245, 245);
		graphics.setFont(GameMidlet.textFont);
		if (phase == 4 || this.tutorial) {
			graphics.drawImage(this.hudImage, 0, 144, 20);
			if (speedMode == 1) {
				renderer.drawSprite(graphics, SpriteRenderer.speedIconSprite, 0, 3, 25, 164, 9, 9);
			}

			renderer.drawSprite(graphics, SpriteRenderer.speedIconSprite, 0, 3, 19, 164, 9, 9);
			renderer.drawNumber(graphics, String.valueOf(this.remaining), 62, 154, 17);
			renderer.drawNumber(graphics, String.valueOf(this.score), 109, 150, 17);
		}

		renderer.drawImage(graphics, SpriteRenderer.sideBorderImage, 0, 16, 20);
		renderer.drawImage(graphics, SpriteRenderer.sideBorderImage, 130, 16, 20);
		renderer.drawImage(graphics, SpriteRenderer.topBorderImage, 0, 0, 20);
	}

	/**
	 * A 46 px high box centred vertically, used by the tutorial texts and the timed panels.
	 */
	public final void drawPanel(Graphics graphics, SpriteRenderer renderer) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(2, GameMidlet.screenHeight / 2 - 23, GameMidlet.screenWidth - 4, 46);
		graphics.setColor(128, 128, 128);
		graphics.drawRect(2, GameMidlet.screenHeight / 2 - 23, GameMidlet.screenWidth - 4, 46);
	}

	/**
	 * Reads entry index from a resource of consecutive entries. The offset is the sum of the sizes
	 * before index, and sizes[index] - 2 bytes are read, so the last two bytes of each entry are
	 * skipped. Index 0 returns a single empty line without opening the resource.
	 */
	public final String[] loadStrings(String path, int[] sizes, int index) {
		if (index != 0) {
			InputStream stream = this.getClass().getResourceAsStream(path);
			byte[] data = new byte[sizes[index] - 2];
			int offset = 0;

			// With the intro sizes and index 2, the offset is 0 + 20 = 20 and 17 - 2 = 15 bytes
			// are read.
			for(int i = 0; i < index; ++i) {
				offset += sizes[i];
			}

			try {
				if (offset != 0) {
					stream.read(new byte[offset]);
				}

				stream.read(data, 0, sizes[index] - 2);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// the entry holds lines separated by '|'
			Vector parts = new Vector();
			String text = "";
			int start = 0;

			// Each byte becomes one char by a plain cast.
			for(int i = 0; i < data.length; ++i) {
				text = text + (char)data[i];
			}

			// Splits on '|', so "AB|CD" gives {"AB", "CD"}. The part after the last '|' is always
			// added: a text without '|' gives one line, and a trailing '|' adds an empty last
			// line.
			for(int i = 0; i < text.length(); ++i) {
				if (text.substring(i, i + 1).equals("|")) {
					parts.addElement(text.substring(start, i));
					start = i + 1;
				}
			}

			parts.addElement(text.substring(start, text.length()));
			String[] lines = new String[parts.size()];

			for(int i = 0; i < parts.size(); ++i) {
				lines[i] = (String)parts.elementAt(i);
			}

			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			System.gc();
			return lines;
		} else {
			return new String[]{""};
		}
	}

	/**
	 * Returns a scaled re-entry point on the edge behind the current direction; 15960 and -600 are
	 * 133 px and -5 px scaled. A left edge x is -240, so the caller's 240 offset puts it at 0,
	 * inside the bounds. nextInt() % n keeps the sign of nextInt, so 64 + nextInt() % 64
	 * spans 1 to 127, and a bare nextInt() % 64 can be negative. Directions outside 0 to 7 give
	 * (0, 0).
	 */
	public final int[] randomEdgePosition(int x, int y) {
		// This first draw decides the edge only in case 1. Cases 3, 5 and 7 draw side again.
		int side = Math.abs(this.random.nextInt() % 2);
		switch(this.direction) {
		case 0:
			return new int[]{-240, -600};
		case 1:
			if (side == 0) {
				return new int[]{-240, 120 * (64 + this.random.nextInt() % 64)};
			}

			return new int[]{120 * (this.random.nextInt() % 64), 15960};
		case 2:
			return new int[]{120 * (10 + this.random.nextInt() % 108), 15960};
		case 3:
			if ((side = Math.abs(this.random.nextInt() % 2)) == 0) {
				return new int[]{15960, 120 * (64 + this.random.nextInt() % 64)};
			}

			return new int[]{120 * (64 + this.random.nextInt() % 64), 15960};
		case 4:
			return new int[]{15960, 120 * (10 + this.random.nextInt() % 108)};
		case 5:
			if ((side = Math.abs(this.random.nextInt() % 2)) == 0) {
				return new int[]{15960, 120 * (this.random.nextInt() % 64)};
			}

			return new int[]{120 * (64 + this.random.nextInt() % 64), -600};
		case 6:
			return new int[]{120 * (5 + this.random.nextInt() % 128), -600};
		case 7:
			if ((side = Math.abs(this.random.nextInt() % 2)) == 0) {
				return new int[]{600, 120 * (this.random.nextInt() % 64)};
			}

			return new int[]{120 * (64 + this.random.nextInt() % 64), -600};
		default:
			return new int[]{0, 0};
		}
	}

	/**
	 * Must run before buildHud, which draws with the sprites loaded here.
	 */
	public final void prepareScreen() {
		this.screen.unloadAll();
		this.screen.loadSet(0);
		if (altSkin) {
			this.screen.unload(SpriteRenderer.mapImage);
			this.screen.load(SpriteRenderer.altMapImage);
			this.screen.load(SpriteRenderer.altSkinSprite);
		}

		if (hasSwarm) {
			this.screen.load(SpriteRenderer.swarmSprite);
		}

		if (hasRoamers) {
			this.screen.load(SpriteRenderer.roamerSprite);
		}

		if (hasLanes) {
			this.screen.load(SpriteRenderer.laneSprite);
		}

	}

	/**
	 * Bakes the fixed layers (map, runways, base buttons and lanes) into bufferImage, which draw
	 * copies each frame. It also builds hudImage with moveStep, the level number and the drift
	 * arrow.
	 */
	public final void buildHud() {
		this.bufferImage = Image.createImage(GameMidlet.screenWidth, GameMidlet.screenHeight);
		Graphics graphics = this.bufferImage.getGraphics();
		this.drawMap(graphics, this.screen);
		this.drawRunways(graphics, this.screen);
		this.drawSelectors(graphics, this.screen);
		this.drawLanes(graphics, this.screen);
		// hudImage is the screen height minus its width tall, the strip under the map.
		this.hudImage = Image.createImage(GameMidlet.screenWidth, GameMidlet.screenHeight - GameMidlet.screenWidth);
		graphics = this.hudImage.getGraphics();
		this.screen.drawImage(graphics, SpriteRenderer.hudPanelImage, 0, 0, 20);
		graphics.setFont(GameMidlet.textFont);
		graphics.setColor(245, 245, 245);
		graphics.drawString(String.valueOf(this.moveStep), 109, 20, 17);
		if (!GameMidlet.singleMission) {
			graphics.drawString(String.valueOf(this.displayLevel), 26, 6, 17);
		} else {
			graphics.drawString("1", 26, 6, 17);
		}

		// direction indicator
		graphics.setColor(245, 245, 245);
		graphics.setClip(87, 22, 9, 9);
		// MIDP arcs start at three o'clock and run counterclockwise, so direction 2 gives 80 to
		// 100 degrees, pointing up, which matches the steps table in update.
		graphics.fillArc(84, 19, 15, 15, this.direction * 45 - 10, 20);
		graphics.setClip(0, 0, GameMidlet.screenWidth, GameMidlet.screenHeight);
	}

	/**
	 * Draws the briefing backdrop and sets remaining from the current level's planeCount. setLevel
	 * appends remaining to the mission text, so it must run before setLevel.
	 */
	public final void buildBackground() {
		this.backgroundImage = null;
		this.backgroundImage = Image.createImage(GameMidlet.screenWidth, GameMidlet.screenHeight);
		Graphics graphics = this.backgroundImage.getGraphics();
		if (GameMidlet.singleMission) {
			this.remaining = GameMidlet.singleMissionLevel.planeCount;
		} else {
			this.remaining = GameMidlet.currentLevel.planeCount;
		}

		graphics.setFont(GameMidlet.textFont);
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, GameMidlet.screenWidth, GameMidlet.screenHeight);
		this.screen.drawImage(graphics, SpriteRenderer.briefingImage, 0, 0, 20);
		graphics.setColor(245, 245, 245);
		graphics.setClip(61, 67, 11, 11);
		graphics.fillArc(61, 67, 11, 11, this.direction * 45 - 7, 14);
		graphics.setClip(0, 0, GameMidlet.screenWidth, GameMidlet.screenHeight);
		this.screen.drawText(graphics, String.valueOf(this.moveStep), 98, 65, 17);
		this.screen.drawText(graphics, String.valueOf(this.remaining), 103, 39, 17);
		// Recovers the percentage from speedScale. 100 % gives 5 and back to 100, the second
		// label; 150 % gives 7 and 140, the third; 80 % gives 80, the first; 200 % gives 200, the
		// last.
		if (100 * this.speedScale / this.percentDivisor < 100) {
			this.screen.drawText(graphics, Strings.difficultyNames[0], 85, 93, 17);
		} else if (100 * this.speedScale / this.percentDivisor == 100) {
			this.screen.drawText(graphics, Strings.difficultyNames[1], 85, 93, 17);
		} else if (100 * this.speedScale / this.percentDivisor > 100 && 100 * this.speedScale / this.percentDivisor <= 150) {
			this.screen.drawText(graphics, Strings.difficultyNames[2], 85, 93, 17);
		} else {
			this.screen.drawText(graphics, Strings.difficultyNames[3], 85, 93, 17);
		}

		graphics.setColor(245, 245, 245);
		graphics.setFont(GameMidlet.labelFont);
		graphics.drawString(Strings.nextLabel, 1, GameMidlet.screenHeight - 2, 36);
		this.screen.drawText(graphics, GameMidlet.singleMission ? "1" : String.valueOf(GameMidlet.levelIndex + 1), 20, 65, 17);
	}

	/**
	 * Draws the lines white on black, 15 px apart, into an image 20 px tall per line, which
	 * drawMessage then scrolls.
	 */
	public final void buildMessageImage(String[] lines, SpriteRenderer renderer) {
		this.overlayImage = Image.createImage(GameMidlet.screenWidth, 20 * lines.length);
		Graphics graphics;
		(graphics = this.overlayImage.getGraphics()).setColor(0, 0, 0);
		graphics.fillRect(0, 0, GameMidlet.screenWidth, 20 * lines.length);
		graphics.setColor(255, 255, 255);
		graphics.setFont(GameMidlet.labelFont);

		for(int i = 0; i < lines.length; ++i) {
			renderer.drawText(graphics, lines[i], GameMidlet.screenWidth / 2, 15 * i, 17);
		}

	}

	static {
		// The lane starts are the two positions startGame picks from. statusLines starts as three
		// empty lines for drawEnd.
		altSkin = false;
		hasSwarm = false;
		hasLanes = false;
		hasRoamers = false;
		laneStartX = new int[]{57, 81};
		laneStartY = new int[]{34, 83};
		statusLines = new String[]{"", "", ""};
		phase = 0;
		textBoxA = new int[]{122, 40};
		textBoxB = new int[]{122, 27};
	}
}
