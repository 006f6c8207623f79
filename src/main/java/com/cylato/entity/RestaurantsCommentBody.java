package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsCommentBody implements Serializable {
}
