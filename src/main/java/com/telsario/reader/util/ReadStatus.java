/*
 * Outcome codes for reading, page turns and loading the current, previous or next chapter.
 */
package com.telsario.reader.util;

public enum ReadStatus {
    STATUS_OK, STATUS_DATABASE_ERROR, STATUS_FILE_NOT_FOUND_ERROR, NO_PRE_PAGE, NO_NEXT_PAGE, PRE_CHAPTER_LOAD_FAILURE,
    NEXT_CHAPTER_LOAD_FAILURE,
    LOAD_CURRENT_SUCCESS, LOAD_NEXT_SUCCESS, LOAD_PRE_SUCCESS;

}
