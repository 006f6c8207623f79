package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesPayBody implements Serializable {
}
