/*
 * Serializable holder for one assessment question: number, title, a reference answer, the user's
 * answer and a list of RiskAssessQuesModel entries.
 */
package com.sina.fennenix.model;

import java.io.Serializable;
import java.util.List;

public class RiskAssessModel implements Serializable{

	private static final long serialVersionUID = 1L;

	private String number;


	private String qanswer;
	private String myanswer;
	private List<RiskAssessQuesModel> answers;

	private String title;


	/**
	 * Accessor names differ from the fields they use: getQno reads number, getQtitle reads title
	 * and getQitem reads answers.
	 */
	public String getQno() {
		return number;
	}
	public void setQno(String qno) {
		this.number = qno;
	}
	public String getQtitle() {
		return title;
	}
	public void setQtitle(String qtitle) {
		this.title = qtitle;
	}
	public String getQanswer() {
		return qanswer;
	}
	public void setQanswer(String qanswer) {
		this.qanswer = qanswer;
	}
	public String getMyanswer() {
		return myanswer;
	}
	public void setMyanswer(String myanswer) {
		this.myanswer = myanswer;
	}
	public List<RiskAssessQuesModel> getQitem() {
		return answers;
	}
	public void setQitem(List<RiskAssessQuesModel> qitem) {
		this.answers = qitem;
	}
}
