/*
 * Checks how AccidentResult turns its losses into one sentence and one severity line, how it
 * merges and caps its entries, and what each ShipLoss kind reads as. ItemLoss and ShipLoss entries
 * are added either directly through addLoss or through the loss helpers of a FuelAccident. The
 * expected strings pin the list punctuation, the severity prefixes and the per-kind wording.
 */
package com.fs.starfarer.campaign.accidents;

import static org.junit.Assert.assertEquals;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.campaign.accidents.AccidentRisk.Severity;
import com.fs.starfarer.campaign.accidents.ShipLoss.ShipLossType;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;

import java.util.Random;

import org.junit.Test;

public class AccidentResultTest {

	/**
	 * The first text is the description that buildSentence lists, and the second is the summary
	 * that describeLosses lists; entries merge on type RESOURCES with data "fuel".
	 */
	private static ItemLoss fuel(int amount) {
		return new ItemLoss("a loss of fuel", "lost fuel", amount, CargoItemType.RESOURCES, "fuel");
	}

	@Test
	public void accidentReportsItsLossesInOneSentenceAndOneLine() {
		FleetData fleet = AccidentRiskTest.fleet(100, 100, 100, AccidentRiskTest.ship("Hauler", 100, 0.7f));
		// The FuelAccident serves only as a carrier for the shared loss helpers, which write into
		// the result passed to them rather than into one of their own.
		FuelAccident accident = new FuelAccident(fleet, fleet.getCargo(), new Random(3));
		AccidentResult result = new AccidentResult(Severity.MINOR,
				"A makeshift fuel cell developed a slow leak, resulting in", "Fuel capacity exceeded", "advice");
		// Entries appear in the order the helpers are called: fuel, then the ship, then crew.
		accident.lossFuel(result, 10);
		accident.damageShip(result, fleet.getMembers().get(0), true, true, false);
		accident.lossCrew(result, 5);
		
		// Three or more entries are joined with commas and a final ", and"; the sentence is the
		// prefix, a space, the list and a period.
		assertEquals("A makeshift fuel cell developed a slow leak, resulting in a loss of fuel, damage to the Hauler, and a loss of crew.",
				result.buildSentence());
		assertEquals("Minor accident: lost fuel, damaged ship, lost crew", result.describeLosses());
	}

	@Test
	public void listFormsAndSeverityLines() {
		AccidentResult none = new AccidentResult(Severity.NONE, "P", "label", "advice");
		// With no losses, the sentence is the prefix followed directly by the period.
		assertEquals("P.", none.buildSentence());
		// An empty NONE result reads "No accident (nothing lost)", while an empty CRITICAL one
		// keeps its prefix and reads "nothing lost".
		assertEquals("No accident (nothing lost)", none.describeLosses());
		
		AccidentResult two = new AccidentResult(Severity.MAJOR, "P", "label", "advice");
		two.addLoss(fuel(1));
		two.addLoss(new ItemLoss("a loss of crew", "lost crew", 1, CargoItemType.RESOURCES, "crew"));
		// Exactly two entries are joined by " and " with no comma.
		assertEquals("P a loss of fuel and a loss of crew.", two.buildSentence());
		assertEquals("Major accident: lost fuel, lost crew", two.describeLosses());
		
		assertEquals("Critical accident: nothing lost", new AccidentResult(Severity.CRITICAL, "P", "label", "advice").describeLosses());
	}

	@Test
	public void itemLossesMergeByTypeAndDataAndAFifthDistinctLossIsDropped() {
		AccidentResult result = new AccidentResult(Severity.MINOR, "P", "label", "advice");
		result.addLoss(fuel(5));
		result.addLoss(new ItemLoss("a loss of cargo", "lost cargo", 2, CargoItemType.RESOURCES, "metals"));
		// The second fuel entry merges into the first slot, 5 + 7 = 12, so the metals entry stays
		// second.
		result.addLoss(fuel(7));
		assertEquals(2, result.getLosses().size());
		assertEquals(12, ((ItemLoss) result.getLosses().get(0)).getAmount());
		assertEquals(2, ((ItemLoss) result.getLosses().get(1)).getAmount());
		
		// Same data but a different type is a distinct entry, so this makes three.
		result.addLoss(new ItemLoss("a loss of cargo", "lost cargo", 1, CargoItemType.WEAPONS, "metals"));
		result.addLoss(new ItemLoss("a loss of crew", "lost crew", 1, CargoItemType.RESOURCES, "crew"));
		// The marines entry would be the fifth distinct one, so it is dropped and the size stays
		// at 4.
		result.addLoss(new ItemLoss("a loss of marines", "lost marines", 1, CargoItemType.RESOURCES, "marines"));
		assertEquals(4, result.getLosses().size());
		// A full report still merges into an entry it holds.
		result.addLoss(fuel(1));
		assertEquals(13, ((ItemLoss) result.getLosses().get(0)).getAmount());
	}

	@Test
	public void shipLossTexts() {
		FleetMember ship = new FleetMember("Hauler", false, 10, 0.7f);
		FleetMember wing = new FleetMember("Talon", true, 5, 0.7f);
		ShipLoss damagedShip = new ShipLoss(ShipLossType.DAMAGED, ship);
		ShipLoss damagedWing = new ShipLoss(ShipLossType.DAMAGED, wing);
		ShipLoss lostShip = new ShipLoss(ShipLossType.DESTROYED, ship);
		ShipLoss lostWing = new ShipLoss(ShipLossType.DESTROYED, wing);
		// A ship is named with "the", while a fighter wing is named with "a" and has "fighter
		// wing" in its summary.
		assertEquals("damaged ship / damage to the Hauler", damagedShip.getSummary() + " / " + damagedShip.getDescription());
		assertEquals("damaged fighter wing / damage to a Talon", damagedWing.getSummary() + " / " + damagedWing.getDescription());
		assertEquals("lost ship / a loss of the Hauler", lostShip.getSummary() + " / " + lostShip.getDescription());
		assertEquals("lost fighter wing / a loss of a Talon", lostWing.getSummary() + " / " + lostWing.getDescription());
		
		ShipLoss crLost = new ShipLoss(ShipLossType.CR_LOST, ship);
		// A loss of 0.125 is shown as 13%, so a half percent rounds up.
		crLost.setCrLoss(0.125f);
		assertEquals("lost 13% CR / the Hauler losing 13% CR", crLost.getSummary() + " / " + crLost.getDescription());
	}
}
