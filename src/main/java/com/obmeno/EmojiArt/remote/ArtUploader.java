package com.obmeno.EmojiArt.remote;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import org.apache.commons.text.StringEscapeUtils;
import com.obmeno.EmojiArt.data.EmojiArtRepository;
import com.obmeno.EmojiArt.list.cards.ArtEntry;

public final class ArtUploader {

    /**
     * Blocks on the network request, and it adds a local entry to the current list before the
     * request is sent.
     */
    public static String uploadEmojiArt(String title, String description, int cat) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", description));
        params.add(new BasicNameValuePair("category", Integer.toString(cat)));

        // title and description come encoded from SubmitClickListener: the request sends them as
        // they are, and the local entry shows them decoded, as they were typed.
        ArtEntry item = new ArtEntry(-1, StringEscapeUtils.unescapeJava(title), StringEscapeUtils.unescapeJava(description), 99999, cat); // Optimistic UI: shown before the upload completes
        // Inserts at index 0 of whichever list the current sort order selects.
        EmojiArtRepository.getCurrentList().add(0, item);

        JSONObject json = HttpJsonClient.requestJson("http://api.example/v020101/addemojiart.php",
                "POST", params);

        // requestJson gives null when the upload fails; so does this then.
        return json == null ? null : json.toString();
    }
}
