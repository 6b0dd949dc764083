package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the game engine's weighted picker: each item is drawn with a chance in proportion
 * to its weight, from the Random it is given.
 */
public class WeightedRandomPicker<T> {
	
	private final Random random;
	private final List<T> items = new ArrayList<T>();
	private final List<Float> weights = new ArrayList<Float>();
	private float total = 0f;
	
	public WeightedRandomPicker(Random random) {
		this.random = random;
	}
	
	public void add(T item, float weight) {
		items.add(item);
		weights.add(weight);
		total += weight;
	}
	
	public boolean isEmpty() {
		return items.isEmpty();
	}
	
	/**
	 * Returns null when empty or when no item has a weight above zero.
	 */
	public T pick() {
		float roll = random.nextFloat() * total;
		for (int i = 0; i < items.size(); i++) {
			if (weights.get(i) <= 0) continue;
			roll -= weights.get(i);
			if (roll < 0) return items.get(i);
		}
		// Rounding can leave a sliver of the roll; the last weighted item takes it.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (weights.get(i) > 0) return items.get(i);
		}
		return null;
	}
}
