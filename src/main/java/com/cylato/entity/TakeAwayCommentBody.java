package com.cylato.entity;

import java.io.Serializable;

public class TakeAwayCommentBody implements Serializable {
}
