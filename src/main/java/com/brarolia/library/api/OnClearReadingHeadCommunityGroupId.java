/*
 * Listener whose one method receives an int status and an error message.
 */
package com.brarolia.library.api;

public interface OnClearReadingHeadCommunityGroupId {
    void onClearReadingHeadCommunityGroupId(int status, String errorMsg);
}
