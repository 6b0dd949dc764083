/*
 * Rates accidents by the fleet points in use against a fixed cap of 500 and turns the rating into
 * an AccidentResult with ship damage, large-loss rolls and random losses that change with
 * severity. createAccident and getSeverity compute the same rating. createAccident returns null
 * when the rating is NONE; otherwise it builds the text with describeCause and applies the effects
 * for that tier.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;

import java.util.Random;

public class FleetSizeAccident extends BaseAccident {

	public FleetSizeAccident(FleetData fleet, CargoData cargo, Random random) {
		super(cargo, fleet, random);
	}

	public AccidentResult createAccident(AccidentContext context) {
		float size = fleet.getFleetPointsUsed();
		float maxSize = 500f;
		// The rating comes from the base severityFor, and any value that is not MINOR or MAJOR
		// takes the CRITICAL branch below.
		Severity severity = severityFor(size, maxSize);
		if (severity == Severity.NONE) {
			return null;
		}
		
		String description = describeCause(severity);
		AccidentResult accident = 
			new AccidentResult(severity, description, getCause(context), getAdvice(context));

		if (severity == Severity.MINOR) {
			damageRandomShip(accident, true, true, true);
			applyRandomLosses(accident, true, true, true, 0.25f, 0.5f);
		} else if (severity == Severity.MAJOR) {
			// MAJOR rolls random losses first and then calls applyLargeLoss at chance 0.25, while
			// CRITICAL calls applyLargeLoss before the random losses.
			applyRandomLosses(accident, true, true, true, 0.25f, 0.5f);
			applyLargeLoss(accident, 0.25f);
		} else { // CRITICAL
			// A fleet over twice the cap, more than 1000 points, is certain to try destroying a
			// ship in a CRITICAL accident.
			float chance = 0.5f;
			if (size > maxSize * 2) {
				chance = 1f;
			}
			applyLargeLoss(accident, chance);
			applyRandomLosses(accident, true, true, true, 0.25f, 0.5f);
		}
		
		return accident;
	}


	/**
	 * MINOR returns its whole sentence at once, while MAJOR and CRITICAL join a prefix ending in
	 * "causing " with a random effect, e.g. "Important maintenance tasks were left undone in a
	 * coordination mixup, causing a life support system malfunction and resulting in".
	 */
	private String describeCause(Severity severity) {
		String [] describes1 = null;
		String [] describes2 = null;
		String describe = "";
		if (severity == Severity.MINOR) {
			describes1 = new String [] {
				"Your command staff produced an incorrect set of logistical support requirements, " +
					"causing some routine maintenance tasks to be left undone and resulting in",
			};
			return describes1[(int) (describes1.length * random.nextDouble())];
		} else if (severity == Severity.MAJOR) {
			describes1 = new String [] {
				"Important maintenance tasks were left undone in a coordination mixup, causing ",
			};
			describes2 = new String [] {
				"a spot failure of a ship's artificial gravity generator and resulting in",
				"a life support system malfunction and resulting in",
				"a brief shutdown of a ship's reactor containment field and resulting in",
				"a flicker in a ship's fore radiation screens and resulting in",
			};
		} else if (severity == Severity.CRITICAL) {
			describes1 = new String [] {
				"Critical maintenance tasks were left undone in a coordination mixup, causing ",
			};
			describes2 = new String [] {
				"a temporary failure of a ship's artificial gravity generator and resulting in",
				"a major life support system malfunction and resulting in",
				"a shutdown of a ship's reactor containment field and resulting in",
				"the fore radiation screens of a ship to shut off and resulting in",
			};
		} else {
			return "An unknown accident occurred, resulting in";
		}
		if (describes1 != null) {
			// Each pick uses (int)(length * nextDouble()), which gives an index from 0 to
			// length-1.
			describe = describes1[(int) (describes1.length * random.nextDouble())];
		}
		if (describes2 != null) {
			describe += describes2[(int) (describes2.length * random.nextDouble())];
		}
		
		return describe;
	}

	public Severity getSeverity(AccidentContext context) {
		float size = fleet.getFleetPointsUsed();
		float maxSize = 500f;
		if (maxSize < 10) maxSize = 10;
		return severityFor(size, maxSize);
	}
	
	public String getCause(AccidentContext context) {
		return "Fleet too large for command ability";
	}
	
	public String getAdvice(AccidentContext context) {
		return "Scuttle excess ships, or increase your command rating to be able to control a larger fleet effectively";
	}

}
