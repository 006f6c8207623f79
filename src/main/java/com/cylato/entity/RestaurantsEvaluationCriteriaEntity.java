/*
 * Pairs an overall score with star rows of the shared TakeAwayCommentConditionsEntity.StarBean
 * type. The score is 0.0 and the list is null when absent.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway restaurant's score and its rows of stars.
 */
public class RestaurantsEvaluationCriteriaEntity implements Serializable {
    private double score;
    private List<TakeAwayCommentConditionsEntity.StarBean> star;

    public double getScore() {
        return score;
    }

    public List<TakeAwayCommentConditionsEntity.StarBean> getStar() {
        return star;
    }
}
