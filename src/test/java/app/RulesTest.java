/*
 * Checks the rules play rests on, using the headless phone: each layout deals values 1 to 5 to
 * both the drums and the sequence, a drum takes a press only within its reach, and each fifth won
 * round shortens the flash tick until it reaches four timer runs.
 */
package app;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** The rules that play rests on: the drum values, the hit radius and the flash pacing. */
public class RulesTest extends PhoneTest
{
	@Test
	public void drumsAndSequenceAreEachAPermutationOfOneToFive() throws Exception
	{
		play();
		for(int round=0; round<50; round++)
		{
			// Fifty fresh layouts, each checked as a permutation by sorting copies of the arrays.
			canvas.layout();
			int[] values=ints("cardValues").clone(), solution=ints("solution").clone();
			Arrays.sort(values);
			Arrays.sort(solution);
			assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, values);
			assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, solution);
		}
	}

	@Test
	public void aDrumIsHitInsideItsRadiusOnly() throws Exception
	{
		play();
		boolean[] flipped=(boolean[]) get(canvas, "cardFlipped");
		// 30 pixels below drum 0's centre misses and 29 hits; drum 4 still takes a press 59 pixels
		// to the right.
		canvas.pointerPressed(ints("cardX")[0], ints("cardY")[0]+30);
		assertFalse(flipped[0]);
		canvas.pointerPressed(ints("cardX")[0], ints("cardY")[0]+29);
		assertTrue(flipped[0]);
		canvas.pointerPressed(ints("cardX")[4]+59, ints("cardY")[4]);
		assertTrue(flipped[4]);
	}

	@Test
	public void everyFifthWonRoundShortensTheFlashDownToFour() throws Exception
	{
		canvas.musicOn=false;
		play();
		for(int round=1; round<=35; round++)
		{
			int[] solution=ints("solution");
			for(int k=0; k<5; k++)
				tapDrum(drumOf(solution[k]));
			tap(10, 200);
			pixel(120, 200);
			// Round 12 gives 10-12/5 = 8; from round 30 the interval holds at 4, though the
			// formula would reach 3 at round 35.
			assertEquals(round<30 ? 10-round/5 : 4, canvas.tickInterval);
		}
		// The flash now lasts four timer periods.
		int shown=pixel(120, 200);
		// With four runs per tick, three runs keep the shown number and the fourth brings the red
		// box.
		timerRuns(3);
		assertEquals(shown, pixel(120, 200));
		timerRuns(1);
		assertEquals(RED, pixel(120, 200));
	}
}
