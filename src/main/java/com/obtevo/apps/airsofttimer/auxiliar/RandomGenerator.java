package com.obtevo.apps.airsofttimer.auxiliar;

import java.util.Random;

public class RandomGenerator {
	
	private Random randnum;
	
	public RandomGenerator() {
		// Seeded from the clock, so two instances created in the same millisecond produce the same
		// sequence.
		randnum = new Random(System.currentTimeMillis());
     }

	/** A number from min up to, but not including, max. */
	public int rand(int max, int min){
		// max comes first and must be greater than min; otherwise nextInt throws. Example:
		// rand(10, 3) gives 3 to 9.
		return min + this.randnum.nextInt(max - min);
	}

	
}
