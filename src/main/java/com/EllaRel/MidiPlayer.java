/*
 * Plays one MIDI resource at a time through a single Mobile Media API player kept in players[0].
 * play stores the track index and loop flag, then starts a thread. That thread's run tears down
 * the previous player and builds a new one from resourcePaths: it creates, loops, realizes,
 * prefetches and starts it. stop clears thread and halts the player without closing it. run and
 * stop are synchronized on this object, so a stop waits for any setup in progress to finish.
 */
package com.EllaRel;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer implements Runnable
{
	/**
	 * Indexed by track; an index outside 0 to 6 throws inside run's try and leaves no player.
	 */
	public String[] resourcePaths = { 
		"/atc_theme.mid",
		"/new_plane.mid",
		"/collision.mid",
		"/explosion.mid",
		"/win.mid",
		"/lose.mid",
		"/plane_on_fire.mid",
	};

	public Player[] players = null;

	volatile Thread thread;

	public int track = 0;
	public boolean looping = false;


	MidiPlayer()
	{
		players = new Player[1];
		players[0] = null;
	}

	final void play(int track, boolean looping)
	{
		this.track = track;
		this.looping = looping;

		thread = new Thread(this);
		thread.start();
	}

	final synchronized void stop()
	{
		thread = null;
		looping = false;

		// -------------------
		// DE-INIT

		try { players[0].stop(); } catch (Exception e) { };
		try { players[0].deallocate(); } catch (Exception e) { };
	}

	public final synchronized void run()
	{
		// A later play or a stop has taken over, so this run starts nothing.
		if (thread != Thread.currentThread())
		{
			return;
		}

		if (players[0] != null)
		{
			try { players[0].stop(); } catch (Exception e) { };
			try { players[0].deallocate(); } catch (Exception e) { };
			try { players[0].close(); } catch (Exception e) { };
			players[0] = null;
		}

		// -------------------
		// INIT

		InputStream is;

		try
		{
			is = this.getClass().getResourceAsStream(resourcePaths[track]);

			players[0] = Manager.createPlayer(is, "audio/midi");
		}
		catch (Exception e)
		{
			players[0] = null;
			return;
		}

		if (looping)
		{
			// -1 makes the player loop without end.
			try { players[0].setLoopCount(-1); } catch (Exception e) { };
		}
		else
		{
			try { players[0].setLoopCount(1); } catch (Exception e) { };
		}

		try { players[0].setMediaTime(0); } catch (Exception e) { };

		try { players[0].realize(); } catch (Exception e) { };
		try { players[0].prefetch(); } catch (Exception e) { };
		try { players[0].start(); } catch (Exception e) { };
	}
}
