/*
 * Exercises the helpers every accident risk shares, mostly through a CargoOverflowAccident with
 * seed 1. It checks the ratio bands of severityFor and the floor used for a zero capacity, and the
 * day bands of the maintenance and supplies risks. It checks which conditions make a zero-CR ship
 * a combat readiness risk and which cargo the loss helpers spare or cap. It also checks when
 * damage turns into destruction and which members the random ship picks may take. Several tests
 * build on AccidentRiskTest's fleet helper and then remove its 50 supplies so that only the items
 * they add take space.
 */
package com.fs.starfarer.campaign.accidents;

import static com.fs.starfarer.campaign.accidents.AccidentRiskTest.days;
import static com.fs.starfarer.campaign.accidents.AccidentRiskTest.fleet;
import static com.fs.starfarer.campaign.accidents.AccidentRiskTest.ship;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.campaign.B.AutoresolveData;
import com.fs.starfarer.campaign.accidents.AccidentRisk.Severity;
import com.fs.starfarer.campaign.accidents.ShipLoss.ShipLossType;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.ui.trade.ItemSpec;

import java.util.Random;

import org.junit.Test;

public class BaseAccidentTest {

	private static CargoOverflowAccident accident(FleetData fleet) {
		return new CargoOverflowAccident(fleet, fleet.getCargo(), new Random(1));
	}

	private static AccidentResult result() {
		return new AccidentResult(Severity.MINOR, "P", "label", "advice");
	}

	@Test
	public void severityForBoundsAndTheFloorOfTen() {
		CargoOverflowAccident risk = accident(fleet(0, 0, 0));
		// Bands are inclusive at their top: up to 1 times capacity is NONE, up to 1.5 is MINOR, up
		// to 2 is MAJOR, and above that is CRITICAL.
		assertEquals(Severity.NONE, risk.severityFor(100, 100));
		assertEquals(Severity.MINOR, risk.severityFor(101, 100));
		assertEquals(Severity.MINOR, risk.severityFor(150, 100));
		assertEquals(Severity.MAJOR, risk.severityFor(151, 100));
		assertEquals(Severity.MAJOR, risk.severityFor(200, 100));
		assertEquals(Severity.CRITICAL, risk.severityFor(201, 100));
		// Built with a null fleet and cargo, so severityFor reads nothing but its two arguments;
		// unlike this, FighterWingAccident's getSeverity rates NONE in AccidentRiskTest.
		assertEquals(Severity.MINOR, new FighterWingAccident(null, null, new Random(1)).severityFor(300, 100));
		
		// 12 space used of none is rated against 10.
		FleetData tiny = fleet(0, 0, 0);
		// Removing 38 leaves 12 of the helper's 50 supplies, the only cargo taking space here, and
		// 12 against the floor of 10 is 1.2, which rates MINOR.
		tiny.getCargo().removeSupplies(38);
		tiny.getCargo().setMaxCapacity(0);
		assertEquals(Severity.MINOR, accident(tiny).getSeverity(days(0)));
	}

	@Test
	public void dayBoundsOfMaintenanceAndSupplies() {
		// Null fleet and cargo show that these ratings depend on the context's days alone.
		MaintenanceAccident maintenance = new MaintenanceAccident(null, null, new Random(1));
		SuppliesAccident supplies = new SuppliesAccident(null, null, new Random(1));
		// Each bound is paired with a value half a day past it. Maintenance steps up after 1, 5
		// and 10 days, and supplies after 5, 10 and 15, with the bound itself keeping the lower
		// rating.
		float[] days = {1, 1.5f, 5, 5.5f, 10, 10.5f, 15, 15.5f};
		Severity[] forMaintenance = {Severity.NONE, Severity.MINOR, Severity.MINOR, Severity.MAJOR, Severity.MAJOR,
				Severity.CRITICAL, Severity.CRITICAL, Severity.CRITICAL};
		Severity[] forSupplies = {Severity.NONE, Severity.NONE, Severity.NONE, Severity.MINOR, Severity.MINOR,
				Severity.MAJOR, Severity.MAJOR, Severity.CRITICAL};
		for (int i = 0; i < days.length; i++) {
			assertEquals("maintenance at " + days[i], forMaintenance[i], maintenance.getSeverity(days(days[i])));
			assertEquals("supplies at " + days[i], forSupplies[i], supplies.getSeverity(days(days[i])));
		}
	}

	@Test
	public void combatReadinessWatchesAIModeSuppliesAndSuspendedRepairs() {
		FleetMember frigate = ship("Frigate", 100, 0f);
		FleetData fleet = fleet(0, 0, 0, ship("Hauler", 100, 0.7f), frigate);
		// The risk keeps the fleet and cargo it was given, so the changes below are seen on each
		// later getSeverity call.
		CombatReadinessAccident risk = new CombatReadinessAccident(fleet, fleet.getCargo(), new Random(1));
		// Repairs running with supplies on hand keep the zero-CR ship safe.
		assertEquals(Severity.NONE, risk.getSeverity(days(0)));
		frigate.setSuspendRepairs(true);
		assertEquals(Severity.MAJOR, risk.getSeverity(days(0)));
		frigate.setSuspendRepairs(false);
		// With no supplies left, the zero-CR frigate counts even with repairs running.
		fleet.getCargo().removeSupplies(50);
		assertEquals(Severity.MAJOR, risk.getSeverity(days(0)));
		// An AI-mode campaign fleet rates NONE even with no supplies; before this, the helper
		// fleet had no campaign fleet set.
		fleet.setFleet(new CampaignFleet(fleet.getCargo(), true));
		assertEquals(Severity.NONE, risk.getSeverity(days(0)));
	}

	@Test
	public void lossCargoItemsSparesProtectedItems() {
		// The middle argument is the space per unit, as the 5-space heavy_crate below shows; the
		// last is a tag.
		ItemSpec.register("omega_gun", 1, "omega");
		ItemSpec.register("alpha_core", 1, "ai_core");
		ItemSpec.register("mission_box", 1, "mission_item");
		FleetData fleet = fleet(10, 0, 0);
		CargoData cargo = fleet.getCargo();
		// Removing the supplies leaves 10 each of six stacks at 1 space, 60 in all, with the
		// capacity still at 300.
		cargo.removeSupplies(50);
		cargo.addItems(CargoItemType.WEAPONS, "omega_gun", 10);
		cargo.addItems(CargoItemType.RESOURCES, "alpha_core", 10);
		cargo.addItems(CargoItemType.RESOURCES, "mission_box", 10);
		cargo.addItems(CargoItemType.SPECIAL, "blueprint", 10);
		cargo.addItems(CargoItemType.WEAPONS, "light_gun", 10);
		
		AccidentResult result = result();
		// Asking for 1000 far exceeds the 20 unprotected units, so the loss stops once those are
		// gone.
		accident(fleet).lossCargoItems(result, 1000);
		// All of the metals and the light guns go; the four protected stacks stay whole.
		assertEquals(40, cargo.getSpaceUsed(), 0.001f);
		// Two entries remain, one for the metals and one for the light guns; the protected stacks
		// add none.
		assertEquals(2, result.getLosses().size());
	}

	@Test
	public void lossCargoItemsTakesOneUnitOnlyWhenItFitsTheOverflow() {
		ItemSpec.register("heavy_crate", 5);
		FleetData fleet = fleet(0, 0, 0);
		CargoData cargo = fleet.getCargo();
		cargo.removeSupplies(50);
		// Ten crates at 5 space each take 50 space.
		cargo.addItems(CargoItemType.RESOURCES, "heavy_crate", 10);
		
		// 3 space of cargo to lose, less than a 5-space unit: with 2 space of overflow none goes.
		cargo.setMaxCapacity(48);
		// A capacity of 48 leaves 2 space of overflow, smaller than both the 3 asked and the
		// 5-space unit.
		accident(fleet).lossCargoItems(result(), 3);
		assertEquals(50, cargo.getSpaceUsed(), 0.001f);
		// With 10 space of overflow one unit goes.
		cargo.setMaxCapacity(40);
		// The unit exceeds the 3 asked but fits in the 10 of overflow, so one goes: 50 - 5 = 45.
		accident(fleet).lossCargoItems(result(), 3);
		assertEquals(45, cargo.getSpaceUsed(), 0.001f);
	}

	@Test
	public void lossCrewCapsAtTheCrewHeld() {
		FleetData fleet = fleet(0, 0, 5);
		AccidentResult result = result();
		// Asking for 50 crew with only 5 held empties the crew, and the recorded amount is the 5
		// actually lost, not the 50 asked.
		accident(fleet).lossCrew(result, 50);
		assertEquals(0, fleet.getCargo().getCrew());
		assertEquals(5, ((ItemLoss) result.getLosses().get(0)).getAmount());
	}

	@Test
	public void damageThatEmptiesTheHullDestroysTheShip() {
		FleetMember hauler = ship("Hauler", 100, 0.7f);
		FleetData fleet = fleet(0, 0, 0, hauler);
		AutoresolveData worn = new AutoresolveData();
		// Setting 0.9 of damage leaves the hauler at a hull fraction of 0.1 before the accident.
		worn.getDamageTaken().set(0.9f);
		hauler.getStatus().updateFromAutoresolveData(worn);
		
		AccidentResult result = result();
		accident(fleet).damageShip(result, hauler, true, true, false);
		assertFalse(fleet.getMembers().contains(hauler));
		// Only a single DESTROYED entry is recorded, with no separate DAMAGED entry for the hit
		// that emptied the hull.
		assertEquals(1, result.getLosses().size());
		assertEquals(ShipLossType.DESTROYED, ((ShipLoss) result.getLosses().get(0)).getType());
	}

	@Test
	public void onlyZeroCRMembersArePickedAndMothballedOnesOnlyWhenAllAre() {
		FleetMember frigate = ship("Frigate", 100, 0f);
		FleetData fleet = fleet(0, 0, 0, ship("Hauler", 100, 0.7f), frigate);
		// The hauler at 0.7 CR is never eligible, so the frigate is picked; it is then removed,
		// which leaves nothing for the second call.
		assertSame(frigate, accident(fleet).destroyRandomShip(result(), 9999, true, true, false));
		assertNull(accident(fleet).destroyRandomShip(result(), 9999, true, true, false));
		
		FleetMember mothballed = ship("Frigate", 100, 0f);
		mothballed.setMothballed(true);
		FleetMember hauler = ship("Hauler", 100, 0.7f);
		fleet = fleet(0, 0, 0, hauler, mothballed);
		// The only zero-CR member is mothballed while the hauler is active, so nothing is picked;
		// once both are mothballed, the zero-CR one becomes eligible.
		assertNull(accident(fleet).damageRandomShip(result(), true, true, false));
		hauler.setMothballed(true);
		assertSame(mothballed, accident(fleet).damageRandomShip(result(), true, true, false));
	}
}
