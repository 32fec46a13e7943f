/*
 * Runs a text search against the server on a worker thread and shows the matches. queryServer
 * posts the query as the form field "restriction", parses the reply's "posts" array into ArtEntry
 * objects and collects them in found. onPostExecute appends them to EmojiArtRepository.allArt.
 * While the fragment is attached, it then installs a new adapter over that list on success, or
 * shows a server-error SnackBar on failure. The fragment's progressBar must be set before the task
 * finishes, as searchArt does, because it is hidden in both cases.
 */
package com.obmeno.EmojiArt.list;

import android.os.AsyncTask;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;
import com.obmeno.EmojiArt.R;
import com.obmeno.EmojiArt.data.EmojiArtRepository;
import com.obmeno.EmojiArt.data.SharedState;
import com.obmeno.EmojiArt.remote.HttpJsonClient;
import com.obmeno.EmojiArt.list.cards.ArtEntry;
import com.obmeno.EmojiArt.list.cards.EmojiCardAdapter;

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

public final class SearchTask extends AsyncTask<String, Void, Boolean>
{

    final EmojiArtListFragment2 fragment;
    /** The matches, collected on the worker thread and added to allArt on the main thread. */
    final List<ArtEntry> found = new ArrayList<>();

    public SearchTask( EmojiArtListFragment2 listfragment )
    {
        fragment = listfragment;
    }

    /**
     * param[0] is the query. An empty array throws inside the outer try, which is caught, so the
     * task reports false.
     */
    protected final Boolean doInBackground( String ... params )
    {

        return queryServer( params );
    }

    /**
     * Returns true once the request and JSON fetch succeed, even if the reply lacks "posts" or a
     * post is malformed, because JSONException is caught inside and stops the loop. Any other
     * exception gives false, including a failed request or a non-numeric ID. Entries parsed before
     * the failure stay in found.
     */
    private Boolean queryServer( String ... param )
    {
        try
        {
            String searchQuery = param[0];
            String path = "http://api.example/v020102/getemojiartsearch.php";
            HttpPost httppost = new HttpPost( path );
            List<NameValuePair> nameValuePairs = new ArrayList<>( 2 );
            nameValuePairs.add( new BasicNameValuePair( "restriction", searchQuery ) );
            // Form-encoded as UTF-8 so that non-ASCII text in the query, such as emoji, is sent
            // intact.
            httppost.setEntity( new UrlEncodedFormEntity( nameValuePairs, "UTF-8" ) );
            JSONObject json = HttpJsonClient.fetchCompressedJson( httppost );
            try
            {
                JSONArray posts = json.getJSONArray( "posts" );
                for ( int i = 0; i < posts.length(); i++ )
                {
                    JSONObject post = posts.getJSONObject( i );
                    // IDs and vote counts arrive as strings; the text fields pass through
                    // StringEscapeUtils.unescapeJava.
                    int emojiID = Integer.parseInt( post.getString( "emojiID" ) );
                    String title = StringEscapeUtils.unescapeJava( post.getString( "title" ) );
                    String content = StringEscapeUtils.unescapeJava( post.getString( "content" ) );
                    int votes = Integer.parseInt( post.getString( "votes" ) );
                    ArtEntry postListItem = new ArtEntry( emojiID, title, content, votes, 999 );
                    // Kept apart until onPostExecute, as the adapter may read the shared list.
                    found.add( postListItem );
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
            return true;
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * found is added before result is checked, so entries parsed before a failure still reach
     * allArt.
     */
    protected final void onPostExecute( Boolean result )
    {
        EmojiArtRepository.allArt.addAll( found );
        if ( result )
        {
            // The fragment may be detached while the request runs. In that case no adapter or
            // SnackBar is created, but allArt has already been updated.
            if ( fragment.getActivity() != null && fragment.isAdded() )
            {
                fragment.adapter = new EmojiCardAdapter( EmojiArtRepository.allArt, fragment.getActivity() );
                fragment.recyclerView.setAdapter( fragment.adapter );
            }
        }
        else if ( fragment.getActivity() != null && fragment.isAdded() )
            new SnackBar( fragment.getActivity(), fragment
                    .getString( R.string.snackbar_server_error ) ).show();

        // isSearching stays true after the search ends, so the next searchArt takes the cancel
        // branch on this finished task.
        SharedState.isSearching = true;
        // This is the bar that searchArt looked up. It is hidden on success and on failure.
        fragment.progressBar.setVisibility( View.GONE );
    }

    /**
     * Runs on the main thread before doInBackground, and getActivity() must not be null at that
     * point.
     */
    protected final void onPreExecute()
    {
        fragment.getActivity().setProgressBarIndeterminateVisibility( true );
    }
}
