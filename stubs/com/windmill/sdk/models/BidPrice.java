// Stand-in for the WindMill (ToBid) SDK: a bid price an adapter reports.
package com.windmill.sdk.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) { this.price = price; }

    public String getPrice() { return price; }
}
