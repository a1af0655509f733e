package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The risk assessment questionnaire (/apic1/questionnaire): its questions in order, each with the
 * options to choose from. The chosen options go back as a JSON object of question id to option
 * value (/apic1/submitQuestionnaire, "answers").
 */
public class RiskAssessWrapperModel implements Serializable {

    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public static class Question implements Serializable {
        private String id;
        private String title;
        private List<Option> options;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<Option> getOptions() {
            return options;
        }
    }

    public static class Option implements Serializable {
        private String value;
        private String content;

        public String getValue() {
            return value;
        }

        public String getContent() {
            return content;
        }
    }
}
