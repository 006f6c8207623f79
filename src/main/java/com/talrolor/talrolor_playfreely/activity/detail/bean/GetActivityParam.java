/*
 * Holds a caller-supplied list of string ids in the field id, keeping the same list reference.
 */
package com.talrolor.talrolor_playfreely.activity.detail.bean;

import java.util.List;

public class GetActivityParam
{
    List<String> id;

    public GetActivityParam(List<String> idList)
    {
        this.id=idList;
    }
}
