/*
 * Builds one fleet whose fuel and crew run past the capacities set on its cargo, runs eight
 * accident risks against it in list order, and prints the fleet's holdings before and after. All
 * eight risks share the same FleetData, CargoData and seeded Random. Each one therefore sees the
 * cargo and ships left by the risks before it, and each draw it makes shifts the rolls of the
 * later ones. For each risk the rating is printed first, and the sentence and losses lines appear
 * only when createAccident returns an accident, so reordering or adding risks changes the output
 * even with the same seed.
 */
import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.campaign.accidents.AccidentResult;
import com.fs.starfarer.campaign.accidents.AccidentRisk;
import com.fs.starfarer.campaign.accidents.AccidentRisk.AccidentContext;
import com.fs.starfarer.campaign.accidents.CargoOverflowAccident;
import com.fs.starfarer.campaign.accidents.CombatReadinessAccident;
import com.fs.starfarer.campaign.accidents.CrewCapacityAccident;
import com.fs.starfarer.campaign.accidents.FighterWingAccident;
import com.fs.starfarer.campaign.accidents.FleetSizeAccident;
import com.fs.starfarer.campaign.accidents.FuelAccident;
import com.fs.starfarer.campaign.accidents.MaintenanceAccident;
import com.fs.starfarer.campaign.accidents.SuppliesAccident;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the game's part: sets up one overstretched fleet on the engine stand-in, asks each
 * accident risk about it, and prints the reports and what the fleet holds afterwards.
 * Arguments: [days without supplies, default 12] [random seed, default 1].
 */
public class AccidentExample {

	public static void main(String[] args) {
		AccidentContext context = new AccidentContext();
		// A non-numeric argument makes parseFloat throw NumberFormatException. At the default of
		// 12 days, the bounds checked in BaseAccidentTest rate lack of supplies MAJOR (over 10, up
		// to 15) and maintenance CRITICAL (over 10).
		context.daysWithoutSupplies = args.length > 0 ? Float.parseFloat(args[0]) : 12f;
		// The same seed gives the same run only while the list of risks and their order stay the
		// same, since every risk draws from this one Random.
		Random random = new Random(args.length > 1 ? Long.parseLong(args[1]) : 1L);
		
		CargoData cargo = new CargoData(false);
		cargo.setMaxCapacity(300);
		cargo.setMaxFuel(200);
		cargo.setMaxPersonnel(250);
		cargo.addItems(CargoItemType.RESOURCES, "supplies", 150);
		cargo.addItems(CargoItemType.RESOURCES, "metals", 300);
		// 260 fuel against the 200 set above is a ratio of 1.3, the case AccidentRiskTest's fuel
		// test rates MINOR.
		cargo.addItems(CargoItemType.RESOURCES, "fuel", 260);
		// 280 crew against 250 personnel is a ratio of 1.12, and 320 with the marines would be
		// 1.28, so the crew risk is MINOR either way under the 1 to 1.5 band.
		cargo.addItems(CargoItemType.RESOURCES, "crew", 280);
		cargo.addItems(CargoItemType.RESOURCES, "marines", 40);
		
		FleetData fleet = new FleetData(cargo);
		// AI mode is false because BaseAccidentTest shows an AI-mode fleet rates the combat
		// readiness risk NONE.
		fleet.setFleet(new CampaignFleet(cargo, false));
		// Fleet point costs 200 + 180 + 160 + 20 add up to 560, the same total that
		// AccidentRiskTest's fleetSize case rates MINOR.
		fleet.addFleetMember(ship("Hauler", false, 200, 0.7f, 40, 80, 200, 50));
		fleet.addFleetMember(ship("Cruiser", false, 180, 0.7f, 60, 100, 50, 80));
		// Zero CR with repairs suspended rates the combat readiness risk MAJOR even with the 150
		// supplies on hand. This is also the only zero-CR member, which BaseAccidentTest shows is
		// the kind destroyRandomShip and damageRandomShip pick while other members are active.
		FleetMember frigate = ship("Frigate", false, 160, 0f, 20, 50, 50, 70);
		frigate.setSuspendRepairs(true);
		fleet.addFleetMember(frigate);
		// FighterWingAccident rates even a 600-point zero-CR wing NONE in AccidentRiskTest, so
		// this member mainly adds fleet points.
		fleet.addFleetMember(ship("Interceptor wing", true, 20, 0.7f, 10, 20, 0, 0));
		
		List<AccidentRisk> risks = new ArrayList<AccidentRisk>();
		risks.add(new CargoOverflowAccident(fleet, cargo, random));
		risks.add(new CrewCapacityAccident(fleet, cargo, random));
		risks.add(new FuelAccident(fleet, cargo, random));
		risks.add(new FleetSizeAccident(fleet, cargo, random));
		risks.add(new SuppliesAccident(fleet, cargo, random));
		risks.add(new MaintenanceAccident(fleet, cargo, random));
		risks.add(new CombatReadinessAccident(fleet, cargo, random));
		risks.add(new FighterWingAccident(fleet, cargo, random));
		
		System.out.println("Before: " + holdings(fleet));
		for (AccidentRisk risk : risks) {
			// The rating is read before createAccident, so it reflects losses from earlier risks
			// but not this one's own.
			System.out.println(risk.getClass().getSimpleName() + ": " + risk.getSeverity(context).getLabel());
			AccidentResult accident = risk.createAccident(context);
			// createAccident returns null when the risk rates NONE, as assertNoAccident in
			// AccidentRiskTest checks.
			if (accident != null) {
				System.out.println("  " + accident.buildSentence());
				System.out.println("  " + accident.describeLosses());
			}
		}
		System.out.println("After: " + holdings(fleet));
	}
	
	/**
	 * Parameters follow FleetMember's constructor order (name, wing flag, fleet point cost, CR),
	 * then crew bounds and the ship's own cargo and fuel capacity; cr is a fraction, so 0.7f
	 * prints as 70%.
	 */
	private static FleetMember ship(String name, boolean wing, int cost, float cr, int minCrew, int maxCrew, float cargo, float fuel) {
		FleetMember member = new FleetMember(name, wing, cost, cr);
		member.setCrew(minCrew, maxCrew);
		member.setCapacities(cargo, fuel);
		return member;
	}
	
	private static String holdings(FleetData fleet) {
		CargoData cargo = fleet.getCargo();
		String ships = "";
		for (FleetMember member : fleet.getMembers()) {
			// The separator is skipped only before the first member, giving "A (...), B (...)".
			ships += (ships.isEmpty() ? "" : ", ") + member.getShortName()
					+ " (hull " + Math.round(member.getStatus().getHullFraction() * 100) + "%, CR " + Math.round(member.getCR() * 100) + "%)";
		}
		// getCrew truncates the float stack size to an int, while fuel, marines and supplies print
		// as floats.
		return "cargo space used " + cargo.getSpaceUsed() + " of " + cargo.getMaxCapacity()
				+ ", fuel " + cargo.getFuel() + ", crew " + cargo.getCrew() + ", marines " + cargo.getMarines()
				+ ", supplies " + cargo.getSupplies() + "; ships: " + ships;
	}
}
