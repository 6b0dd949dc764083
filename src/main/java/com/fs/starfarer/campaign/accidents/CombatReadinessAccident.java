/*
 * Raises a MAJOR accident when an active ship sits below 0.1 combat readiness and can't be
 * repaired, then calls damageRandomShip and applyRandomLosses on the result. getSeverity makes the
 * decision, and createAccident calls it first and returns null on NONE before filling the
 * AccidentResult with the text methods.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;

import java.util.Random;

public class CombatReadinessAccident extends BaseAccident {

	public CombatReadinessAccident(FleetData fleet, CargoData cargo, Random random) {
		// The base constructor takes the cargo before the fleet.
		super(cargo, fleet, random);
	}

	public AccidentResult createAccident(AccidentContext context) {
		Severity severity = getSeverity(context);
		if (severity == Severity.NONE) {
			return null;
		}
		
		String description = describeCause(context, severity);
		AccidentResult accident = 
			new AccidentResult(severity, description, getCause(context), getAdvice(context));

		damageRandomShip(accident, true, false, true);
		applyRandomLosses(accident, true, true, true, 0.5f, 1f);
		
		return accident;
	}


	private String describeCause(AccidentContext context, Severity severity) {
		return "A lack of maintenance and the consequent lack of combat readiness" +
		" has caused an accident that has resulted in ";
	}

	public Severity getSeverity(AccidentContext context) {
		// AI-mode fleets never get this accident, while a fleet with no fleet object is still
		// checked.
		if (fleet.getFleet() != null && fleet.getFleet().isAIMode()) return Severity.NONE;
		
		boolean haveSupplies = fleet.getCargo() != null && fleet.getCargo().getSupplies() > 0;
		
		// True only when every member is mothballed, and also for an empty fleet, where the next
		// loop has nothing to check and the result is NONE.
		boolean mothball = true;
		for (FleetMember member : fleet.getMembers()) {
			if (!member.isMothballed()) {
				mothball = false;
				break;
			}
		}
		
		// mothballed ships only count when the whole fleet is mothballed
		for (FleetMember member : fleet.getMembers()) {
			if (member.isMothballed() && !mothball) continue;
			if (member.isFighterWing()) continue;
			if (member.getCR() < 0.1f) {
				// Either condition is enough: a ship at CR 0.05 with repairs suspended is MAJOR
				// even with supplies aboard, and one with repairs running is MAJOR only when
				// supplies are 0.
				if (member.isSuspendRepairs() || !haveSupplies) {
					return Severity.MAJOR;
				}
			}
		}
		
		return Severity.NONE;
	}

	public String getCause(AccidentContext context) {
		return "0% combat readiness";
	}
	
	public String getExtraText() {
		return null;
	}
	
	public float getMinimumDays() {
		return 0f;
	}

	public String getAdvice(AccidentContext context) {
		return "Take steps to restore the combat readiness of your ships as soon as possible. " +
				"Ships at zero combat readiness continue to be in danger of suffering accidents, unless they're already being repaired.";
	}

}
