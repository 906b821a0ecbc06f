/*
 * Receives the feedback submission result along with the progress dialog.
 */
package com.qualatra.ora.model.mine.feedback;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface FeedbackListener {
	void onFeedbackResponse(FeedbackResponse feedbackResponse, NetProgressDialog dialog);
}
