package com.fs.starfarer.api.campaign;

/**
 * Stand-in for the game engine's campaign fleet interface: only what the accidents package calls.
 */
public interface CampaignFleetAPI {
	CargoAPI getCargo();
	boolean isAIMode();
}
