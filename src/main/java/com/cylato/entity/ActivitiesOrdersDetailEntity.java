package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrdersDetailEntity implements Serializable {
}
