package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The risk assessment questionnaire: its questions, each with its options.
 */
public class RiskAssessWrapperModel implements Serializable {
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    /** One question: its id, its text and the options to choose from. */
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

    /** One option of a question: its id and its text. */
    public static class Option implements Serializable {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
