/*
 * Shared machinery for accidents that take supplies, cargo, fuel, crew, marines and ships away
 * from a fleet, recording each removal as a Loss in an AccidentResult. Subclasses rank a Severity
 * with severityFor and then call these helpers. The fraction-based helpers look for an earlier
 * DESTROYED ShipLoss in the same result, so a ship destroyed first shrinks the capacity they
 * measure against, and call order matters. Each helper changes the shared CargoData and FleetData
 * directly before recording its loss.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import com.fs.starfarer.campaign.B.AutoresolveData;
import com.fs.starfarer.campaign.accidents.ShipLoss.ShipLossType;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseAccident implements AccidentRisk {

	protected CargoData cargo;
	protected FleetData fleet;
	protected final Random random; 
	
	public BaseAccident(CargoData cargo, FleetData fleet, Random random) {
		this.cargo = cargo;
		this.fleet = fleet;
		this.random = random;
	}

	/**
	 * Clamps the request to the supplies on hand, so asking for 50 with 30 aboard removes and
	 * records 30; nothing is recorded when the clamped amount is under one.
	 */
	public void lossSupplies(AccidentResult result, int loss, String verb, String noun) {
		loss = (int) Math.min(loss, cargo.getSupplies());
		if (loss < 1) return;
		ItemLoss supplyLoss = new ItemLoss(noun, verb, loss, CargoItemType.RESOURCES, "supplies");
		cargo.removeSupplies(loss);
		result.addLoss(supplyLoss);
	}


	public void applyRandomLosses(AccidentResult result, boolean applyCargo, boolean applyFuel, boolean applyCrew, float min, float max) {
		// 6 * nextFloat() truncates to 0-5, each index picking one of the six orders in which
		// cargo, fuel and crew losses run; a false flag only skips its kind, and every kind gets
		// the same min and max fraction bounds.
		switch ((int)(6 * random.nextFloat())) {
		case 0:
			if (applyCargo) lossCargoByFraction(result, min, max);
			if (applyFuel) lossFuelByFraction(result, min, max);
			if (applyCrew) lossCrewByFraction(result, min, max);
			break;
		case 1:
			if (applyCargo) lossCargoByFraction(result, min, max);
			if (applyCrew) lossCrewByFraction(result, min, max);
			if (applyFuel) lossFuelByFraction(result, min, max);
			break;
		case 2:
			if (applyFuel) lossFuelByFraction(result, min, max);
			if (applyCargo) lossCargoByFraction(result, min, max);
			if (applyCrew) lossCrewByFraction(result, min, max);
			break;
		case 3:
			if (applyFuel) lossFuelByFraction(result, min, max);
			if (applyCrew) lossCrewByFraction(result, min, max);
			if (applyCargo) lossCargoByFraction(result, min, max);
			break;
		case 4:
			if (applyCrew) lossCrewByFraction(result, min, max);
			if (applyCargo) lossCargoByFraction(result, min, max);
			if (applyFuel) lossFuelByFraction(result, min, max);
			break;
		case 5:
			if (applyCrew) lossCrewByFraction(result, min, max);
			if (applyFuel) lossFuelByFraction(result, min, max);
			if (applyCargo) lossCargoByFraction(result, min, max);
			break;
		}
	}
	
	
	protected void lossFuelByFraction(AccidentResult result, float minFuelLoss, float maxFuelLoss) {
		float lostFuelCapacity = 0;
		// Only the first DESTROYED ship in the result counts; its fuel capacity is treated as gone
		// from the maximum.
		for (Loss loss : result.getLosses()) {
			if (!(loss instanceof ShipLoss)) continue;
			ShipLoss sl = (ShipLoss) loss;
			if (sl.getType() == ShipLossType.DESTROYED) {
				lostFuelCapacity = sl.getMember().getFuelCapacity();
				break;
			}
		}

		// Only fuel above the reduced maximum is at risk, e.g. 300 fuel, max 400, destroyed ship
		// held 150: 300 - 250 = 50, and bounds 0.25-0.5 lose 12 to 24; with no destroyed ship and
		// tanks not over full the excess is zero and nothing is lost.
		float fuelFill = Math.max(0, cargo.getFuel() - (cargo.getMaxFuel() - lostFuelCapacity));
		fuelFill *= minFuelLoss + (maxFuelLoss - minFuelLoss) * random.nextFloat();
		if (fuelFill > 0) {
			lossFuel(result, (int) fuelFill);
		}
	}
	
	protected void lossCargoByFraction(AccidentResult result, float minCargoLoss, float maxCargoLoss) {
		float cargoLoss = 0;
		for (Loss loss : result.getLosses()) {
			if (!(loss instanceof ShipLoss)) continue;
			ShipLoss sl = (ShipLoss) loss;
			if (sl.getType() == ShipLossType.DESTROYED) {
				cargoLoss = sl.getMember().getCargoCapacity();
				break;
			}
		}

		// Same pattern for cargo space, e.g. 900 used, 1000 capacity, 200 lost with a ship: 100
		// excess, a fraction of which goes to lossCargoItems as space units, not item counts.
		float cargoFill = Math.max(0, cargo.getSpaceUsed() - (cargo.getMaxCapacity() - cargoLoss));
		cargoFill *= minCargoLoss + (maxCargoLoss - minCargoLoss) * random.nextFloat();
		if (cargoFill > 0) {
			lossCargoItems(result, (int) cargoFill);
		}
	}
	
	protected void lossCrewByFraction(AccidentResult result, float minLoss, float maxLoss) {
		float loss = 0;
		for (Loss l : result.getLosses()) {
			if (!(l instanceof ShipLoss)) continue;
			ShipLoss sl = (ShipLoss) l;
			if (sl.getType() == ShipLossType.DESTROYED) {
				loss = sl.getMember().getMaxCrew();
				break;
			}
		}

		// Crew and marines share personnel capacity, so both count toward the excess over max
		// personnel minus the destroyed ship's max crew.
		float fill = Math.max(0, cargo.getTotalCrew() + cargo.getMarines() - (cargo.getMaxPersonnel() - loss));
		fill *= minLoss + (maxLoss - minLoss) * random.nextFloat();
		if (fill > 0) {
			lossCrew(result, (int) fill);
		}
	}
	
	
	/**
	 * Frees roughly amount units of cargo space by draining randomly chosen eligible stacks, each
	 * stack drawn at most once.
	 */
	public void lossCargoItems(AccidentResult result, float amount) {
		// Measured before anything is removed; used below to force one unit out of a stack whose
		// unit fits inside the overflow.
		float overflow = cargo.getSpaceUsed() - cargo.getMaxCapacity();
		if (amount < 1) {
			return;
		}
		
		// Gathers eligible items into a scratch CargoData so the draw list stays fixed while the
		// real cargo shrinks.
		CargoData lost = new CargoData(false);
		for (CargoItemStack stack : cargo.getStacks()) {
			if (stack == null || stack.isNull()) continue;
			if (stack.getSize() < 1 || stack.getCargoSpacePerUnit() <= 0) continue;
			
			// Stacks whose weapon spec or resource is null are skipped, which also keeps the
			// hasTag calls below off null.
			if (stack.isWeaponStack() && stack.getWeaponSpecIfWeapon() == null) continue;
			if (stack.isCommodityStack() && stack.getResourceIfResource() == null) continue;
			// omega weapons can't be lost by accident
			boolean canLose = stack.isWeaponStack() && !stack.getWeaponSpecIfWeapon().hasTag("omega");
			// Fighter wings are always eligible; commodities are excluded when tagged nonecon,
			// ai_core, mission_item or no_loss_from_combat.
			canLose |= stack.isFighterWingStack();
			canLose |= stack.isCommodityStack() && !stack.getResourceIfResource().hasTag("nonecon") && !stack.getResourceIfResource().hasTag("ai_core")
											&& !stack.getResourceIfResource().hasTag("mission_item") && !stack.getResourceIfResource().hasTag("no_loss_from_combat");
			if (stack.isSpecialStack()) {
				canLose = false;
			}
			
			if (!canLose) continue;
			lost.addItems(stack.getType(), stack.getData(), stack.getSize());
		}

		List<CargoItemStack> lostStacks = new ArrayList<CargoItemStack>(lost.getStacks());
		
		while (amount >= 1 && lostStacks.size() > 0) {
			// The drawn stack is removed from the list, so the loop ends after one pass over the
			// eligible stacks even if amount is not used up.
			int entry  = (int) (random.nextDouble() * lostStacks.size());
			CargoItemStack stack = lostStacks.get(entry);
			int itemLoss = 0;
			if (stack.getCargoSpacePerUnit() > 0) {
				// Converts space to units capped at the stack size, e.g. amount 25, 2 space per
				// unit, stack of 10: min(12.5, 10) gives 10 units.
				itemLoss = (int) Math.min(amount / stack.getCargoSpacePerUnit(), stack.getSize());
			} else {
				itemLoss = 1;
			}
			
			// lose at least one item when a single unit is no larger than the overflow
			if (itemLoss <= 1 && stack.getCargoSpacePerUnit() <= overflow) {
				itemLoss = 1;
			}
			lostStacks.remove(entry);
			if (itemLoss > 0) {
				String verb = "lost cargo";
				String noun = "a loss of cargo";
				if (stack.getType() == CargoItemType.WEAPONS) {
					verb = "lost cargo";
					noun = "a loss of cargo";
				} else if (stack.isSupplyStack()) {
					verb = "lost supplies";
					noun = "a loss of supplies";
				}
				ItemLoss loss = new ItemLoss(noun, verb, itemLoss, stack.getType(), stack.getData());
				cargo.removeItems(stack.getType(), stack.getData(), itemLoss);
				result.addLoss(loss);
				// amount drops by the space actually freed, so one bulky unit can take it under
				// one and end the loop.
				amount -= itemLoss * stack.getCargoSpacePerUnit();
			}
		}
		
	}


	public void lossCrew(AccidentResult result, int loss) {
		if (loss < 1) return;
		// Half the time (nextFloat above 0.5) part of the loss comes from marines first and the
		// rest from crew.
		boolean loseMarines = random.nextFloat() > 0.5f;
		
		String verb = "lost crew";
		String noun = "a loss of crew";
		
		if (loseMarines) {
			verb = "lost marines";
			noun = "a loss of marines";
			// Marines take 10%-50% of the loss, capped by marines aboard, e.g. loss 20 with factor
			// 0.3 takes 6 marines and leaves 14 for crew.
			int marines = (int) Math.min(loss * (0.1f + 0.40f * random.nextFloat()), cargo.getMarines());
			
			if (marines > 0) {
				ItemLoss marineLoss = new ItemLoss(noun, verb, marines, CargoItemType.RESOURCES, "marines");
				cargo.removeMarines(marines);
				result.addLoss(marineLoss);
				loss -= marines;
			}
			
			// Labels go back to crew so the remainder is reported as crew.
			verb = "lost crew";
			noun = "a loss of crew";
		}
		
		
		if (loss > 0) {
			int crew = loss;
			// crew ends up as the smaller of the remaining loss and crew aboard; any shortfall is
			// dropped, not moved to marines.
			if (cargo.getCrew() < crew) {
				if (cargo.getCrew() < loss) {
					crew = cargo.getCrew();
				}
			}
			int crewLost = Math.min(loss, crew);
			if (crewLost > 0) {
				ItemLoss crewLoss = new ItemLoss(noun, verb, crewLost, CargoItemType.RESOURCES, "crew");
				cargo.removeCrew(crewLost);
				result.addLoss(crewLoss);
			}
		}
		
	}
	
	public void lossFuel(AccidentResult result, int loss) {
		if (loss < 1) return;
		applyFuelLoss(result, loss, "lost fuel", "a loss of fuel");
	}

	public void applyFuelLoss(AccidentResult result, int loss, String verb, String noun) {
		// Clamps to fuel aboard, truncating fractional fuel, and records nothing under one unit.
		if (loss > cargo.getFuel()) loss = (int) cargo.getFuel();
		if (loss < 1) return;
		ItemLoss fuelLoss = new ItemLoss(noun, verb, loss, CargoItemType.RESOURCES, "fuel");
		cargo.removeFuel(loss);
		result.addLoss(fuelLoss);
	}

	public FleetMember lossShipCondition(AccidentResult result, Random random, float minLoss, float maxLoss) {
		// Uses the Random argument, not the field, to pick a non-mothballed member weighted by
		// fleet point cost, so costlier ships are hit more often; null when none qualify.
		WeightedRandomPicker<FleetMember> picker = new WeightedRandomPicker<FleetMember>(random);
		for (FleetMember member : fleet.getMembers()) {
			if (member.isMothballed()) continue;
			picker.add(member, member.getFleetPointCost());
		}
		
		if (picker.isEmpty()) return null;
		
		FleetMember member = picker.pick();
		if (member == null) return null;
		
		// Under 5% CR there is an even chance of destruction; under 20% the ship takes hull damage
		// instead; otherwise it only loses CR.
		if (member.getCR() < 0.05f && random.nextFloat() > 0.5f) {
			return destroyShip(result, member, 0, true, true, true);
		}
		
		if (member.getCR() < 0.20f) {
			return damageShip(result, member, true, true, true);
		}
		
		ShipLoss loss = new ShipLoss(ShipLossType.CR_LOST, member);
		// Rolled between the bounds and capped at base CR, e.g. bounds 0.1-0.3 against base CR 0.2
		// gives at most 0.2, applied as a negative CR event.
		float crLoss = minLoss + (maxLoss - minLoss) * random.nextFloat();
		if (crLoss > member.getBaseCR()) {
			crLoss = member.getBaseCR();
		}
		loss.setCrLoss(crLoss);
		member.getRepairTracker().applyCREvent(-crLoss, "accident");
		result.addLoss(loss);
		return member;
	}

	public FleetMember destroyRandomShip(AccidentResult result, int maxCost, boolean allowShips, boolean allowFighters, boolean loseCrew) {
		return destroyShip(result, null, maxCost, allowShips, allowFighters, loseCrew);
	}
	
	public FleetMember destroyShip(AccidentResult result, FleetMember member, int maxCost, boolean allowShips, boolean allowFighters, boolean loseCrew) {
		FleetMember ship = member;
		if (ship == null) {
			// With no member given, pickShip chooses one with a fleet point cap of 9999.
			ship = pickShip(9999, allowShips, allowFighters);
		}
		if (ship == null) return null;
		
		ShipLoss loss = new ShipLoss(ShipLossType.DESTROYED, ship);
		// Full deployment with 100% damage taken is pushed into the member's status, and the
		// member is then removed from the fleet with its slot collapsed.
		AutoresolveData data = new AutoresolveData();
		data.loadFromMember(ship);
		float fraction = 1f;
		data.setDeployedFraction(fraction);
		data.getDamageTaken().set(1f);
		ship.getStatus().updateFromAutoresolveData(data);
		fleet.removeFleetMemberAndCollapseSlot(ship);
		result.addLoss(loss);
		
		if (loseCrew) {
			// Crew loss is 50%-75% of the ship's minimum crew, e.g. minimum crew 40 gives 20 to
			// 29.
			int crewLoss = (int) ((0.5f + 0.25f * random.nextFloat()) * ship.getMinCrew());
			lossCrew(result, crewLoss);
		}
		
		return ship;
	}
	


	/**
	 * May destroy or damage a random ship, then loses some cargo or fuel.
	 * destroyChance of 1.0 means 100% chance of destruction attempt.
	 * @param destroyChance
	 * @param result
	 */
	public void applyLargeLoss(AccidentResult result, float destroyChance) {
		// Severe cargo/fuel loss if ship destroyed; moderate cargo/fuel loss if not.
		
		float fuelCargoMax = 0f;
		// One uniform draw against destroyChance decides destruction; when the flagship stands
		// alone it is spared, a fighter wing is taken if other members exist, otherwise the
		// flagship is only damaged.
		float r = random.nextFloat();
		if (r < destroyChance) {
			if (fleet.isFlagshipOnlyShip()) {
				if (fleet.getMembers().size() > 1) {
					// flagship is the only ship, but other members exist => destroy a fighter wing
					destroyRandomShip(result, 9999, false, true, true);
					fuelCargoMax = 0.05f;
				} else {
					// only flagship is left => don't destroy it, just damage
					damageRandomShip(result, true, true, true);
					fuelCargoMax = 0.025f;
				}
		} else {
				// some combat ship -- destroyed
				destroyRandomShip(result, 9999, true, true, true);
				fuelCargoMax = 0.05f;
			}
		} else {
			// some combat ship -- damaged
			damageRandomShip(result, true, true, true);
			fuelCargoMax = 0.025f;
		}
		
		if (random.nextFloat() > 0.5f) {
			r = random.nextFloat();
			// Loss runs from fuelCargoMax to twice that of maximum cargo capacity, at least 1,
			// e.g. capacity 1000 with 0.05 gives 50 to 99.
			int cargoLoss = (int) (cargo.getMaxCapacity() * (fuelCargoMax + r * fuelCargoMax));
			if (cargoLoss < 1) cargoLoss = 1;
			lossCargoItems(result, cargoLoss);
		} else {
			r = random.nextFloat();
			// Fuel loss is sized from cargo capacity with the same formula.
			int fuelLoss = (int) (cargo.getMaxCapacity() * (fuelCargoMax + r * fuelCargoMax));
			if (fuelLoss < 1) fuelLoss = 1;
			lossFuel(result, fuelLoss);			
		}
	}
	
	public FleetMember damageRandomShip(AccidentResult result, boolean allowShips, boolean allowFighters, boolean loseCrew) {
		return damageShip(result, null, allowShips, allowFighters, loseCrew);
	}
	public FleetMember damageShip(AccidentResult result, FleetMember member, boolean allowShips, boolean allowFighters, boolean loseCrew) {
		FleetMember ship = member;
		if (ship == null) {
			ship = pickShip(9999, allowShips, allowFighters);
		}
		if (ship == null) return null;
		
		ShipLoss loss = new ShipLoss(ShipLossType.DAMAGED, ship);
		AutoresolveData data = new AutoresolveData();
		data.loadFromMember(ship);
		float fraction = 1f;
		float min = 0.25f;
		float max = 0.50f;
		
		// Damage taken is the hull already missing plus 25%-50%, e.g. hull at 0.6 gives 0.65 to
		// 0.9.
		float damage = (1 - ship.getStatus().getHullFraction()) + min + (max - min) * random.nextFloat();
		data.setDeployedFraction(fraction);
		data.getDamageTaken().set(damage);
		ship.getStatus().updateFromAutoresolveData(data);
		
		// A hull at zero or below becomes a destruction, which records its own DESTROYED loss
		// instead of this DAMAGED one.
		if (ship.getStatus().getHullFraction() <= 0) {
			return destroyShip(result, ship, 9999, allowShips, allowFighters, loseCrew);
		}
		
		result.addLoss(loss);
		
		if (loseCrew) {
			// Crew loss is 12.5%-25% of minimum crew, capped by crew in the ship's own fleet cargo
			// when that fleet is reachable.
			float factor = 0.125f + 0.125f * random.nextFloat();
			int crewLoss = (int) (factor * ship.getMinCrew());
			if (ship.getFleetData() != null && ship.getFleetData().getFleet() != null) {
				crewLoss = Math.min(ship.getFleetData().getFleet().getCargo().getCrew(), crewLoss);
			}
			lossCrew(result, crewLoss);
		}
		
		return ship;
	}

	/**
	 * Picks a random member with no combat readiness left.
	 * @param allowShips
	 * @param allowFighters
	 */
	private FleetMember pickShip(int maxFPCost, boolean allowShips, boolean allowFighters) {
		List<FleetMember> list = new ArrayList<FleetMember>();
		// Mothballed members are eligible only when every member is mothballed.
		boolean allMothballed = true;
		for (FleetMember member : fleet.getMembers()) {
			if (!member.isMothballed()) {
				allMothballed = false;
				break;
			}
		}
		
		for (FleetMember member : fleet.getMembers()) {
			// Only members with CR at or below zero qualify, so when none exists callers get null
			// and no ship is harmed.
			if (member.getCR() > 0) continue;
			if (member.isMothballed() && !allMothballed) continue;
			if (!allowShips && !member.isFighterWing()) continue;
			if (!allowFighters && member.isFighterWing()) continue;
			if (member.getFleetPointCost() > maxFPCost) continue;
			
			list.add(member);
		}
		if (list.size() == 0) return null;
		return list.get((int)(random.nextDouble() * list.size()));
	}

	
	protected Severity severityFor(float usage, float capacity) {
		// Up to 1 is NONE, up to 1.5 MINOR, up to 2 MAJOR, above that CRITICAL, e.g. 130 used of
		// 100 is 1.3, MINOR; both subclasses floor capacity at 10 before calling.
		float fraction = usage / capacity;
		if (fraction <= 1) return Severity.NONE;
		else if (fraction <= 1.50) return Severity.MINOR;
		else if (fraction <= 2.00) return Severity.MAJOR;
		else return Severity.CRITICAL;
	}
	
}
