package com.fs.starfarer.campaign.ui.trade;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game engine's commodity and weapon specs: the cargo space a unit takes and the
 * spec's tags, registered by the host under a stack's data. Data with none registered takes 1 space
 * a unit and has no tags; fuel, crew and marines take none, since they have their own capacities.
 */
public class ItemSpec {
	
	private static final Map<Object, ItemSpec> specs = new HashMap<Object, ItemSpec>();
	static {
		register("fuel", 0f);
		register("crew", 0f);
		register("marines", 0f);
	}
	
	private final float cargoSpacePerUnit;
	private final Set<String> tags;
	
	private ItemSpec(float cargoSpacePerUnit, String... tags) {
		this.cargoSpacePerUnit = cargoSpacePerUnit;
		this.tags = new HashSet<String>(Arrays.asList(tags));
	}
	
	public static void register(Object data, float cargoSpacePerUnit, String... tags) {
		specs.put(data, new ItemSpec(cargoSpacePerUnit, tags));
	}
	
	public static ItemSpec get(Object data) {
		ItemSpec spec = specs.get(data);
		if (spec == null) return new ItemSpec(1f);
		return spec;
	}
	
	public float getCargoSpacePerUnit() {
		return cargoSpacePerUnit;
	}
	
	public boolean hasTag(String tag) {
		return tags.contains(tag);
	}
}
