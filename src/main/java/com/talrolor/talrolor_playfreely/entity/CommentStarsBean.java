/*
 * Carries a venue's rating: the overall score as text and a list of Start entries, each pairing an
 * aspect name with a float star count. Nothing here checks that the score and the stars agree.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A venue's overall grade and its stars per aspect.
 */
public class CommentStarsBean implements Serializable {
    private String score;
    private List<Start> star;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<Start> getStar() {
        return star;
    }

    public void setStar(List<Start> star) {
        this.star = star;
    }

    public static class Start implements Serializable {
        private String name;
        /**
         * A float, so fractional values such as 4.5 stars can be held.
         */
        private float count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getCount() {
            return count;
        }

        public void setCount(float count) {
            this.count = count;
        }

    }

}
