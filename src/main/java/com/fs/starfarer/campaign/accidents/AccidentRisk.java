/*
 * Defines what each accident source provides: from an AccidentContext it rates a Severity, builds
 * an AccidentResult, and gives cause and advice texts, while Severity pairs each level with a
 * display label.
 */
package com.fs.starfarer.campaign.accidents;

import com.fs.util.DoNotObfuscate;

public interface AccidentRisk {
	
	public enum Severity {
		NONE("None"),
		MINOR("Minor"),
		MAJOR("Major"),
		CRITICAL("Critical"),
		;
		private String label;
		private Severity(String label) {
			this.label = label;
		}
		public String getLabel() {
			return label;
		}
	}
	
	public final class AccidentContext implements DoNotObfuscate {
		public float daysWithoutSupplies;
	}
	
	AccidentResult createAccident(AccidentContext context);
	
	Severity getSeverity(AccidentContext context);
	String getCause(AccidentContext context);
	String getAdvice(AccidentContext context);
	
}
