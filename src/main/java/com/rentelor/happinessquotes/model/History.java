/*
 * Immutable record of one history entry. It holds an id, the user's id and name, a date-time
 * string, the content and a status, all strings stored exactly as the constructor receives them.
 */
package com.rentelor.happinessquotes.model;

public class History {
    private final String id;
    private final String user_id;
    private final String user_name;
    private final String date_time;
    private final String content;
    private final String status;

    /**
     * Values are stored unchecked, so nulls and empty strings pass through to the getters.
     */
    public History(String id, String user_id, String user_name, String date_time, String content, String status) {
        this.id = id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.date_time = date_time;
        this.content = content;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }
}
