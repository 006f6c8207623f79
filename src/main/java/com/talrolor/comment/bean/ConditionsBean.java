/*
 * Wraps the StarBean criteria list returned by the evaluate-condition calls, with a toString that
 * prints the list for logging.
 */
package com.talrolor.comment.bean;

import java.util.List;

public class ConditionsBean {
    private List<StarBean> star;

    /**
     * Keeps the given list reference itself, so a null argument leaves getStar returning null.
     */
    public ConditionsBean(List<StarBean> star) {
        this.star = star;
    }

    public List<StarBean> getStar() {
        return star;
    }

    @Override
    public String toString() {
        return "ConditionsBean{" +
                "start=" + star +
                '}';
    }
}
