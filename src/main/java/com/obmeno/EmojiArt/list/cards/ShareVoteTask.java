/*
 * Sends a vote for one emoji art entry off the UI thread: a POST through HttpJsonClient with a
 * single emojiID parameter. The response is ignored, and nothing happens on completion.
 */
package com.obmeno.EmojiArt.list.cards;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.obmeno.EmojiArt.remote.HttpJsonClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareVoteTask extends AsyncTask<String, Void, Void> {
	final EmojiCardAdapter adapter;

	ShareVoteTask(EmojiCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(String... params) {

		/* get parameter */
		String emojiID = params[0];
		List<NameValuePair> vars = new ArrayList<NameValuePair>();
		vars.add(new BasicNameValuePair("emojiID", emojiID));
		HttpJsonClient.requestJson(
				"http://votes.example/v020101/voteemojiart.php"
				, "POST"
				, vars);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}
}
