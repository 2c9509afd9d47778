/*
 * Carries one lesson as seven plain string fields with getters and setters. Nothing is parsed or
 * validated, so every value, times included, stays in whatever text form it was set with.
 */
package com.alretia.cppcc.entity;

/**
 * One lesson of a study day.
 */
public class LessonArrange extends Entity {

    private String lesson_name;
    /**
     * Start and end times are kept as text, so sorting or comparing lessons by time needs parsing
     * by the caller; no order between the two is enforced.
     */
    private String start_time;
    private String end_time;
    private String speakman;
    private String lessonaddr;
    private String lesson_summ;
    private String manduty;

    public LessonArrange() {
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSpeakman() {
        return speakman;
    }

    public void setSpeakman(String speakman) {
        this.speakman = speakman;
    }

    public String getLessonaddr() {
        return lessonaddr;
    }

    public void setLessonaddr(String lessonaddr) {
        this.lessonaddr = lessonaddr;
    }

    public String getLesson_summ() {
        return lesson_summ;
    }

    public void setLesson_summ(String lesson_summ) {
        this.lesson_summ = lesson_summ;
    }

    public String getManduty() {
        return manduty;
    }

    public void setManduty(String manduty) {
        this.manduty = manduty;
    }
}
