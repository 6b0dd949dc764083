/*
 * Runs each accident risk against a fleet that stays within its limits, which must rate NONE and
 * create nothing, and against one over a limit. For the over-limit fleet, assertAccident checks
 * the rating, the cause label and the advice, then reconciles every reported loss against the
 * cargo and fleet. It snapshots stack sizes before the accident, sums the reported item losses per
 * data, and requires each stack to have dropped by exactly that sum. Ship losses are checked by
 * type: destroyed members must be gone and damaged ones must have hull below full. The static
 * helpers are also used by BaseAccidentTest.
 */
package com.fs.starfarer.campaign.accidents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.campaign.accidents.AccidentRisk.AccidentContext;
import com.fs.starfarer.campaign.accidents.AccidentRisk.Severity;
import com.fs.starfarer.campaign.accidents.ShipLoss.ShipLossType;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

public class AccidentRiskTest {

	/**
	 * A fleet with room for 300 cargo, 200 fuel and 250 personnel, holding 50 supplies and the
	 * given metals, fuel and crew.
	 */
	static FleetData fleet(float metals, float fuel, float crew, FleetMember... members) {
		// From the 550 of 300 in cargoOverflow, only the 50 supplies and the metals take space
		// here; fuel and crew take none.
		CargoData cargo = new CargoData(false);
		cargo.setMaxCapacity(300);
		cargo.setMaxFuel(200);
		cargo.setMaxPersonnel(250);
		cargo.addItems(CargoItemType.RESOURCES, "supplies", 50);
		cargo.addItems(CargoItemType.RESOURCES, "metals", metals);
		cargo.addItems(CargoItemType.RESOURCES, "fuel", fuel);
		cargo.addItems(CargoItemType.RESOURCES, "crew", crew);
		// No campaign fleet is set, so getFleet stays null for these fleets unless a test sets
		// one.
		FleetData fleet = new FleetData(cargo);
		for (FleetMember member : members) {
			fleet.addFleetMember(member);
		}
		return fleet;
	}

	static FleetMember ship(String name, int cost, float cr) {
		FleetMember member = new FleetMember(name, false, cost, cr);
		// Every helper ship gets crew bounds of 10 to 20 and is a ship rather than a fighter wing.
		member.setCrew(10, 20);
		return member;
	}

	static AccidentContext days(float days) {
		AccidentContext context = new AccidentContext();
		context.daysWithoutSupplies = days;
		return context;
	}

	private static void assertNoAccident(AccidentRisk risk, AccidentContext context) {
		assertEquals(Severity.NONE, risk.getSeverity(context));
		assertNull(risk.createAccident(context));
	}

	/**
	 * Creates the accident and checks its rating and texts, and that every loss it reports left
	 * the cargo or the fleet.
	 */
	private static AccidentResult assertAccident(AccidentRisk risk, AccidentContext context, FleetData fleet,
			Severity severity, String cause) {
		// Snapshots each stack's size keyed by its data, before either getSeverity or
		// createAccident runs.
		Map<Object, Float> before = new HashMap<Object, Float>();
		for (CargoItemStack stack : fleet.getCargo().getStacks()) {
			before.put(stack.getData(), stack.getSize());
		}
		// The rating is read first, so it must agree with what createAccident then reports on the
		// same context.
		assertEquals(severity, risk.getSeverity(context));
		AccidentResult result = risk.createAccident(context);
		assertEquals(severity, result.getSeverity());
		assertEquals(cause, result.getLabel());
		// The result's summary must be the advice the risk gives for that same context.
		assertEquals(risk.getAdvice(context), result.getSummary());
		assertFalse(result.getLosses().isEmpty());
		
		Map<Object, Float> lost = new HashMap<Object, Float>();
		for (Loss loss : result.getLosses()) {
			if (loss instanceof ItemLoss) {
				ItemLoss item = (ItemLoss) loss;
				// Amounts are summed per data because several entries can name the same data.
				lost.put(item.getData(), item.getAmount() + (lost.containsKey(item.getData()) ? lost.get(item.getData()) : 0f));
			} else {
				ShipLoss ship = (ShipLoss) loss;
				// CR_LOST entries are not checked against the fleet; only destroyed and damaged
				// ships are.
				if (ship.getType() == ShipLossType.DESTROYED) {
					assertFalse(fleet.getMembers().contains(ship.getMember()));
				} else if (ship.getType() == ShipLossType.DAMAGED) {
					assertTrue(ship.getMember().getStatus().getHullFraction() < 1);
				}
			}
		}
		// Only stacks held before are checked, and a stack emptied and removed from the cargo
		// counts as size 0.
		for (Object data : before.keySet()) {
			float now = 0;
			for (CargoItemStack stack : fleet.getCargo().getStacks()) {
				if (stack.getData().equals(data)) now = stack.getSize();
			}
			float expected = lost.containsKey(data) ? lost.get(data) : 0f;
			// A stack that lost nothing must be unchanged, within a float tolerance of 0.001.
			assertEquals("lost " + data, expected, before.get(data) - now, 0.001f);
		}
		return result;
	}

	@Test
	public void cargoOverflow() {
		FleetData calm = fleet(100, 100, 100, ship("Hauler", 100, 0.7f));
		// 50 supplies + 100 metals = 150 of 300 space, a ratio of 0.5, which rates NONE.
		assertNoAccident(new CargoOverflowAccident(calm, calm.getCargo(), new Random(1)), days(0));
		
		// 550 of 300 is MAJOR, which loses 40 percent of the 250 overflow in cargo at least.
		FleetData full = fleet(500, 100, 100, ship("Hauler", 100, 0.7f));
		assertAccident(new CargoOverflowAccident(full, full.getCargo(), new Random(1)), days(0), full,
				Severity.MAJOR, "Cargo capacity exceeded");
		// 40 percent of the 250 overflow is 100, so at least 100 of the 550 must be gone.
		assertTrue(full.getCargo().getSpaceUsed() <= 450);
	}

	@Test
	public void crewCapacity() {
		// 250 crew of 250 personnel sits exactly at capacity and still rates NONE.
		FleetData calm = fleet(100, 100, 250, ship("Hauler", 100, 0.7f));
		assertNoAccident(new CrewCapacityAccident(calm, calm.getCargo(), new Random(1)), days(0));
		
		// 300 of 250 is a ratio of 1.2, which falls in the MINOR band.
		FleetData full = fleet(100, 100, 300, ship("Hauler", 100, 0.7f));
		assertAccident(new CrewCapacityAccident(full, full.getCargo(), new Random(1)), days(0), full,
				Severity.MINOR, "Personnel capacity exceeded");
		// At most 297 left means at least 3 crew were lost.
		assertTrue(full.getCargo().getCrew() <= 297);
	}

	@Test
	public void fuel() {
		// 200 fuel of 200 is at capacity and rates NONE; 260 below is a ratio of 1.3.
		FleetData calm = fleet(100, 200, 100, ship("Hauler", 100, 0.7f));
		assertNoAccident(new FuelAccident(calm, calm.getCargo(), new Random(1)), days(0));
		
		FleetData full = fleet(100, 260, 100, ship("Hauler", 100, 0.7f));
		assertAccident(new FuelAccident(full, full.getCargo(), new Random(1)), days(0), full,
				Severity.MINOR, "Fuel capacity exceeded");
		// At most 245 left means at least 15 fuel was lost.
		assertTrue(full.getCargo().getFuel() <= 245);
	}

	@Test
	public void fleetSize() {
		// 300 + 200 = 500 fleet points rates NONE; raising the hauler to 360 gives 560, which
		// rates MINOR.
		FleetData calm = fleet(100, 100, 100, ship("Hauler", 300, 0.7f), ship("Frigate", 200, 0f));
		assertNoAccident(new FleetSizeAccident(calm, calm.getCargo(), new Random(1)), days(0));
		
		FleetData large = fleet(100, 100, 100, ship("Hauler", 360, 0.7f), ship("Frigate", 200, 0f));
		assertAccident(new FleetSizeAccident(large, large.getCargo(), new Random(1)), days(0), large,
				Severity.MINOR, "Fleet too large for command ability");
		// The damage lands on the zero-CR frigate, the only member the random ship picks take
		// while others are active.
		assertTrue(large.getMembers().get(1).getStatus().getHullFraction() < 1);
	}

	@Test
	public void supplies() {
		FleetData fleet = fleet(100, 100, 100, ship("Hauler", 100, 0.7f), ship("Frigate", 100, 0f));
		// 5 days is exactly the upper bound of NONE, and 12 falls in MAJOR (over 10, up to 15).
		assertNoAccident(new SuppliesAccident(fleet, fleet.getCargo(), new Random(1)), days(5));
		assertAccident(new SuppliesAccident(fleet, fleet.getCargo(), new Random(1)), days(12), fleet,
				Severity.MAJOR, "Lack of supplies");
	}

	@Test
	public void maintenance() {
		// One fleet is reused across the three calls, so each later call sees the losses of the
		// ones before it.
		FleetData fleet = fleet(100, 100, 100, ship("Hauler", 100, 0.7f), ship("Frigate", 100, 0f));
		// 1 day is exactly the upper bound of NONE, and 12 days is over 10, which rates CRITICAL.
		assertNoAccident(new MaintenanceAccident(fleet, fleet.getCargo(), new Random(1)), days(1));
		assertAccident(new MaintenanceAccident(fleet, fleet.getCargo(), new Random(1)), days(12), fleet,
				Severity.CRITICAL, "Lack of supplies");
		// With nothing over capacity, a minor accident falls on a ship.
		assertAccident(new MaintenanceAccident(fleet, fleet.getCargo(), new Random(1)), days(3), fleet,
				Severity.MINOR, "Lack of supplies");
	}

	@Test
	public void combatReadiness() {
		FleetData calm = fleet(100, 100, 100, ship("Hauler", 100, 0.7f));
		assertNoAccident(new CombatReadinessAccident(calm, calm.getCargo(), new Random(1)), days(0));
		
		FleetMember frigate = ship("Frigate", 100, 0f);
		// Suspended repairs put the zero-CR frigate at risk even though the fleet holds 50
		// supplies.
		frigate.setSuspendRepairs(true);
		FleetData fleet = fleet(100, 100, 100, ship("Hauler", 100, 0.7f), frigate);
		assertAccident(new CombatReadinessAccident(fleet, fleet.getCargo(), new Random(1)), days(0), fleet,
				Severity.MAJOR, "0% combat readiness");
		// The frigate is either destroyed and gone, or still present with its hull below full.
		assertTrue(!fleet.getMembers().contains(frigate) || frigate.getStatus().getHullFraction() < 1);
	}

	@Test
	public void fighterWingsNeverRaiseAnAccident() {
		// Every limit is exceeded here: 500 + 50 space of 300, 400 fuel of 200, 400 crew of 250,
		// 600 points and 0 CR over 20 days. The risk must still rate NONE.
		FleetData fleet = fleet(500, 400, 400, new FleetMember("Talon", true, 600, 0f));
		assertNoAccident(new FighterWingAccident(fleet, fleet.getCargo(), new Random(1)), days(20));
	}
}
