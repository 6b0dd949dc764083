package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's fleet data: the members, their cargo, and the campaign fleet
 * that the host sets.
 */
public class FleetData {
	
	private final List<FleetMember> members = new ArrayList<FleetMember>();
	private final CargoData cargo;
	private CampaignFleetAPI fleet;
	
	public FleetData(CargoData cargo) {
		this.cargo = cargo;
	}
	
	public List<FleetMember> getMembers() {
		return members;
	}
	
	public void addFleetMember(FleetMember member) {
		members.add(member);
		member.setFleetData(this);
	}
	
	public void removeFleetMemberAndCollapseSlot(FleetMember member) {
		members.remove(member);
	}
	
	public CargoData getCargo() {
		return cargo;
	}
	
	public CampaignFleetAPI getFleet() {
		return fleet;
	}
	
	public void setFleet(CampaignFleetAPI fleet) {
		this.fleet = fleet;
	}
	
	public int getFleetPointsUsed() {
		int points = 0;
		for (FleetMember member : members) {
			points += member.getFleetPointCost();
		}
		return points;
	}
	
	/**
	 * True when exactly one member is a ship rather than a fighter wing.
	 */
	public boolean isFlagshipOnlyShip() {
		int ships = 0;
		for (FleetMember member : members) {
			if (!member.isFighterWing()) ships++;
		}
		return ships == 1;
	}
}
