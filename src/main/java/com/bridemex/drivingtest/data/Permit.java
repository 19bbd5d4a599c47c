/*
 * Holds one permit row: its string id, name and description.
 */
package com.bridemex.drivingtest.data;

public class Permit {
    public String name;
    public String id;
    public String description;
}
