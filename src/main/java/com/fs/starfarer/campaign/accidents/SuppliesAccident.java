/*
 * Rates accidents by days without supplies, with tiers at more than 5, 10 and 15 days, and builds
 * an AccidentResult whose losses grow with the tier. createAccident takes the rating from
 * getSeverity and returns null on NONE. MINOR loses one kind of cargo or crew, MAJOR damages a
 * ship and loses supplies or fuel, and CRITICAL rolls a large loss, with every tier ending in
 * random losses.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;

import java.util.Random;

public class SuppliesAccident extends BaseAccident {

	public SuppliesAccident(FleetData fleet, CargoData cargo, Random random) {
		super(cargo, fleet, random);
	}

	public AccidentResult createAccident(AccidentContext context) {
		Severity severity = getSeverity(context);
		if (severity == Severity.NONE) {
			return null;
		}
		
		String description = describeCause(severity);
		AccidentResult accident = 
			new AccidentResult(severity, description, getCause(context), getAdvice(context));
		
		if (severity == Severity.MINOR) {
			float rand = random.nextFloat();
			// One draw picks the loss: supplies above 0.66, fuel above 0.33, and crew otherwise.
			if (rand > 0.66f) {
				// The loss is 2.5% to 5% of max capacity, with at least 1 lost: a capacity of 400
				// with nextFloat 0.5 loses 400 * 0.0375 = 15.
				int loss = (int) (cargo.getMaxCapacity() * (0.025f + random.nextFloat() * 0.025f));
				if (loss < 1) loss = 1;
				lossSupplies(accident, loss, "lost supplies", "a loss of supplies");
			} else if (rand > 0.33f) {
				int loss = (int) (cargo.getMaxCapacity() * (0.025f + random.nextFloat() * 0.025f));
				if (loss < 1) loss = 1;
				lossFuel(accident, loss);
			} else {
				// The loss is 1% to 2% of the crew, with at least 1 lost: 30 crew give at most
				// 0.6, which is cut to 0, so the floor makes it 1.
				int loss = (int) (cargo.getTotalCrew() * (0.01f + random.nextFloat() * 0.01f));
				if (loss < 1) loss = 1;
				lossCrew(accident, loss);
			}
			applyRandomLosses(accident, true, true, true, 0.25f, 0.5f);
		} else if (severity == Severity.MAJOR) {
			damageRandomShip(accident, true, true, true);
			if (random.nextFloat() > 0.5f) {
				int loss = (int) (cargo.getMaxCapacity() * (0.025f + random.nextFloat() * 0.025f));
				if (loss < 1) loss = 1;
				lossSupplies(accident, loss, "lost supplies", "a loss of supplies");
			} else {
				int loss = (int) (cargo.getMaxCapacity() * (0.025f + random.nextFloat() * 0.025f));
				if (loss < 1) loss = 1;
				lossFuel(accident, loss);
			}
			applyRandomLosses(accident, true, true, true, 0.25f, 0.5f);
		} else {
			// The chance of destroying a ship grows with each day past 10: at 25 days it is 0.5,
			// and past 40 days it exceeds 1.
			applyLargeLoss(accident, 
					Math.max(0, (context.daysWithoutSupplies - 10f) / 30f));
			applyRandomLosses(accident, true, true, true, 0.25f, 0.5f);
		}
		
		return accident;
	}

	private String describeCause(Severity severity) {
		String [] causes = null;
		if (severity == Severity.MINOR) {
			causes = new String [] {
				"A lack of supplies to perform routine maintenance caused an accident that resulted in",
			};
		} else if (severity == Severity.MAJOR) {
			causes = new String [] {
				"A lack of supplies to perform priority maintenance caused an accident that resulted in",
			};
		} else {
			causes = new String [] {
				"A lack of supplies to perform emergency maintenance caused an accident that resulted in",
			};
		}
		
		return causes[(int) (causes.length * random.nextDouble())];
	}

	public Severity getSeverity(AccidentContext context) {
		Severity severity = Severity.NONE;
		
		float days = context.daysWithoutSupplies;
		// The bounds are exclusive, so exactly 15 days is MAJOR and exactly 5 is NONE. Because
		// CRITICAL needs more than 15 days, the large-loss chance in createAccident is above 1/6,
		// e.g. 16 days gives (16 - 10) / 30 = 0.2.
		if (days > 15f) {
			severity = Severity.CRITICAL;
		} else if (days > 10f) {
			severity = Severity.MAJOR;
		} else if (days > 5f) {
			severity = Severity.MINOR;
		}
		
		return severity;
	}
	
	public String getCause(AccidentContext context) {
		return "Lack of supplies";
	}

	public String getAdvice(AccidentContext context) {
		return "Procure additional supplies, or scuttle one of your ships for supplies if no better means are available";
	}

}
