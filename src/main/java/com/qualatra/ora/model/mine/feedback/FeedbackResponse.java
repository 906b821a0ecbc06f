/*
 * Feedback reply object that adds nothing beyond the JsonBaseResponse fields.
 */
package com.qualatra.ora.model.mine.feedback;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class FeedbackResponse extends JsonBaseResponse{

}
