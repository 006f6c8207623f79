/*
 * Callbacks for the six order buttons, one per OrderButtonView type.
 */
package com.talrolor.arts.weight;

public interface ButtonListener  {

    void setOnCancelClick();

    void setOnPayClick();

    void setOnDeleteClick();

    void setOnCommentClick();

    void setOnRefundClick();

    void setArtsListClick();
}
