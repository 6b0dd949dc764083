/*
 * Rates accidents by the context's days without supplies, with tiers at more than 1, 5 and 10
 * days, and builds an AccidentResult whose losses grow with the tier. createAccident takes the
 * rating from getSeverity and returns null on NONE. MINOR and MAJOR start with random losses,
 * while CRITICAL tries a ship loss first, and later steps check canAddRisk so nothing more is
 * added once it is false. Cause and advice texts switch on whether any days without supplies were
 * counted.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;

import java.util.Random;

public class MaintenanceAccident extends BaseAccident {

	public MaintenanceAccident(FleetData fleet, CargoData cargo, Random random) {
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
		
		// MINOR covers just over 1 up to 5 days without supplies; the ship loss only runs when the
		// side effects left no loss.
		if (severity == Severity.MINOR) {
			applyRandomLosses(accident, true, true, true, 0.5f, 1f);
			
			if (accident.getLosses().isEmpty()) {
				lossShipCondition(accident, random, 0.1f, 0.15f);
			}
		} else if (severity == Severity.MAJOR) {
			applyRandomLosses(accident, true, true, true, 0.5f, 1f);
			
			// One draw decides both steps: above 0.5 a ship loss is tried, and if that yields no
			// ship the same value picks supplies above 0.67 or fuel above 0.33, so crew loss
			// happens only on draws of 0.33 or less.
			float rand = random.nextFloat();
			if (accident.canAddRisk()) {
				FleetMember ship = null;
				if (rand > 0.5f) {
					ship = lossShipCondition(accident, random, 0.1f, 0.2f);
				}
				if (ship == null) {
					if (rand > 0.67f) {
						// The loss is 5% to 10% of max capacity, with at least 1 lost: a capacity
						// of 300 with nextFloat 0.5 loses 300 * 0.075 = 22.5, cut to 22.
						int loss = (int) (cargo.getMaxCapacity() * (0.05f + random.nextFloat() * 0.05f));
						if (loss < 1) loss = 1;
						lossSupplies(accident, loss, "lost supplies", "a loss of supplies");
					} else if (rand > 0.33f) {
						int loss = (int) (cargo.getMaxCapacity() * (0.05f + random.nextFloat() * 0.05f));
						if (loss < 1) loss = 1;
						lossFuel(accident, loss);
					} else {
						int loss = (int) (cargo.getTotalCrew() * (0.01f + random.nextFloat() * 0.05f));
						if (loss < 1) loss = 1;
						lossCrew(accident, loss);
					}
				}
			}
		} else { // CRITICAL
			// A ship loss is tried on draws above 0.25, and since the same draw picks the cargo
			// loss below, every supplies loss (draws above 0.67) follows a ship-loss attempt.
			boolean shipLossPossible = true;
			float rand = random.nextFloat();
			if (shipLossPossible && rand > 0.25f) {
				lossShipCondition(accident, random, 0.1f, 0.4f);
			}
			
			// Checked again after lossShipCondition, so a report that already holds four losses
			// skips the cargo loss and the side effects.
			if (accident.canAddRisk()) {
				if (rand > 0.67f) {
					// CRITICAL widens the cargo loss to 5% to 20% of capacity and the crew loss to
					// 1% to 10% of the crew, with at least 1 lost in each case.
					int loss = (int) (cargo.getMaxCapacity() * (0.05f + random.nextFloat() * 0.15f));
					if (loss < 1) loss = 1;
					lossSupplies(accident, loss, "lost supplies", "a loss of supplies");
				} else if (rand > 0.33f) {
					int loss = (int) (cargo.getMaxCapacity() * (0.05f + random.nextFloat() * 0.15f));
					if (loss < 1) loss = 1;
					lossFuel(accident, loss);
				} else {
					int loss = (int) (cargo.getTotalCrew() * (0.01f + random.nextFloat() * 0.09f));
					if (loss < 1) loss = 1;
					lossCrew(accident, loss);
				}
			}
			
			if (accident.canAddRisk()) {
				applyRandomLosses(accident, true, true, true, 0.5f, 1f);
			}
		}
		
		
		return accident;
	}

	private String describeCause(AccidentContext context, Severity severity) {
		String [] causes;
		// Any positive day count picks the supply texts, and otherwise the planning texts are
		// used, where only CRITICAL has its own wording.
		if (context.daysWithoutSupplies > 0) {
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
		} else {
			if (severity == Severity.MINOR) {
				causes = new String [] {
					"A lack of proper planning caused an accident that resulted in",
				};
			} else if (severity == Severity.MAJOR) {
				causes = new String [] {
					"A lack of proper planning caused an accident that resulted in",
				};
			} else {
				causes = new String [] {
					"The chaotic logistical situation in the fleet caused an accident that resulted in",
				};
			}
		}
		
		return causes[(int) (causes.length * random.nextDouble())];
	}

	public Severity getSeverity(AccidentContext context) {
		Severity severity = Severity.NONE;
		
		// The bounds are exclusive: 5 days is MINOR, 5.5 is MAJOR, and 1 day or less, including 0,
		// is NONE.
		float days = context.daysWithoutSupplies;
		if (days > 10f) {
			severity = Severity.CRITICAL;
		} else if (days > 5f) {
			severity = Severity.MAJOR;
		} else if (days > 1f) {
			severity = Severity.MINOR;
		}
		
		return severity;
	}
	
	public String getCause(AccidentContext context) {
		if (context.daysWithoutSupplies > 0) return "Lack of supplies";
		return "Low logistics rating";
	}
	
	public String getExtraText() {
		return null;
	}
	
	public float getExtraValue() {
		return 0f;
	}

	public String getAdvice(AccidentContext context) {
		if (context.daysWithoutSupplies > 0) {
			return "Procure additional supplies, or scuttle one of your ships for supplies if no better means are available.";
		} else {
			return "Reduce the supply expenditure. Selling or mothballing extra ships and suspending repairs or reducing the supplies spent on them are both good ways to so.";
		}
	}

}
