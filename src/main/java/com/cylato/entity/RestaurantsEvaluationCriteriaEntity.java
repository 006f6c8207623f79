package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsEvaluationCriteriaEntity implements Serializable {
}
