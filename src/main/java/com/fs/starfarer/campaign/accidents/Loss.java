package com.fs.starfarer.campaign.accidents;

/**
 * One entry of an accident report: the noun form that buildSentence lists ("a loss of fuel") and
 * the verb form that describeLosses lists ("lost fuel").
 */
public interface Loss {
	String getSummary();
	/**
	 * Entries with equal noun forms are listed once.
	 */
	String getDescription();
}
