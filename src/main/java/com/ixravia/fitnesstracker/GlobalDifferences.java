package com.ixravia.fitnesstracker;

/**
 * Running totals Calories asks for. It holds no Context, so it reads nothing and both totals stay 0.
 */
public class GlobalDifferences {

	double totalCalorieDifference = 0;
	double totalWeightDifference = 0;

	public double totalCalorieDifference() {
		return totalCalorieDifference;
	}

	public double totalWeightDifference() {
		return totalWeightDifference;
	}
}
