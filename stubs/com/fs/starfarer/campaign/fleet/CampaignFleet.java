package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;

/**
 * Stand-in for the game engine's campaign fleet: holds the cargo and the AI mode that the host
 * gives it.
 */
public class CampaignFleet implements CampaignFleetAPI {
	
	private final CargoAPI cargo;
	private final boolean aiMode;
	
	public CampaignFleet(CargoAPI cargo, boolean aiMode) {
		this.cargo = cargo;
		this.aiMode = aiMode;
	}
	
	public CargoAPI getCargo() {
		return cargo;
	}
	
	public boolean isAIMode() {
		return aiMode;
	}
}
