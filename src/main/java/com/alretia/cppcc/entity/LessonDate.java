package com.alretia.cppcc.entity;

/**
 * A day (yyyy-MM-dd) that has a lesson.
 */
public class LessonDate extends Entity {

    /**
     * Plain text; the format is not checked when set.
     */
    private String date;

    public LessonDate() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
