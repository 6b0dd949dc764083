package com.fs.starfarer.campaign.accidents;

import java.util.ArrayList;
import java.util.List;

public class AccidentReport {
	private AccidentRisk.o severity;
	private String summary;
	private String prefix;
	private List<G> risks;
	private String label;
	
	public AccidentReport(AccidentRisk.o severity, String causePrefix, String label, String summary) {
		risks = new ArrayList<G>();
		this.severity = severity;
		this.prefix = causePrefix;
		this.label = label;
		this.summary = summary;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public String buildSentence() {
		List<String> guiRisks = new ArrayList<String>();
		for (G risk : risks) {
			if (!guiRisks.contains(risk.new__2())) {
				guiRisks.add(risk.new__2());
			}
		}
		
		String start = prefix;
		int count = guiRisks.size();
		// Builds an English list: two risks give "P a and b.", three give "P a, b, and c.", and
		// none gives "P.".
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
		for (G risk : risks) {
			if (!guiLosses.contains(risk.o00000())) {
				guiLosses.add(risk.o00000());
			}
		}
		
		for (String loss : guiLosses) {
			losses = losses + loss + ", ";
		}
		// With no losses the string stays empty, so "nothing lost" is used instead of an empty
		// list.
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
	
	public void addRisk(G risk) {
		// Merge risks if they're the same
		if (risk instanceof I) {
			I iRisk = (I) risk;
			for (G run : risks) {
				if (run instanceof I) {
					I iRun = (I) run;
					
					boolean sameCode = (iRisk.class__2() == iRun.class__2());
					boolean sameDetail = (iRisk.Ô00000() == null && iRun.Ô00000() == null
										|| iRisk.Ô00000() != null && iRun.Ô00000() != null
											&& iRisk.Ô00000().equals(iRun.Ô00000()));
					if (sameCode && sameDetail) {
						// Merge
						int newAmount = iRun.Ó00000() + iRisk.Ó00000();
						iRun.o00000(newAmount);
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
	 * Caps the report at four distinct risk entries; extras past that are silently dropped.
	 */
	boolean canAddRisk() {
		if (risks.size() < 4) return true;
		return false;
	}
	
	public List<G> getRisks() {
		return risks;
	}
	
	public AccidentRisk.o getSeverity() {
		return severity;
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
