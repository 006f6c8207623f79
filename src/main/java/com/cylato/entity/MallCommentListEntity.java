package com.cylato.entity;

import java.io.Serializable;

public class MallCommentListEntity implements Serializable {
}
