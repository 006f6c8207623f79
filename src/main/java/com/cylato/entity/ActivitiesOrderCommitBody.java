package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrderCommitBody implements Serializable {
}
