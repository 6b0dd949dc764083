/*
 * Treats crew plus marines above personnel capacity as an accident, ranking severity by their
 * ratio to capacity floored at 10. Each severity other than NONE removes personnel sized to the
 * overflow through lossCrew, then applies random cargo and fuel losses by fraction, and the result
 * carries a random cause sentence.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;

import java.util.Random;

public class CrewCapacityAccident extends BaseAccident {

	/**
	 * Takes fleet before cargo, unlike the base constructor.
	 */
	public CrewCapacityAccident(FleetData fleet, CargoData cargo, Random random) {
		super(cargo, fleet, random);
	}

	@Override
	public AccidentResult createAccident(AccidentContext context) {
		float overflow = cargo.getTotalCrew() + cargo.getMarines() - cargo.getMaxPersonnel();
		
		Severity severity = getSeverity(context);
		if (severity == Severity.NONE) return null;
		
		float loss = 0;
		switch (severity) {
		case CRITICAL:
			// A share of the overflow with a floor of min(overflow, cap): CRITICAL 25% or 10,
			// MAJOR 10% or 7, MINOR 5% or 3; e.g. MAJOR with overflow 150 gives max(15, 7) = 15.
			loss = Math.max(overflow * 0.25f, Math.min(overflow, 10));
			break;
		case MAJOR:
			loss = Math.max(overflow * 0.10f, Math.min(overflow, 7));
			break;
		case MINOR:
			loss = Math.max(overflow * 0.05f, Math.min(overflow, 3));
			break;
		case NONE:
			break;
		}
		
		
		String cause = describeCause(severity);
		
		AccidentResult result = new AccidentResult(severity, cause, getCause(context), getAdvice(context));
		
		// All three branches run the same steps; severity changes only the loss size and the cause
		// text.
		if (severity == Severity.MINOR) {
			lossCrew(result, (int) loss);
			// The crew flag is off, so personnel shrink only through the lossCrew call above.
			applyRandomLosses(result, true, true, false, 0.25f, 0.50f);
			
		} else if (severity == Severity.MAJOR) {
			lossCrew(result, (int) loss);
			applyRandomLosses(result, true, true, false, 0.25f, 0.50f);
			
		} else {
			lossCrew(result, (int) loss);

			applyRandomLosses(result, true, true, false, 0.25f, 0.50f);
		}
		
		return result;
	}

	private String describeCause(Severity severity) {
		String phrase = null;
		String event = null;
		
		String [] phrases = new String [] {
				"A makeshift life support system ",
				"A vacuum-tight seal in a makeshift crew compartment ",
				"An improvised habitat ",
		};
		
		// Each severity appends a random ending and ", resulting in" to a random system phrase;
		// NONE leaves event null and gets the generic sentence.
		if (severity == Severity.MINOR) {
			phrase = phrases[(int) (phrases.length * random.nextDouble())];
			String [] list = new String [] {
					"developed a slow leak in the off hours",
					"required emergency maintenance",
					"suffered a brief malfunction",
			};
			int index = (int) (list.length * random.nextDouble());
			event = phrase + list[index];
			event += ", resulting in";
		} else if (severity == Severity.MAJOR) {
			phrase = phrases[(int) (phrases.length * random.nextDouble())];
			String [] list = new String [] {
						"suffered an extended shutdown",
						"failed unexpectedly",
						"depressurized",
			};
			int index = (int) (list.length * random.nextDouble());
			event = phrase + list[index];
			event += ", resulting in";
		} else if (severity == Severity.CRITICAL) {
			phrase = phrases[(int) (phrases.length * random.nextDouble())];
			String [] list = new String [] {
					"suffered a catastrophic depressurization",
					"exploded",
					"failed after exposure to an unexpected burst of radiation",
			};
			int index = (int) (list.length * random.nextDouble());
			event = phrase + list[index];
			event += ", resulting in";
		}

		if (event == null) {
			event = "An unknown accident occurred, resulting in";
		}
		return event;
	}

	@Override
	public Severity getSeverity(AccidentContext context) {
		float used = cargo.getTotalCrew() + cargo.getMarines();
		float cap = cargo.getMaxPersonnel();
		// Floored at 10 so a tiny or zero capacity cannot divide by zero or make a single extra
		// person read as critical.
		if (cap < 10) cap = 10;
		return severityFor(used, cap);
	}
	
	public String getCause(AccidentContext context) {
		return "Personnel capacity exceeded";
	}
	public String getAdvice(AccidentContext context) {
		return "Offload excess crew, or acquire more ships to increase your fleet's personnel capacity";
	}

}
