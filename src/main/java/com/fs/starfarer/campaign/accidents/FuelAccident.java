/*
 * Turns fuel held above the fleet's fuel capacity into an accident: the overflow sets the
 * severity, and each tier dumps part of the excess fuel and adds crew loss, ship damage or
 * destruction, and random losses. createAccident returns null when the rating is NONE, and
 * describeCause builds a two-part sentence ending in ", resulting in".
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;

import java.util.Random;

public class FuelAccident extends BaseAccident {

	public FuelAccident(FleetData fleet, CargoData cargo, Random random) {
		super(cargo, fleet, random);
	}

	public AccidentResult createAccident(AccidentContext context) {
		float fuel = cargo.getFuel();
		float maxFuel = cargo.getMaxFuel();
		Severity severity = severityFor(fuel, maxFuel);
		if (severity == Severity.NONE) {
			return null;
		}
		
		// Positive whenever severity is not NONE, since severityFor only flags fuel above the
		// max.
		float excess = fuel - maxFuel;
		
		AccidentResult accident = 
			new AccidentResult(severity, describeCause(severity), getCause(context), getAdvice(context));
		
		if (severity == Severity.MINOR) {
			// Fuel lost is a quarter of the excess but never less than the excess capped at 10: an
			// excess of 100 loses 25, an excess of 20 loses 10, and an excess of 4 loses all 4.
			lossFuel(accident, 
					(int) (Math.max(excess * 0.25f, Math.min(excess, 10f))));
			applyRandomLosses(accident, true, false, true, 0.25f, 0.5f);
		} else if (severity == Severity.MAJOR) {
			lossFuel(accident, 
					(int) (Math.max(excess * 0.4f, Math.min(excess, 10f))));
			// Crew loss is between 0.5% and 50.5% of the crew, with at least 1 lost: 200 crew with
			// nextFloat 0.1 lose 200 * 0.055 = 11.
			lossCrew(accident, 
					(int) (Math.max(1f, cargo.getTotalCrew() * (0.005f + random.nextFloat() * 0.5f))));
			applyRandomLosses(accident, true, false, true, 0.25f, 0.5f);
		} else {
			// For example, 350 fuel against a max of 100 leaves an excess of 250, which is above
			// 200, so destroyRandomShip is called instead of damageRandomShip.
			if (excess > maxFuel * 2f) {
				destroyRandomShip(accident, 99999, true, true, true);
			} else {
				damageRandomShip(accident, true, true, true);
			}
			lossFuel(accident, 
					(int) (Math.max(excess * 0.5f, Math.min(excess, 10f))));
			applyRandomLosses(accident, true, false, true, 0.25f, 0.5f);
		}
		
		
		return accident;
	}

	private String describeCause(Severity severity) {
		String [] first = new String [] {
			"A makeshift fuel cell",
			"A valve's magnetic seal",
			"A jury-rigged containment field",
		};
		String [] second = null;
		if (severity == Severity.MINOR || severity == Severity.MAJOR) {
			second = new String [] {
				" developed a slow leak",
				" required emergency maintenance", 
			};
		} else if (severity == Severity.CRITICAL) {
			second = new String [] {
				" suffered a catastrophic failure",
				" collapsed",
				" exploded",
			};
		} else {
			second = new String [] {
				" suffered an unknown problem"
			};
		}
		String description = first[(int) (first.length * random.nextDouble())];
		description += second[(int) (second.length * random.nextDouble())];
		
		description += ", resulting in";
		
		return description;
	}

	public Severity getSeverity(AccidentContext context) {
		float fuel = cargo.getFuel();
		float maxFuel = cargo.getMaxFuel();
		// A capacity below 10 is rated as 10, e.g. 15 fuel with a max of 4 counts against 10.
		if (maxFuel < 10) maxFuel = 10;
		return severityFor(fuel, maxFuel);
	}
	
	public String getCause(AccidentContext context) {
		return "Fuel capacity exceeded";
	}
	
	public String getAdvice(AccidentContext context) {
		return "Dispose of excess fuel, or acquire more ships to increase you fleet's fuel capacity";
	}

}
