/*
 * Represents a skill by category, level and description, where ordering, equality and hashing all
 * use category and level only, so two skills that differ just in description count as the same
 * skill and sort to the same place.
 */
package com.calvorix.teslagame.data.dom;

public class Skill implements Comparable<Skill> {

    private Integer category;

    private Integer level;

    private String description;

    public Skill(int category, int level, String description) {
        this.category = category;
        this.level = level;
        this.description = description;
    }

    @Override
    public int compareTo(Skill another) {
        // Category decides first and level only breaks ties, so category 1 level 5 sorts before
        // category 2 level 0.
        int catCompare = category.compareTo(another.category);
        return catCompare == 0 ? level.compareTo(another.level) : catCompare;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof  Skill) {
            Skill other = (Skill)o;
            // Description is left out here, matching compareTo, which returns 0 for the same
            // category and level pair.
            return other.category.equals(this.category)
                    && other.level.equals(this.level);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal skills always hash alike.
        return category.hashCode() * 31 + level.hashCode();
    }

    @Override
    public String toString() {
        return "skill-" + category + "-" + level;
    }

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }
}
