/*
 * Public-field holder pairing a description string with a list of child option strings.
 */
package com.talrolor.activities.bean;

import java.util.List;

public class FilterType {
  public String desc;
  public List<String> child;
}
