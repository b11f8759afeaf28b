/*
 * Immutable value holding a quote's numeric id, its text and its category, set once in the
 * constructor.
 */
package com.rentelor.happinessquotes.model;

public class Quotes {
    private final int id;
    private final String quotes;
    private final String category;

    public Quotes(int id, String quotes, String category) {
        this.id = id;
        this.quotes = quotes;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public String getQuotes() {
        return quotes;
    }

    public String getCategory() {
        return category;
    }
}
