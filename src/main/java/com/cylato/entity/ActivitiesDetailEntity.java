package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesDetailEntity implements Serializable {
}
