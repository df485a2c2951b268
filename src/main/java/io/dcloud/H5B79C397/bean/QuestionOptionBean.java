package io.dcloud.H5B79C397.bean;

/**
 * One option of a question: its letter (A-D) and its text.
 */
public class QuestionOptionBean extends BaseBean {
    private String name;
    private String description;

    public QuestionOptionBean(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
