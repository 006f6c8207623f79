package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrdersEntity implements Serializable {
}
