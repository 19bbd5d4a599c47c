/*
 * Holds one question category with its question count, how many questions a test draws from it,
 * and its score.
 */
package com.bridemex.drivingtest.data;

public class Category {
    public String name;
    public int id;
    public String countText;
    public int assigned;

    public int questionCount;
    public boolean enabled;
    public String percentText;

    public String description;
    public String imageName;


    public float score;
}
