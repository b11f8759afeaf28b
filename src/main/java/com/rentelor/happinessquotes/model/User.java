/*
 * Immutable account snapshot of nine string fields, set by position in the constructor.
 * WebsiteFragment replaces the shared MainActivity.user with a new instance after each balance
 * update, and Config splits its claim into daily counters.
 */
package com.rentelor.happinessquotes.model;

public class User {
    private final String id;
    private final String refer;
    private final String name;
    private final String email;
    private final String password;
    private final String balance;
    private final String status;
    private final String day;
    private final String claim;

    /**
     * All arguments are strings in a fixed order, so two swapped arguments still compile. balance
     * is kept as text, and callers parse it.
     */
    public User(String id, String refer, String name, String email, String password, String balance, String status, String day, String claim) {
        this.id = id;
        this.refer = refer;
        this.name = name;
        this.email = email;
        this.password = password;
        this.balance = balance;
        this.status = status;
        this.day = day;
        this.claim = claim;
    }

    public String getId() {
        return id;
    }

    public String getRefer() {
        return refer;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getDay() {
        return day;
    }

    public String getClaim() {
        return claim;
    }
}
