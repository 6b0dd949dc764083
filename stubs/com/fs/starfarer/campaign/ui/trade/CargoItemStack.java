/*
 * Classifies a stack by item type and looks up space and specs in ItemSpec by its data; a size at
 * or below zero counts as null.
 */
package com.fs.starfarer.campaign.ui.trade;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;

/**
 * Stand-in for the game engine's cargo stack: a quantity of items of one type and data.
 */
public class CargoItemStack {
	
	private final CargoItemType type;
	private final Object data;
	private float size;
	
	public CargoItemStack(CargoItemType type, Object data, float size) {
		this.type = type;
		this.data = data;
		this.size = size;
	}
	
	public CargoItemType getType() {
		return type;
	}
	
	public Object getData() {
		return data;
	}
	
	public float getSize() {
		return size;
	}
	
	public void setSize(float size) {
		this.size = size;
	}
	
	public boolean isNull() {
		return size <= 0;
	}
	
	public boolean isCommodityStack() {
		return type == CargoItemType.RESOURCES;
	}
	
	public boolean isWeaponStack() {
		return type == CargoItemType.WEAPONS;
	}
	
	public boolean isFighterWingStack() {
		return type == CargoItemType.FIGHTER_CHIP;
	}
	
	public boolean isSpecialStack() {
		return type == CargoItemType.SPECIAL;
	}
	
	public boolean isSupplyStack() {
		return isCommodityStack() && "supplies".equals(data);
	}
	
	public float getCargoSpacePerUnit() {
		return ItemSpec.get(data).getCargoSpacePerUnit();
	}
	
	public ItemSpec getResourceIfResource() {
		if (!isCommodityStack()) return null;
		return ItemSpec.get(data);
	}
	
	public ItemSpec getWeaponSpecIfWeapon() {
		if (!isWeaponStack()) return null;
		return ItemSpec.get(data);
	}
}
