package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;

/**
 * A number of cargo items of one type and data lost in an accident; the report merges entries of
 * the same type and data by adding their amounts.
 */
public class ItemLoss implements Loss {
	
	private String description;
	private String summary;
	private int amount;
	private CargoItemType type;
	/**
	 * Compared with equals when the report merges entries; null only matches null.
	 */
	private Object data;
	
	public ItemLoss(String description, String summary, int amount, CargoItemType type, Object data) {
		this.description = description;
		this.summary = summary;
		this.amount = amount;
		this.type = type;
		this.data = data;
	}

	public String getDescription() {
		return description;
	}

	public String getSummary() {
		return summary;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Merging grows the amount of the entry the report already holds.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	public CargoItemType getType() {
		return type;
	}

	public Object getData() {
		return data;
	}

}
