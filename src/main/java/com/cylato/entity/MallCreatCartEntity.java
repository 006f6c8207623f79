/*
 * Declares no fields, so an instance carries only its type and serializes with no data.
 */
package com.cylato.entity;

import java.io.Serializable;

public class MallCreatCartEntity implements Serializable {
}
