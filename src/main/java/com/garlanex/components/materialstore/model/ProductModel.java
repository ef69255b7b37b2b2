/*
 * Holds a product's id, name, price and purpose as plain strings, each with a getter and setter
 * and no checks.
 */
package com.garlanex.components.materialstore.model;

/**
 * A product that can be bought (a template or a material); ProductSerializer writes every field
 * but purpose, which only tells the app what the product is bought for.
 */
public class ProductModel {
    private String id;
    private String name;
    /**
     * The price is held as text and never parsed here, so its format is whatever the value was set
     * to.
     */
    private String price;
    /**
     * Like the other fields it stays null until it is set.
     */
    private String purpose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
