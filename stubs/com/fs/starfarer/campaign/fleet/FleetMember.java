/*
 * Holds a member's fixed name, cost and base CR beside mutable CR, hull fraction, flags, crew and
 * capacities; the inner RepairTracker and Status objects write CR and hull back into these fields,
 * so their updates show in the getters.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.campaign.B.AutoresolveData;

/**
 * Stand-in for the game engine's fleet member: a ship or fighter wing with its cost, combat
 * readiness (CR), hull, crew and capacities.
 */
public class FleetMember {
	
	private final String shortName;
	private final boolean fighterWing;
	private final int fleetPointCost;
	private final float baseCR;
	private float cr;
	private float hullFraction = 1f;
	private boolean mothballed;
	private boolean suspendRepairs;
	private int minCrew;
	private int maxCrew;
	private float cargoCapacity;
	private float fuelCapacity;
	private FleetData fleetData;
	private final RepairTracker repairTracker = new RepairTracker();
	private final Status status = new Status();
	
	public FleetMember(String shortName, boolean fighterWing, int fleetPointCost, float cr) {
		this.shortName = shortName;
		this.fighterWing = fighterWing;
		this.fleetPointCost = fleetPointCost;
		this.baseCR = cr;
		this.cr = cr;
	}
	
	public class RepairTracker {
		/**
		 * Adds delta to the CR, which stays at zero or above.
		 */
		public void applyCREvent(float delta, String reason) {
			cr = Math.max(0, cr + delta);
		}
	}
	
	public class Status {
		public float getHullFraction() {
			return hullFraction;
		}
		
		public void updateFromAutoresolveData(AutoresolveData data) {
			hullFraction = Math.max(0, 1 - data.getDamageTaken().get() * data.getDeployedFraction());
		}
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public boolean isFighterWing() {
		return fighterWing;
	}
	
	public int getFleetPointCost() {
		return fleetPointCost;
	}
	
	public float getCR() {
		return cr;
	}
	
	public float getBaseCR() {
		return baseCR;
	}
	
	public boolean isMothballed() {
		return mothballed;
	}
	
	public void setMothballed(boolean mothballed) {
		this.mothballed = mothballed;
	}
	
	public boolean isSuspendRepairs() {
		return suspendRepairs;
	}
	
	public void setSuspendRepairs(boolean suspendRepairs) {
		this.suspendRepairs = suspendRepairs;
	}
	
	public int getMinCrew() {
		return minCrew;
	}
	
	public int getMaxCrew() {
		return maxCrew;
	}
	
	public void setCrew(int minCrew, int maxCrew) {
		this.minCrew = minCrew;
		this.maxCrew = maxCrew;
	}
	
	public float getCargoCapacity() {
		return cargoCapacity;
	}
	
	public float getFuelCapacity() {
		return fuelCapacity;
	}
	
	public void setCapacities(float cargoCapacity, float fuelCapacity) {
		this.cargoCapacity = cargoCapacity;
		this.fuelCapacity = fuelCapacity;
	}
	
	public FleetData getFleetData() {
		return fleetData;
	}
	
	void setFleetData(FleetData fleetData) {
		this.fleetData = fleetData;
	}
	
	public RepairTracker getRepairTracker() {
		return repairTracker;
	}
	
	public Status getStatus() {
		return status;
	}
}
