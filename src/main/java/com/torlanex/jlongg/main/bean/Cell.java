package com.torlanex.jlongg.main.bean;

import org.joda.time.DateTime;

/**
 * A calendar day cell.
 */
public class Cell {
    public DateTime date;

    public Cell(DateTime date) {
        this.date = date;
    }
}
