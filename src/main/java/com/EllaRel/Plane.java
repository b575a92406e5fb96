/*
 * Holds the state of one aircraft and moves, animates and draws it. Positions are fixed-point, 120
 * units per screen pixel: the constructor scales tile coordinates up, and update adds per-tick
 * speeds to xPos and yPos and changes altitude, which each descent clamps at -5. setInput
 * recomputes those speeds from a steering direction and strength. draw turns the position back
 * into screenX and screenY and advances the animation counters. drawShadow and the map and exit
 * tests read those cached screen values, so draw must run first in a frame for them to be current.
 * Directions 0 to 7 go counterclockwise from east in 45-degree steps, with y growing downward.
 */
package com.EllaRel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Plane
{
  /**
   * Pixel position recomputed by draw from xPos and yPos; both stay 0 until the first draw.
   */
  public int screenX;
  public int screenY;

  /**
   * Position in 1/120-pixel units so sub-pixel speeds accumulate; tile 10 becomes 1200 and draws
   * at pixel 10.
   */
  public int xPos;
  public int yPos;

  /**
   * Movement per update along x in position units; setInput changes it and resetSpeeds restores
   * the base value.
   */
  public int speedX;
  /**
   * The speeds are set by resetSpeeds, which the constructor calls.
   */
  public int speedY;

  /**
   * Per-type speeds that setInput adjusts around and resetSpeeds copies back into speedX and
   * speedY.
   */
  public int baseSpeedY;
  public int baseSpeedX;

  /**
   * -5 is ground level, which the crash, smoke and landing checks compare against; the smoke check
   * skips exactly 5.
   */
  public int altitude = 5; // start altitude    
  /**
   * Altitude a landing starts from; update subtracts the elapsed landing ticks from it.
   */
  public int startAltitude; // for landing

  /**
   * 0 to 7; indexes every per-direction offset table and picks the sprite frame in draw.
   */
  public int direction;
  /**
   * Same 0-to-7 encoding as direction: update and setInput treat 1 to 3 as up, 5 to 7 as down, 7,
   * 0 and 1 as right, and 3 to 5 as left.
   */
  public int inputDirection;
  /**
   * Multiplier on baseSpeed / 30 in setInput.
   */
  public int inputStrength;
  public int planeType;
  /**
   * Counts update calls; takeoff, landing and burning phases are measured against it, and
   * drawExplosion paces frames with it.
   */
  public int tick;
  /**
   * 0 to 3 select the top, right, bottom or left exit in the exit tests; update's sliding code
   * also tests 4, 5 and 6.
   */
  public int side;

  /**
   * Maps plane type to the second frame index for drawSprite by swapping pairs: type 0 uses 1,
   * type 2 uses 3.
   */
  static public int[] mirrorIndex = new int[]
	{1, 0, 3, 2};

  /**
   * Counts draw calls and drives blinking and smoke timing, so it advances per frame drawn rather
   * than per update.
   */
  int frameCounter = 0;

  public boolean selected = false;
  public boolean highlighted = false;
  /**
   * Starts true; isNearExit clears it.
   */
  public boolean blinking = true;
  /**
   * The neighbour flags choose which marker draw puts on a plane that is not highlighted.
   */
  public boolean nextNeighbour = false;
  public boolean previousNeighbour = false;
  /**
   * Makes draw flash a red warning box around the plane.
   */
  public boolean nearOther = false;
  /**
   * Each of these flags selects an altitude phase in update.
   */
  public boolean takingOff = false;
  public boolean landingMode = false;
  /**
   * Makes a landing descend at half the normal rate.
   */
  public boolean bonus = false;
  /**
   * Burning sides choose the smoke overlays; one side burning gives a slow linear descent, both
   * sides a fast one.
   */
  public boolean burningLeft = false;
  public boolean burningRight = false;
  /**
   * Set while the explosion animation plays; drawExplosion clears it when the sequence ends.
   */
  public boolean exploding = false;
  public boolean leftTurnBlocked = false;
  public boolean rightTurnBlocked = false;

  /**
   * The tick at which a bonus plane catches fire; update counts the burning descent from it.
   */
  public int fireTick = -1;

  /**
   * 0 to 6; at 6 the sequence is finished and drawExplosion draws nothing more.
   */
  public int explosionFrame = 0;
  /**
   * pointCounter runs 0 to 4 and indexes the overlay table in draw; stepCounter times its
   * increments.
   */
  public int pointCounter = 0;
  public int stepCounter = 0;

  /**
   * planeType must be 0 to 3, because resetSpeeds indexes a four-entry table.
   */
  public Plane(int planeType, int tileX, int tileY, int side, int direction, int inputDirection, int inputStrength)
  {
    this.tick = 0;

    this.xPos = tileX * 120;
    this.yPos = tileY * 120;

    this.side = side;
    this.direction = direction;
    this.planeType = planeType;

    this.inputDirection = inputDirection;
    this.inputStrength = inputStrength;

    resetSpeeds();
  }

  /**
   * Sets current and base speeds on both axes to the type's value, dropping any setInput
   * adjustment; type 0 gets 84 units, 0.7 pixel per update, and type 3 gets 21.
   */
  public final void resetSpeeds()
  {
	int[] speeds = new int[]
		{84, 42, 33, 21};

	speedX = speeds[planeType];
	speedY = speeds[planeType];

	baseSpeedX = speeds[planeType];
	baseSpeedY = speeds[planeType];
  }

  /**
   * Renders, in order, the selection box or neighbour marker with exit label, the flashing
   * nearOther box, the plane, crash or explosion frames, the landingSprite overlay and smoke. It
   * also updates screenX and screenY and advances stepCounter, pointCounter and frameCounter, so
   * calling it twice in a frame advances the animations twice.
   */
  public final void draw(Graphics g, GameEngine ge, SpriteRenderer sr)
  {
	  // Integer division truncates: xPos 1259 gives pixel 10.
	  screenX = xPos / 120;
	  screenY = yPos / 120;

	  g.setColor(255, 0, 0);

	  // While GameEngine.blocked is set, no marker, exit label or landingSprite overlay is drawn,
	  // but the plane, warning box, explosions and smoke still are.
	  if (!GameEngine.blocked)
	  {
		  if (highlighted)
		  {
			  g.setColor(25, 242, 173);
			  g.drawRect(screenX - 6, screenY - 6, 10, 10);

			  if (nearOther)
			  {
				  // GameEngine.ticks 0 to 4 of every 10 keep the green 10-pixel box; 5 to 9 swap
				  // to a red 12-pixel box.
				  if (GameEngine.ticks % 10 < 5)
				  {
					  g.drawRect(screenX - 6, screenY - 6, 10, 10);
				  }
				  else
				  {
					  g.setColor(255, 0, 0);
					  g.drawRect(screenX - 7, screenY - 7, 12, 12);
				  }
			  }

			  // side picks the exit label frame, so the label shows where this plane must leave.
			  sr.drawSprite(g, SpriteRenderer.exitLabelSprite, side, 0, screenX + 3, screenY - 12, 10, 10);
		  }
		  else if (nextNeighbour)
		  {
			  // The next neighbour gets the marker rotated 180 degrees and the previous one gets
			  // it upright, so the two are told apart.
			  sr.drawTransformed(g, SpriteRenderer.markerSprite, 0, Sprite.TRANS_ROT180, 11, 14, screenX - 6, screenY - 6);
			  sr.drawSprite(g, SpriteRenderer.smallExitLabelSprite, side, 0, screenX + 5, screenY - 10, 6, 6);
		  }
		  else if (previousNeighbour)
		  {
			  sr.drawSprite(g, SpriteRenderer.markerSprite, 0, 0, screenX - 6, screenY - 9, 11, 14);
			  sr.drawSprite(g, SpriteRenderer.smallExitLabelSprite, side, 0, screenX + 5, screenY - 10, 6, 6);
		  }
		  else
		  {           
			  sr.drawSprite(g, SpriteRenderer.smallExitLabelSprite, side, 0, screenX + 5, screenY - 10, 6, 6);
		  }
	  }

	  // Same 5-tick flash as above, but red in both phases for a plane that is not highlighted.
	  if (nearOther && !highlighted)
	  {
		  g.setColor(255, 0, 0);

		  if (GameEngine.ticks % 10 < 5)
		  {
			  g.drawRect(screenX - 6, screenY - 6, 10, 10);
		  }
		  else
		  {
			  g.drawRect(screenX - 7, screenY - 7, 12, 12);
		  }
	  }

	  // A plane that does not blink is drawn every frame. A blinking one shows only when
	  // frameCounter % 4 is 2 or 3.
	  if (!blinking)
	  {
		  sr.drawSprite(g, GameEngine.altSkin ? SpriteRenderer.altSkinSprite : SpriteRenderer.planeSprite, direction, mirrorIndex[planeType], screenX - 5, screenY - 5, 9, 9);
	  }
	  else if ((frameCounter % 4) > 1)
	  {       
		  sr.drawSprite(g, GameEngine.altSkin ? SpriteRenderer.altSkinSprite : SpriteRenderer.planeSprite, direction, mirrorIndex[planeType], screenX - 5, screenY - 5, 9, 9);
	  }

	  // Once drawExplosion has moved explosionFrame past 0, this load stops repeating.
	  if (altitude == -5 && !this.landingMode && this.explosionFrame == 0)
	  {
		  sr.load(SpriteRenderer.explosionSprite);   
	  }

	  // if plane crashed
	  if ((burningLeft || burningRight) && altitude == -5 && !this.landingMode)
	  {
		  drawExplosion(screenX - 10, screenY - 10, sr, g, false);
	  }

	  // if plane exploding
	  if (exploding)
	  {
		  drawExplosion(screenX - 10, screenY - 10, sr, g, true);
	  }

	  // advance the animation point counter at fixed steps per plane type
	  switch (planeType)
	  {
		  // Type 0 steps at 2, 12, 15, 25 and 28; the other types share 2, 5, 8, 18 and 28. Five
		  // steps per cycle take pointCounter through 0 to 4.
		  case 0:
			  if (stepCounter == 2 || stepCounter == 12 || stepCounter == 15
			  ||  stepCounter == 25 || stepCounter == 28)
			  {
				  pointCounter++;
			  }
			  break;

		  case 1:
			  if (stepCounter == 2 || stepCounter == 5 || stepCounter == 8
			  ||  stepCounter == 18 || stepCounter == 28)
			  {
				  pointCounter++;
			  }
			  break;

		  case 2:
			  if (stepCounter == 2 || stepCounter == 5 || stepCounter == 8
			  ||  stepCounter == 18 || stepCounter == 28)
			  {
				  pointCounter++;
			  }
			  break;

		  case 3:
			  if (stepCounter == 2 || stepCounter == 5 || stepCounter == 8
			  ||  stepCounter == 18 || stepCounter == 28)
			  {
				  pointCounter++;
			  }
			  break;
	  }

	  // The reset comes before the increment at the end, so after the first draw stepCounter
	  // cycles 1 to 29, a 29-draw cycle; 0 is seen only on the very first draw.
	  if (stepCounter == 29)
	  {
		  stepCounter = 0;
	  }

	  // Resets after five increments, keeping pointCounter a valid column of table.
	  if (pointCounter == 5)
	  {
		  pointCounter = 0;
	  }       

	  // frame index by [planeType][pointCounter]

	  int[][] table = new int[][] {
		  {1, -5, 0, -5, 1},
		  {1, 1, 0, -5, -5},
		  {0, 0, 1, -5, -5},
		  {0, 1, 0, -5, -5}
	  };    

	  // tables is indexed [planeType][0 when drawIndex is 0, else 1][0 for x, 1 for y][direction]
	  // and gives the overlay's pixel offset from the plane.
	  if (!GameEngine.blocked)
	  {       
		  int[][][][] tables =
		  {
			  // plane 1
			  {
				  {
					  {-2, -4, -5, -4, -1, 0, 1, 0},
					  {-5, -4, -1, 0, 1, 0, -3, -4},
				  },
				  {
					  {-2, 0, 1, 0, -1, -4, -5, -4},
					  {1, 1, -1, -4, -5, -4, -3, 0}, 
				  },
			  },
			  // plane 2
			  {
				  {
					  {-4, -4, -5, -5, -1, 0, 2, 0},
					  {-6, -4, 0, 0, 2, 1, -3, -4},
				  },
				  {
					  {-4, 1, 2, 0, -1, -4, -5, -5},
					  {2, 2, 0, -3, -6, -4, -3, 1},
				  },
			  },
			  // plane 3
			  {
				  {
					  {-4, -6, -6, -5, -1, 0, 2, 1},
					  {-6, -4, 0, 2, 2, 2, -3, -4},
				  },
				  {
					  {-4, 1, 2, 0, -1, -5, -6, -5},
					  {3, 2, 0, -4, -7, -4, -3, 2},
				  },
			  },
			  // plane 4
			  {
				  {
					  {-1, -3, -5, -4, -3, 0, 1, 1},
					  {-5, -5, -2, -1, 1, 0, -1, -4},
				  },
				  {
					  {-1, 2, 1, 0, -3, -4, -5, -3},
					  {1, 0, -2, -5, -5, -4, -1, 0},
				  },
			  },  
		  };

		  // drawIndex is 1, 0 or -5; both 1 and -5 use the second offset set. Example: type 0 at
		  // pointCounter 2 gives 0, and with direction 2 the overlay sits at screenX - 5, screenY
		  // - 1.
		  int drawIndex = table[planeType][pointCounter];

		  sr.drawSprite(g, SpriteRenderer.landingSprite, 10, drawIndex,
			  screenX + (drawIndex == 0 ? tables[planeType][0][0][direction] : tables[planeType][1][0][direction]),
			  screenY + (drawIndex == 0 ? tables[planeType][0][1][direction] : tables[planeType][1][1][direction]), 3, 3);
	  } // end if (!GameEngine.blocked)

	  // while the plane burns, draw its smoke
	  if ((burningLeft || burningRight) && altitude != 5)
	  {
		  // Drawn only below altitude 5. Each smoke table holds x and y offsets per direction for the
		  // smoke sprite, by plane type and burning side.
		  int[][] smokeType2Left = new int[][]
		  {
			  {-10, -9, -7, -5, -2, -4, -6, -9},
			  {-8, -5, 0, -2, -7, -8, -8, -4}
		  };

		  int[][] smokeType2Right = new int[][]
		  {
			  {-9, -6, -3, -1, -2, -1, -2, -6},
			  {-4, -2, 0, -6, -3, -5, -8, -7}
		  };

		  int[][] smokeType1Left = new int[][]
		  {
			  {-10, -10, -7, -4, -2, -4, -6, -9},
			  {-8, -4, -1, -1, -7, -8, -8, -4}
		  };

		  int[][] smokeType1Right = new int[][]
		  {
			  {-9, -6, -3, 0, -2, -1, -2, -6},
			  {-4, -1, -1, -4, -3, -5, -8, -7}
		  };

		  int[][] smokeType0 = new int[][]
		  {
			  {-11, -10, -5, 0, 2, 0, -4, -10},
			  {-6, -1, 1, -1, -5, -9, -12, -9}
		  };

		  int[][] smokeType3 = new int[][]
		  {
			  {-11, -9, -5, -1, 1, 0, -4, -9},
			  {-6, -2, 1, -2, -5, -9, -11, -9}
		  };

		  // Types 0 and 3 use one offset set whichever side burns; types 1 and 2 keep separate
		  // left and right sets and draw one overlay per burning side.
		  switch (planeType)
		  {
			  case 0:
				  // Types 0 and 3 switch frames every 5 frames, whichever side burns.
				  if (frameCounter % 10 < 5)
				  {
					  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 1,
						  screenX + smokeType0[0][direction], 
						  screenY + smokeType0[1][direction], 9, 9);
				  }
				  else
				  {
					  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 0,
						  screenX + smokeType0[0][direction], 
						  screenY + smokeType0[1][direction], 9, 9); 
				  }
				  break;

			  case 1:
				  if (burningLeft)
				  {
					  // Left uses > 5, so frames 6 to 9 of every 10 show frame 1. Right uses < 5,
					  // so frames 0 to 4 do. With both sides burning, both overlays are drawn.
					  if (frameCounter % 10 > 5)
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 1,
							  screenX + smokeType1Left[0][direction], 
							  screenY + smokeType1Left[1][direction], 9, 9);
					  }
					  else
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 0,
							  screenX + smokeType1Left[0][direction], 
							  screenY + smokeType1Left[1][direction], 9, 9);
					  }
				  }
				  if (burningRight)
				  {
					  if (frameCounter % 10 < 5)
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 1,
							  screenX + smokeType1Right[0][direction], 
							  screenY + smokeType1Right[1][direction], 9, 9);
					  }
					  else
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 0,
							  screenX + smokeType1Right[0][direction], 
							  screenY + smokeType1Right[1][direction], 9, 9);
					  }
				  }
				  break;      

			  case 2:

				  // Same timing as type 1, with type 2's own offsets.
				  if (burningLeft)
				  {
					  if (frameCounter % 10 > 5)
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 1,
							  screenX + smokeType2Left[0][direction], 
							  screenY + smokeType2Left[1][direction], 9, 9);
					  }
					  else
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 0,
							  screenX + smokeType2Left[0][direction], 
							  screenY + smokeType2Left[1][direction], 9, 9);
					  }
				  }

				  if (burningRight)
				  {
					  if (frameCounter % 10 < 5)
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 1,
							  screenX + smokeType2Right[0][direction], 
							  screenY + smokeType2Right[1][direction], 9, 9);
					  }
					  else
					  {
						  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 0,
							  screenX + smokeType2Right[0][direction], 
							  screenY + smokeType2Right[1][direction], 9, 9);
					  }
				  }
				  break;  

			  case 3:
				  if (frameCounter % 10 < 5)
				  {
					  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 1,
						  screenX + smokeType3[0][direction], 
						  screenY + smokeType3[1][direction], 9, 9);
				  }
				  else
				  {
					  sr.drawSprite(g, SpriteRenderer.crashSprite, direction, 0,
						  screenX + smokeType3[0][direction], 
						  screenY + smokeType3[1][direction], 9, 9); 
				  }
				  break;       

		  } // end switch
	  }

	  // Both counters advance after every use above, so all of this frame's choices used the old
	  // values.
	  stepCounter++;
	  frameCounter++;
  }

  /**
   * Draws a dark filled circle at the cached screen position, offset down and right by altitude +
   * 3 pixels: altitude 5 puts it 8 pixels away, -5 puts it 2 pixels up and left. The diameter
   * comes from shadowSize by type.
   */
  public final void drawShadow(Graphics g, SpriteRenderer sr)
  {
    int[] shadowSize = new int[]
                      {3, 4, 5, 3};    

    g.setColor(20, 20, 20);
    g.fillArc(screenX + altitude + 3, screenY + altitude + 3, shadowSize[planeType], shadowSize[planeType], 0, 360);    
  }

  /**
   * Moves the plane one step, applies the takeoff climb, then runs at most one of the normal
   * landing, bonus landing, single-side burn or double burn altitude branches, and counts the
   * tick.
   */
  public final void update()
  {
	  switch (direction)
	  {
		  // Cardinal headings move full speed on their axis and add the other axis only when
		  // setInput gave it a sideways speed, with inputDirection choosing the sign.
		  case 0:    
			  xPos += speedX;      
			  if (speedY != 0)
			  {
				  if (inputDirection == 1 || inputDirection == 2 || inputDirection == 3)
				  {        
					  yPos -= speedY;
				  }
				  else if (inputDirection == 5 || inputDirection == 6 || inputDirection == 7)
				  {
					  yPos += speedY;
				  }
			  }
			  break;

		  case 1:
			  // Diagonals scale both components by 8/10 with integer division; speed 84 gives 67
			  // units on each axis.
			  xPos += (speedX * 8) / 10;
			  yPos -= (speedY * 8) / 10;        
			  break;

		  case 2:      
			  yPos -= speedY;

			  if (speedX != 0)
			  {
				  if (inputDirection == 1 || inputDirection == 0 || inputDirection == 7)
				  {        
					  xPos += speedX;
				  }
				  else if (inputDirection == 3 || inputDirection == 4 || inputDirection == 5)
				  {
					  xPos -= speedX;
				  }
			  }
			  break;

		  case 3:
			  xPos -= (speedX * 8) / 10;
			  yPos -= (speedY * 8) / 10;                  
			  break;

		  case 4:
			  xPos -= speedX;      

			  if (speedY != 0)
			  {
				  if (inputDirection == 1 || inputDirection == 2 || inputDirection == 3)
				  {        
					  yPos -= speedY;                
				  }
				  else if (inputDirection == 5 || inputDirection == 6 || inputDirection == 7)
				  {
					  yPos += speedY;
				  }
			  }
			  break;

		  case 5:
			  xPos -= (speedX * 8) / 10;
			  yPos += (speedY * 8) / 10;

			  break;
		  case 6:
			  yPos += speedY;

			  if (speedX != 0)
			  {
				  if (inputDirection == 1 || inputDirection == 0 || inputDirection == 7)
				  {
					  xPos += speedX;
				  }
				  else if (inputDirection == 3 || inputDirection == 4 || inputDirection == 5)
				  {
					  xPos -= speedX;
				  }
			  }

			  break;
		  case 7:      
			  xPos += (speedX * 8) / 10;
			  yPos += (speedY * 8) / 10; 

			  break;     
	  } // end switch

	  // handle altitude calculation
	  if (burningLeft && burningRight && altitude == -5 && !this.landingMode)
	  {
		  // Both sides burning on the ground zeroes the speeds; update itself never restores them.
		  speedX = 0;
		  speedY = 0;
	  }

	  // Climbs one unit per 14 ticks: tick 20 gives -5, tick 90 gives 0 and tick 160 gives 5.
	  if (this.takingOff && (tick >= 20 && tick <= 160))
	  {
		  // linear climb
		  altitude = -5 + ((tick - 20) / 14);
	  }

	  // A normal landing descends one unit per 8 ticks from startAltitude and leaves altitude
	  // untouched from tick 81 to 120. It then slides from tick 121 to 180.
	  if (landingMode && !bonus)
	  {
		  if (tick >= 0 && tick <= 80)
		  {
			  altitude = startAltitude - tick / 8; // first 80 ticks are falling
			  if (altitude < -5) altitude = -5; // - 5 reached, reset
		  }
		  else if (tick > 120 && tick <= 180)
		  { // sliding
			  altitude = -5;
			  // Sliding shrinks speed by speed / 60 per tick with integer division, so 84 drops by
			  // 1 each tick until it reaches 59 and then stays; sides other than 4, 5 and 6 keep
			  // full speed.
			  switch (side)
			  {
				  case 4:
					  speedX -= speedX / 60;
					  break;
				  case 5:
					  speedX -= speedX / 60;
					  break;
				  case 6:
					  speedX -= speedX / 60;
					  speedY -= speedY / 60;
					  break;
				  default:
					  break;
			  } 
		  }
	  }
	  else if (this.bonus && landingMode)
	  {
		  // One unit per 16 ticks, so from 5 it reaches ground at tick 160, leaving only ticks 161
		  // to 180 for sliding.
		  if (tick >= 0 && tick <= 160)
		  {
			  altitude = startAltitude - tick / 16; // first 160 ticks are falling
			  if (altitude < -5) altitude = -5;
		  }
		  else if (tick > 160 && tick <= 180)
		  { // sliding
			  altitude = -5;
			  switch (side)
			  {
				  case 4:
					  speedX -= speedX / 60;
					  break;
				  case 5:
					  speedX -= speedX / 60;
					  break;
				  case 6:
					  speedX -= speedX / 60;
					  speedY -= speedY / 60;
					  break;
				  default:
					  break;
			  }      
		  }
	  }
	  else if (!burningLeft || !burningRight || landingMode)
	  {
		  // landingMode is always false here, because the branches above take every landing. &&
		  // binds tighter than ||. Altitude drops one unit per 50 ticks since fireTick, so 100
		  // ticks later it is 5 - 2 = 3, and stops at -5.
		  if (burningLeft || burningRight && !landingMode)
		  {
			  // linear descent while burning
			  altitude = 5 - ((tick - fireTick) / 50);
			  if (altitude < -5) altitude = -5;
		  }
	  }
	  else
	  {
		  // descent by one every third tick
		  if (tick % 3 == 0 && altitude != -5)
		  {
			  // Descent stops at ground level, -5. Starting from 5 it takes 10 steps,
			  // about 30 ticks.
			  altitude--;
		  }
	  }

	  tick++;
  }

  /**
   * Turns 45 degrees counterclockwise, wrapping 7 to 0; speeds keep the values set for the old
   * heading until setInput or resetSpeeds runs.
   */
  public final void turnLeft()
  {
    if (direction == 7)
    {
      direction = 0;
      return;
    }
    direction++;
  }

  /**
   * Turns 45 degrees clockwise, wrapping 0 to 7, with the same caveat on speeds as turnLeft.
   */
  public final void turnRight()
  {
    if (direction == 0)
    {
      direction = 7;
      return;
    }
    direction--;
  }

  /**
   * Tests the cached screen position against the inclusive inner rectangle 12..120 by 26..134;
   * isOutOfScreen uses a rectangle 10 pixels larger on every side.
   */
  public final boolean isOutOfMap()
  {
    if (screenX >= 12 && screenX <= 120 &&
        screenY >= 26 && screenY <= 134)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public final boolean isOutOfScreen()
  {
    if (screenX >= 2 && screenX <= 130 &&
        screenY >= 16 && screenY <= 144)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * True once the plane reaches the outer rectangle's edge inside its side's 40-pixel gate: 0 top,
   * 1 right, 2 bottom, 3 left; any other side never counts.
   */
  public final boolean isAtExitZone()
  {
    switch (side)
    {
      case 0:
        if (screenY <= 16 && (screenX >= 46 && screenX <= 86))
        {
          return true;
        }
        else
        {
          return false;
        }

      case 1:
        if (screenX >= 130 && (screenY >= 60 && screenY <= 100))
        {
          return true;
        }
        else
        {
          return false;
        }

      case 2:
        if (screenY >= 144 && (screenX >= 46 && screenX <= 86))
        {
          return true;
        }
        else
        {
          return false;
        }

      case 3:
        if (screenX <= 2 && (screenY >= 60 && screenY <= 100))
        {
          return true;
        }
        else
        {
          return false;
        }

      default:
        return false;
    }
  }

  /**
   * bounds rows hold minX, maxX, minY, maxY per side and cover the 15-pixel band just inside each
   * gate; side must be 0 to 3 because bounds has four rows.
   */
  public final boolean isNearExit()
  {
    int[][] bounds = new int[][]
    {
      {46, 86, 16, 31},
      {115, 130, 60, 100},
      {46, 86, 129, 144},
      {2, 17, 60, 100}
    };

    if (screenX >= bounds[side][0] && screenX <= bounds[side][1] &&
        screenY >= bounds[side][2] && screenY <= bounds[side][3])
    {
      // A hit stops the plane blinking, and nothing in this class starts it again.
      blinking = false;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Stores the input and recomputes speeds around the base value in steps of baseSpeed / 30 per
   * strength unit. Input along the heading speeds up, input against it slows down, and input
   * across a cardinal heading gives the sideways speed update applies. Example: type 0 heading
   * east with input 4 at strength 5 gives speedX 84 - 2 * 5 = 74. For type 3, 21 / 30 is 0, so
   * strength changes nothing.
   */
  public final void setInput(int direction, int strength)
  {
    this.inputStrength = strength;
    this.inputDirection = direction;

    // calc x speeds
    switch (this.direction) //  plane direction      
    {
      case 0:
      case 1:
      case 7:
        if (inputDirection == 3 || inputDirection == 4 ||
            inputDirection == 5)
        {
          speedX = baseSpeedX - (baseSpeedX / 30) * inputStrength;
        }
        else
        {
          if (inputDirection == 1 || inputDirection == 0
            || inputDirection == 7)
          {
            speedX = baseSpeedX + (baseSpeedX / 30) * inputStrength;
          }
          else
          {
            speedX = baseSpeedX;
          }
        }
        break;

      case 3:
      case 4:
      case 5:
        if (inputDirection == 3 || inputDirection == 4 ||
            inputDirection == 5)
        {
          speedX = baseSpeedX + (baseSpeedX / 30) * inputStrength;
        }
        else
        {
          if (inputDirection == 1 || inputDirection == 0
            || inputDirection == 7)
          {
            speedX = baseSpeedX - (baseSpeedX / 30) * inputStrength;
          }
          else
          {
            speedX = baseSpeedX;
          }
        }
        break;

      // For vertical headings both input sides give the same magnitude; update picks the sign from
      // inputDirection.
      case 2:
      case 6:
        if (inputDirection == 3 || inputDirection == 4 || inputDirection == 5)
        {
          speedX = (baseSpeedX / 30) * inputStrength;
        }
        else if (inputDirection == 1 || inputDirection == 0 || inputDirection == 7)
        {
          speedX = (baseSpeedX / 30) * inputStrength;
        }
        else
        {
          speedX = 0;
        }
        break;
    }

    // calc y speeds
    switch (this.direction)
    {
      case 1:
      case 2:
      case 3:
        if (inputDirection == 5 || inputDirection == 6
          || inputDirection == 7)
        {
          speedY = baseSpeedY - (baseSpeedY / 30) * inputStrength;
        }
        else
        {
          if (inputDirection == 1 || inputDirection == 2 || inputDirection == 3)
          {
            speedY = baseSpeedY + (baseSpeedY / 30) * inputStrength;
          }
          else
          {
            speedY = baseSpeedY;
          }
        }
        break;

      case 5:
      case 6:
      case 7:
        if (inputDirection == 5 || inputDirection == 6
          || inputDirection == 7)
        {
          speedY = baseSpeedY + (baseSpeedY / 30) * inputStrength;
        }
        else
        {
          if (inputDirection == 1 || inputDirection == 2 || inputDirection == 3)
          {
            speedY = baseSpeedY - (baseSpeedY / 30) * inputStrength;
          }
          else
          {
            speedY = baseSpeedY;
          }
        }
        break;

      // For horizontal headings, same as the vertical case above but for speedY.
      case 4:
      case 0:
        if (inputDirection == 5 || inputDirection == 6 ||
            inputDirection == 7)
        {
          speedY = (baseSpeedY / 30) * inputStrength;
        }
        else if (inputDirection == 1 || inputDirection == 2 ||
                 inputDirection == 3)
        {
          speedY = (baseSpeedY / 30) * inputStrength;
        }
        else
        {
          speedY = 0;
        }
        break;
    }
  }

  /**
   * Same value draw caches in screenX, but computed from the current xPos, so it holds even before
   * draw runs.
   */
  public final int getTileX()
  {
    return (xPos / 120);
  }

  public final int getTileY()
  {
    return (yPos / 120);
  }

  /**
   * Returns the index of the first of GameEngine.roamCount entries near this plane, or -1. It
   * accepts tileX from roamX / 120 to roamX / 120 + 10 and tileY from roamY / 120 + 2 to roamY /
   * 120 + 14; roamX 1200 matches tileX 10 to 20.
   */
  public final int findRoamerHit()
  {
    for (int j = 0; j < GameEngine.roamCount; j++)
    {
      if (Math.abs(getTileX() - ((GameEngine.roamX[j] / 120) + 5)) < 6
        && Math.abs(getTileY() - ((GameEngine.roamY[j] / 120) + 8)) < 7)
      {
        return j;
      }
    }

    return -1;
  }

  /**
   * Draws frame explosionFrame of a six-frame sequence, 0 to 5, then advances it. With exp false
   * it advances on every call, and with exp true only on calls made while tick is even. An
   * exploding run clears exploding and returns to frame 0 at 6; a crash run stays at 6 and stops
   * drawing.
   */
  public final void drawExplosion(int x, int y, SpriteRenderer sr, Graphics g, boolean exp)
  {
    if (explosionFrame != 6)
    {
      sr.drawSprite(g, SpriteRenderer.explosionSprite, explosionFrame, 0, x, y, 19, 19);
    }

    if (tick % (exp ? 2 : 1) == 0)
    {
      if (explosionFrame != 6)
      {
        explosionFrame++;
      }
    }

    if (exploding && explosionFrame == 6)
    {
      // finally deactivate exploding flag
      this.exploding = false;

      // reset explosion Frame
      explosionFrame = 0;
    }
  } 
}
