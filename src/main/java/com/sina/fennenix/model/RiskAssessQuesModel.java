package com.sina.fennenix.model;

import java.io.Serializable;

/** One option of a risk assessment question (RiskAssessModel.getQitem). */
public class RiskAssessQuesModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
