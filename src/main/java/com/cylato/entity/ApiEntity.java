package com.cylato.entity;

import java.io.Serializable;

public class ApiEntity implements Serializable {
}
