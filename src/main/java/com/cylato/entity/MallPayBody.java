package com.cylato.entity;

import java.io.Serializable;

public class MallPayBody implements Serializable {
}
