/*
 * Stores a result-code element's text on a VideoUrl and logs an exception when that text is not
 * "0".
 */
package com.ralrofen.beautyleg.query;

import android.content.Context;
import android.sax.EndTextElementListener;

import exception.ResultCodeException;

import com.ralrofen.beautyleg.entity.VideoUrl;

public final class ResultCodeListener implements EndTextElementListener {

	public final VideoUrl videoUrl;
	public final Context context;

	public ResultCodeListener(VideoUrl videoUrl, Context context) {
		this.videoUrl = videoUrl;
		this.context = context;
	}

	@Override
	public final void end(String body) {
		if (body != null && !body.trim().equals("")) {
			this.videoUrl.setResultcode(body);
			// Blank text was excluded above, so only exactly "0" passes. For "10" or " 0" the
			// exception is created, caught and only printed, and the code stays stored.
			if (!"0".endsWith(body)) {
				try {
					throw new ResultCodeException(context.getString(2131558507));
				} catch (ResultCodeException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
