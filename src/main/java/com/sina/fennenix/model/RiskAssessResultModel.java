/*
 * Serializable result of a risk assessment: text fields for ability, score, notice, formatted
 * ability, classification and description, plus an int type that has a getter but no setter.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

public class RiskAssessResultModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String riskability;
	private String questionpoint;
	private String risk_notic;
	private String riskability_format;


	/** 投资者类型 */
	private String classification;
	private String desc;
	/** The risk level as a number, compared against a product's required level (10 = conservative). */
	private int type;
	public String getRiskability() {
		return riskability;
	}
	public void setRiskability(String riskability) {
		this.riskability = riskability;
	}
	public String getQuestionpoint() {
		return questionpoint;
	}
	public void setQuestionpoint(String questionpoint) {
		this.questionpoint = questionpoint;
	}
	public String getRisk_notic() {
		return risk_notic;
	}
	public void setRisk_notic(String risk_notic) {
		this.risk_notic = risk_notic;
	}
	public String getRiskability_format() {
		return riskability_format;
	}
	public void setRiskability_format(String riskability_format) {
		this.riskability_format = riskability_format;
	}
	public String getClassification() {
		return classification;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * Nothing in this class assigns type, so it returns the int default 0 unless the private field
	 * is written by something other than a setter.
	 */
	public int getType() {
		return type;
	}
}
