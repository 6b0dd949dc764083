/*
 * Holds fighter-wing accident texts and a ratio-based severity rule, but its interface methods
 * report nothing: createAccident returns null and getSeverity returns NONE for any context.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;

import java.util.Random;

public class FighterWingAccident extends BaseAccident {

	public FighterWingAccident(FleetData fleet, CargoData cargo, Random random) {
		super(cargo, fleet, random);
	}

	public AccidentResult createAccident(AccidentContext context) {
		return null;
	}
	
	private String describeCause(Severity severity, boolean fighterCrisis) {
		String [] pre = new String [] {
			"A mix-up at the mini-fac producing dormant fighter chassis",
			"An error in the CSP schedule, compounded by multiple fighter wings being prepared for duty,",
			"A fighter wing making an emergency landing to address a fire control malfunction",
		};
		String cause = "";
		
		// (int)(length * nextDouble()) gives an index from 0 to length-1, because nextDouble is
		// below 1.
		cause += pre[(int) (pre.length * random.nextDouble())];
		cause += " resulted in";
		
		return cause;
	}

	public Severity getSeverity(AccidentContext context) {
		return Severity.NONE;
	}

	@Override
	public Severity severityFor(float value, float maxValid) {
		// Any ratio above 1 gives MINOR, e.g. 130 of 100 is 1.3. A maxValid of 0 gives Infinity or
		// NaN, and NaN fails every test, so it also lands on MINOR.
		float percent = value / maxValid;
		
		if (percent <= 1f) {
			return Severity.NONE;
		} else if (percent <= 1.25f) {
			return Severity.MINOR;
		} else if (percent <= 1.5f) {
			return Severity.MINOR;
		} else {
			return Severity.MINOR;
		}
	}

	public String getCause(AccidentContext context) {
		return null;
	}
	
	public String getAdvice(AccidentContext context) {
		return "Reduce the number of fighters in your fleet, or acquire more ships with hangar space";
	}

}
