/*
 * Turns cargo carried beyond fleet capacity into an accident whose severity comes from the
 * used-to-capacity ratio, with capacity floored at 10. createAccident returns null at NONE;
 * otherwise it builds a result with a random cause sentence and removes cargo scaled to the
 * overflow, adding crew loss at MAJOR and ship loss at CRITICAL. Fuel and crew fractions go
 * through applyRandomLosses, which reacts to any ship destroyed earlier in the same result.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;

import java.util.Random;

public class CargoOverflowAccident extends BaseAccident {

	/**
	 * Takes fleet before cargo, unlike the base constructor.
	 */
	public CargoOverflowAccident(FleetData fleet, CargoData cargo, Random random) {
		super(cargo, fleet, random);
	}
	
	
	@Override
	public AccidentResult createAccident(AccidentContext context) {
		Severity severity = getSeverity(context);
		if (severity == Severity.NONE) return null;
		
		float cargoUsage = cargo.getSpaceUsed();
		float cargoCap = cargo.getMaxCapacity();
		float overflow = cargoUsage - cargoCap;
		
		String cause = describeCause(severity);
		
		AccidentResult result = new AccidentResult(severity, cause, getCause(context), getAdvice(context));

		if (severity == Severity.MINOR) {

			applyRandomLosses(result, false, true, true, 0.25f, 0.50f);
			
			// A quarter of the overflow but at least min(overflow, 10), e.g. overflow 100 gives 25
			// and overflow 8 gives 8.
			float minor = Math.max(overflow * 0.25f, Math.min(overflow, 10));
			lossCargoItems(result, minor);
			
		} else if (severity == Severity.MAJOR) {
			// MAJOR also removes 0.5%-1% of total crew, at least 1.
			float crewFactor = 0.005f + 0.005f * random.nextFloat();
			int crewLoss = (int) Math.max(1, cargo.getTotalCrew() * crewFactor);
			lossCrew(result, crewLoss);

			float cargoMajor = Math.max(overflow * 0.40f, Math.min(overflow, 10));
			lossCargoItems(result, cargoMajor);
			
			applyRandomLosses(result, false, true, true, 0.25f, 0.50f);
			
		} else {
			// Overflow above twice capacity destroys a random ship, otherwise one is damaged; the
			// ship loss comes first so the later fraction losses see a destroyed ship.
			if (overflow > cargoCap * 2) {
				destroyRandomShip(result, 99999, true, true, true);
			} else {
				damageRandomShip(result, true, true, true);
			}
			
			float cargoCritical = Math.max(overflow * 0.50f, Math.min(overflow, 10));
			if (cargoCritical > 1) {
				lossCargoItems(result, cargoCritical);
			}
			
			applyRandomLosses(result, false, true, true, 0.25f, 0.50f);
		}
		
		return result;
	}

	private String describeCause(Severity severity) {
		String [] phrases = {
				"A makeshift cargo container",
				"An improvised cargo container",
				"A jury-rigged cargo container",
		};
		String [] list = null;
		String event = null;

		if (severity == Severity.MINOR) {
			list = new String [] {
					"'s magnetic coupling has failed, causing a high-speed collision and resulting in",
					" depressurized, causing a high-speed collision and resulting in",
					" required emergency maintenance, resulting in",
			};
		} else if (severity == Severity.MAJOR) {
			list = new String [] {
					"'s magnetic coupling has failed, causing a high-speed collision and resulting in",
					" depressurized, scattering high-velocity shrapnel and resulting in",
			};
		} else if (severity == Severity.CRITICAL) {
			list = new String [] {
					" suffered a catastrophic depressurization, scattering high-velocity debris in the path of your fleet and resulting in",
			};
		} else {
			list = new String [] {
					" suffered an unknown problem",
			};
		}
		
		// Joins a random container phrase with a random ending for the severity, both drawn from
		// the shared Random.
		String phrase = phrases[(int) (phrases.length * random.nextDouble())];
		int index = (int) (list.length * random.nextDouble());
		event = phrase + list[index];

		return event;
	}

	public Severity getSeverity(AccidentContext context) {
		float cargoUsage = cargo.getSpaceUsed();
		float cargoCap = cargo.getMaxCapacity();
		
		if (cargoCap < 10) cargoCap = 10;
		
		return severityFor(cargoUsage, cargoCap);
	}
	
	public String getCause(AccidentContext context) {
		return "Cargo capacity exceeded";
	}
	public String getName() {
		return "Makeshift cargo capacity";
	}
	
	public String getAdvice(AccidentContext context) {
		return "Dispose of excess cargo, or acquire more ships to increase your fleet's cargo capacity";
	}

}
