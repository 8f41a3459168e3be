/*
 * Mutable record of one log entry: save time, level, category, event tag, a date string, message
 * and description. The two constructors differ only in the description, which the six-argument
 * form sets to an empty string. Each field then has a getter and a setter, and toString prints all
 * seven.
 */
package com.melrario.authenticator.model;

import app.crash.EventTag;
import app.crash.LogCategory;
import app.crash.LogLevel;

public class LogModel {
    /**
     * Boxed Long, so it may be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long logSaveTime;
    private LogLevel logType;
    private LogCategory logCategory;
    /**
     * Holds an EventTag despite the sub-category name; getLogSubCategory and setLogSubCategory
     * read and write it.
     */
    private EventTag logSubCategory;
    private String date;
    private String message;
    private String description;

    public LogModel(Long logSaveTime, LogLevel logType, LogCategory logCategory, EventTag logSubCategory, String date, String message) {
        this.logSaveTime = logSaveTime;
        this.logType = logType;
        this.logCategory = logCategory;
        this.logSubCategory = logSubCategory;
        this.date = date;
        this.message = message;
        // Empty rather than null, so getDescription does not return null for entries built this
        // way unless setDescription later passes null.
        this.description = "";
    }

    public LogModel(Long logSaveTime, LogLevel logType, LogCategory logCategory, EventTag logSubCategory, String date, String message, String description) {
        this.logSaveTime = logSaveTime;
        this.logType = logType;
        this.logCategory = logCategory;
        this.logSubCategory = logSubCategory;
        this.date = date;
        this.message = message;
        // Stored as given, so a null description passed here stays null, unlike with the
        // six-argument constructor.
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public LogCategory getLogCategory() {
        return logCategory;
    }

    public Long getLogSaveTime() {
        return logSaveTime;
    }

    public EventTag getLogSubCategory() {
        return logSubCategory;
    }

    public LogLevel getLogType() {
        return logType;
    }

    public String getMessage() {
        return message;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogCategory(LogCategory logCategory) {
        this.logCategory = logCategory;
    }

    public void setLogSaveTime(Long logSaveTime) {
        this.logSaveTime = logSaveTime;
    }

    public void setLogSubCategory(EventTag logSubCategory) {
        this.logSubCategory = logSubCategory;
    }

    public void setLogType(LogLevel logType) {
        this.logType = logType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LogModel{" +
                "logSaveTime=" + logSaveTime +
                ", logType=" + logType +
                ", logCategory=" + logCategory +
                ", logSubCategory=" + logSubCategory +
                ", date='" + date + '\'' +
                ", message='" + message + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
