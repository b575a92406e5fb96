/*
 * Declares an empty subclass of GameMidlet, so all behaviour comes from GameMidlet.
 */
package com.EllaRel;

public class ATC2007 extends GameMidlet {}
