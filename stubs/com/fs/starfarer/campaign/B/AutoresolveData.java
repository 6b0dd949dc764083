package com.fs.starfarer.campaign.B;

import com.fs.starfarer.campaign.fleet.FleetMember;

/**
 * Stand-in for the game engine's autoresolve record: the damage a member takes and the fraction
 * of it that was deployed, which the member's status turns into its hull.
 */
public class AutoresolveData {
	
	public static class Damage {
		private float value;
		
		public float get() {
			return value;
		}
		
		public void set(float value) {
			this.value = value;
		}
	}
	
	private final Damage damageTaken = new Damage();
	private float deployedFraction = 1f;
	
	/**
	 * Starts from the hull the member has already lost.
	 */
	public void loadFromMember(FleetMember member) {
		damageTaken.set(1 - member.getStatus().getHullFraction());
	}
	
	public float getDeployedFraction() {
		return deployedFraction;
	}
	
	public void setDeployedFraction(float deployedFraction) {
		this.deployedFraction = deployedFraction;
	}
	
	public Damage getDamageTaken() {
		return damageTaken;
	}
}
