/*
 * Immutable question and answer pair. With no setters, changing an entry means building a new one.
 */
package com.teltevo.prileria.models.faq;

public class FAQs {
    private String question;
    private String answer;

    public FAQs(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
