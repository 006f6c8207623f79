package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrderRefundRulesEntity implements Serializable {
}
