/*
 * Collects the losses caused by one accident and turns them into display text. addLoss folds a
 * repeated item loss into the matching entry and otherwise stores it, up to a limit. buildSentence
 * and describeLosses each read the stored losses, skip duplicate strings, and join them into text,
 * so they reflect only losses added before the call.
 */
package com.fs.starfarer.campaign.accidents;

import java.util.ArrayList;
import java.util.List;

public class AccidentResult {
	private AccidentRisk.Severity severity;
	private String summary;
	private String prefix;
	private List<Loss> risks;
	private String label;
	
	public AccidentResult(AccidentRisk.Severity severity, String causePrefix, String label, String summary) {
		risks = new ArrayList<Loss>();
		this.severity = severity;
		this.prefix = causePrefix;
		this.label = label;
		this.summary = summary;
	}
	
	public String getSummary() {
		return summary;
	}
	
	/**
	 * Joins unique descriptions after the prefix: descriptions a, b, c give "prefix a, b, and c.";
	 * a, b give "prefix a and b."; none give "prefix.".
	 */
	public String buildSentence() {
		List<String> guiRisks = new ArrayList<String>();
		for (Loss risk : risks) {
			if (!guiRisks.contains(risk.getDescription())) {
				guiRisks.add(risk.getDescription());
			}
		}
		
		String start = prefix;
		int count = guiRisks.size();
		for (int i = 0; i < count; i++) {
			String risk = guiRisks.get(i);
			if (i == count - 1 && count > 1) {
				if (count == 2) {
					start += " and " + risk;
				} else {
					start += ", and " + risk;
				}
			} else if (i == 0) {
				start += " " + risk;
			} else {
				start += ", " + risk;
			}
		}
		
		return start + ".";
	}
	
	public String describeLosses() {
		String losses = "";
		List<String> guiLosses = new ArrayList<String>();
		for (Loss risk : risks) {
			if (!guiLosses.contains(risk.getSummary())) {
				guiLosses.add(risk.getSummary());
			}
		}
		
		for (String loss : guiLosses) {
			losses = losses + loss + ", ";
		}
		// Drops the trailing ", "; with no losses the string is empty, so "nothing lost" is used.
		if (losses.length() > 2) {
			losses = losses.substring(0, losses.length() - 2);
		} else {
			losses = "nothing lost";
		}
		
		switch (severity) {
			case MINOR:
				return "Minor accident: " + losses;
			case MAJOR:
				return "Major accident: " + losses;
			case CRITICAL:
				return "Critical accident: " + losses;
			default:
				return "No accident (" + losses + ")";
		}
	}
	
	public void addLoss(Loss risk) {
		// Merge risks if they're the same
		if (risk instanceof ItemLoss) {
			ItemLoss iRisk = (ItemLoss) risk;
			for (Loss run : risks) {
				if (run instanceof ItemLoss) {
					ItemLoss iRun = (ItemLoss) run;
					
					// Two item losses match when their types are identical and their data are
					// equal or both null.
					boolean sameCode = (iRisk.getType() == iRun.getType());
					boolean sameDetail = (iRisk.getData() == null && iRun.getData() == null
										|| iRisk.getData() != null && iRun.getData() != null
											&& iRisk.getData().equals(iRun.getData()));
					if (sameCode && sameDetail) {
						// Merge
						int newAmount = iRun.getAmount() + iRisk.getAmount();
						// The merged amount goes into the stored entry, so merging still works
						// when the list is full.
						iRun.setAmount(newAmount);
						return;
					}
				}
			}
		}
		
		// Otherwise just add normally
		if (canAddRisk()) {
			risks.add(risk);
		}
	}
	/**
	 * Allows at most four stored entries; further unmerged losses are silently ignored.
	 */
	boolean canAddRisk() {
		if (risks.size() < 4) return true;
		return false;
	}
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<Loss> getLosses() {
		return risks;
	}
	
	public AccidentRisk.Severity getSeverity() {
		return severity;
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
