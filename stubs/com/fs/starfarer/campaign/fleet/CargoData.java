package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's cargo: a list of stacks, where supplies, fuel, crew and marines
 * are RESOURCES stacks, and capacities that the host sets.
 */
public class CargoData implements CargoAPI {
	
	private final List<CargoItemStack> stacks = new ArrayList<CargoItemStack>();
	private float maxCapacity;
	private float maxFuel;
	private float maxPersonnel;
	
	/**
	 * The engine's flag is taken and not used: this stand-in puts no limit on its stacks.
	 */
	public CargoData(boolean unlimitedStacks) {
	}
	
	public List<CargoItemStack> getStacks() {
		return stacks;
	}
	
	private CargoItemStack findStack(CargoItemType type, Object data) {
		for (CargoItemStack stack : stacks) {
			if (stack.getType() == type && (data == null ? stack.getData() == null : data.equals(stack.getData()))) {
				return stack;
			}
		}
		return null;
	}
	
	public void addItems(CargoItemType type, Object data, float quantity) {
		CargoItemStack stack = findStack(type, data);
		if (stack == null) {
			stacks.add(new CargoItemStack(type, data, quantity));
		} else {
			stack.setSize(stack.getSize() + quantity);
		}
	}
	
	/**
	 * Removes up to the quantity held, never below zero; an emptied stack leaves the cargo.
	 */
	public void removeItems(CargoItemType type, Object data, float quantity) {
		CargoItemStack stack = findStack(type, data);
		if (stack == null) return;
		stack.setSize(Math.max(0, stack.getSize() - quantity));
		if (stack.isNull()) {
			stacks.remove(stack);
		}
	}
	
	private float getQuantity(String resource) {
		CargoItemStack stack = findStack(CargoItemType.RESOURCES, resource);
		if (stack == null) return 0;
		return stack.getSize();
	}
	
	public float getSupplies() {
		return getQuantity("supplies");
	}
	
	public float getFuel() {
		return getQuantity("fuel");
	}
	
	public int getCrew() {
		return (int) getQuantity("crew");
	}
	
	public int getTotalCrew() {
		return getCrew();
	}
	
	public float getMarines() {
		return getQuantity("marines");
	}
	
	public void removeSupplies(float quantity) {
		removeItems(CargoItemType.RESOURCES, "supplies", quantity);
	}
	
	public void removeFuel(float quantity) {
		removeItems(CargoItemType.RESOURCES, "fuel", quantity);
	}
	
	public void removeCrew(float quantity) {
		removeItems(CargoItemType.RESOURCES, "crew", quantity);
	}
	
	public void removeMarines(float quantity) {
		removeItems(CargoItemType.RESOURCES, "marines", quantity);
	}
	
	public float getSpaceUsed() {
		float used = 0;
		for (CargoItemStack stack : stacks) {
			used += stack.getSize() * stack.getCargoSpacePerUnit();
		}
		return used;
	}
	
	public float getMaxCapacity() {
		return maxCapacity;
	}
	
	public void setMaxCapacity(float maxCapacity) {
		this.maxCapacity = maxCapacity;
	}
	
	public float getMaxFuel() {
		return maxFuel;
	}
	
	public void setMaxFuel(float maxFuel) {
		this.maxFuel = maxFuel;
	}
	
	public float getMaxPersonnel() {
		return maxPersonnel;
	}
	
	public void setMaxPersonnel(float maxPersonnel) {
		this.maxPersonnel = maxPersonnel;
	}
}
