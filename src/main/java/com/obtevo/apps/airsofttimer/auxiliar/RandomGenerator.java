package com.obtevo.apps.airsofttimer.auxiliar;

import java.util.Random;

public class RandomGenerator {
	
	private Random randnum;
	
	public RandomGenerator() {
		randnum = new Random(System.currentTimeMillis());
     }

	public int rand(int max, int min){
		return this.randnum.nextInt(max);
	}

	
}
