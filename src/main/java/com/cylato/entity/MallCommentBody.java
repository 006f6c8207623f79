package com.cylato.entity;

import java.io.Serializable;

public class MallCommentBody implements Serializable {
}
