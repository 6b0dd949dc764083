package com.fs.starfarer.api.campaign;

/**
 * Stand-in for the game engine's cargo interface: only what the accidents package calls.
 */
public interface CargoAPI {
	
	public enum CargoItemType {
		RESOURCES,
		WEAPONS,
		FIGHTER_CHIP,
		SPECIAL,
	}
	
	int getCrew();
}
