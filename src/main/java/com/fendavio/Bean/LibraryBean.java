/*
 * Holds one library book's id, name, author, price and status as strings, set through the
 * five-argument constructor or the setters. Nothing here parses or checks them.
 */
package com.fendavio.Bean;

/**
 * One book of the institute's library; status tells whether it is available.
 */
public class LibraryBean {
    private String book_id;
    private String name;
    private String author;
    /**
     * The price is text. Parse it before any arithmetic: Double.parseDouble throws
     * NumberFormatException on "" and NullPointerException on null.
     */
    private String price;
    /**
     * Kept as the raw string; this class gives its values no meaning.
     */
    private String status;

    public LibraryBean(String book_id, String name, String author, String price, String status) {
        this.book_id = book_id;
        this.name = name;
        this.author = author;
        this.price = price;
        this.status = status;
    }

    public LibraryBean() {
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
