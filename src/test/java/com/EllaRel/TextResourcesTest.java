package com.EllaRel;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * setLevel against the .bin resources: each entry, cut at the sizes setLevel lists, must come back
 * as the lines of that entry in the file (entries end in CR LF), with what setLevel appends.
 */
public class TextResourcesTest
{
	static String[] entries(String path) throws Exception
	{
		InputStream in = TextResourcesTest.class.getResourceAsStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1; ) out.write(b);
		return new String(out.toByteArray(), "US-ASCII").split("\r\n", -1);
	}

	static String[] lines(String[] entries, int id)
	{
		return id == 0 ? new String[] {""} : entries[id - 1].split("\\|", -1);
	}

	@Test
	public void everyTextIdReadsBackAsWrittenWithWhatSetLevelAppends() throws Exception
	{
		String[] intros = entries("/int.bin"), helps = entries("/hlp.bin"), missions = entries("/msn.bin"), wins = entries("/win.bin");
		GameEngine engine = new GameEngine(null, null);
		engine.labelIndex = 5;
		engine.scoreGoal = 2500;
		engine.remaining = 7;

		for (int i = 0; i < 12; i++)
		{
			int intro = 1 + i % 10, msn = 1 + i % 8, win = 1 + i % 6;
			engine.setLevel(intro, i, msn, win);

			assertArrayEquals(lines(intros, intro), GameEngine.introText);
			assertArrayEquals(lines(helps, i), GameEngine.helpText);
			assertArrayEquals(lines(wins, win), GameEngine.endText);

			String[] expected = lines(missions, msn);
			if (msn <= 2) { expected[0] += "7"; expected[2] += " L2"; }
			else if (msn <= 6) expected[1] += " L2";
			else expected[0] += msn == 7 ? "2500" : "7";
			assertArrayEquals("mission " + msn, expected, GameEngine.messageText);
		}
	}
}
