/*
 * Describes one ship or fighter-wing loss in an accident report, keeping the loss type, the
 * member, a short summary and a sentence fragment built from the member's short name. The
 * constructor fills the texts according to the type, and setCrLoss later replaces them with a CR
 * percentage.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.util.DoNotObfuscate;

public class ShipLoss implements Loss {
	
	public static enum ShipLossType implements DoNotObfuscate {
		CR_LOST,
		DAMAGED,
		DESTROYED,
	}
	
	private String summary;
	private String description;
	private FleetMember member;
	private float crLoss = 0f;
	
	private final ShipLossType type;

	/**
	 * member must not be null, since it is read for every type. CR_LOST takes the last branch, and
	 * wings get "a" where ships get "the".
	 */
	public ShipLoss(ShipLossType type, FleetMember member) {
		this.type = type;
		if (type == ShipLossType.DAMAGED) {
			if (member.isFighterWing()) {
				this.summary = "damaged fighter wing";
				this.description = "damage to a " + member.getShortName();
			} else {
				this.summary = "damaged ship";
				this.description = "damage to the " + member.getShortName();
			}
		} else if (type == ShipLossType.DESTROYED) {
			if (member.isFighterWing()) {
				this.summary = "lost fighter wing";
				this.description = "a loss of a " + member.getShortName();
			} else {
				this.summary = "lost ship";
				this.description = "a loss of the " + member.getShortName();
			}
		} else {
			if (member.isFighterWing()) {
				this.summary = "reduced CR";
				this.description = "reduced CR for " + member.getShortName();
			} else {
				this.summary = "reduced CR";
				this.description = "reduced CR for the " + member.getShortName();
			}
		}
		this.member = member;
	}

	public float getCrLoss() {
		return crLoss;
	}

	public void setCrLoss(float crLoss) {
		this.crLoss = crLoss;
		// Rounds to a whole percent, so 0.125 gives 13 and the summary becomes "lost 13% CR"; the
		// texts change whatever the type.
		String pct = Math.round(crLoss * 100) + "%";
		if (member.isFighterWing()) {
			this.summary = "lost " + pct + " CR";
			this.description = "a " + member.getShortName() + " losing" + " " + pct + " CR";
		} else {
			this.summary = "lost " + pct + " CR";
			this.description = "the " + member.getShortName() + " losing" + " " + pct + " CR";
		}
	}

	public ShipLossType getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getSummary() {
		return summary;
	}

	public FleetMember getMember() {
		return member;
	}

}
