/*
 * Fetches a batch of art entries from the server off the main thread and merges them into the
 * repository's current list. The background step reads the static sort choice from
 * EmojiArtListFragment2, turns it into form fields, posts them and parses the returned posts array
 * into ArtEntry objects collected in fetched. onPostExecute then runs on the main thread: it
 * appends fetched to the current list, rebuilds or notifies the owner's adapter, or shows a
 * SnackBar on failure. It clears the shared loading flags and hides the progress bar whatever the
 * result. The limit field sent with the request is derived from how many entries the current list
 * already holds.
 */
package com.obmeno.EmojiArt.list;

import android.os.AsyncTask;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;
import com.obmeno.EmojiArt.R;
import com.obmeno.EmojiArt.data.EmojiArtRepository;
import com.obmeno.EmojiArt.data.SharedState;
import com.obmeno.EmojiArt.remote.HttpJsonClient;
import com.obmeno.EmojiArt.remote.SortOrder;
import com.obmeno.EmojiArt.list.cards.ArtEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async Task to get the list of items
 */
public final class PostsLoadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Fragment whose activity, adapter, search flag and progress bar are read and updated once the
     * fetch finishes.
     */
    final EmojiArtListFragment2 owner;
    /** The fetched entries, added to the current list on the main thread in onPostExecute. */
    final List<ArtEntry> fetched = new ArrayList<>();

    public PostsLoadTask(EmojiArtListFragment2 owner) {
        this.owner = owner;
    }

    /**
     * This method makes a HTTP Post request to retrieve entries
     * @return if the task is successful or not
     */
    private Boolean fetchPosts() {
        try {

            // Read once at the start so the whole request uses one sort choice; a null value makes
            // the switch throw, which the outer catch turns into a false result.
            SortOrder sortType = EmojiArtListFragment2.sortType;

            HttpPost postMessage = new HttpPost("http://api.emojiserver.example/v020102/getemojiart.php");
            JSONObject jsonEntry;
            // Capacity 2 is only an initial size; category cases add three pairs and the limit
            // pair follows, so the list grows as needed.
            List<NameValuePair> sortPairs = new ArrayList<NameValuePair>(2);


            // Each case sets orderby to dateAdded or votes, and sortby to ASC or DESC; vote orders
            // are always DESC. Category cases also add a restriction value from 1 to 4. A sort
            // type matching no case sends only the limit field.
            switch (sortType) {
                case ALL_BY_DATE_ASC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("sortby", "ASC"));
                    break;

                case ALL_BY_DATE_DESC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case ALL_BY_VOTES:
                    sortPairs.add(new BasicNameValuePair("orderby", "votes"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;

                case ANIMAL_BY_DATE_ASC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "1"));
                    sortPairs.add(new BasicNameValuePair("sortby", "ASC"));
                    break;
                case ANIMAL_BY_DATE_DESC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "1"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case ANIMAL_BY_VOTES:
                    sortPairs.add(new BasicNameValuePair("orderby", "votes"));
                    sortPairs.add(new BasicNameValuePair("restriction", "1"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case FUN_BY_DATE_ASC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "3"));
                    sortPairs.add(new BasicNameValuePair("sortby", "ASC"));
                    break;
                case FUN_BY_DATE_DESC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "3"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case FUN_BY_VOTES:
                    sortPairs.add(new BasicNameValuePair("orderby", "votes"));
                    sortPairs.add(new BasicNameValuePair("restriction", "3"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case LOVE_BY_DATE_ASC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "2"));
                    sortPairs.add(new BasicNameValuePair("sortby", "ASC"));
                    break;
                case LOVE_BY_DATE_DESC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "2"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case LOVE_BY_VOTES:
                    sortPairs.add(new BasicNameValuePair("orderby", "votes"));
                    sortPairs.add(new BasicNameValuePair("restriction", "2"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case SONGS_BY_DATE_ASC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "4"));
                    sortPairs.add(new BasicNameValuePair("sortby", "ASC"));
                    break;
                case SONGS_BY_DATE_DESC:
                    sortPairs.add(new BasicNameValuePair("orderby", "dateAdded"));
                    sortPairs.add(new BasicNameValuePair("restriction", "4"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
                case SONGS_BY_VOTES:
                    sortPairs.add(new BasicNameValuePair("orderby", "votes"));
                    sortPairs.add(new BasicNameValuePair("restriction", "4"));
                    sortPairs.add(new BasicNameValuePair("sortby", "DESC"));
                    break;
            }

            // The limit value is the current list's size, a comma and 200; with 40 entries already
            // loaded it is "40,200". The size is read here, before onPostExecute appends anything.
            sortPairs.add(new BasicNameValuePair("limit", EmojiArtRepository.getCurrentList().size() + ",200"));
            postMessage.setEntity(new UrlEncodedFormEntity(sortPairs, "UTF-8"));

            // A network or decoding failure thrown here skips parsing and reaches the outer catch,
            // so the task returns false.
            JSONObject json = HttpJsonClient.fetchCompressedJson(postMessage);

            // A JSONException, such as a missing posts array or field, stops parsing but still
            // lets the task return true, keeping the entries parsed before it.
            try {
                int entryEmojiID;
                String entryTitle;
                String entryText;
                int entryVotes;
                int entryCategoryID;

                //retrieve array of entries
                JSONArray entries = json.getJSONArray("posts");

                // Each parsed entry is kept apart until onPostExecute, as the adapter may read the
                // current list meanwhile.
                for (int i = 0; i < entries.length(); i++) {
                    // Numeric fields arrive as strings and go through Integer.parseInt; a
                    // non-numeric value throws NumberFormatException, which is not a JSONException
                    // and so ends the task as failed.
                    jsonEntry = entries.getJSONObject(i);
                    entryEmojiID = Integer.parseInt(jsonEntry.getString("emojiID"));
                    entryTitle = StringEscapeUtils.unescapeJava(jsonEntry.getString("title"));
                    entryText = StringEscapeUtils.unescapeJava(jsonEntry.getString("content"));
                    entryVotes = Integer.parseInt(jsonEntry.getString("votes"));
                    entryCategoryID = Integer.parseInt(jsonEntry.getString("hasCategory"));

                    ArtEntry nextEntry = new ArtEntry(entryEmojiID, entryTitle, entryText, entryVotes, entryCategoryID);
                    fetched.add(nextEntry);

                } //end for

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            //Complete
            return true;
        } catch (Exception e2) {
            // Returning false makes onPostExecute show the server error SnackBar instead of
            // updating the adapter.
            e2.printStackTrace();
            return false;
        }
    } //end fetchPosts()

    /**
     * Runs on a worker thread; all UI and list changes are left to onPostExecute.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchPosts();
    }

    /**
     * Runs on the main thread before the fetch, turning on the activity's indeterminate progress
     * indicator.
     */
    @Override
    protected void onPreExecute() {
        owner.getActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
    } //end onPreExecute()

    @Override
    protected void onPostExecute(Boolean result) {
        // The append happens before the result check, so entries parsed before a failure are added
        // in either case; the current list is changed only here, on the main thread.
        EmojiArtRepository.getCurrentList().addAll(fetched);

        if (result) {

            // The owner may have been detached while the request ran, so UI updates are skipped
            // when it has no activity or is not added.
            if (owner.getActivity() != null && owner.isAdded()) {
                // A missing adapter or a pending search needs a fresh adapter and paging listener;
                // otherwise the existing adapter only has to redraw the longer list.
                if (owner.adapter == null || owner.searchPending) {
                    owner.refreshAdapter();
                    owner.setupPagingListener();
                } else {
                    owner.adapter.notifyDataSetChanged();
                }
            }

        } else {
            if (owner.getActivity() != null && owner.isAdded() ) {
                new SnackBar(owner.getActivity(),
                        owner.getString(R.string.snackbar_server_error))
                        .show();
            }
        }

        // These flags are reset on success and failure alike, and even when the owner is detached.
        SharedState.hasLoaded = true;
        SharedState.isLoading = false;
        owner.progressBar.setVisibility(View.GONE);
    }
}
