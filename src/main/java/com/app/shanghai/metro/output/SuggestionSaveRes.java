package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The answer to a saved suggestion.
 */
public class SuggestionSaveRes extends BaseResponse {
}
